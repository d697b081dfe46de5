/*
 * Lists the districts held in Main3Activity's static districtList as numbered rows in a vertical
 * RecyclerView inflated from R.layout.district_u, with two radio buttons. Tapping a row writes the
 * district name to Main3Activity.districtName and then passes the row position to the host.
 * Checking a radio passes 1 or 2, and both calls go through the DistrictSelectionListener the host
 * activity implements. onAttach must run first to set the listener, then onCreateView binds the
 * views, and onViewCreated configures the list and radio listeners.
 */
package com.mobile.mahabhumi.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.mahabhumi.R;

import utils.ChawdiItem;

public class district2UFragment extends Fragment {



    @BindView(R.id.categoryList)
    RecyclerView categoryList;

    @BindView(R.id.radio_712)
    RadioButton radio712;

    /**
     * Any activity hosting this fragment must implement this interface, or the cast in onAttach
     * throws.
     */
    public interface DistrictSelectionListener {
        void onItemSelected(int position);
        /**
         * choice is 1 when radio712 is checked and 2 when radio8a is checked.
         */
        void onRadioSelected(int choice);
    }

    @BindView(R.id.radio_8a)
    RadioButton radio8a;

    /**
     * Set in onAttach from the host Context; used by row taps and both radio buttons.
     */
    private DistrictSelectionListener listener;

    @Override
    public void onResume() {
        super.onResume();
        // Writes the same tag as district2Fragment, so the tag alone does not tell the two apart.
        Main3Activity.currentFragmentTag = "districtFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView's own bounds are declared independent of adapter content, so item
        // updates skip re-measuring the list view.
        categoryList.setHasFixedSize(true);

        categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        categoryList.setAdapter(new CategoryAdapter());

        // Only a button becoming checked reports. The button being unchecked sees isChecked false,
        // so one choice gives one callback.
        radio712.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    listener.onRadioSelected(1);
                }
            }
        });

        radio8a.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    listener.onRadioSelected(2);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // ClassCastException results if the host does not implement this fragment's
        // DistrictSelectionListener.
        listener = (DistrictSelectionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This fragment's layout is district_u; attachToRoot is false because the fragment manager
        // attaches the view.
        View v = inflater.inflate(R.layout.district_u, container, false);
        ButterKnife.bind(this, v);
        return v;
    }


    /**
     * Reads the static Main3Activity.districtList on every call. The list must hold ChawdiItem rows
     * and be filled before layout; rows use R.layout.tahsil.
     */
    public class CategoryAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            // Read fresh on every call, so changes made to the static list elsewhere show only
            // after the adapter is notified.
            return Main3Activity.districtList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast cannot fail because onCreateViewHolder returns only CategoryViewHolder.
            bindItem((CategoryViewHolder) holder, position);
        }

        public void bindItem(CategoryViewHolder holder, final int position) {

            final String title = ((ChawdiItem) Main3Activity.districtList.get(position)).getDistrictName();
            holder.titleText.setText(title);
            // Positions are shown from one: position 0 reads "1) " and position 9 reads "10) ".
            holder.indexText.setText((position + 1) + ") ");
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Assigned before the callback so the listener already sees the chosen name in
                    // districtName.
                    Main3Activity.districtName = title;
                    listener.onItemSelected(position);
                }
            });
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tahsil, parent, false);
            return new CategoryViewHolder(v);
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            TextView titleText;
            ConstraintLayout itemLayout;
            TextView indexText;

            public CategoryViewHolder(View view) {
                super(view);
                titleText = view.findViewById(R.id.text_title);
                itemLayout = view.findViewById(R.id.item_layout);
                indexText = view.findViewById(R.id.text_index);
            }
        }
    }
}
