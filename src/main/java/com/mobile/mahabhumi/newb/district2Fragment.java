/*
 * Lists the districts from Main2Activity.districtList and lets the user pick a record type with
 * three radio buttons. A tap on a district row stores its name in Main2Activity.districtName and
 * reports its position to the host. Checking a radio button reports category 1, 2 or 3. The radio
 * state is seeded from Main2Activity.selectType before the listeners are attached, and onResume
 * records this screen in Main2Activity.currentFragment.
 */
package com.mobile.mahabhumi.newb;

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

public class district2Fragment extends Fragment {

    /**
     * Callbacks that the host activity implements. Positions are indexes into
     * Main2Activity.districtList; categories are 1 for radio712, 2 for radio8a and 3 for radio_m.
     */
    public interface OnDistrictActionListener {
        // method to share data with activity
        void onDistrictSelected(int districtPosition);

        void onCategorySelected(int categoryPosition);
    }
    
    @BindView(R.id.categoryList)
    RecyclerView categoryList;
    @BindView(R.id.radio712)
    RadioButton radio712;
    @BindView(R.id.radio8a)
    RadioButton radio8a;
    @BindView(R.id.radio_m)
    RadioButton radio_m;

    private OnDistrictActionListener listener;

    public district2Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        Main2Activity.currentFragment = "districtFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Declares that adapter changes don't alter the RecyclerView's own size, so it can skip
        // relayout of itself when rows change.
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        categoryList.setAdapter(new CategoryAdapter());

        // This runs before the change listeners below are set, so restoring the previous choice
        // does not call onCategorySelected. For example, "SelectSatbara" checks radio712, and any
        // selectType other than the two names falls through to radio8a.
        if (Main2Activity.selectType.equalsIgnoreCase("SelectPC")){
            radio_m.setChecked(true);
        }else if (Main2Activity.selectType.equalsIgnoreCase("SelectSatbara")){
            radio712.setChecked(true);
        }else{
            radio8a.setChecked(true);
        }

        radio712.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is false when the button is being unchecked, so only the newly checked button
                // reports its category.
                if (b){
                    listener.onCategorySelected(1);
                }
            }
        });

        radio8a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    listener.onCategorySelected(2);
                }
            }
        });

        radio_m.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    listener.onCategorySelected(3);
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement OnDistrictActionListener.
        this.listener = (OnDistrictActionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_district2, container, false);
        // Fills the @BindView fields before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Reads Main2Activity.districtList directly on every bind and count, so the rows reflect that
     * shared list as it stands whenever the RecyclerView asks.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_row, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            bindItem(holder, position);
        }

        /**
         * The row at position 0 shows "1) " and the first district's name; the click handler keeps
         * the label and position captured at bind time.
         */
        public void bindItem(CategoryViewHolder holder, final int position) {
            final String label = Main2Activity.districtList.get(position).getDistrictName();
            holder.titleText.setText(label);
            holder.indexText.setText( (position + 1)+ ") ");
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name is stored before the callback, so the host already sees it when
                    // handling onDistrictSelected.
                    Main2Activity.districtName = label;
                    listener.onDistrictSelected(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return Main2Activity.districtList.size();
        }

        /**
         * Finds the views of one list_row by id once per created row, so that later binds can
         * reuse them.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout itemLayout;
            TextView titleText;
            TextView indexText;

            public CategoryViewHolder(View view) {
                super(view);
                titleText = view.findViewById(R.id.txtTitle);
                itemLayout = view.findViewById(R.id.rowLayout);
                indexText = view.findViewById(R.id.srNo);
            }
        }

    }

}
