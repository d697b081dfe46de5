package com.mobile.mahabhumi;

import F1.b_2;
import F1.c_2;

import startup.AnalyticsInitializer;

import android.app.Application;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first, before Crashlytics and the ad SDKs start.
        o3.f_2.q(getApplicationContext());

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Initialize Facebook Audience Network
        AudienceNetworkAds.initialize(this);
        
        AnalyticsInitializer.init(getApplicationContext());

        // The callback logs one line for each key of the map returned by a(), with
        // getDescription() and a().
        MobileAds.a(this, new c_2() {
            @Override
            public void a(b_2 initializationStatus) {
                Map<String, F1.a_2> statusMap = initializationStatus.a();
                for (String adapterClass : statusMap.keySet()) {
                    F1.a_2 status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.a()));
                }
            }
        });
    }
}
