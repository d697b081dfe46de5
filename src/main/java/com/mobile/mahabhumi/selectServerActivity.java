/*
 * Home menu screen shown after the splash. It binds its layout with ButterKnife, starts a Play
 * in-app update check, loads an ad into adView, then sends each tile tap through onViewClicked to
 * the matching screen; many tiles open webMainActivity with a "data" extra naming the page. Two
 * tiles are shown or hidden from the "first" and "second" strings that splashActivity saves in
 * PrefsStore. The update flow loops: checkForAppUpdate feeds handleUpdateResult, which starts an
 * immediate update under updateRequestCode, and onActivityResult restarts the check whenever that
 * result is not RESULT_OK. Back and the toolbar's navigation button both end in openThankYou,
 * which clears the task.
 */
package com.mobile.mahabhumi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.mobile.mahabhumi.chawdi.ChawdiActivity;
import com.mobile.mahabhumi.digital.DigitalLogin;
import com.mobile.mahabhumi.map.Main3Activity;

import utils.AdLoader;
import utils.PrefsStore;

public class selectServerActivity extends AppCompatActivity {
    public static int counter = 1;

    /**
     * Set to this activity in onCreate. checkForAppUpdate and every tile intent use it, so none of
     * them may run before onCreate has assigned it.
     */
    Context context;
    /**
     * The Application cast to MyApplication in onCreate; the cast throws ClassCastException if the
     * running Application is of another class.
     */
    MyApplication app;

    //layout
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Container that AdLoader fills during onCreate.
     */
    @BindView(R.id.adView)
    LinearLayout adView;

