/*
 * Stand-in for Cloud Firestore (firebase-firestore is not served): an in-memory document store,
 * one per process. See FirebaseFirestore and the README.
 */
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Equality filters, then the orders in the order given (documents without an ordered field are
 * left out; ties go by document id), then the limit. Values of different types sort as in
 * Firestore: null, booleans, numbers, timestamps, strings, then the rest.
 */
public class Query {

    public enum Direction {
        ASCENDING, DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collection;
    private final List<Object[]> filters = new ArrayList<>();
    private final List<Object[]> orders = new ArrayList<>();
    private long limit = Long.MAX_VALUE;

    Query(FirebaseFirestore firestore, String collection) {
        this.firestore = firestore;
        this.collection = collection;
    }

    private Query copy() {
        Query query = new Query(firestore, collection);
        query.filters.addAll(filters);
        query.orders.addAll(orders);
        query.limit = limit;
        return query;
    }

    @NonNull
    public Query whereEqualTo(@NonNull String field, Object value) {
        Query query = copy();
        // The field is read as one top-level key, and the same holds for orderBy, so a dotted name
        // such as "a.b" never reaches a nested map; Firestore instead reads it as a path into
        // nested fields.
        query.filters.add(new Object[]{field, value});
        return query;
    }

    @NonNull
    public Query orderBy(@NonNull String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    @NonNull
    public Query orderBy(@NonNull String field, @NonNull Direction direction) {
        Query query = copy();
        query.orders.add(new Object[]{field, direction});
        return query;
    }

    @NonNull
    public Query limit(long limit) {
        Query query = copy();
        // A limit of zero or less is taken without a check: zero gives no documents, and a
        // negative one makes result() throw IndexOutOfBoundsException. Firestore instead throws
        // IllegalArgumentException here.
        query.limit = limit;
        return query;
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        return addSnapshotListener(MetadataChanges.EXCLUDE, listener);
    }

    /** A first event with the current result, then one after each write that changes it. */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull MetadataChanges metadataChanges,
                                                   @NonNull final EventListener<QuerySnapshot> listener) {
        return firestore.watch(new Runnable() {
            private List<QueryDocumentSnapshot> last;

            @Override
            public void run() {
                List<QueryDocumentSnapshot> now = result();
                if (!now.equals(last)) {
                    QuerySnapshot snapshot = new QuerySnapshot(last == null ? Collections.emptyList() : last, now);
                    last = now;
                    listener.onEvent(snapshot, null);
                }
            }
        });
    }

    private List<QueryDocumentSnapshot> result() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.documents(collection).entrySet()) {
            Map<String, Object> data = document.getValue();
            boolean matches = true;
            for (Object[] filter : filters) {
                matches &= data.containsKey(filter[0]) && compare(data.get(filter[0]), filter[1]) == 0;
            }
            for (Object[] order : orders) {
                matches &= data.containsKey(order[0]);
            }
            if (matches) {
                result.add(new QueryDocumentSnapshot(document.getKey(), data));
            }
        }
        result.sort((a, b) -> {
            for (Object[] order : orders) {
                int c = compare(a.data.get(order[0]), b.data.get(order[0]));
                if (c != 0) {
                    return order[1] == Direction.DESCENDING ? -c : c;
                }
            }
            return 0;
        });
        return new ArrayList<>(result.subList(0, (int) Math.min(limit, result.size())));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        int c = Integer.compare(typeOrder(a), typeOrder(b));
        if (c != 0 || a == null) {
            return c;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof Comparable ? ((Comparable) a).compareTo(b) : a.equals(b) ? 0 : 1;
    }

    private static int typeOrder(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2
                : value instanceof Date ? 3 : value instanceof String ? 4 : 5;
    }
}
