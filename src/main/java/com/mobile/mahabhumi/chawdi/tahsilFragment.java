/*
 * Shows ChawdiActivity.tahsilList as a numbered list under a header. The header gives the district
 * name already chosen and a step label that depends on searchMode. onAttach stores the host
 * activity as the TahsilSelectListener, and onCreateView inflates and binds the views.
 * onViewCreated attaches an adapter that reads the static list on every count and bind. A tap
 * reports the row index to the host, and onResume records this screen in
 * ChawdiActivity.currentFragment.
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

public class tahsilFragment extends Fragment {
    @BindView(R.id.categoryList)
    RecyclerView categoryList;
    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.textView)
    TextView textView;
    private TahsilSelectListener listener;

    @Override
    public void onResume() {
        super.onResume();

        // Updated on every resume, so the shared field names this screen whenever it returns to
        // the front.
        ChawdiActivity.currentFragment = "tahsilFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter holds no copy, so changes to tahsilList appear only once the adapter is
        // notified or recreated.
        TahsilAdapter categoryAdapter = new TahsilAdapter();
        categoryList.setAdapter(categoryAdapter);

        // districtName must already be set by the activity before this view is created, because it
        // is read only once here.
        jilha.setText(ChawdiActivity.districtName);
        // A searchMode of 2 switches the step-two heading to a different label, and any other
        // value keeps the default label. The text is set only when the view is created.
        if (ChawdiActivity.searchMode == 2) {
            textView.setText("२ :  कार्यालय  निवडा");
        } else {
            textView.setText("२ :  तालुका  निवडा");
        }
    }

    public interface TahsilSelectListener {
        void onTahsilSelected(int pos);
    }


    public class TahsilAdapter extends RecyclerView.Adapter {


        public class TahsilViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            TextView indexText;
            ConstraintLayout itemLayout;

            public TahsilViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.txtTitle);
                itemLayout = view.findViewById(R.id.rowLayout);
                indexText = view.findViewById(R.id.srNo);
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows tahsilList directly, so an empty list shows no rows.
            return ChawdiActivity.tahsilList.size();
        }


        @Override
        public TahsilViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_row, parent, false);
            TahsilViewHolder viewHolder = new TahsilViewHolder(view);
            return viewHolder;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder returns a TahsilViewHolder for every view
            // type.
            bindItem((TahsilViewHolder) holder, position);
        }

        public void bindItem(TahsilViewHolder holder, final int position) {
            final String name = ((ChawdiItem) ChawdiActivity.tahsilList.get(position)).getName();
            holder.nameText.setText(name);
            // The integer sum comes first, so position 0 is shown as "1) ".
            holder.indexText.setText(position + 1 + ") ");
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // pos is the index into tahsilList that this row had when it was bound.
                    listener.onTahsilSelected(position);
                }
            });

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws at attach time if the host does not implement TahsilSelectListener.
        this.listener = (TahsilSelectListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tahsil, container, false);
        // Must run before onViewCreated, which uses all three bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

}
