/*
 * Lists the records in ChawdiActivity.recordList as vertical cards under the district, tahsil and
 * village names kept in ChawdiActivity's static fields, and reports a tapped card's position to
 * the host through MojniItemListener. onAttach takes the host as the listener, onCreateView
 * inflates and binds the views, and onViewCreated fills the headings and sets the adapter. The
 * adapter reads the static list at every count and bind. onResume records this screen's name in
 * ChawdiActivity.currentFragment.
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

public class MojniFragment extends Fragment {

    Context context;

    @BindView(R.id.categoryList)
    RecyclerView categoryList;
    /**
     * The host activity, cast in onAttach; card taps are reported through it.
     */
    private MojniItemListener itemListener;
    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.village)
    TextView village;
    @BindView(R.id.tahsil)
    TextView tahsil;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public MojniFragment() {
        // Required empty public constructor
    }



    public interface MojniItemListener{
        /**
         * position is the index of the tapped record in ChawdiActivity.recordList.
         */
        public void onMojniItemSelected(int position);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Each resume overwrites the shared name of the showing screen with this one.
        ChawdiActivity.currentFragment ="mojniFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The names are copied once, so later changes to the static fields show only when the view
        // is created again.
        jilha.setText(ChawdiActivity.districtName);
        tahsil.setText(ChawdiActivity.tahsilName);
        village.setText(ChawdiActivity.villageName);

        // Changes to the items do not resize the RecyclerView itself.
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new com.mobile.mahabhumi.LinearLayoutManagerWrapper(view.getContext(), LinearLayoutManager.VERTICAL, false));
        categoryList.setAdapter(new MojniAdapter(view.getContext()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host does not implement MojniItemListener.
        itemListener = (MojniItemListener) context;
    }

    class MojniAdapter extends RecyclerView.Adapter {

        public MojniAdapter(Context context) {
        }

        @Override
        public int getItemCount() {
            // Counted from the shared list on each call; an empty list shows no cards.
            return ChawdiActivity.recordList.size();

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only returns MojniViewHolder.
            bindViewHolder((MojniViewHolder) viewHolder, position);
        }

        public void bindViewHolder(MojniViewHolder viewHolder, final int position) {
            // Record n fills card n; only fields 6, 5, 3 and 8 are written, each into the view of
            // the same number.
            RecordItem item  = ChawdiActivity.recordList.get(position);
            viewHolder.globalField6.setText(item.getField6());
            viewHolder.globalField5.setText(item.getField5());
            viewHolder.globalField3.setText(item.getField3());
            viewHolder.globalField8.setText(item.getField8());

            // Set again on each bind, so a recycled card reports its latest bound position.
            viewHolder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onMojniItemSelected(position);
                }
            });

        }

        @Override
        public MojniViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Uses the mojni card layout, which differs from the list layouts of the other record
            // screens; attachToRoot is false because the RecyclerView adds the card itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chawdi_mojni_cardview, parent, false);
            return new MojniViewHolder(view);
        }

        public class MojniViewHolder extends RecyclerView.ViewHolder{

            TextView globalField6;

            TextView globalField5;

            TextView globalField3;

            TextView globalField8;
            TextView globalField1;
            TextView globalField4;
            TextView globalField7;

            TextView clickTarget;
            public MojniViewHolder(View itemView) {
                super(itemView);
                globalField6 = itemView.findViewById(R.id.globalField6);
                globalField5 = itemView.findViewById(R.id.globalField5);
                globalField3 = itemView.findViewById(R.id.globalField3);
                globalField8 = itemView.findViewById(R.id.globalField8);
                globalField1 = itemView.findViewById(R.id.globalField1);
                globalField4 = itemView.findViewById(R.id.globalField4);
                globalField7 = itemView.findViewById(R.id.globalField7);

                // Only the clickForDetail view takes taps, not the whole card.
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

        View view = inflater.inflate(R.layout.fragment_global_record, container,false);
        // Fills the @BindView fields, which onViewCreated then reads, so it must come first.
        ButterKnife.bind(this, view);
        return view;


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the context is cleared; itemListener keeps the activity.
        context = null;
    }

}
