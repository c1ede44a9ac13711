/*
 * Stand-in for Cloud Firestore (firebase-firestore is not served): an in-memory document store,
 * one per process. See FirebaseFirestore and the README.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The store: collection name to document id to fields. Its starting documents come from the JSON
 * file that the system property "firestore.data" names ({collection: {id: {field: value}}});
 * without it the store starts empty. Listeners are told of writes on the main thread.
 */
public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Runnable> watchers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    @NonNull
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore(System.getProperty("firestore.data"));
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private FirebaseFirestore(String file) {
        if (file == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (Iterator<String> names = root.keys(); names.hasNext(); ) {
                String name = names.next();
                documents(name).putAll((Map<String, Map<String, Object>>) toJava(root.get(name)));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Can't read the Firestore data " + file, e);
        }
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** The documents of one collection, by id in id order. */
    Map<String, Map<String, Object>> documents(String collection) {
        return collections.computeIfAbsent(collection, name -> new TreeMap<>());
    }

    /** Runs check now and after every write, on the main thread, until it is removed. */
    ListenerRegistration watch(final Runnable check) {
        watchers.add(check);
        post(check);
        return () -> watchers.remove(check);
    }

    void written() {
        for (Runnable check : watchers) {
            post(check);
        }
    }

    private void post(final Runnable check) {
        main.post(() -> {
            if (watchers.contains(check)) {
                check.run();
            }
        });
    }

    private static Object toJava(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof Integer) {
            return ((Integer) json).longValue();
        }
        return json == JSONObject.NULL ? null : json;
    }
}
