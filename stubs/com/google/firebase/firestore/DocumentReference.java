/*
 * Stand-in for Cloud Firestore (firebase-firestore is not served): an in-memory document store,
 * one per process. See FirebaseFirestore and the README.
 */
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(id, firestore.documents(collection).get(id));
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    /** A first event with the document as it is, then one after each write that changes it. */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull final EventListener<DocumentSnapshot> listener) {
        return firestore.watch(new Runnable() {
            private DocumentSnapshot last;

            @Override
            public void run() {
                DocumentSnapshot now = snapshot();
                if (!now.equals(last)) {
                    last = now;
                    listener.onEvent(now, null);
                }
            }
        });
    }

    /** Writes the fields of an existing document; a missing one fails the task and stays missing. */
    @NonNull
    public Task<Void> update(@NonNull String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> document = firestore.documents(collection).get(id);
        if (document == null) {
            return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + collection + "/" + id));
        }
        Date now = new Date();
        put(document, field, value, now);
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            put(document, (String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1], now);
        }
        firestore.written();
        return Tasks.forResult(null);
    }

    private static void put(Map<String, Object> document, String field, Object value, Date now) {
        document.put(field, value instanceof FieldValue ? ((FieldValue) value).resolve(document.get(field), now) : value);
    }
}
