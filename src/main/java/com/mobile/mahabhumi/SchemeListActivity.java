/*
 * Top-level scheme menu that shows a two-column grid of 25 entries built in code. onCreate binds
 * the views, starts ad loading, sets up a grid layout, and then loadSchemes fills the shared
 * schemes list and attaches a SchemeListAdapter. Each card shows an image and a title, and tapping
 * it opens SchemeActivity with the entry's title and id. SchemeActivity uses that id to filter the
 * SQLite.json asset.
 */
package com.mobile.mahabhumi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import utils.AdLoader;
import common.SchemeItem;

public class SchemeListActivity extends AppCompatActivity {

    Context context;

    /**
     * Raw list holding only SchemeItem objects, which bindItem casts back by position.
     */
    ArrayList schemes = new ArrayList();

    @BindView(R.id.recyclerList)
    RecyclerView recyclerList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adView)
    LinearLayout adView;

    ProgressDialog progressDialog;

    public void loadSchemes() {
        // Clearing first means a repeated call rebuilds the 25 entries instead of duplicating
        // them.
        schemes.clear();
        // List order here is grid order. The id sent on tap is matched against c_id in
        // SQLite.json, so an id with no matching rows opens an empty list. The ids skip 5, 6, 9
        // and 10.
        schemes.add(new SchemeItem("1", "आवास योजना", "http://media.example/app/scheme/10050_images (8).jpeg"));
        schemes.add(new SchemeItem("2", "प्रधानमंत्री जन-धन योजना", "http://media.example/app/scheme/22915_19_10_2020-jan_dhan_yojana_20201019_185257.jpg"));
        schemes.add(new SchemeItem("3", "जीवन ज्योति बीमा योजना", "http://media.example/app/scheme/16543_images (17).jpeg"));
        schemes.add(new SchemeItem("4", "एक राष्ट्र एक राशन कार्ड", "http://media.example/app/scheme/81413_images (26).jpeg"));
        schemes.add(new SchemeItem("7", "पेंशन योजना", "http://media.example/app/scheme/56979_images (18).jpeg"));
        schemes.add(new SchemeItem("8", "फसल बीमा योजना", "http://media.example/app/scheme/34625_images (20).jpeg"));
        schemes.add(new SchemeItem("11", "किसान सम्मान योजना", "http://media.example/app/scheme/59261_images (23).jpeg"));
        schemes.add(new SchemeItem("12", "सांसद आदर्श ग्राम योजना", "http://media.example/app/scheme/78424_images (81).jpeg"));
        schemes.add(new SchemeItem("13", "कृषि सिंचाई योजना", "http://media.example/app/scheme/1467_images (25).jpeg"));
        schemes.add(new SchemeItem("14", "रोजगार योजना", "http://media.example/app/scheme/12091_images (51).jpeg"));
        schemes.add(new SchemeItem("15", "उज्जवला योजना", "http://media.example/app/scheme/85482_images (28).jpeg"));
        schemes.add(new SchemeItem("16", "आयुष्मान भारत योजना", "http://media.example/app/scheme/55300_images (29).jpeg"));
        schemes.add(new SchemeItem("17", "शौचालय निर्माण योजना", "http://media.example/app/scheme/51659_download (1).jpeg"));
        schemes.add(new SchemeItem("18", "स्टैंड अप इंडिया योजना", "http://media.example/app/scheme/53803_images (30).jpeg"));
        schemes.add(new SchemeItem("19", "सुकन्या समृद्धि योजना", "http://media.example/app/scheme/94587_images (31).jpeg"));
        schemes.add(new SchemeItem("20", "कुसुम योजना", "http://media.example/app/scheme/2875_images (32).jpeg"));
        schemes.add(new SchemeItem("21", "अंत्योदय अन्न योजना", "http://media.example/app/scheme/26419_images (33).jpeg"));
        schemes.add(new SchemeItem("22", "मातृत्व वंदना योजना", "http://media.example/app/scheme/47151_images (34).jpeg"));
        schemes.add(new SchemeItem("23", "उजाला योजना", "http://media.example/app/scheme/67430_images (84).jpeg"));
        schemes.add(new SchemeItem("24", "कौशल विकास योजना", "http://media.example/app/scheme/91991_images (86).jpeg"));
        schemes.add(new SchemeItem("25", "जन औषधि योजना", "http://media.example/app/scheme/16793_images (87).jpeg"));
        schemes.add(new SchemeItem("26", "वय वंदना योजना", "http://media.example/app/scheme/30032_images (88).jpeg"));
        schemes.add(new SchemeItem("27", "डाक घर बचत योजना", "http://media.example/app/scheme/47728_images (98).jpeg"));
        schemes.add(new SchemeItem("28", "ई श्रमिक कार्ड", "http://media.example/app/scheme/58866_images - 2022-02-16T135520.295.jpeg"));
        schemes.add(new SchemeItem("29", "प्रगति स्कॉलरशिप योजना", "http://media.example/app/scheme/94039_images (100).jpeg"));

        // Set after all entries are added, so the adapter starts with the full list.
        recyclerList.setAdapter(new SchemeListAdapter());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_list);
        // Binding has to follow setContentView so the views exist when the binder looks them up.
        ButterKnife.bind(this);

        context = this;

        new AdLoader(context, adView).load();

        toolbar.setNavigationOnClickListener(view -> {onBackPressed();});

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        recyclerList.setHasFixedSize(true);
        // Two columns fill row by row: positions 0 and 1 share the first row. With 25 entries that
        // gives 13 rows, and the last row holds a single card.
        recyclerList.setLayoutManager(new GridLayoutManager(this, 2));

        // Runs last because it needs recyclerList bound and its layout manager set.
        loadSchemes();

    }

    public class SchemeListAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return schemes.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((SchemeListViewHolder) holder, position);
        }


        /**
         * Only the image and title are shown here; the description and link are not used by this
         * grid.
         */
        public void bindItem(SchemeListViewHolder holder, int pos) {
            SchemeItem item = (SchemeItem) schemes.get(pos);

            item.getLink();

            Picasso.get().load(item.getImage()).into(holder.imageView);
            holder.titleView.setText(item.getTitle());

            // Sends "title" and "id"; SchemeActivity filters by the "id" extra.
            holder.cardView.setOnClickListener(view -> {
                context.startActivity(new Intent(context, SchemeActivity.class)
                        .putExtra("title", item.getTitle())
                        .putExtra("id", item.getId())
                );

            });
        }

        @Override
        public SchemeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // This layout needs txt_title, cardview and img, since findViewById yields null for a
            // missing id.
            final int resource = R.layout.layout_scheme_list_item;

            final View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
            return new SchemeListViewHolder(view);
        }

        public class SchemeListViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            ImageView imageView;
            TextView titleView;

            public SchemeListViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.txt_title);
                cardView = itemView.findViewById(R.id.cardview);
                imageView = itemView.findViewById(R.id.img);
            }
        }
    }

}
