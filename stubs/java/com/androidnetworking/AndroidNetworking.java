// Replacement for Fast Android Networking (not served here), with only the members the app
// calls.
package com.androidnetworking;

import android.content.Context;

public class AndroidNetworking {
    public static void initialize(Context context) {
    }
}
