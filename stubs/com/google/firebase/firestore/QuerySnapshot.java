/*
 * Stand-in for Cloud Firestore (firebase-firestore is not served): an in-memory document store,
 * one per process. See FirebaseFirestore and the README.
 */
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A query's result with the changes from its previous result: removals first, then additions and
 * moves or modifications in the new order, each index as it stands when the change is applied.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    private final List<QueryDocumentSnapshot> documents;
    private final List<DocumentChange> changes = new ArrayList<>();

    QuerySnapshot(List<QueryDocumentSnapshot> before, List<QueryDocumentSnapshot> after) {
        documents = after;
        Map<String, QueryDocumentSnapshot> kept = new HashMap<>();
        for (QueryDocumentSnapshot document : after) {
            kept.put(document.getId(), document);
        }
        List<String> ids = new ArrayList<>();
        Map<String, QueryDocumentSnapshot> previous = new HashMap<>();
        for (QueryDocumentSnapshot document : before) {
            if (kept.containsKey(document.getId())) {
                ids.add(document.getId());
                previous.put(document.getId(), document);
            } else {
                changes.add(new DocumentChange(DocumentChange.Type.REMOVED, document, ids.size(), -1));
            }
        }
        for (int index = 0; index < after.size(); index++) {
            QueryDocumentSnapshot document = after.get(index);
            int oldIndex = ids.indexOf(document.getId());
            if (oldIndex < 0) {
                ids.add(index, document.getId());
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, document, -1, index));
            } else if (oldIndex != index || !document.equals(previous.get(document.getId()))) {
                ids.add(index, ids.remove(oldIndex));
                changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, document, oldIndex, index));
            }
        }
    }

    @NonNull
    public List<DocumentChange> getDocumentChanges(@NonNull MetadataChanges metadataChanges) {
        return changes;
    }

    @NonNull
    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
