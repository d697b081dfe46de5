/*
 * Shows the village names in Main3Activity.villageList as a numbered list, headed by the district
 * and tahsil names already stored in Main3Activity. onAttach fixes the host Activity as the
 * listener, and onCreateView inflates and binds the views. onViewCreated then fills the list and
 * header from those views. A tap stores the chosen name in Main3Activity.villageName, which
 * name2Fragment's header displays, and then tells the host the position.
 */
package com.mobile.mahabhumi.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.mahabhumi.R;

import utils.ChawdiItem;

public class village2Fragment extends Fragment {
    @BindView(R.id.recyclerViewProvinces)
    RecyclerView categoryList;
    /**
     * Taken from the host Activity in onAttach and called from each row's click handler.
     */
    private VillageSelectionListener listener;
    @BindView(R.id.txtJilha)
    TextView jilha;
    @BindView(R.id.txtTahishil)
    TextView tahsil;

    /**
     * Only the position is passed; the chosen village name reaches other screens through
     * Main3Activity.villageName.
     */
    public interface VillageSelectionListener {
        void onVillageSelected(int position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen in Main3Activity.currentFragmentTag each time onResume runs.
        Main3Activity.currentFragmentTag = "villageFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.categoryList.setHasFixedSize(true);
        this.categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        this.categoryList.setAdapter(new VillageAdapter());
        this.jilha.setText(Main3Activity.districtName);
        // Both header names are read once when the view is created, so later changes show only
        // after the view is rebuilt.
        this.tahsil.setText(Main3Activity.tahsilName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host Activity implements VillageSelectionListener.
        this.listener = (VillageSelectionListener) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_map_village, viewGroup, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public class VillageAdapter extends RecyclerView.Adapter<VillageAdapter.VillageViewHolder> {

        public class VillageViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout itemLayout;
            TextView nameView;
            TextView numberView;

            public VillageViewHolder(View view) {
                super(view);
                this.nameView = view.findViewById(R.id.txtViewProvinceListItem);
                this.itemLayout = view.findViewById(R.id.linearLayoutListItemnumber);
                this.numberView = view.findViewById(R.id.txtNumberProvinceListItemnumber);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the shared villageList directly and keeps no copy, so the count reflects the
            // list at read time.
            return Main3Activity.villageList.size();
        }

        @Override
        public void onBindViewHolder(VillageViewHolder villageViewHolder, int position) {
            bindItem(villageViewHolder, position);
        }

        public void bindItem(VillageViewHolder villageViewHolder, final int position) {
            // The cast requires each element to be a ChawdiItem; name is final so the click
            // handler captures the value shown on this row.
            final String name = ((ChawdiItem) Main3Activity.villageList.get(position)).getName();
            villageViewHolder.nameView.setText(name);
            villageViewHolder.numberView.setText((position + 1) + ") ");
            villageViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before the callback so the host already sees the new village name inside
                    // onVillageSelected.
                    Main3Activity.villageName = name;
                    village2Fragment.this.listener.onVillageSelected(position);
                }
            });
        }

        @Override
        public VillageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new VillageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_provinces, viewGroup, false));
        }
    }
}
