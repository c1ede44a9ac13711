/*
 * Stand-in for Firebase Remote Config (firebase-config is not served). See FirebaseRemoteConfig and
 * the README.
 */
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * One per process. The server's template is the properties file that the system property
 * "remoteconfig.template" names; fetchAndActivate() makes its values the active ones, and fails,
 * keeping the active values, when the setting is unset or the file can't be read.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Properties active = new Properties();
    private FirebaseRemoteConfigSettings settings;

    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    @NonNull
    public Task<Void> setConfigSettingsAsync(@NonNull FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Boolean> fetchAndActivate() {
        String template = System.getProperty("remoteconfig.template");
        if (template == null) {
            return Tasks.forException(new IOException("remoteconfig.template is not set"));
        }
        Properties fetched = new Properties();
        try (Reader in = new FileReader(template)) {
            fetched.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(true);
    }

    public boolean getBoolean(@NonNull String key) {
        return active.getProperty(key, "false").matches("(?i)1|true|t|yes|y|on");
    }

    public long getLong(@NonNull String key) {
        return Long.parseLong(active.getProperty(key, "0").trim());
    }

    @NonNull
    public String getString(@NonNull String key) {
        return active.getProperty(key, "");
    }
}
