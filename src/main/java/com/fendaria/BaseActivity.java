package com.fendaria;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Sets up what every screen shares: the loading dialog, Remote Config, Firestore and whether this
 * device belongs to an admin (the default SharedPreferences' boolean "isAdmin").
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected ProgressDialog progressDialog;
    protected FirebaseRemoteConfig remoteConfig;
    protected FirebaseFirestore db;
    protected boolean isAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        db = FirebaseFirestore.getInstance();
        isAdmin = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isAdmin", false);
    }
}
