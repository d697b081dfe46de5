/*
 * Shows a PDF that arrives as a base64 string in the static `webMainActivity.pdfBase64`. The
 * string is URL-decoded, has plus signs restored, is base64-decoded, written to a timestamped file
 * in app files storage and displayed in a `PDFView`. A loading dialog is shown first and dismissed
 * once the view is filled or when an `IOException` is caught. The activity, dialog and PDF view
 * sit in static fields, so each new `onCreate` replaces them. A banner is loaded into `adView`.
 */
package com.mobile.mahabhumi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pdfview.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.util.Date;

import utils.AdLoader;
import utils.DatabaseHelper;
import utils.ToastHelper;

public class MapActivity extends AppCompatActivity {

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adView)
    LinearLayout adView;

    int pageIndex = 0;
    Context context;
    DatabaseHelper dbHelper;
    /**
     * Set in `onCreate`, and used by `decodePdfAndShow` to post the display step to the UI thread.
     */
    static MapActivity instance;
    static ProgressDialog loadingDialog;
    static PDFView pdfView;

    String lastUrl = "", lastTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);

        context = this;
        instance = this;

        pdfView = findViewById(R.id.pdfView);


        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Please wait ...");

        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);


        dbHelper = new DatabaseHelper(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // An `IOException` from decoding or writing closes the dialog and shows a toast. The rest
        // of `onCreate` still runs.
        try {
            decodePdfAndShow();
        } catch (IOException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            ToastHelper.show(context, "Error in Map");
        }

        AdLoader adLoader = new AdLoader(context, adView);
        adLoader.load();

    }


    /**
     * Runs on the calling thread. The file is written synchronously before the display step is
     * posted.
     */
    public void decodePdfAndShow() throws IOException {


        showLoading();

        String output = URLDecoder.decode(webMainActivity.pdfBase64, "UTF-8");
        // URL decoding turns `+` into a space, for example "ab+c" becomes "ab c". Base64 uses `+`,
        // so spaces are turned back: "ab c" becomes "ab+c".
        output = output.replaceAll(" ", "+");

        String dataUri = "data:application/pdf;base64," + output;

        // The locale's default date-time text has its slashes replaced, since a slash would act as
        // a path separator. Other characters, such as spaces and colons, stay.
        String timestamp = DateFormat.getDateTimeInstance().format(new Date()).replace("/", "-");
        final File pdfFile = new File(getApplicationContext().getFilesDir() + "/" + "YourFileName_" + timestamp + "_.pdf");


        final String base64EncodedString = dataUri.replaceFirst("^data:application/pdf;base64,", "");
        // Flag 0 is the default base64 mode. Malformed input throws `IllegalArgumentException`,
        // which the `IOException` catch in `onCreate` does not handle.
        final byte[] pdfAsBytes = Base64.decode(base64EncodedString, 0);
        // `false` overwrites any file with the same name instead of appending.
        final FileOutputStream os = new FileOutputStream(pdfFile, false);
        os.write(pdfAsBytes);
        os.flush();
        os.close();

        // If the file is missing, nothing is posted and the dialog stays up.
        if (pdfFile.exists()) {
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pdfView.fromFile(pdfFile).show();
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }


    }

    /**
     * Does nothing if the activity is finishing or the dialog is already showing.
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
            }
        });
    }


}
