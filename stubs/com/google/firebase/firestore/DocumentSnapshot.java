/*
 * Stand-in for Cloud Firestore (firebase-firestore is not served): an in-memory document store,
 * one per process. See FirebaseFirestore and the README.
 */
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** A document's fields as they were when it was taken; data is null while the document is missing. */
public class DocumentSnapshot {

    private final String id;
    final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data == null ? null : new HashMap<>(data);
    }

    @NonNull
    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    public boolean contains(@NonNull String field) {
        return data != null && data.containsKey(field);
    }

    @Nullable
    public String getString(@NonNull String field) {
        return data == null ? null : (String) data.get(field);
    }

    @Nullable
    public Long getLong(@NonNull String field) {
        Number value = data == null ? null : (Number) data.get(field);
        return value == null ? null : value.longValue();
    }

    /** Fills the public fields of a bean: nested maps as beans, numbers as int, long or double. */
    @Nullable
    public <T> T toObject(@NonNull Class<T> valueType) {
        return data == null ? null : toObject(data, valueType, id);
    }

    @SuppressWarnings("unchecked")
    private static <T> T toObject(Map<String, Object> data, Class<T> type, String id) {
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                Object value = field.isAnnotationPresent(DocumentId.class) ? id : data.get(field.getName());
                Class<?> to = field.getType();
                if (value instanceof Map) {
                    value = toObject((Map<String, Object>) value, to, null);
                } else if (value instanceof Number) {
                    Number number = (Number) value;
                    value = to == int.class ? (Object) number.intValue() : to == long.class ? (Object) number.longValue() : number.doubleValue();
                }
                if (value != null) {
                    field.set(bean, value);
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't map " + id + " onto " + type.getName(), e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentSnapshot && id.equals(((DocumentSnapshot) other).id)
                && Objects.equals(data, ((DocumentSnapshot) other).data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, data);
    }
}
