/*
 * Shows the tahsil names in Main3Activity.tahsilList as a numbered list under the district name
 * already chosen. onAttach fixes the host Activity as the listener, and onCreateView inflates and
 * binds the views. onViewCreated then sets up the list and header from those views. A tap stores
 * the chosen name in Main3Activity.tahsilName before telling the host which position was picked.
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

public class tahsil2Fragment extends Fragment {
    @BindView(R.id.recyclerViewProvinces)
    RecyclerView categoryList;
    /**
     * Assigned in onAttach from the host Activity; each row's click handler calls it.
     */
    private TahsilSelectionListener listener;
    @BindView(R.id.txtJilha)
    TextView jilha;

    /**
     * Implemented by the host Activity. It receives only the position, while the chosen name
     * travels through Main3Activity.tahsilName.
     */
    public interface TahsilSelectionListener {
        void onTahsilSelected(int position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen in Main3Activity.currentFragmentTag each time onResume runs.
        Main3Activity.currentFragmentTag = "tahsilFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.categoryList.setHasFixedSize(true);
        this.categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        this.categoryList.setAdapter(new TahsilAdapter());
        // The district name is read once per created view from Main3Activity, so a later change to
        // it shows only when the view is created again.
        this.jilha.setText(Main3Activity.districtName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host Activity implements TahsilSelectionListener.
        this.listener = (TahsilSelectionListener) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_map_tahsil, viewGroup, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public class TahsilAdapter extends RecyclerView.Adapter<TahsilAdapter.TahsilViewHolder> {

        public class TahsilViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout itemLayout;
            TextView nameView;
            TextView numberView;

            public TahsilViewHolder(View view) {
                super(view);
                this.nameView = view.findViewById(R.id.txtViewProvinceListItem);
                this.itemLayout = view.findViewById(R.id.linearLayoutListItemnumber);
                this.numberView = view.findViewById(R.id.txtNumberProvinceListItemnumber);
            }
        }

        @Override
        public int getItemCount() {
            // Counts straight from the shared tahsilList, so the row count follows whatever that
            // list holds at read time.
            return Main3Activity.tahsilList.size();
        }

        @Override
        public void onBindViewHolder(TahsilViewHolder tahsilViewHolder, int position) {
            bindItem(tahsilViewHolder, position);
        }

        public void bindItem(TahsilViewHolder tahsilViewHolder, final int position) {
            // Each element is cast to ChawdiItem, so the list may hold only that type; name is
            // final so the click handler captures this row's value.
            final String name = ((ChawdiItem) Main3Activity.tahsilList.get(position)).getName();
            tahsilViewHolder.nameView.setText(name);
            tahsilViewHolder.numberView.setText((position + 1) + ") ");
            tahsilViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Written before the callback, so the host already sees the new tahsil name
                    // when onTahsilSelected runs; village2Fragment and name2Fragment show this
                    // value in their headers.
                    Main3Activity.tahsilName = name;
                    tahsil2Fragment.this.listener.onTahsilSelected(position);
                }
            });
        }

        @Override
        public TahsilViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new TahsilViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_provinces, viewGroup, false));
        }
    }
}
