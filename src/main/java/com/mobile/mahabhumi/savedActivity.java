/*
 * Lists saved PDF records from the local database, lets the user open, share or delete each one,
 * and shows an interstitial ad when leaving. onCreate fills savedList from DatabaseHelper and
 * binds it to SavedAdapter, or calls finish when the list is empty, though the rest of onCreate
 * still runs. It then preloads one of two ad sources by the parity of
 * selectServerActivity.counter, asks Play for an in-app review and loads a banner. Back navigation
 * goes through showInterstitialThenClose, which shows whichever ad is ready and closes the screen
 * when that ad is dismissed. Each row maps to a file named after the item in the app's files
 * directory; when that file is missing, the row is dropped from both the database and the list.
 */
package com.mobile.mahabhumi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import utils.AdLoader;
import utils.DatabaseHelper;
import utils.InterstitialAdManager;
import utils.PrefsStore;
import utils.SavedItem;
import utils.ToastHelper;

public class savedActivity extends AppCompatActivity
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;

    @BindView(R.id.adView)
    LinearLayout adView;


    /**
     * Supplies savedList and runs the delete statements issued from the row handlers.
     */
    DatabaseHelper dbHelper;
    Context context;





    /**
     * Holds both interstitial sources; it is built with the listener below, and onCreate starts
     * the load.
     */
    InterstitialAdManager adManager;

    PrefsStore prefs;
    MyApplication app;


    /**
     * The adapter reads this list directly, so removing an element and then notifying the adapter
     * is what updates the screen.
     */
    ArrayList<SavedItem> savedList = new ArrayList<SavedItem>();
    SavedAdapter adapter;

    /**
     * Replaced in onCreate by the show_ad intent extra; it is compared case-insensitively, so
     * "TRUE" also enables ads.
     */
    String showAd="true";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before toolbar, recyclerList or adView is used, since those fields are null
        // until bound.
        ButterKnife.bind(this);
        context = this;
        // Callbacks for the Facebook interstitial; only dismissal and load errors do anything
        // here.
        InterstitialAdListener interstitialAdListener=new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                selectServerActivity.counter++;
                    closeScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                adManager.onLoadError() ;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        adManager = new InterstitialAdManager ( context, interstitialAdListener );

        app = (MyApplication) getApplication ();
        // Overwrites the "true" default, so the launching intent controls whether ads are shown on
        // this screen.
        showAd=getIntent ().getStringExtra ( "show_ad" );

        prefs = new PrefsStore(context);
        dbHelper = new DatabaseHelper(context);
        prefs = new PrefsStore(context);
        // Replaces the empty initial list with the records read from the database.
        savedList=dbHelper.getSavedItems();

        toolbar.setNavigationOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick(View v)
            {
                // Routes the toolbar's up arrow through the same ad-then-close path as the system
                // back button.
                onBackPressed ();
            }
        });
        if (savedList.size()>0)
        {
            // Item changes never resize the RecyclerView itself, so it can skip relayout when rows
            // change.
            recyclerList.setHasFixedSize(true);
            recyclerList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            adapter = new SavedAdapter();
            recyclerList.setAdapter(adapter);
        }
        else
        {
            ToastHelper.show(context, "कोई संग्रहीत डेटा नहीं है");
            // Only schedules the finish; onCreate goes on to the ad, review and banner code below.
            savedActivity.this.finish();
        }

        if (showAd.equalsIgnoreCase ("true"))
        {

            // An even counter loads the primary ad and an odd one the alternate; with counter 0
            // this visit calls load, and after a dismissal makes it 1, the next visit calls
            // loadAlternateAd.
            if (selectServerActivity.counter % 2==0)
            {
                adManager.load ();
            }
            else
            {

                adManager.loadAlternateAd();

            }

        }
        // Asks Play for the in-app review flow; savedList was already filled from dbHelper above.
        requestReview();
        // Fills the adView container with a banner, whether or not show_ad is "true".
        new AdLoader(context,adView).load();

    }


    /**
     * Only when the request succeeded does the second call start; its outcome goes to ignoreResult and
     * is dropped.
     */
    private void launchReviewIfReady(ReviewManager manager, Task task)
    {
        // A failed request is dropped, so no review prompt appears and nothing is reported.
        if (task.isSuccessful())
        {
            // The cast is needed because the Task here is raw.
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();

            Task flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(result -> ignoreResult(result) );
        }

    }

    /**
     * Empty, so the review flow's outcome is discarded.
     */
    private static void ignoreResult(Task task) {}

    /**
     * Tries the Google interstitial first, then the Facebook one, and closes straight away when
     * neither is available or ads are off.
     */
    public void showInterstitialThenClose() {
        if (showAd.equalsIgnoreCase("true")) {
            // Showing an ad and finishing must happen on the main thread; posting the work there
            // lets this method be called from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    com.google.android.gms.ads.interstitial.InterstitialAd fullScreenAd = adManager.getGoogleAd();
                    if (fullScreenAd != null) {
                        fullScreenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // Closes only after dismissal, so the user sees the ad before leaving,
                            // and bumps the shared counter so the next visit preloads the other
                            // source.
                            @Override public void onAdDismissedFullScreenContent() { selectServerActivity.counter++; closeScreen(); }
                            // Nothing runs on a failed show, so this path does not close the
                            // activity.
                            @Override public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {  }
                            // Tells adManager the ad is on screen.
                            @Override public void onAdShowedFullScreenContent() { adManager.onFullScreenAdShown(); }
                        });
                        fullScreenAd.show(savedActivity.this);
                    } else {
                        InterstitialAd inter = adManager.getInterstitialAd();
                        if (inter != null && inter.isAdLoaded()) {
                            // An invalidated ad cannot be shown, so the screen closes instead.
                            if (inter.isAdInvalidated()) {
                                closeScreen();
                            } else {
                                inter.show();
                            }
                        } else {
                            closeScreen();
                        }
                    }
                }
            });
        } else {
            closeScreen();
        }
    }





    /**
     * The single exit point for the ad callbacks and the no-ad branches.
     */
    public void closeScreen()
    {

        finish();
    }


    /**
     * Two asynchronous steps: this request's completion goes to launchReviewIfReady together with
     * the same manager.
     */
    public void requestReview()
    {
        ReviewManager manager = ReviewManagerFactory.create(savedActivity.this);
        Task request = manager.requestReviewFlow();

        request.addOnCompleteListener(task -> launchReviewIfReady(manager, task));
    }
    /**
     * Reads the activity's savedList with no copy of its own; each click handler changes that list
     * and then notifies this adapter.
     */
    class SavedAdapter extends RecyclerView.Adapter<SavedAdapter.SavedViewHolder>
    {




        @Override
        public SavedAdapter.SavedViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_state_list, parent, false);
            return new SavedViewHolder(view);
        }

        @Override
        public int getItemCount()
        {
            return savedList.size();
        }



        @Override
        public int getItemViewType(int position) {
            // Every row uses the single item_saved_state_list layout.
            return 0;
        }


        @Override
        public void onBindViewHolder(SavedViewHolder holder, final int position)
        {
            // The position captured here is the one the click handlers later use to remove the
            // row.
            final SavedItem item = savedList.get(position);

            // Only the text before the first "::" is displayed, so "Pune::123" shows as "Pune",
            // while the file lookup below still uses the full name.
            if(item.getName().contains("::"))
            {
                holder.nameText.setText(item.getName().split("::")[0]);
            }
            else
            {
                holder.nameText.setText(item.getName());
            }
            holder.dateText.setText(item.getDate());
            holder.idText.setText(item.getNumber());
           
            holder.statusText.setText(item.getStatus());





            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On API 24 and above, looks up disableDeathOnFileUriExposure by name and
                    // calls it; any exception is printed and the click continues.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {
                        try {
                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                            m.invoke(null);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The file name is the full item name plus ".pdf" in the app's files
                    // directory, for example "Pune::123.pdf".
                    File file=new File(getApplicationContext().getFilesDir().getPath() + "/", item.getName() + ".pdf");

                    if (file.exists())
                    {
                        Uri uri = Uri.fromFile(file);
                        // The authority must match a FileProvider declared in the manifest whose
                        // paths cover the files directory; otherwise getUriForFile throws
                        // IllegalArgumentException.
                        Uri fileUri = FileProvider.getUriForFile(context, "com.mobile.mahabhumi.provider", file);



                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(fileUri, "application/pdf");
                        // The read grant lets the viewer app open the content URI, and NO_HISTORY
                        // keeps that viewer out of the back stack.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
                        try {

                            startActivity(intent);
                        } catch (ActivityNotFoundException e)
                        {
                            e.printStackTrace();
                            // When no installed app handles PDFs, ShowPdfActivity opens the file
                            // instead, receiving the item name in the "fff" extra.
                            Intent i=new Intent(savedActivity.this, ShowPdfActivity.class);
                            i.putExtra("fff", item.getName());
                            startActivity(i);
                        }

                    }
                    else
                    {
                        // A missing file also removes its database row and list entry, so the row
                        // disappears instead of failing again.
                        ToastHelper.show(context,"File Not Found.\n Please save file Again!!!");
                        String sql="delete from saved where id="+item.getId()+";";
                        dbHelper.execute(sql);
                        savedList.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                }
            });
            // Opens the PDF the same way as tapping the row itself.
            holder.openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {
                        try {
                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                            m.invoke(null);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }

                    File file=new File(getApplicationContext().getFilesDir().getPath() + "/", item.getName() + ".pdf");

                    if (file.exists())
                    {
                        Uri uri = Uri.fromFile(file);
                        Uri fileUri = FileProvider.getUriForFile(context, "com.mobile.mahabhumi.provider", file);



                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(fileUri, "application/pdf");
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
                        try {

                            startActivity(intent);
                        } catch (ActivityNotFoundException e)
                        {
                            e.printStackTrace();
                            Intent i=new Intent(savedActivity.this, ShowPdfActivity.class);
                            i.putExtra("fff", item.getName());
                            startActivity(i);
                        }

                    }
                    else
                    {
                        ToastHelper.show(context,"File Not Found.\n Please save file Again!!!");
                        String sql="delete from saved where id="+item.getId()+";";
                        dbHelper.execute(sql);
                        savedList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            });





            // Sends the PDF through the system share chooser.
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {
                        try {
                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                            m.invoke(null);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }

                    File file=new File(getApplicationContext().getFilesDir().getPath() + "/", item.getName() + ".pdf");

                    if (file.exists())
                    {
                        try
                        {

                            Uri fileUri = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // On API 24 and above, the authority is built from the package
                                // name instead of the fixed string the open handlers use; older
                                // versions get a plain file URI.
                                fileUri = FileProvider.getUriForFile(context,getPackageName() + ".provider", file);
                            }else {
                                fileUri = Uri.fromFile(file);
                            }
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("application/pdf");
                            intent.putExtra(Intent.EXTRA_STREAM,fileUri);
                            // The chooser lets the user pick the target app; if none can be found,
                            // the catch below only prints the error.
                            startActivity(Intent.createChooser(intent,"Share"));

                        }
                        catch (ActivityNotFoundException e)
                        {
                            e.printStackTrace();
                        }

                    }
                    else
                    {
                        ToastHelper.show(getApplicationContext(),"File Not Found.\n Please save file Again!!!");
                        String sql="delete from saved where id="+item.getId()+";";
                        dbHelper.execute(sql);
                        savedList.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                }
            });

            // Removes the database row and the list entry, but leaves the PDF file on disk.
            holder.deleteButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String sql="delete from saved where id="+item.getId()+";";
                    dbHelper.execute(sql);
                    savedList.remove(position);
                    // Rebinding every row refreshes the positions the click handlers captured,
                    // which shift after a removal.
                    adapter.notifyDataSetChanged();

                }
            });
        }

        /**
         * Looks up each row's views once, when the row is inflated, so binding only sets text and
         * listeners.
         */
        public class SavedViewHolder extends RecyclerView.ViewHolder
        {
            ConstraintLayout itemLayout;
            TextView  nameText, dateText,idText, statusText;
            LinearLayout openButton, shareButton, deleteButton;
            public SavedViewHolder(View itemView)
            {
                super(itemView);

                itemLayout = itemView.findViewById(R.id.item_layout);

                nameText =  itemView.findViewById(R.id.item_state);

                dateText = itemView.findViewById(R.id.tv_date);

                idText =  itemView.findViewById(R.id.tv_nn_id);

                statusText =  itemView.findViewById(R.id.item_status);

                openButton = itemView.findViewById(R.id.btn_open);
                shareButton =  itemView.findViewById(R.id.btn_share);

                deleteButton =  itemView.findViewById(R.id.btn_delete);
            }
        }

    }

    /**
     * Does not finish directly; closing happens in closeScreen, which runs right away without ads
     * or after the shown ad is dismissed.
     */
    @Override
    public void onBackPressed()
    {

        showInterstitialThenClose();
    }
}
