package utils;

import android.content.Context;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds a screen's two full-screen ads: the Audience Network interstitial, whose callbacks go to
 * the screen's listener, and the Google interstitial, loaded as the alternate or when the first
 * fails. Screens show the Google ad when getGoogleAd() has one, else the Audience Network ad
 * when it is loaded.
 */
public class InterstitialAdManager {
    private static final String FACEBOOK_PLACEMENT = "IMG_16_9_APP_INSTALL#mahabhumi_interstitial";
    private static final String GOOGLE_UNIT = "ca-app-pub-3940256099942544/1033173712";

    private final Context context;
    private final InterstitialAdListener listener;
    private final com.facebook.ads.InterstitialAd interstitialAd;
    private InterstitialAd googleAd;

    public InterstitialAdManager(Context context, InterstitialAdListener listener) {
        this.context = context;
        this.listener = listener;
        interstitialAd = new com.facebook.ads.InterstitialAd(context, FACEBOOK_PLACEMENT);
    }

    public void load() {
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    public void loadAlternateAd() {
        InterstitialAd.load(context, GOOGLE_UNIT, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                googleAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                googleAd = null;
            }
        });
    }

    /** The Audience Network ad failed to load: fall back to the Google one. */
    public void onLoadError() {
        loadAlternateAd();
    }

    /** A Google ad shows once only. */
    public void onFullScreenAdShown() {
        googleAd = null;
    }

    public InterstitialAd getGoogleAd() {
        return googleAd;
    }

    public com.facebook.ads.InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
}
