/*
 * Converts a land area typed in one unit into every unit of a fixed list and shows the results as
 * rows, and routes every exit through an interstitial ad. Choosing a unit in the spinner or
 * pressing submit recomputes the shared unitValues array from unitFactors and the typed text, then
 * attaches a fresh UnitAdapter that reads unitNames and unitValues when it binds rows. onCreate
 * loads either a primary or an alternate ad depending on the parity of the static
 * selectServerActivity.counter. Back and toolbar navigation call showAdThenClose, which finishes
 * the activity only through closeScreen, either at once or after the ad is dismissed.
 */
package com.mobile.mahabhumi;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import utils.AdLoader;
import utils.InterstitialAdManager;

import com.google.android.gms.ads.FullScreenContentCallback;

public class AreaActivity extends AppCompatActivity {


    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.spin_d)
    Spinner spin_d;

    @BindView(R.id.edt_txt)
    EditText edt_txt;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.ad_view)
    LinearLayout adView;

    Context context;

    UnitAdapter unitAdapter;

    // Ad
    InterstitialAdManager adManager;

    /**
     * Row labels for both the list and the spinner; each index lines up with the same index in
     * unitFactors and unitValues, so the three arrays must keep the same length and order.
     */
    String[] unitNames = new String[]{"Acre", "Guntha", "Hectare", "Sq. Meter", "Sq. Feet", "Sq. Yard", "Sq. Inch"};

    /**
     * Conversion factors relative to the first unit, whose factor is 1.0; dividing by the selected
     * unit's factor and multiplying by another unit's factor converts between any two of them.
     */
    double[] unitFactors = new double[]{1.0, 40.000036, 0.404686, 4046.86, 43560.057264, 4840.006363, 6272645.545291};

    /**
     * Results shown in the list, overwritten in place on each recompute; it starts equal to
     * unitFactors, so before any recompute the rows show the amounts for a quantity of 1 in the
     * first unit.
     */
    double[] unitValues = new double[]{1.0, 40.000036, 0.404686, 4046.86, 43560.057264, 4840.006363, 6272645.545291};

    int defaultUnit = 2;

    /**
     * Uses the toolbar's window token to hide the soft keyboard, and ignores any exception thrown
     * while doing so.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }


    /**
     * Gives the view a pressed look by tinting its background with translucent black on
     * ACTION_DOWN and clearing the tint on ACTION_UP. Returning false leaves the event unconsumed,
     * so the view's click listener still fires. The view must have a background, since
     * getBackground() returns null otherwise.
     */
    public static void buttonEffect(View button){
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Runs on the UI thread and shows whichever interstitial is ready before leaving. A Google
     * full-screen ad takes priority; its callback closes the screen when the ad is dismissed or
     * fails to show, and a dismissal also bumps the shared counter so the next parity check in
     * onCreate takes the other load branch. Otherwise a loaded, unexpired Facebook interstitial is
     * shown, and the listener built in onCreate closes the screen when it is dismissed. In every
     * other case the screen closes at once.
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
                            // Tells the manager the ad is on screen; closing waits for the dismiss
                            // or failure callback.
                            adManager.onFullScreenAdShown();
                        }
                    });
                    fullScreenAd.show(AreaActivity.this);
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
     * The only place this activity finishes; onBackPressed does not call super, so every exit goes
     * through here.
     */
    public void closeScreen() {
        finish();
    }


    @Override
    public void onBackPressed() {
        hideKeyboard();
        showAdThenClose();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);

        ButterKnife.bind(this);
        context = AreaActivity.this;

        // Dismissing the Facebook ad mirrors the Google path by bumping the counter and closing,
        // and a load error is passed on to the manager; the other events are ignored.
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

        // Even counter values call load and odd ones call loadAlternateAd; the counter grows only
        // when an ad is dismissed, so the alternation follows dismissed ads, not visits.
        if (selectServerActivity.counter % 2 == 0) {
            adManager.load();
        } else {
            adManager.loadAlternateAd();
        }

        // Toolbar navigation reuses the back flow, so it also shows the ad before finishing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                onBackPressed();
            }
        });

        recyclerList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerList.setLayoutManager(llm);
        // The adapter reads unitValues when it binds rows, so recomputing the array and then
        // setting a new adapter is what refreshes the rows.
        unitAdapter = new UnitAdapter(context);
        recyclerList.setAdapter(unitAdapter);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_style, unitNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_d.setAdapter(adapter);
        buttonEffect(btn_submit);

        spin_d.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onNothingSelected(AdapterView<?> adapterView) {
            }
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long id) {
                hideKeyboard();
                // Converts from the newly selected unit into each unit i: perUnit = unitFactors[0]
                // / unitFactors[position] * unitFactors[i]. With Hectare selected (0.404686) and i
                // at Sq. Meter (4046.86), perUnit = 1.0 / 0.404686 * 4046.86 = 10000, so a typed 5
                // gives 50000.00000 in that row.
                for (int i = 0; i < unitFactors.length; i++) {
                    double perUnit = unitFactors[0]/unitFactors[position]*unitFactors[i];
                    // Empty input converts a quantity of 1; the "0" prefix reads a lone "." as 0.
                    if (edt_txt.getText().toString().length() > 0) {
                        unitValues[i] = Double.parseDouble("0" + edt_txt.getText().toString()) * perUnit;
                    } else {
                        unitValues[i] = perUnit;
                    }
                }
                recyclerList.setAdapter(new UnitAdapter(context));
            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeats the spinner's recompute with the spinner's current position as the
                // source unit, so pressing submit applies newly typed text without changing the
                // unit.
                for (int i = 0; i < unitFactors.length; i++) {

                    double perUnit = unitFactors[0]/unitFactors[spin_d.getSelectedItemPosition()]*unitFactors[i];
                    if (edt_txt.getText().toString().length() > 0) {
                        unitValues[i] = Double.parseDouble("0" + edt_txt.getText().toString()) * perUnit;
                    } else {
                        unitValues[i] = perUnit;
                    }
                }

                recyclerList.setAdapter(new UnitAdapter(context));

            }
        });


        /////// ad

        new AdLoader(context, adView).load();

    }

     /**
      * Inner (non-static) adapter with one row per unit that reads the activity's unitNames and
      * unitValues directly; it holds no copy, so it shows whatever the arrays contain when each
      * row is bound.
      */
     class UnitAdapter extends RecyclerView.Adapter<UnitAdapter.UnitViewHolder> {

        Context context;

        public UnitAdapter(Context context) { this.context = context; }

        @Override
        public int getItemCount() { return unitNames.length; }

        @Override
        public void onBindViewHolder(UnitViewHolder holder, int position) {
            populateHolder(holder, position);
        }

        @Override
        public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_item, parent, false);
            return new UnitViewHolder(row);
        }

        public void populateHolder(UnitViewHolder holder, int position) {
            String name = unitNames[position];
            holder.titleView.setText(name + " : ");
            // Every value is printed with exactly five decimals, so 10000.0 shows as 10000.00000
            // and a positive value below 0.000005 shows as 0.00000.
            holder.valueView.setText(String.format("%.5f", unitValues[position]));

            // The last row has no divider below it; a reused row gets its divider back.
            if (position == unitNames.length - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Looks up the three row views once per inflated row, so rebinding a reused row skips
         * findViewById.
         */
        public class UnitViewHolder extends RecyclerView.ViewHolder {
            TextView titleView, valueView;
            View divider;

            public UnitViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.unit_name);
                valueView = itemView.findViewById(R.id.unit_value);
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }
}
