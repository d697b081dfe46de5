/*
 * Shows the exit screen. Exit ends the app's task stack, and any other view routed to onClick
 * opens the app's store listing, first through the store app and otherwise in a browser.
 */
package com.mobile.mahabhumi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * The exit screen the home menu opens on leaving: exit closes the app, the rating views open the
 * app's store page.
 */
public class thankYouActivity extends AppCompatActivity {

    Button btnExit;
    LinearLayout linearLayout2;
    RatingBar rateBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        ButterKnife.bind(this);
    }

    /**
     * Branches on the view id alone: btnExit exits, and every other view that calls this opens the
     * store page.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btnExit) {
            // Finishes this activity and the ones below it that share its affinity, not just this
            // screen.
            finishAffinity();
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                // No app handles the market: scheme, so the same listing is opened as a web page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
    }
}
