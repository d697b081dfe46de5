/*
 * Shows the villages in Main2Activity.villageList as a numbered vertical list, headed by the
 * district and tahsil already chosen. Tapping a row stores the village name in
 * Main2Activity.villageName, then passes the row's position to the host through
 * OnVillageSelectListener; onAttach requires the host to implement it. As with the tahsil list,
 * the adapter reads the shared static list directly, so the list must be loaded before the view is
 * created.
 */
package com.mobile.mahabhumi.newb;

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

public class village2Fragment extends Fragment {

  @BindView(R.id.categoryList)
  RecyclerView categoryList;

  @BindView(R.id.jilha)
  TextView jilha;
  @BindView(R.id.tahsil)
  TextView tahsil;
  private OnVillageSelectListener villageListener;

  @Override
  public void onResume() {
    super.onResume();
    Main2Activity.currentFragment = "villageFragment";
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    categoryList.setHasFixedSize(true);
    categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
    categoryList.setAdapter(new VillageAdapter());
    // Both headers read static selection fields once, when the view is created. A later change to
    // them is not reflected until the view is rebuilt.
    jilha.setText(Main2Activity.districtName);
    tahsil.setText(Main2Activity.tahsilName);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View view = inflater.inflate(R.layout.fragment_village2, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    villageListener = (OnVillageSelectListener) context;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  public interface OnVillageSelectListener {
    void onVillageSelected(int position);
  }

  public class VillageAdapter extends RecyclerView.Adapter<VillageAdapter.VillageViewHolder> {

    @Override
    public int getItemCount() {
      // The row count comes straight from the shared list on each query.
      return Main2Activity.villageList.size();
    }

    @Override
    public void onBindViewHolder(VillageAdapter.VillageViewHolder villageViewHolder, int position) {
      bindItem(villageViewHolder, position);
    }

    public void bindItem(final VillageAdapter.VillageViewHolder villageHolder, final int pos) {
      // Captured at bind time so the click handler stores the name the row displays.
      final String name = Main2Activity.villageList.get(pos).getName();
      villageHolder.nameText.setText(name);
      // Numbers rows from 1: position 4 becomes 5 + ") ", shown as "5) ".
      villageHolder.numberText.setText(1 + pos + ") ");
      villageHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          // Set before the callback, so the host reads the newly chosen villageName while handling
          // the position.
          Main2Activity.villageName = name;
          villageListener.onVillageSelected(pos);
        }
      });
    }

    @Override
    public VillageAdapter.VillageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView attaches item views itself.
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inc_textlistitem_1, parent, false);
      return new VillageAdapter.VillageViewHolder(itemView);
    }

    public class VillageViewHolder extends RecyclerView.ViewHolder {
      TextView nameText;
      ConstraintLayout rowLayout;
      TextView numberText;

      public VillageViewHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.nameText);
        rowLayout = itemView.findViewById(R.id.rowLayout);
        numberText = itemView.findViewById(R.id.numberText);
      }
    }
  }
}
