/*
 * Shows a vertical list of scheme cards for one category. onCreate binds views, starts ad loading,
 * sets up the list, and then calls filterSchemes with the "id" extra. filterSchemes reads the
 * whole SQLite.json asset through readAssetJson, keeps only entries whose c_id matches that id,
 * and attaches a new SchemeAdapter. The adapter reads the shared schemes list by position, and
 * tapping a card opens SchemeDetailActivity with that item's fields as extras. filterSchemes and
 * readAssetJson use context and recyclerList, so they only work after onCreate has assigned and
 * bound them.
 */
package com.mobile.mahabhumi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AdLoader;
import common.SchemeItem;

public class SchemeActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; readAssetJson and the card click listeners both go through
     * it.
     */
    Context context;

    /**
     * Raw list that only ever receives SchemeItem objects, because bindItem casts every element
     * back to SchemeItem.
     */
    ArrayList schemes = new ArrayList();

    @BindView(R.id.recyclerList)
    RecyclerView recyclerList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adView)
    LinearLayout adView;

    ProgressDialog progressDialog;

    // Fills the list with the schemes of the given category from the bundled JSON asset.
    public void filterSchemes(String id) {

        // Clearing first makes a repeated call replace the list instead of appending to it.
        schemes.clear();

        String str = readAssetJson();
        try {
            // The asset must be a top-level JSON array of objects. getString throws for a missing
            // key, which leaves the loop before the adapter below is set.
            JSONArray jarr = new JSONArray(str);

            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                String cat_id = jobj.getString("c_id");
                // A row is kept when its c_id equals the requested id, ignoring letter case: id
                // "3" keeps rows with c_id "3". A null id matches no row, so the list stays empty.
                if (cat_id.equalsIgnoreCase(id)) {
                    schemes.add(new SchemeItem(jobj.getString("job_id"), jobj.getString("job_title"), jobj.getString("job_image"), jobj.getString("job_desc"), jobj.getString("job_link")));
                }
            }
            // The adapter is attached only after the loop, so it sees the finished filtered list.
            recyclerList.setAdapter(new SchemeAdapter());
        } catch (Exception ex) {}
    }

    /**
     * Returns the whole asset decoded as UTF-8, or null if opening or reading it throws
     * IOException.
     */
    public String readAssetJson() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("SQLite.json");
            // The buffer is sized from available() and filled by a single read call, so the
            // decoded text is whatever that one call returns.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            return json;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_list);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout and throws if a required one is absent.
        ButterKnife.bind(this);

        context = this;

        // Runs after binding because it needs the adView container.
        new AdLoader(context, adView).load();

        toolbar.setNavigationOnClickListener(view -> {onBackPressed();});

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        getIntent().getStringExtra("title");
        // The category id that SchemeListActivity puts in the intent when a grid card is tapped.
        String cat_id = getIntent().getStringExtra("id");

        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // Called last, once context, the layout manager and recyclerList are all ready.
        filterSchemes(cat_id);
    }

    /**
     * onCreateViewHolder always returns a SchemeViewHolder, which is what makes the cast in
     * onBindViewHolder hold.
     */
    public class SchemeAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return schemes.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((SchemeViewHolder) holder, position);
        }


        /**
         * Picasso loads the image asynchronously into the holder's ImageView. The description is
         * treated as HTML, using compact mode on API 24 and above and the older single-argument
         * overload below that.
         */
        public void bindItem(SchemeViewHolder holder, int pos) {
            SchemeItem item = (SchemeItem) schemes.get(pos);

            item.getLink();

            Picasso.get().load(item.getImage()).into(holder.imageView);
            holder.titleView.setText(item.getTitle());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.descView.setText(Html.fromHtml(item.getDesc(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.descView.setText(Html.fromHtml(item.getDesc()));
            }

            // The lambda captures the item bound at this position. Its extra keys are the ones
            // SchemeDetailActivity reads: title, img, desc and url.
            holder.cardView.setOnClickListener(view -> {
                context.startActivity(new Intent(context, SchemeDetailActivity.class)
                        .putExtra("title", item.getTitle())
                        .putExtra("img", item.getImage())
                        .putExtra("desc", item.getDesc())
                        .putExtra("url", item.getLink())
                        .putExtra("id", item.getId())
                );

            });
        }

        @Override
        public SchemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The layout must contain txt_title, txt_desc, cardview and img, since findViewById
            // returns null for any id it lacks.
            final int resource = R.layout.layout_scheme_item;

            final View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
            return new SchemeViewHolder(view);
        }

        public class SchemeViewHolder extends RecyclerView.ViewHolder {
            TextView descView;
            CardView cardView;
            ImageView imageView;
            TextView titleView;

            public SchemeViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.txt_title);
                descView = itemView.findViewById(R.id.txt_desc);
                cardView = itemView.findViewById(R.id.cardview);
                imageView = itemView.findViewById(R.id.img);
            }
        }
    }

}
