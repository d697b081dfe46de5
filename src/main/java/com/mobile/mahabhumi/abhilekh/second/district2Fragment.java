/*
 * Shows the districts from Main2Activity.districts as a numbered list and offers three radio
 * buttons for the report type. Both choices go to the host through DistrictListener. The starting
 * radio selection follows Main2Activity.reportType, and the change listeners are attached only
 * afterwards, so setting that preset does not fire onTypeSelected. Tapping a district stores its
 * name in Main2Activity.districtName before onDistrictSelected receives the district's list index.
 */
package com.mobile.mahabhumi.abhilekh.second;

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

import com.mobile.mahabhumi.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import utils.ChawdiItem;

public class district2Fragment extends Fragment {
  @BindView(R.id.categoryList)
  RecyclerView categoryList;
  
  private DistrictListener listener;
  
  @BindView(R.id.radio712)
  RadioButton radio712;
  
  @BindView(R.id.radio8a)
  RadioButton radio8a;
  
  @BindView(R.id.radio_m)
  RadioButton radio_m;
  
  public interface DistrictListener {
    void onDistrictSelected(int position);
    
    void onTypeSelected(int type);
  }
  
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement DistrictListener, or this cast throws ClassCastException.
    this.listener = (DistrictListener)context;
  }
  
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_district2, container, false);
    ButterKnife.bind(this, view);
    return view;
  }
  
  public void onResume() {
    super.onResume();
    // Each time onResume runs, it marks this screen in Main2Activity.currentFragment.
    Main2Activity.currentFragment = "districtFragment";
  }
  
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.categoryList.setHasFixedSize(true);
    this.categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
    this.categoryList.setAdapter(new CategoryAdapter());
    // The comparison ignores case; any value other than "M" or "rb712" checks the 8A button.
    // reportType must be non-null, or equalsIgnoreCase throws NullPointerException.
    if (Main2Activity.reportType.equalsIgnoreCase("M")) {
      this.radio_m.setChecked(true);
    } else if (Main2Activity.reportType.equalsIgnoreCase("rb712")) {
      this.radio712.setChecked(true);
    } else {
      this.radio8a.setChecked(true);
    } 
    // Report type: 1 = 7/12, 2 = 8A, 3 = M
    this.radio712.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Only the newly checked button reports, because the button being unchecked gets
            // isChecked false; a switch of type therefore gives one callback.
            if (isChecked)
              district2Fragment.this.listener.onTypeSelected(1); 
          }
        });
    this.radio8a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked)
              district2Fragment.this.listener.onTypeSelected(2); 
          }
        });
    this.radio_m.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked)
              district2Fragment.this.listener.onTypeSelected(3); 
          }
        });
  }
  
  public class CategoryAdapter extends RecyclerView.Adapter {
    public int getItemCount() {
      // The count is read from the shared static list on each call, so changes to that list appear
      // only once the adapter is notified or replaced.
      return Main2Activity.districts.size();
    }
    
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      bindItem((CategoryAdapter.CategoryViewHolder)viewHolder, position);
    }
    
    /**
     * The row's position is captured as final at bind time, and the label is one-based; for
     * example index 0 shows "1) ".
     */
    public void bindItem(CategoryAdapter.CategoryViewHolder holder, final int index) {
      final String txt = Main2Activity.districts.get(index).getDistrictName();
      holder.title.setText(txt);
      holder.index.setText((index + 1) + ") ");
      holder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clicked) {
              // The name is stored before the callback, so the listener can already read the
              // chosen district.
              Main2Activity.districtName = txt;
              district2Fragment.this.listener.onDistrictSelected(index);
            }
          });
    }
    
    /**
     * Creates the adapter's own holder type; onBindViewHolder casts back to it, so no other holder
     * type may appear in this adapter.
     */
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false);
      return new CategoryViewHolder(view);
    }
    
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
      ConstraintLayout container;
      
      TextView index;
      
      TextView title;
      
      public CategoryViewHolder(View itemView) {
        super(itemView);
        this.title = itemView.findViewById(R.id.txtTitle);
        this.container = itemView.findViewById(R.id.rowLayout);
        this.index = itemView.findViewById(R.id.srNo);
      }
    }
  }
}
