/*
 * Shows one scheme's details using only the intent extras that SchemeActivity sends. onCreate
 * binds the views and starts ad loading, then loads the image with Picasso, sets the title and
 * renders the description as HTML. Tapping textGo opens webMainActivity for the scheme's url with
 * a fade transition. Nothing is read from the asset here.
 */
package com.mobile.mahabhumi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import utils.AdLoader;

public class SchemeDetailActivity extends AppCompatActivity {

    Context context;

    ArrayList items = new ArrayList();

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.textGo)
    TextView textGo;
    @BindView(R.id.txt_desc)
    TextView txt_desc;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adView)
    LinearLayout adView;

    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_detail);
        // Must come after setContentView so the binder can find the views in the inflated layout.
        ButterKnife.bind(this);

        context = this;

        new AdLoader(context, adView).load();

        toolbar.setNavigationOnClickListener(view -> {onBackPressed();});

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        // These keys match the extras SchemeActivity puts on the intent; any absent extra comes
        // back as null.
        String title = getIntent().getStringExtra("title");
        String image = getIntent().getStringExtra("img");
        String desc = getIntent().getStringExtra("desc");
        String url = getIntent().getStringExtra("url");

        Picasso.get().load(image).into(img);
        txt_title.setText(title);
        // The same HTML rendering as the list: compact mode on API 24 and above, the legacy
        // overload below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_desc.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_desc.setText(Html.fromHtml(desc));
        }

        // The url is captured once in onCreate and reused on every tap.
        textGo.setOnClickListener(view -> {
            Intent intent = new Intent(context, webMainActivity.class);
            // webMainActivity loads the "url" extra when "data" is "data".
            intent.putExtra("data", "data");
            intent.putExtra("url", url);
            startActivity(intent);
            // Called straight after startActivity, so the fade animations apply to this
            // transition.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });


    }
}
