/*
 * Computes a fixed monthly loan instalment, the total repayment and the total interest from a loan
 * amount, an annual rate in percent and a term in months, then writes them into three output
 * fields. The btn_search handler validates the three inputs in order, then chains small arithmetic
 * helpers to apply P·r·(1+r)^n / ((1+r)^n − 1). onCreate loads one of two interstitials by the
 * parity of selectServerActivity.counter, and back or toolbar navigation leaves only through
 * showAdThenClose and closeScreen.
 */
package com.mobile.mahabhumi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import utils.AdLoader;
import utils.InterstitialAdManager;
import utils.ToastHelper;

import com.google.android.gms.ads.FullScreenContentCallback;

public class LoanActivity extends AppCompatActivity {

    @BindView(R.id.adView)
    LinearLayout adView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.edt_txt_loan)
    EditText edtTxtLoan;
    @BindView(R.id.edt_txt_int)
    EditText edtTxtInt;
    @BindView(R.id.edt_txt_term)
    EditText edtTxtTerm;
    @BindView(R.id.edt_txt3)
    EditText edtTxt3;
    @BindView(R.id.edt_txt1)
    EditText edtTxt1;
    @BindView(R.id.edt_txt2)
    EditText edtTxt2;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.print)
    ImageView print;
    @BindView(R.id.img_qureka)
    ImageView img_qureka;
    @BindView(R.id.textView7)
    TextView textView7;

    MyApplication app;
    Context context;

    InterstitialAdManager adManager;

    /**
     * Uses the toolbar's window token to hide the keyboard, and ignores any exception thrown while
     * doing so.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Applied to (1 + r)^n to form the formula's denominator, (1 + r)^n − 1.
     */
    public float subtractOne(float value){
        return  value -1;
    }

    /**
     * Adds 1 to rate before raising it, giving (1 + r)^n for a monthly rate r.
     */
    public float power(float rate,float exponent){
        return (float) Math.pow(rate + 1, exponent);
    }

    /**
     * The divisor is a boxed Float, so the float passed in by the caller is autoboxed and then
     * unboxed for the division.
     */
    public float divide(float x,Float divisor){
        return x / divisor;
    }

    /**
     * Forms the formula's numerator, P · r · (1 + r)^n.
     */
    public float multiplyAll(float x,float y,float z){
        return x * y * z;
    }


    /**
     * Turns an annual percentage into a monthly fraction: 12 becomes 12 / 12 / 100 = 0.01.
     */
    public float monthlyRate(float annualPercent){
        return annualPercent / 12 / 100;
    }
    /**
     * Returns its argument unchanged; the loan amount passes through it to become the principal.
     */
    public float passThrough(float x){
        return x;
    }

    public float multiply(float x,Float factor){
        return x * factor;
    }

    public float subtract(float x,float y){
        return x - y;
    }



    /**
     * Shows a ready Google full-screen ad first, or else a loaded and unexpired Facebook
     * interstitial, and their dismiss callbacks bump the counter and close the screen; otherwise
     * it closes at once.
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
                    fullScreenAd.show(LoanActivity.this);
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

    public void closeScreen() {
        finish();
    }


    /**
     * Bound to btn_search by the annotation. Each field is parsed with a "0" prefix, so empty text
     * reads as 0, and the first field that is zero or less shows a toast and stops the
     * calculation. Rejecting a zero rate also keeps the divisor (1 + r)^n − 1 from becoming 0.
     */
    @OnClick(R.id.btn_search)
    public void onClick() {

        if (Double.parseDouble("0" + edtTxtLoan.getText().toString()) <= 0) {
            ToastHelper.show(context, "Please enter Loan Amount");
        } else if (Double.parseDouble("0" + edtTxtInt.getText().toString()) <= 0) {
            ToastHelper.show(context, "Please enter Interest Rate");
        } else if (Double.parseDouble("0" + edtTxtTerm.getText().toString()) <= 0) {
            ToastHelper.show(context, "Please enter Loan Term");
        } else {
            float amount=Float.parseFloat("0" + edtTxtLoan.getText().toString());
            float annualRate=Float.parseFloat("0" + edtTxtInt.getText().toString());
            float principal=passThrough(amount);
            float rate= monthlyRate(annualRate);
            float months=Float.parseFloat("0" + edtTxtTerm.getText().toString());
            float growth=power( rate, months);
            float numerator= multiplyAll(principal,rate,growth);
            // For 100000 at 12% over 12 months: rate = 0.01, growth = 1.01^12 ≈ 1.126825,
            // numerator ≈ 1126.825, and instalment ≈ 1126.825 / 0.126825 ≈ 8884.88.
            float instalment=divide(numerator, subtractOne(growth));
            // Total repaid is about 106618.56 in that example, and the interest is about
            // 6618.56.
            float totalPaid=multiply(instalment,months);
            float interest=subtract(totalPaid,principal);

            // Results are floats printed by String.valueOf, so they are not rounded to two
            // decimals; edtTxt1 gets the instalment, edtTxt2 the interest and edtTxt3 the total.
            edtTxt1.setText(String.valueOf(instalment));
            edtTxt2.setText(String.valueOf(interest));
            edtTxt3.setText(String.valueOf(totalPaid));
            hideKeyboard();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        ButterKnife.bind(this);
        context = LoanActivity.this;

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
        // when an ad is dismissed.
        if (selectServerActivity.counter % 2 == 0) {
            adManager.load();
        } else {
            adManager.loadAlternateAd();
        }

        app = (MyApplication) getApplication();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                onBackPressed();
            }
        });

        /////// ad
        new AdLoader(context, adView).load();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the screen closes only once showAdThenClose reaches
        // closeScreen.
        hideKeyboard();
        showAdThenClose();
    }
}
