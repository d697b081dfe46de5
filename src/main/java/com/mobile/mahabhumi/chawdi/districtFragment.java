/*
 * Shows ChawdiActivity.districtList as a numbered vertical list and reports the tapped row's index
 * to the host activity. The host must implement DistrictSelectListener. onAttach stores the host
 * as the listener, and onCreateView inflates the layout and binds categoryList through
 * ButterKnife. onViewCreated then attaches an adapter that reads the activity's static list
 * directly whenever it counts or binds rows. onResume writes this screen's name into the
 * activity's shared currentFragment field.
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

public class districtFragment extends Fragment {
    @BindView(R.id.categoryList)
    RecyclerView categoryList;
    private DistrictSelectListener listener;

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so the shared field is updated again whenever this screen
        // comes back to the foreground, not just the first time it is created.
        ChawdiActivity.currentFragment = "districtFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Declares that item changes never change the RecyclerView's own size, which lets it skip
        // a full relayout when rows change.
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter keeps no copy of the data. A change to districtList shows up only after the
        // adapter is notified or recreated.
        DistrictAdapter categoryAdapter = new DistrictAdapter();
        categoryList.setAdapter(categoryAdapter);
    }

    /**
     * The host activity implements this, and pos is an index into ChawdiActivity.districtList.
     */
    public interface DistrictSelectListener {
        void onDistrictSelected(int pos);
    }


    public class DistrictAdapter extends RecyclerView.Adapter {

        public DistrictAdapter() {

        }

        public class DistrictViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            TextView indexText;
            ConstraintLayout itemLayout;

            public DistrictViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.txtTitle);
                itemLayout = view.findViewById(R.id.rowLayout);
                indexText = view.findViewById(R.id.srNo);
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows districtList directly, so an empty list shows no rows.
            return ChawdiActivity.districtList.size();
        }


        @Override
        public DistrictViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_row, parent, false);
            DistrictViewHolder viewHolder = new DistrictViewHolder(view);
            return viewHolder;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder returns a DistrictViewHolder for every
            // view type.
            bindItem((DistrictViewHolder) holder, position);
        }

        public void bindItem(DistrictViewHolder holder, final int position) {
            // District rows show getDistrictName, while the tahsil and village lists use getName.
            final String name = ((ChawdiItem) ChawdiActivity.districtList.get(position)).getDistrictName();
            holder.nameText.setText(name);
            // The expression is evaluated left to right, so position + 1 is added as integers
            // before the text is appended. Position 0 gives "1) ", not "01) ".
            holder.indexText.setText(position + 1 + ") ");
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index reported is the position this row had when it was bound.
                    listener.onDistrictSelected(position);
                }
            });

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails at attach time if the host does not implement DistrictSelectListener, so
        // a wrong host is caught at once instead of on the first tap.
        this.listener = (DistrictSelectListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_district, container, false);
        // Fills categoryList, which onViewCreated uses right after this returns.
        ButterKnife.bind(this, view);
        return view;
    }
}
