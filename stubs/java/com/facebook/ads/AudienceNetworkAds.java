// Stand-in for Facebook Audience Network (not served here): the SDK start, which needs nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
