/*
 * Opens a PDF that is already saved in the app's internal files directory, named by the "fff"
 * extra plus ".pdf", and loads an ad into the adView layout. If no such file exists, the viewer
 * stays empty and no message is shown.
 */
package com.mobile.mahabhumi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pdfview.PDFView;

import java.io.File;

import utils.AdLoader;

public class ShowPdfActivity extends AppCompatActivity {

    Context context;
    /**
     * Static, so it holds the view of whichever instance ran onCreate most recently.
     */
    static PDFView pdfView;
    String pageTitle="", fileName="";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adView)
    LinearLayout adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
        ButterKnife.bind(this);

        context=this;

        pdfView=findViewById(R.id.pdfView);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // If the extra is absent, fileName is null and string concatenation yields "null.pdf", so
        // the exists check decides whether anything is shown.
        fileName= getIntent().getStringExtra("fff");

        File file = new File(getApplicationContext().getFilesDir().getPath()+"/", fileName + ".pdf");
        if(file.exists())
        {
            pdfView.fromFile(file).show();
        }

        new AdLoader(context,adView).load();
    }
}
