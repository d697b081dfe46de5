/*
 * Shows Main2Activity.villages as a numbered list beneath the district and tahsil names already
 * chosen, and reports the tapped village to the host activity. The lifecycle steps run in order:
 * onAttach takes the host as an OnVillageSelectListener, onCreateView inflates fragment_village2
 * and binds its views, and onViewCreated attaches a VillageAdapter and copies districtName and
 * tahsilName into the headers. A tap records the village name in Main2Activity.villageName, which
 * select3Fragment later displays, and then calls onVillageSelected with the row index.
 */
package com.mobile.mahabhumi.abhilekh.second;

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

import com.mobile.mahabhumi.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class village2Fragment extends Fragment {
    public interface OnVillageSelectListener {
        void onVillageSelected(int index);
    }

    /**
     * Reads the count and the names straight from the static Main2Activity.villages on every
     * request. Nothing here notifies the adapter, so the list should be filled before the view is
     * created.
     */
    public class VillageAdapter extends RecyclerView.Adapter<VillageAdapter.VillageViewHolder> {
        public class VillageViewHolder extends RecyclerView.ViewHolder {
            TextView indexView;
            TextView nameView;
            ConstraintLayout rowLayout;

            public VillageViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.txtTitle);
                rowLayout = view.findViewById(R.id.rowLayout);
                indexView = view.findViewById(R.id.srNo);
            }
        }

        @Override
        public int getItemCount() {
            return (Main2Activity.villages.size());
        }

        @Override
        public void onBindViewHolder(VillageViewHolder villageViewHolder, int position) {
            bindItem(villageViewHolder, position);
        }

        public void bindItem(final VillageViewHolder villageViewHolder, final int index) {
            // Captured once per bind, together with index, by the click listener below. Rebinding
            // a recycled holder installs a fresh listener for the new row.
            final String name = Main2Activity.villages.get(index).getName();
            villageViewHolder.nameView.setText(name);
            // Serial numbers start at 1: position 0 shows "1) ".
            villageViewHolder.indexView.setText((index + 1) + ") ");
            villageViewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored before the callback, so the host, and select3Fragment's village
                    // header, can read the chosen name.
                    Main2Activity.villageName = name;
                    listener.onVillageSelected(index);
                }
            });
        }

        @Override
        public VillageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new VillageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row, viewGroup, false));
        }
    }

    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.categoryList)
    RecyclerView categoryList;
    private OnVillageSelectListener listener;
    @BindView(R.id.tahsil)
    TextView tahsil;

    @Override
    public void onResume() {
        super.onResume();
        // Static marker of the step on screen, refreshed on every resume.
        Main2Activity.currentFragment = "villageFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        categoryList.setAdapter(new VillageAdapter());
        jilha.setText(Main2Activity.districtName);
        // Shows tahsilName, the value that a row tap in tahsil2Fragment stores.
        tahsil.setText(Main2Activity.tahsilName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement
        // OnVillageSelectListener.
        listener = (OnVillageSelectListener) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Binding here fills jilha, tahsil and categoryList before onViewCreated uses them.
        View inflate = layoutInflater.inflate(R.layout.fragment_village2, viewGroup, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }
}
