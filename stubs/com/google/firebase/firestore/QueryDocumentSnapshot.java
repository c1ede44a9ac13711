/*
 * Stand-in for Cloud Firestore (firebase-firestore is not served): an in-memory document store,
 * one per process. See FirebaseFirestore and the README.
 */
package com.google.firebase.firestore;

import java.util.Map;

/** A snapshot of a document that a query returned, so it always exists. */
public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
