/*
 * Shows six tappable layouts, and each one opens webMainActivity with its own fixed page URL in
 * the "url" extra and a constant "data" extra, using the enter/exit animations. onCreate must run
 * first: it inflates the layout, binds views through ButterKnife and sets context, which every
 * click branch uses to build its Intent. The toolbar's navigation button and the back key both end
 * up in onBackPressed, which just finishes the activity.
 */
package com.mobile.mahabhumi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class SelectLandFeatureActivity extends AppCompatActivity {

    /**
     * Static, so one value is shared by every instance of this activity; onClick sets it to true
     * on each tap.
     */
    static boolean clicked=true;
    /**
     * These start as "1", "0" and "1"; the only change made in this class is selectedMode becoming
     * "2" on any click.
     */
    String selectedMode="1", defaultMode="0", initialMode="1";
    Context context;
    /**
     * Configured in onCreate, but nothing in this class calls show on it.
     */
    ProgressDialog progressDialog;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_4)
    LinearLayout ll_4;
    @BindView(R.id.ll_5)
    LinearLayout ll_5;
    @BindView(R.id.ll_6)
    LinearLayout ll_6;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Finishes at once, and the toolbar navigation listener reaches this same path by calling this
     * method.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only these six ids are routed here by the binding class, and each tap first updates clicked
     * and selectedMode before choosing a branch.
     */
    @OnClick({R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6})
    public void onClick(View view) {
        clicked=true;
        selectedMode="2";
        // The six layout branches differ only in the URL they pass; all of them put "data"="data"
        // and use the same transition.
        switch (view.getId()) {
            case R.id.ll_1:
            {
                Intent i = new Intent(context, webMainActivity.class);
                i.putExtra("data", "data");
                i.putExtra("url", "https://digitalsatbara.mahabhumi.gov.in/pc_status/CheckStatus/Mutation_712_Status");
                startActivity(i);
                // Called right after startActivity so the custom animation applies to that
                // transition.
                overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
            }
            break;

            case R.id.ll_2:
            {
                Intent i = new Intent(context, webMainActivity.class);
                i.putExtra("data", "data");
                i.putExtra("url", "https://digitalsatbara.mahabhumi.gov.in/DSLR_DoubleVerification");
                startActivity(i);
                overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
            }
            break;

            case R.id.ll_3:
            {
                Intent i = new Intent(context, webMainActivity.class);
                i.putExtra("data", "data");
                i.putExtra("url", "https://digitalsatbara.mahabhumi.gov.in/DSLR/Login/Verify712");
                startActivity(i);
                overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
            }
            break;

            case R.id.ll_4:
            {
                Intent i = new Intent(context, webMainActivity.class);
                i.putExtra("data", "data");
                i.putExtra("url", "https://digitalsatbara.mahabhumi.gov.in/DSLR/Login/Verify8A");
                startActivity(i);
                overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
            }
            break;

            case R.id.ll_5:
            {
                Intent i = new Intent(context, webMainActivity.class);
                i.putExtra("data", "data");
                i.putExtra("url", "https://digitalsatbara.mahabhumi.gov.in/DSLR/Login/VerifyFerfar");
                startActivity(i);
                overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
            }
            break;

            case R.id.ll_6:
            {
                Intent i = new Intent(context, webMainActivity.class);
                i.putExtra("data", "data");
                i.putExtra("url", "https://digitalsatbara.mahabhumi.gov.in/DSLR/Login/VerifyPropertyCard");
                startActivity(i);
                overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
            }
            break;

            // Unlike the other branches, this opens savedActivity and passes show_ad as the string
            // "false", not a boolean.
            case R.id.llnext:
            {
                Intent i = new Intent(context, savedActivity.class);
                i.putExtra("show_ad", "false");
                startActivity(i);
                overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_land_feature);
        // Binding must come before the toolbar call below, because toolbar stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Clicks are only dispatched after onCreate returns, so context is already set whenever
        // onClick builds an Intent.
        context=this;

        // The dialog can be cancelled with the back key but not by touching outside it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }
}
