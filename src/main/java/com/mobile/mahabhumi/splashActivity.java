/*
 * Launcher screen that decides, within one to three seconds, whether to open the
 * selectServerActivity menu or a prompt to install another package. After NetworkUtil.shouldClose
 * lets it continue, checkSavedDate compares the saved "date" pref with today. Within the "days"
 * interval it sets state to 1 and leaves after one second. Otherwise it sends requests to two
 * version endpoints at once and waits up to three seconds. The int field state carries the
 * outcome: 0 while waiting, 1 once no check is needed or a reply matched this package, and 5 once
 * a reply named another package and the install dialog opened.
 */
package com.mobile.mahabhumi;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.DatabaseHelper;
import utils.NetworkUtil;
import utils.PrefsStore;

public class splashActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; showInstallDialog builds its AlertDialog with it.
     */
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);
        context = this;
        prefStore = new PrefsStore(this);
        localDb = new DatabaseHelper(context);
        prefStore = new PrefsStore(context);
        // The "days" pref overrides the default interval of 1. It is written from Mahabhumi_days
        // by a matching version reply. If the pref yields 0, days < daysInterval can never hold,
        // so every launch runs the server check.
        daysInterval = prefStore.getInt("days");
        // Posting with zero delay runs the check after onCreate and the rest of the current
        // start-up work have finished, instead of inside onCreate.
        new Handler().postDelayed(() -> checkConnectionAndProceed(), 0);
    }

    /**
     * Read by scheduleNavigation and written by checkSavedDate and both version callbacks. All of
     * them run on the main thread, so they see each other's writes in order.
     */
    public int state = 0;

    /**
     * When shouldClose returns true the splash just finishes, and the menu never opens.
     */
    private void checkConnectionAndProceed() {
        if (NetworkUtil.shouldClose()) {
            finish();
        } else {
            checkSavedDate();
        }
    }

    /**
     * Resets state to 0, then chooses a path. Example: a saved date 49 hours old gives 176,400,000
     * ms, which divides down to 2 days. With an interval of 5 that skips the check, sets state 1
     * and leaves at one second. With an interval of 2 it checks the servers.
     */
    public void checkSavedDate() {
        state = 0;
        String savedDate = prefStore.getString("date");
        Date now = Calendar.getInstance().getTime();
        Log.d("Mess1", "Date =>" + savedDate);
        // A value of one character or less counts as no saved date, and the server check runs.
        if (savedDate.length() > 1) {
            try {
                Date lastCheckDate = dateFormat.parse(savedDate);
                // Math.abs makes a saved date in the future count the same as one equally far in
                // the past.
                long difference = Math.abs(now.getTime() - lastCheckDate.getTime());
                // Integer division truncates, so 47 hours counts as 1 day.
                long days = difference / (24 * 60 * 60 * 1000);
                if (days < daysInterval) {
                    state = 1;
                    Log.d("Mess1 ", "No check");
                    scheduleNavigation();
                } else {
                    Log.d("Mess1 >= 5", "Update check");
                    // checkPrimaryVersion also starts the secondary request, so both endpoints
                    // answer in parallel while scheduleNavigation waits.
                    checkPrimaryVersion();
                    scheduleNavigation();
                }
            } catch (ParseException e) {
                Log.d("Mess1", "Catch date");
                scheduleNavigation();
            }
        } else {
            Log.d("Mess1", "No saved date");
            checkPrimaryVersion();
            scheduleNavigation();
        }
    }

    /** Runs the navigation steps; onDestroy drops the ones still pending and the version calls. */
    Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable, so a destroyed splash never starts the
        // menu.
        handler.removeCallbacksAndMessages(null);
        // A late reply would otherwise open the install dialog on a closed screen.
        if (primaryCall != null)
            primaryCall.cancel();
        if (secondaryCall != null)
            secondaryCall.cancel();
        super.onDestroy();
    }

    /**
     * Waits in two stages on state. At 1 s, state 1 opens the menu at once. Otherwise, at 3 s in
     * total, any state below 3 opens the menu, covering both a late match and no answer. State 5
     * keeps the splash up behind the install dialog.
     */
    public void scheduleNavigation() {
        handler.postDelayed(new Runnable() {
            public void run() {
                if (state == 1) {
                    if (primaryCall != null)
                        primaryCall.cancel();
                    if (primaryCall != null)
                        secondaryCall.cancel();
                    Log.d("Mess1", "first->1000");
                    // finish() after startActivity removes the splash from the back stack, so Back
                    // from the menu cannot return here.
                    Intent mainIntent = new Intent(splashActivity.this, selectServerActivity.class);
                    splashActivity.this.startActivity(mainIntent);
                    splashActivity.this.finish();
                    splashActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 5 is the only value at or above 3 that this class sets, so this test
                            // passes unless the install dialog has opened.
                            if (state < 3) {
                                if (primaryCall != null)
                                    primaryCall.cancel();
                                if (primaryCall != null)
                                    secondaryCall.cancel();
                                Log.d("Mess1", "Second->3000");
                                Intent mainIntent = new Intent(splashActivity.this, selectServerActivity.class);
                                splashActivity.this.startActivity(mainIntent);
                                splashActivity.this.finish();
                                splashActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                            }
                        }
                    }, 2000);
                }
            }
        }, 1000);
    }

    DatabaseHelper localDb;
    PrefsStore prefStore;

    /**
     * Same pattern and English locale as the date the version callbacks write, so month
     * abbreviations parse whatever the device language is.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", new Locale("en"));
    int daysInterval = 1;
    ArrayList list = new ArrayList<>();

    /**
     * Kept so that onDestroy and scheduleNavigation can cancel them. Both stay null when the date
     * check skipped the servers.
     */
    Call primaryCall;
    Call secondaryCall;

    /**
     * The dialog cannot be cancelled, and its only button first tries the Play Store app. If
     * nothing handles the market: URI, it opens the web listing instead.
     */
    public void showInstallDialog(final String packageName) {
        new AlertDialog.Builder(context)
                .setMessage("Please install " + getResources().getString(R.string.app_names) + " application from Google Play Store.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                        // Finishing here ends the app flow, because the handler's callbacks never
                        // open the menu while state is 5.
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Starts the secondary request before its own, so the two requests run at the same time and
     * either reply can decide the outcome.
     */
    public void checkPrimaryVersion() {
        checkSecondaryVersion();
        String url = "https://versions-a.example/app/Android/app_version.php";
        ApiClient.BhulekhApi mAPIService = ApiClient.getService(30);
        primaryCall = mAPIService.fetchUrl(url);
        primaryCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Only a JSON body whose message is "success" counts. A missing key throws
                    // JSONException into the catch and leaves state and prefs unchanged. A
                    // non-numeric Mahabhumi_days throws only after date, first, second and url are
                    // already saved.
                    if (response.body() != null) {
                        try {
                            Log.d("Mess1B", response.body());
                            JSONObject jsonObj = new JSONObject(response.body());
                            String msgResponse = jsonObj.getString("message");
                            if (msgResponse.equalsIgnoreCase("success")) {
                                Date now = Calendar.getInstance().getTime();
                                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", new Locale("en"));
                                String formattedDate = df.format(now);
                                String mahabhumi = jsonObj.getString("Mahabhumi");
                                String mahabhumi_first = jsonObj.getString("Mahabhumi_first");
                                String mahabhumi_second = jsonObj.getString("Mahabhumi_second");
                                String mahabhumi_url = jsonObj.getString("Mahabhumi_url");
                                String mahabhumi_days = jsonObj.getString("Mahabhumi_days");
                                // The Mahabhumi value must equal this app's package name (case
                                // ignored). A match saves the settings selectServerActivity reads
                                // and sets state 1. A mismatch shows the install prompt for the
                                // named package unless state is already 5, so two mismatching
                                // replies still open only one dialog.
                                if (mahabhumi.equalsIgnoreCase(getPackageName())) {
                                    Log.d("Mess1B", "Match");
                                    prefStore.putString("date", formattedDate);
                                    prefStore.putString("first", mahabhumi_first);
                                    prefStore.putString("second", mahabhumi_second);
                                    prefStore.putString("url", mahabhumi_url);
                                    // The next launch compares this interval against the date
                                    // saved just above.
                                    prefStore.putInt("days", Integer.parseInt(mahabhumi_days));
                                    state = 1;
                                } else {
                                    if (state < 3) {
                                        Log.d("Mess1B", "Not Match");
                                        state = 5;
                                        showInstallDialog(mahabhumi);
                                    }
                                }
                            } else {
                                Log.d("Mess1B", "Else");
                            }
                        } catch (Exception e) {
                            Log.d("Mess1B", "Catch");
                        }
                    } else {
                        Log.d("Mess1B", "Else null");
                    }
                } catch (Exception e) {
                    Log.d("Mess1B", "Catch Main");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("Mess1B", "failed");
            }
        });
    }

    /**
     * Uses the same parsing and state rules as checkPrimaryVersion against a second endpoint,
     * logging under its own tag. When both replies match, the one handled later overwrites the
     * prefs the earlier one saved.
     */
    public void checkSecondaryVersion() {
        String url = "https://versions-b.example/Android/app_version.php";
        ApiClient.BhulekhApi mAPIService = ApiClient.getService(30);
        secondaryCall = mAPIService.fetchUrl(url);
        secondaryCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.body() != null) {
                        try {
                            Log.d("Mess1N", response.body());
                            JSONObject jsonObj = new JSONObject(response.body());
                            String msgResponse = jsonObj.getString("message");
                            if (msgResponse.equalsIgnoreCase("success")) {
                                Date now = Calendar.getInstance().getTime();
                                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", new Locale("en"));
                                String formattedDate = df.format(now);
                                String mahabhumi = jsonObj.getString("Mahabhumi");
                                String mahabhumi_first = jsonObj.getString("Mahabhumi_first");
                                String mahabhumi_second = jsonObj.getString("Mahabhumi_second");
                                String mahabhumi_url = jsonObj.getString("Mahabhumi_url");
                                String mahabhumi_days = jsonObj.getString("Mahabhumi_days");
                                if (mahabhumi.equalsIgnoreCase(getPackageName())) {
                                    Log.d("Mess1N", "Match");
                                    prefStore.putString("date", formattedDate);
                                    prefStore.putString("first", mahabhumi_first);
                                    prefStore.putString("second", mahabhumi_second);
                                    prefStore.putString("url", mahabhumi_url);
                                    prefStore.putInt("days", Integer.parseInt(mahabhumi_days));
                                    state = 1;
                                } else {
                                    // Because both callbacks share this check, the second
                                    // mismatching reply to arrive skips the dialog.
                                    if (state < 3) {
                                        Log.d("Mess1N", "Not Match");
                                        state = 5;
                                        showInstallDialog(mahabhumi);
                                    }
                                }
                            } else {
                                Log.d("Mess1N", "Else");
                            }
                        } catch (Exception e) {
                            Log.d("Mess1N", "Catch");
                        }
                    } else {
                        Log.d("Mess1N", "Else null");
                    }
                } catch (Exception e) {
                    Log.d("Mess1N", "Catch Main");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("Mess1N", "failed");
            }
        });
    }
}