    /**
     * Asks Play Core for update info asynchronously. Only a successful lookup reaches
     * handleUpdateResult, so a failed lookup does nothing visible. It is called from onCreate and
     * again from onActivityResult after a declined update.
     */
    public void checkForAppUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> handleUpdateResult(appUpdateManager, appUpdateInfo));
    }

    /**
     * Starts the full-screen immediate update only when an update is available and Play allows the
     * IMMEDIATE type. Any other state, such as no update or only flexible updates allowed, leaves
     * the menu usable.
     */
    private void handleUpdateResult(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    // Passing updateRequestCode here is what lets onActivityResult recognise this
                    // flow's outcome among other activity results.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, selectServerActivity.this, updateRequestCode);
                } catch (IntentSender.SendIntentException e) {
                    // A failed launch is only logged, and the user stays on the menu without the
                    // update.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK starts thankYouActivity as the only activity of a fresh
     * task. This menu and anything under it are removed, and Back from the thank-you screen cannot
     * return here.
     */
    public void openThankYou() {
        Intent intent = new Intent(selectServerActivity.this, thankYouActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // finish() only marks this activity to close, so the startActivity call after it still
        // runs from this activity.
        finish();
        startActivity(intent);
    }

    /**
     * Back-button exit path; it does not stop the process but hands off to the thank-you screen.
     */
    public void exitApp() {
        openThankYou();
    }

    /**
     * Shared by handleUpdateResult and onActivityResult, so both keep matching if the value
     * changes.
     */
    public int updateRequestCode = 91;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == updateRequestCode) {
            // The immediate update was not accepted, so ask again
            if (resultCode != RESULT_OK) {
                // While Play still reports an immediate update, each cancelled or failed flow
                // comes back here and starts again, so cancelling does not get the user past the
                // update.
                checkForAppUpdate();
            }
        }
        // Every result is passed on to super, so results for other request codes are still
        // delivered normally.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Opened from the print icon. show_ad is sent as the string "true", not a boolean, so
     * savedActivity has to read it with getStringExtra.
     */
    public void openSavedScreen(){
        Intent intent = new Intent(selectServerActivity.this, savedActivity.class);
        intent.putExtra("show_ad", "true");
        startActivity(intent);
    }

    /**
     * super is not called, so Back never just closes this screen; it always goes to the thank-you
     * screen.
     */
    @Override
    public void onBackPressed() {
        exitApp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView and come before any use of the bound fields below; it fills
        // them through selectServerActivity_ViewBinding.
        ButterKnife.bind(this);
        context = this;
        prefStore = new PrefsStore(selectServerActivity.this);
        app = (MyApplication) getApplication();
        // The result arrives later and may cover the menu with Play's update screen.
        checkForAppUpdate();

        // The toolbar's navigation icon behaves exactly like the Back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSavedScreen();
            }
        });
        new AdLoader(context, adView).load();

        // app_open marks whether the app has launched before. A stored empty string becomes "no";
        // any other value, including "no", is overwritten with "yes". So the first launch stores
        // "no" and every later launch stores "yes".
        if(prefStore.getString("app_open").equalsIgnoreCase(""))
            prefStore.putString("app_open","no");
        else
            prefStore.putString("app_open","yes");
        // Only the value "no" (case ignored) hides a tile. Any other value, including one
        // splashActivity never saved, leaves it visible.
        if (prefStore.getString("first").equalsIgnoreCase("no")) {
            ll_first.setVisibility(View.GONE);
        } else {
            ll_first.setVisibility(View.VISIBLE);
        }
        if (prefStore.getString("second").equalsIgnoreCase("no")) {
            ll_app.setVisibility(View.GONE);
        } else {
            ll_app.setVisibility(View.VISIBLE);
        }

        // The terms and privacy links share webMainActivity and differ only in the "data" value
        // ("terms" or "priv").
        textVie121.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(selectServerActivity.this, webMainActivity.class);
                mainIntent.putExtra("data", "terms");
                startActivity(mainIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        textVie123.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(selectServerActivity.this, webMainActivity.class);
                mainIntent.putExtra("data", "priv");
                startActivity(mainIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    @BindView(R.id.textVie121)
    TextView textVie121;
    @BindView(R.id.textVie123)
    TextView textVie123;
    /**
     * Shown or hidden by the "first" pref in onCreate, and also a click target in onViewClicked.
     */
    @BindView(R.id.ll_first)
    LinearLayout ll_first;
    /**
     * Its visibility follows the "second" pref.
     */
    @BindView(R.id.ll_app)
    LinearLayout ll_app;
    @BindView(R.id.ll_rate)
    LinearLayout ll_rate;
    @BindView(R.id.ll_reg)
    LinearLayout ll_reg;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.ll_digital)
    LinearLayout ll_digital;
    @BindView(R.id.ll_loan)
    LinearLayout ll_loan;
    @BindView(R.id.ll_chawdi)
    LinearLayout ll_chawdi;
    @BindView(R.id.ll_custom)
    LinearLayout ll_custom;
    @BindView(R.id.ll_map)
    LinearLayout ll_map;
    @BindView(R.id.ll_vmap)
    LinearLayout ll_vmap;
    @BindView(R.id.ll_calander)
    LinearLayout ll_calander;
    @BindView(R.id.ll_qureka)
    LinearLayout ll_qureka;
    @BindView(R.id.ll_web)
    LinearLayout ll_web;

    /**
     * Created in onCreate, which reads app_open, first and second from it.
     */
    PrefsStore prefStore;
    @BindView(R.id.print)
    ImageView print;

    /**
     * One handler for every tile. The ButterKnife binding calls it with the tapped view, and the
     * switch picks the screen from that view's id. Each of the 17 ids listed here has its own
     * case. All cases except ll_custom call overridePendingTransition right after startActivity,
     * so the enter and exit animations apply to the screen just started.
     */
    @OnClick({R.id.ll_rate, R.id.ll_reg, R.id.ll_area, R.id.ll_loan, R.id.ll_app, R.id.ll_digital,
            R.id.ll_chawdi, R.id.ll_map, R.id.ll_vmap, R.id.ll_custom, R.id.ll_calander, R.id.ll_qureka,
            R.id.ll_first, R.id.ll_web, R.id.select_land, R.id.schadda_main_k,R.id.newb_main_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The rate and registration tiles differ only in the "data" value passed to
            // webMainActivity ("rate" or "reg").
            case R.id.ll_rate:
                Intent rateIntent = new Intent(context, webMainActivity.class);
                rateIntent.putExtra("data", "rate");
                startActivity(rateIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.ll_reg:
                Intent registrationIntent = new Intent(context, webMainActivity.class);
                registrationIntent.putExtra("data", "reg");
                startActivity(registrationIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.ll_area:
                Intent areaIntent = new Intent(context, AreaActivity.class);
                startActivity(areaIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.ll_calander:
                Intent calendarIntent = new Intent(context, CalanderActivity.class);
                startActivity(calendarIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.ll_loan:
                Intent loanIntent = new Intent(context, LoanActivity.class);
                startActivity(loanIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.ll_app:
                Intent newbMain2Intent = new Intent(context, com.mobile.mahabhumi.newb.Main2Activity.class);
                startActivity(newbMain2Intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.ll_digital:
                Intent digitalIntent = new Intent(context, DigitalLogin.class);
                digitalIntent.putExtra("data", "digital");
                startActivity(digitalIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.ll_map:
                Intent mapIntent = new Intent(context, Main3Activity.class);
                startActivity(mapIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.ll_vmap:
                Intent nakshaIntent = new Intent(context, webMainActivity.class);
                nakshaIntent.putExtra("data", "naksha");
                startActivity(nakshaIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            // This tile and select_land both pass data="yes" to their target screens.
            case R.id.ll_first:
                Intent abhilekhIntent = new Intent(context, com.mobile.mahabhumi.abhilekh.second.Main2Activity.class);
                abhilekhIntent.putExtra("data", "yes");
                startActivity(abhilekhIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.ll_chawdi:
                Intent chawdiIntent = new Intent(context, ChawdiActivity.class);
                chawdiIntent.putExtra("data", "chawdi");
                startActivity(chawdiIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            // If the fixed external package has a launch intent, it is started in a new task.
            // Otherwise a market: URI opens that package's store listing instead. This case plays
            // no custom transition.
            case R.id.ll_custom:
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("io.sc.eppCordova");
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=" + "io.sc.eppCordova"));
                    startActivity(intent);
                }
                break;
            case R.id.ll_qureka:
                Intent mahabhumiLinkIntent = new Intent(context, webMainActivity.class);
                mahabhumiLinkIntent.putExtra("data", "maha");
                startActivity(mahabhumiLinkIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.ll_web:
                Intent webIntent = new Intent(context, MainActivity.class);
                startActivity(webIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.select_land:
                Intent selectLandIntent = new Intent(context, SelectLandFeatureActivity.class);
                selectLandIntent.putExtra("data", "yes");
                startActivity(selectLandIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.schadda_main_k:
                Intent mainKIntent = new Intent(context, MainKActivity.class);
                startActivity(mainKIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.newb_main_3:
                Intent newbMain3Intent = new Intent(context, com.mobile.mahabhumi.newb.Main3Activity.class);
                startActivity(newbMain3Intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            // Ids not listed above do nothing.
            default:
        }
    }
}
