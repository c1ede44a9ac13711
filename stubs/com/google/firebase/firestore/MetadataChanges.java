/*
 * Stand-in for Cloud Firestore (firebase-firestore is not served): an in-memory document store,
 * one per process. See FirebaseFirestore and the README.
 */
package com.google.firebase.firestore;

/** The store has no pending writes or cache, so both kinds give the same events. */
public enum MetadataChanges {
    EXCLUDE, INCLUDE
}
