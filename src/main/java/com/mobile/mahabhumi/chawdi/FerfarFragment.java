/*
 * Shows ChawdiActivity.recordList as a vertical list of cards under the district, tahsil and
 * village names kept in ChawdiActivity's static fields, and reports a tapped card to the host
 * activity by its position. onAttach takes the host as the CategoryClickListener, onCreateView
 * inflates the layout and binds the views, and onViewCreated fills the headings and sets the
 * adapter. The adapter reads the static list at every count and bind rather than keeping a copy.
 * onResume writes this screen's name into ChawdiActivity.currentFragment.
 */
package com.mobile.mahabhumi.chawdi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.mahabhumi.R;

import utils.RecordItem;

public class FerfarFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before the view exists.
     */
    @BindView(R.id.categoryList)
    RecyclerView categoryList;

    Context context;
    /**
     * The host activity itself, cast in onAttach; every card tap is reported through it.
     */
    private CategoryClickListener categoryListener;
    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.village)
    TextView village;
    @BindView(R.id.tahsil)
    TextView tahsil;

    @Override
    public void onResume() {
        super.onResume();
        // Each resume records this screen's name in the activity's shared field, overwriting
        // whatever screen was there before.
        ChawdiActivity.currentFragment = "FerfarFragment";
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public FerfarFragment() {
        // Required empty public constructor
    }

    public interface CategoryClickListener {
        /**
         * position is the index of the tapped card's record in ChawdiActivity.recordList.
         */
        void onFerfarItemSelected(int position);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The names are copied once, so a later change to the static fields shows only when the
        // view is created again.
        jilha.setText(ChawdiActivity.districtName);
        tahsil.setText(ChawdiActivity.tahsilName);
        village.setText(ChawdiActivity.villageName);


        // Tells the RecyclerView that changes to its items do not change its own size.
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new com.mobile.mahabhumi.LinearLayoutManagerWrapper(view.getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter ignores the context it is given.
        categoryList.setAdapter(new CategoryAdapter(view.getContext()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that does not implement CategoryClickListener throws ClassCastException here, as
        // the fragment is attached.
        categoryListener = (CategoryClickListener) context;
    }

    /**
     * A raw adapter type; onCreateViewHolder only ever returns CategoryViewHolder, which is what
     * lets onBindViewHolder cast.
     */
    class CategoryAdapter extends RecyclerView.Adapter {

        public CategoryAdapter(Context context) {
        }

        @Override
        public int getItemCount() {
            // Read from the shared list on each call, so an empty list gives no cards.
            return ChawdiActivity.recordList.size();

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindViewHolder((CategoryViewHolder) viewHolder, position);
        }

        /**
         * Each view shows the record field of its own number: globalField6 gets field 6,
         * globalField1 gets field 1.
         */
        public void bindViewHolder(CategoryViewHolder viewHolder, final int position) {
            // The card at index n shows the record at index n of the same list that getItemCount
            // counts.
            RecordItem item = ChawdiActivity.recordList.get(position);
            viewHolder.globalField6.setText(item.getField6());
            viewHolder.globalField5.setText(item.getField5());
            viewHolder.globalField3.setText(item.getField3());
            viewHolder.globalField8.setText(item.getField8());
            viewHolder.globalField1.setText(item.getField1());
            viewHolder.globalField4.setText(item.getField4());
            viewHolder.globalField7.setText(item.getField7());

            // The listener is set again on every bind, so a recycled card reports the position it
            // was last bound to, not an earlier one.
            viewHolder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryListener.onFerfarItemSelected(position);


                }
            });

        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // attachToRoot is false because the RecyclerView adds the card to itself; parent is
            // passed only so the card's layout params are read against it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chawdi_global_cardview, parent, false);
            return new CategoryViewHolder(view);
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            TextView globalField6;

            TextView globalField5;

            TextView globalField3;

            TextView globalField8;
            TextView globalField1;
            TextView globalField4;
            TextView globalField7;

            /**
             * Looked up by the clickForDetail id; only this view, not the whole card, takes the
             * tap.
             */
            TextView clickTarget;

            /**
             * Each holder field is named for its layout id, whose number matches the getter used
             * in bindViewHolder.
             */
            public CategoryViewHolder(View itemView) {
                super(itemView);
                globalField6 = itemView.findViewById(R.id.globalField6);
                globalField5 = itemView.findViewById(R.id.globalField5);
                globalField3 = itemView.findViewById(R.id.globalField3);
                globalField8 = itemView.findViewById(R.id.globalField8);
                globalField1 = itemView.findViewById(R.id.globalField1);
                globalField4 = itemView.findViewById(R.id.globalField4);
                globalField7 = itemView.findViewById(R.id.globalField7);

                clickTarget = itemView.findViewById(R.id.clickForDetail);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_global_record, container, false);
        // Fills the @BindView fields from the new view; onViewCreated uses them, so this must run
        // first.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the context is cleared; categoryListener keeps the activity reference.
        context = null;
    }

}
