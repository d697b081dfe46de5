/*
 * Fetches a plot map report as a base64 PDF from a REST endpoint, writes it to internal storage
 * and displays it, and the floating button records that file in the saved table. onCreate sets up
 * the dialog, database and views, then calls requestPlotReport with the session cookie right away.
 * The response callback calls savePdfFromBase64, which decodes and writes the file, then shows it
 * on the UI thread. Plot, village, taluka and district values come from static fields of
 * Main3Activity, and savePdfFromBase64 rewrites plotNo there.
 */
package com.mobile.mahabhumi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.mahabhumi.map.Main3Activity;
import com.pdfview.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.AdLoader;
import utils.DatabaseHelper;
import utils.ToastHelper;

public class WebMapActivity extends AppCompatActivity {

    DatabaseHelper database;
    Context context;
    /**
     * reportType comes from the "tt" extra, and pdfBase64 holds the raw response body before it is
     * decoded.
     */
    String reportData="", pdfBase64="", reportType="";
    int counter=0;
    String mapName="", mapFileName="";
    static int savedRecordId=-1;
    static ProgressDialog progressDialog;

    static PDFView pdfView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.adView)
    LinearLayout adView;


    // Doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(Object value)
    {
        // String.valueOf turns a null value into the text "null" rather than throwing.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * The record name matches the PDF file name built in savePdfFromBase64. Plot "12/3", village
     * "V", taluka "T" gives "12_3_Map::V::T". It only matches once that method has swapped "/" in
     * plotNo.
     */
    private void saveMapRecord()
    {
        try
        {
            String name=Main3Activity.plotNo+"_Map"+"::"+Main3Activity.villageCode+"::"+Main3Activity.tahsilCode;
            // findSavedId returns either a record id or "N"; the id is placed unquoted into the
            // update's where clause.
            String rid=database.findSavedId(name);


            // "N" means no saved record with this name exists yet
            if (rid.equalsIgnoreCase("N"))
            {
                // The type column is stored empty, and photo repeats name, which is the PDF's file
                // name without ".pdf".
                String sql="insert into saved(name,dist,tah,vil,type,photo) values('"+escapeSql(name)+"','"+escapeSql(Main3Activity.districtName)+"','"+escapeSql(Main3Activity.tahsilName)+"','"+escapeSql(Main3Activity.villageName)+"','','"+escapeSql(name)+"');";
                database.execute(sql);

                ToastHelper.show(getApplicationContext(),"File saved ...");
            }
            else
            {
                String sql="update saved set name='"+escapeSql(name)+"',dist='"+escapeSql(Main3Activity.districtName)+"',tah='"+escapeSql(Main3Activity.tahsilName)+"',vil='"+escapeSql(Main3Activity.villageName)+"',type='',photo='"+escapeSql(name)+"' where id="+rid+";";
                database.execute(sql);

                ToastHelper.show(getApplicationContext(),"File updated ...");
            }

            // Runs after either branch, so the saved list opens after each insert or update; an
            // exception skips it.
            openSavedList();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            Log.v("Logs", "-------------- Error : " + ex);
        }
    }

    /**
     * An IOException from the write is caught by the caller, which then still calls hideProgress.
     */
    public void savePdfFromBase64() throws IOException
    {
        // Slashes in a file name would be read as directories, so "12/3" becomes "12_3". The
        // result is written back to the shared static, so saveMapRecord and later readers see the
        // new value.
        if(Main3Activity.plotNo.contains("/"))
            Main3Activity.plotNo=Main3Activity.plotNo.replaceAll("/","_");

        String dataUriPrefix="data:application/pdf;base64,";
        // The prefix ends at the first comma, so the substring below returns pdfBase64 unchanged,
        // even when the body itself contains commas.
        String dataUri= dataUriPrefix+ pdfBase64;

        DateFormat.getDateTimeInstance().format(new Date());
        String filePath = getApplicationContext().getFilesDir().getPath()+"/";
        File dir = new File(filePath);
        if (!dir.exists())
            dir.mkdirs();
        String fileName=Main3Activity.plotNo+"_Map"+"::"+Main3Activity.villageCode+"::"+Main3Activity.tahsilCode;
        File pdfFile = new File(getApplicationContext().getFilesDir().getPath()+"/" +fileName+".pdf");

        // Strip the data URI prefix before decoding
        final String pureBase64Encoded = dataUri.substring(dataUri .indexOf(",")  + 1);
        // Bad base64 makes decode throw IllegalArgumentException, which is not an IOException, so
        // it reaches the outer catch in onResponse instead.
        final byte[] decodedBytes = Base64.decode(pureBase64Encoded, Base64.DEFAULT);
        // Passing false truncates any existing file with the same name, so fetching the same plot
        // again overwrites it.
        FileOutputStream out = new FileOutputStream(pdfFile,false);
        out.write(decodedBytes);
        out.flush();
        out.close();

        if(pdfFile.exists())
        {
            // The view and dialog are touched on the UI thread, and the isShowing check keeps a
            // second dismiss from hideProgress harmless.
            runOnUiThread(new Runnable() {
                public void run()
                {
                    pdfView.fromFile(pdfFile).show();

                    if (progressDialog!=null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * cookie is sent as the Cookie header. reportType "R" selects the "RVM" code prefix, anything
     * else "UCM". District "1", taluka "2", village "3" give "RVM123".
     */
    public void requestPlotReport(String cookie)
    {
        ApiClient.BhulekhApi service = ApiClient.getService(100);

        Call reportCall=null;

        // Shown before the request; the success, empty, null and failure paths below each hide it.
        showProgress();

        if(reportType.equalsIgnoreCase("R"))
            reportCall = service.postPlotReport(cookie,"https://mahabhunakasha.mahabhumi.gov.in/rest/Reports/PlotReportPDFBase64","27","RVM"+Main3Activity.districtCode+Main3Activity.tahsilCode+Main3Activity.villageCode,Main3Activity.plotNo,"false","-1","-1","0","");
        else
            reportCall = service.postPlotReport(cookie,"https://mahabhunakasha.mahabhumi.gov.in/rest/Reports/PlotReportPDFBase64","27","UCM"+Main3Activity.districtCode+Main3Activity.tahsilCode+Main3Activity.villageCode,Main3Activity.plotNo,"false","-1","-1","0","");

        // Call and Callback are raw types here, so the body is cast to String where it is used.
        reportCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try
                {
                    if(response.body() != null) {
                        if(((String) response.body()).length()>0)
                        {
                            pdfBase64=(String) response.body();

                            try {
                                savePdfFromBase64();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            hideProgress();
                        }
                        else
                        {
                            // An empty body counts as an error, and this branch also finishes the
                            // activity.
                            ToastHelper.show(context,"Error in Map");
                            hideProgress();
                            finish();
                        }
                    }
                    else
                    {
                        // A null body only toasts and logs; unlike the empty case, the activity
                        // stays open.
                        String body = (String) response.body();
                        hideProgress();
                        ToastHelper.show(context,"Error in Map");
                        Log.d("nullresp", String.valueOf(body));
                    }

                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure hides the dialog and prints the trace, but shows no message
                // and leaves the viewer empty.
                hideProgress();
                t.printStackTrace();
            }
        });
    }

    public void hideProgress()
    {
        // Posted to the UI thread and skipped once the activity is finishing, so a late callback
        // does not touch a closing window.
        runOnUiThread(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }
        });
    }

    public void openSavedList()
    {
        // show_ad is the string "true" here, while SelectLandFeatureActivity passes "false".
        Intent intent = new Intent(WebMapActivity.this, savedActivity.class).putExtra("show_ad", "true");
        startActivity(intent);
    }

    public void showProgress()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pdf_test);
        ButterKnife.bind(this);

        context=this;

        pdfView=findViewById(R.id.pdfView);

        // Created before showProgress and requestPlotReport below, which only show anything when
        // it is non-null.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        database=new DatabaseHelper(WebMapActivity.this);

        StrictMode.VmPolicy.Builder builder=new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Shown here and again inside requestPlotReport; the isShowing check makes the second call
        // do nothing.
        showProgress();

        savedRecordId=-1;

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                saveMapRecord();
            }
        });
        pdfBase64="";
        // This must not be null, because requestPlotReport calls equalsIgnoreCase on it.
        reportType=getIntent().getStringExtra("tt");
        // The cookie is read from a static on Main3Activity, so that field must already be set
        // before this activity starts.
        requestPlotReport(Main3Activity.sessionCookie);

        new AdLoader(context,adView).load();
    }
}
