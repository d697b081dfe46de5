/*
 * Runs once per process before any activity and starts the libraries the screens use: Firebase
 * with Crashlytics collection switched on, the Audience Network SDK, the AndroidNetworking client
 * and Google Mobile Ads. Mobile Ads starts asynchronously, so activities may request ads before
 * its callback logs the adapter states. The class keeps no state of its own.
 */
package com.mobile.mahabhumi;

import android.app.Application;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // The default Firebase app must exist before `FirebaseCrashlytics.getInstance` is called
        // on the next line.
        FirebaseApp.initializeApp(getApplicationContext());

        // Enables crash collection explicitly, overriding any manifest setting for it.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Initialize Facebook Audience Network
        AudienceNetworkAds.initialize(this);
        
        AndroidNetworking.initialize(getApplicationContext());

        // The callback logs one line for each mediation adapter, with its description and latency.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    // Each adapter's latency is reported in milliseconds.
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
    }
}
