/*
 * Shows ChawdiActivity.villageList as a numbered list, with the district and tahsil names already
 * chosen shown above it. The tapped row's index goes to the host activity, which must implement
 * VillageSelectListener. onAttach captures the host, onCreateView inflates and binds the views,
 * and onViewCreated fills in the header and attaches an adapter that reads the static list
 * directly. onResume writes this screen's name into the shared currentFragment field.
 */
package com.mobile.mahabhumi.chawdi;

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

public class villageFragment extends Fragment {
    @BindView(R.id.categoryList)
    RecyclerView categoryList;
    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.tahsil)
    TextView tahsil;
    private VillageSelectListener listener;

    @Override
    public void onResume() {
        super.onResume();

        // Updated on every resume, so the shared field names this screen whenever it returns to
        // the front.
        ChawdiActivity.currentFragment = "villageFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter reads villageList live, so changes to the list appear only once the adapter
        // is notified or recreated.
        VillageAdapter categoryAdapter = new VillageAdapter();
        categoryList.setAdapter(categoryAdapter);

        // Both names are read from the activity's static fields once, when the view is created.
        // They must be set before this fragment is shown, and a later change is not reflected.
        jilha.setText(ChawdiActivity.districtName);
        tahsil.setText(ChawdiActivity.tahsilName);
    }

    public interface VillageSelectListener {
        void onVillageSelected(int pos);
    }


    public class VillageAdapter extends RecyclerView.Adapter {


        public class VillageViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            TextView indexText;
            ConstraintLayout itemLayout;

            public VillageViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.txtTitle);
                itemLayout = view.findViewById(R.id.rowLayout);
                indexText = view.findViewById(R.id.srNo);
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows villageList directly, so an empty list shows no rows.
            return ChawdiActivity.villageList.size();
        }


        @Override
        public VillageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_row, parent, false);
            VillageViewHolder viewHolder = new VillageViewHolder(view);
            return viewHolder;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder returns a VillageViewHolder for every view
            // type.
            bindItem((VillageViewHolder) holder, position);
        }

        public void bindItem(VillageViewHolder holder, final int position) {
            final String name = ((ChawdiItem) ChawdiActivity.villageList.get(position)).getName();
            holder.nameText.setText(name);
            // position + 1 is added as integers before the text is appended, so position 0 is
            // shown as "1) ".
            holder.indexText.setText(position + 1 + ") ");
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // pos is the index into villageList that this row had when it was bound.
                    listener.onVillageSelected(position);
                }
            });

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws at attach time if the host does not implement VillageSelectListener.
        this.listener = (VillageSelectListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_village, container, false);
        // Fills the three fields that onViewCreated uses right after this returns.
        ButterKnife.bind(this, view);
        return view;
    }

}
