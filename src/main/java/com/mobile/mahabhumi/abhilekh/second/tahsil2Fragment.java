/*
 * Lists the tahsils held in Main2Activity.tahsils as numbered rows under the chosen district's
 * name, and hands the tapped row to the host activity. onAttach keeps the context as an
 * OnTahsilSelectListener, and onCreateView inflates and binds the layout. onViewCreated then
 * attaches a TahsilAdapter that reads the static list on demand. A tap stores the tahsil's name in
 * Main2Activity.tahsilName before calling onTahsilSelected, so the listener can already read it.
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

public class tahsil2Fragment extends Fragment {
    public interface OnTahsilSelectListener {
        void onTahsilSelected(int index);
    }

    /**
     * Backed directly by the static Main2Activity.tahsils list. Nothing here notifies the adapter
     * of changes, so the list should be filled before the fragment's view is created.
     */
    public class TahsilAdapter extends RecyclerView.Adapter<TahsilAdapter.TahsilViewHolder> {
        public class TahsilViewHolder extends RecyclerView.ViewHolder {
            TextView indexView;
            TextView nameView;
            ConstraintLayout rowLayout;

            public TahsilViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.txtTitle);
                rowLayout = view.findViewById(R.id.rowLayout);
                indexView = view.findViewById(R.id.srNo);
            }
        }

        @Override
        public int getItemCount() {
            return (Main2Activity.tahsils.size());
        }

        @Override
        public void onBindViewHolder(TahsilViewHolder tahsilViewHolder, int position) {
            bindItem(tahsilViewHolder, position);
        }

        public void bindItem(final TahsilViewHolder tahsilViewHolder, final int index) {
            // Captured once per bind, together with index, by the click listener set below.
            // Rebinding the holder replaces that listener, so a tap always reports the row
            // currently shown.
            final String name = Main2Activity.tahsils.get(index).getName();
            tahsilViewHolder.nameView.setText(name);
            // Serial numbers start at 1: position 0 shows "1) ".
            tahsilViewHolder.indexView.setText((index + 1) + ") ");
            tahsilViewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before the callback, so the listener sees the selected name, and so does
                    // village2Fragment's tahsil header, which reads tahsilName.
                    Main2Activity.tahsilName = name;

                    listener.onTahsilSelected(index);
                }
            });
        }

        @Override
        public TahsilViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new TahsilViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row, viewGroup, false));
        }
    }

    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.categoryList)
    RecyclerView categoryList;
    private OnTahsilSelectListener listener;

    @Override
    public void onResume() {
        super.onResume();
        // Static marker of the step on screen, refreshed on every resume.
        Main2Activity.currentFragment = "tahsilFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        categoryList.setAdapter(new TahsilAdapter());
        jilha.setText(Main2Activity.districtName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement
        // OnTahsilSelectListener.
        listener = (OnTahsilSelectListener) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Binding here fills jilha and categoryList before onViewCreated uses them.
        View inflate = layoutInflater.inflate(R.layout.fragment_tahsil2, viewGroup, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }
}
