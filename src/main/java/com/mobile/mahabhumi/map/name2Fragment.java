/*
 * Drives the plot step of a chained selection. The district, tahsil and village names stored in
 * static fields of Main3Activity head the screen, and the plot names from Main3Activity.plotList
 * fill a numbered list below them. Android calls onAttach first, which fixes the host as the
 * listener. It then calls onCreateView, which inflates and binds the annotated views, and
 * onViewCreated needs those bound views to set up the list and header. A tap writes
 * Main3Activity.plotKey and hands control back to the host.
 */
package com.mobile.mahabhumi.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Random;

import com.mobile.mahabhumi.R;

import utils.ChawdiItem;
import utils.PrefsStore;

/**
 * Lists the entries of Main3Activity.plotList and reports the tapped position to the host, along
 * with a freshly generated ten-digit string.
 */
public class name2Fragment extends Fragment {
    String label = "";
    @BindView(R.id.recyclerViewProvinces)
    RecyclerView categoryList;
    /**
     * Set from the host Activity in onAttach and called by each row's click handler, so a tap
     * reaches whatever Activity the fragment is attached to.
     */
    private NameSelectionListener listener;
    PrefsStore helper;
    @BindView(R.id.txtJilha)
    TextView jilha;
    @BindView(R.id.txtTahishil)
    TextView tahsil;
    @BindView(R.id.labelthree)
    TextView txtLabel;
    @BindView(R.id.txtVillage)
    TextView village;

    public interface NameSelectionListener {
        void onNameSelected(int position, String randomDigits);
    }

    /**
     * Returns a value from min (inclusive) up to max (exclusive), so randomInRange(9, 7) gives 7
     * or 8. When max equals min it always returns min.
     */
    public static int randomInRange(int max, int min) {
        // Math.random() is below 1, so the product stays below max - min and the int cast drops
        // the fraction: with max 9 and min 7, 1.8 becomes 1 and the result is 8.
        return ((int) (Math.random() * (max - min))) + min;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen in Main3Activity.currentFragmentTag each time onResume runs.
        Main3Activity.currentFragmentTag = "nameFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Declares that adapter changes do not alter the list's own size, so RecyclerView can skip
        // measuring itself again on updates.
        this.categoryList.setHasFixedSize(true);
        this.categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        this.categoryList.setAdapter(new NameAdapter());
        ViewCompat.setNestedScrollingEnabled(this.categoryList, false);
        this.jilha.setText(Main3Activity.districtName);
        this.tahsil.setText(Main3Activity.tahsilName);
        this.village.setText(Main3Activity.villageName);
        // Main3Activity.searchType must be non-null here, since equalsIgnoreCase is called on it.
        if (Main3Activity.searchType.equalsIgnoreCase("khata")) {
            this.txtLabel.setText("४ :  प्लॉट नंबर निवडा");
        } else {
            this.txtLabel.setText("४ :  प्लॉट नंबर निवडा");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.helper = new PrefsStore(context);
        // The host Activity must implement NameSelectionListener; any other context makes this
        // cast throw ClassCastException.
        this.listener = (NameSelectionListener) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_khata_number, viewGroup, false);
        // Binding here, before the view is returned, fills categoryList, jilha, tahsil, village
        // and txtLabel, which onViewCreated uses next.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Reads Main3Activity.plotList directly and keeps no copy, so the count and rows follow
     * whatever the shared list holds when they are read.
     */
    public class NameAdapter extends RecyclerView.Adapter<NameAdapter.NameViewHolder> {

        public class NameViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout itemLayout;
            TextView nameView;
            TextView numberView;

            public NameViewHolder(View view) {
                super(view);
                this.nameView = view.findViewById(R.id.txtViewProvinceListItem);
                this.itemLayout = view.findViewById(R.id.linearLayoutListItemnumber);
                this.numberView = view.findViewById(R.id.txtNumberProvinceListItemnumber);
            }
        }

        @Override
        public int getItemCount() {
            return Main3Activity.plotList.size();
        }

        @Override
        public void onBindViewHolder(NameViewHolder nameViewHolder, int position) {
            bindItem(nameViewHolder, position);
        }

        public void bindItem(NameViewHolder nameViewHolder, final int position) {
            // The cast requires each element of plotList to be a ChawdiItem; name is final so the
            // click handler captures the value shown on this row.
            final String name = ((ChawdiItem) Main3Activity.plotList.get(position)).getName();
            nameViewHolder.nameView.setText(name);
            nameViewHolder.numberView.setText((position + 1) + ") ");
            nameViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The string joins eight parts: one digit 7 or 8, two digits 10 to 18, one
                    // digit, two digits 11 to 15, then single digits in 0-9, 0-2, 0-4 and 0-9. For
                    // example, 8, 12, 3, 14, 5, 0, 2 and 9 give "8123145029".
                    Random random = new Random();
                    // Random digit string passed along with the selected position
                    String randomDigits = "" + name2Fragment.randomInRange(9, 7) + (random.nextInt(9) + 10) + random.nextInt(10) + (random.nextInt(5) + 11) + random.nextInt(10) + random.nextInt(3) + random.nextInt(5) + random.nextInt(10);
                    // plotKey is set before the callback, so it already holds the new name
                    // when onNameSelected runs.
                    Main3Activity.plotKey = name;
                    // position is the one captured when this row was bound, so it indexes plotList
                    // as it stood at that bind.
                    name2Fragment.this.listener.onNameSelected(position, randomDigits);
                }
            });
        }

        @Override
        public NameViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new NameViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_provinces, viewGroup, false));
        }
    }
}
