/*
 * Shows twelve monthly images in a swipeable pager that opens on the current month, with previous
 * and next buttons whose visibility follows the page at each end. Pages come from
 * ImagePagerAdapter, which inflates one layout per page and loads its image from pageUrls with
 * Picasso. The page index equals the Calendar.MONTH value, so the buttons hide at 0 and 11.
 * onCreate picks a primary or alternate interstitial by the parity of
 * selectServerActivity.counter, and back or toolbar navigation finishes only through
 * showAdThenClose and closeScreen.
 */
package com.mobile.mahabhumi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.squareup.picasso.Picasso;

import utils.AdLoader;
import utils.InterstitialAdManager;

import java.util.Calendar;

import com.google.android.gms.ads.FullScreenContentCallback;

public class CalanderActivity extends AppCompatActivity {

    /**
     * Creates each page view on demand and removes it when the pager discards it. The inflated
     * root also serves as the page key, so isViewFromObject is an identity check. The casts to
     * LinearLayout assume the pager_item layout's root is a LinearLayout.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        private LayoutInflater inflater;
        private String[] urls;
        /**
         * Holds only the most recently instantiated page's image view, because each
         * instantiateItem call overwrites it.
         */
        private TouchImageView imageView ;

        public ImagePagerAdapter(Context context, String[] urls) {
            this.context = context;
            this.urls = urls;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() { return urls.length; }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.pager_item, container, false);
            imageView = imageLayout.findViewById(R.id.image);

            // Reads the activity's pageUrls, the same array passed in as urls, so getCount and
            // this index agree; a failed load shows the error drawable instead.
            Picasso.get().load(pageUrls[position]).error(R.drawable.error).into(imageView);

            // PagerAdapter leaves adding the page view to instantiateItem, so the view must be
            // attached here before it is returned as the key.
            container.addView(imageLayout);
            return imageLayout;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

    ImagePagerAdapter pagerAdapter;
    ViewPager pager;

    MyApplication app;
    Context context;

    @BindView(R.id.ad_view)
    LinearLayout adView;

    @BindView(R.id.img_qureka)
    ImageView img_qureka;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    InterstitialAdManager adManager;

    /**
     * One URL per month, indexed like Calendar.MONTH from 0 to 11; the page count and the literal
     * 11 in the navigation code both rely on it holding exactly twelve entries.
     */
    String[] pageUrls = new String[]{
            "http://images.example/app/calander/marathi/01.jpg",
            "http://images.example/app/calander/marathi/02.jpg",
            "http://images.example/app/calander/marathi/03.jpg",
            "http://images.example/app/calander/marathi/04.jpg",
            "http://images.example/app/calander/marathi/05.jpg",
            "http://images.example/app/calander/marathi/06.jpg",
            "http://images.example/app/calander/marathi/07.jpg",
            "http://images.example/app/calander/marathi/08.jpg",
            "http://images.example/app/calander/marathi/09.jpg",
            "http://images.example/app/calander/marathi/10.jpg",
            "http://images.example/app/calander/marathi/11.jpg",
            "http://images.example/app/calander/marathi/12.jpg" };

    private ImageButton prevButton, nextButton;
    /**
     * Runs its checks on the UI thread and shows a ready Google full-screen ad, or else a loaded
     * and unexpired Facebook interstitial. The dismiss callbacks of both bump the shared counter
     * and close the screen; a Google ad that fails to show, or no usable ad at all, closes the
     * screen right away.
     */
    public void showAdThenClose() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.google.android.gms.ads.interstitial.InterstitialAd fullScreenAd = adManager.getGoogleAd();

                if (fullScreenAd != null) {
                    fullScreenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            selectServerActivity.counter++;
                            closeScreen();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                            closeScreen();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            adManager.onFullScreenAdShown();
                        }
                    });
                    fullScreenAd.show(CalanderActivity.this);
                } else {
                    InterstitialAd interstitialAd = adManager.getInterstitialAd();
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        if (interstitialAd.isAdInvalidated()) {
                            // Ad expired, just close
                            closeScreen();
                        } else {
                            interstitialAd.show();
                        }
                    } else {
                        // No ad loaded, just close
                        closeScreen();
                    }
                }
            }
        });
    }

    /**
     * The only call to finish(); onBackPressed skips super, so back never closes the screen by
     * itself.
     */
    public void closeScreen() {
        finish();
    }

    @Override
    public void onBackPressed() {
        showAdThenClose();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calander);
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        context = CalanderActivity.this;

        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) { }
            @Override
            public void onAdLoaded(Ad ad) { }
            @Override
            public void onAdClicked(Ad ad) { }
            @Override
            public void onLoggingImpression(Ad ad) { }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                selectServerActivity.counter++;
                closeScreen();
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                adManager.onLoadError();
            }
        };
        adManager = new InterstitialAdManager(this, adListener);

        // Even counter values call load and odd ones call loadAlternateAd; the counter changes
        // only when an ad is dismissed.
        if (selectServerActivity.counter % 2 == 0) {
            adManager.load();
        } else {
            adManager.loadAlternateAd();
        }

        app = (MyApplication) getApplication();
        prevButton = findViewById(R.id.prev_button);
        nextButton = findViewById(R.id.next_button);
        pager = findViewById(R.id.pager);

        pagerAdapter = new ImagePagerAdapter(CalanderActivity.this, pageUrls);
        pager.setAdapter(pagerAdapter);

        // Start at the current month
        Calendar calendar = Calendar.getInstance ();
        // Calendar.MONTH is zero-based, from 0 for January to 11 for December, so it serves
        // directly as the page index; in March it is 2, and the pager opens on the third image.
        int currentMonth = calendar.get(Calendar.MONTH);

        // At the first or last month, the button pointing past the end is hidden from the start,
        // because the scroll listener is added only later.
        if (currentMonth == 0) {
            prevButton.setVisibility(View.GONE);
        }

        if (currentMonth == 11) {
            nextButton.setVisibility(View.GONE);
        }

        pager.setCurrentItem(currentMonth);

        prevButton.setBackgroundResource(R.drawable.ripple_input_box);
        nextButton.setBackgroundResource(R.drawable.ripple_input_box);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge of the current scroll, so swiping toward
                // January reports 0 and hides prev, and reaching December hides next; a middle
                // page shows both buttons. At 0 and 11 only one button is changed, and the other
                // keeps its state.
                if (position == 0) {
                    prevButton.setVisibility(View.GONE);
                } else if (position == 11) {
                    nextButton.setVisibility(View.GONE);
                } else {
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one month and does nothing at page 0. Landing on page 0 hides this
                // button, and landing on any other page shows both buttons; for example, from 3 it
                // moves to 2 with both buttons visible.
                int previousItem = pager.getCurrentItem();
                if (previousItem > 0) {
                    previousItem--;

                    if (previousItem == 0) {
                        prevButton.setVisibility(View.GONE);
                        pager.setCurrentItem(previousItem);
                    } else {
                        prevButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                        pager.setCurrentItem(previousItem);
                    }
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the prev handler: it steps forward up to page 11 and hides next on
                // arrival there; for example, from 10 it moves to 11 and next disappears.
                int nextItem = pager.getCurrentItem();

                if (nextItem < 11) {
                    nextItem++;

                    if (nextItem == 11) {
                        nextButton.setVisibility(View.GONE);
                        pager.setCurrentItem(nextItem);
                    } else {
                        prevButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                        pager.setCurrentItem(nextItem);
                    }
                }
            }
        });

        /////// ad
        new AdLoader(context, adView).load();
    }
}
