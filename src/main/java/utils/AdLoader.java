/*
 * Builds a new banner on each load() and shows it only after it has loaded. A failed load leaves
 * the container as it was.
 */
package utils;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Loads one banner into a screen's ad container; the banner joins the container only once it
 * has loaded.
 */
public class AdLoader {
    private static final String BANNER_UNIT = "ca-app-pub-3940256099942544/6300978111";

    private final Context context;
    private final LinearLayout container;

    public AdLoader(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
    }

    public void load() {
        AdView banner = new AdView(context);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(BANNER_UNIT);
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clears the container first, so it ends up holding only this banner; a later
                // load() replaces an earlier banner instead of stacking under it.
                container.removeAllViews();
                container.addView(banner);
            }
        });
        banner.loadAd(new AdRequest.Builder().build());
    }
}
