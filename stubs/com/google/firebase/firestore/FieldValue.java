/*
 * Stand-in for Cloud Firestore (firebase-firestore is not served): an in-memory document store,
 * one per process. See FirebaseFirestore and the README.
 */
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * A value that a write replaces: serverTimestamp() becomes the time of the write, increment(n)
 * the stored number plus n (n alone where no number is stored).
 */
public class FieldValue {

    private static final FieldValue SERVER_TIMESTAMP = new FieldValue(null);

    private final Long increment;

    private FieldValue(Long increment) {
        this.increment = increment;
    }

    @NonNull
    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }

    @NonNull
    public static FieldValue increment(long l) {
        return new FieldValue(l);
    }

    Object resolve(Object stored, Date now) {
        if (increment == null) {
            return now;
        }
        return stored instanceof Number ? ((Number) stored).longValue() + increment : increment;
    }
}
