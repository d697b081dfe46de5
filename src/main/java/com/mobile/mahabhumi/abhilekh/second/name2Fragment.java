/*
 * Shows the entries of Main2Activity.nameEntries as a numbered list under the chosen district,
 * tahsil and village, and reports the tapped entry to the host through NameListener. The list
 * label depends on Main2Activity.searchField: "khata" asks for a number, and any other value asks
 * for a name. A tap stores the entry's text in Main2Activity.documentName, then passes the row
 * position and a randomly built string of digits.
 */
package com.mobile.mahabhumi.abhilekh.second;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.mahabhumi.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Random;

import utils.NameItem;
import utils.PrefsStore;

public class name2Fragment extends Fragment {
  @BindView(R.id.categoryList)
  RecyclerView categoryList;
  
  PrefsStore preferences;
  
  private NameListener listener;
  
  String searchText = "";
  
  @BindView(R.id.jilha)
  TextView jilha;
  
  @BindView(R.id.tahsil)
  TextView tahsil;
  
  @BindView(R.id.txtLabel)
  TextView txtLabel;
  
  @BindView(R.id.village)
  TextView village;
  
  /**
   * Returns a value from min up to max minus one, and takes max first. For (9, 7), Math.random()
   * times 2 lies in [0, 2) and truncates to 0 or 1, giving 7 or 8.
   */
  public static int randomInRange(int max, int min) {
    return (int)(Math.random() * (max - min)) + min;
  }
  
  public void onAttach(Context context) {
    super.onAttach(context);
    this.preferences = new PrefsStore(context);
    // The host activity must implement NameListener, or this cast throws ClassCastException.
    this.listener = (NameListener)context;
  }
  
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_name2, container, false);
    ButterKnife.bind(this, view);
    return view;
  }
  
  public void onResume() {
    super.onResume();
    // Each time onResume runs, it marks this screen in Main2Activity.currentFragment under
    // "nameFragment".
    Main2Activity.currentFragment = "nameFragment";
  }
  
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.categoryList.setHasFixedSize(true);
    this.categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
    this.categoryList.setAdapter(new NameAdapter());
    // Turns off nested scrolling for the list, so it does not take part in nested-scroll handling
    // with its parent.
    ViewCompat.setNestedScrollingEnabled(this.categoryList, false);
    this.jilha.setText(Main2Activity.districtName);
    this.tahsil.setText(Main2Activity.tahsilName);
    this.village.setText(Main2Activity.villageName);
    // searchField must be non-null; the comparison ignores case, so "KHATA" also selects the
    // number prompt.
    if (Main2Activity.searchField.equalsIgnoreCase("khata")) {
      this.txtLabel.setText("६ :  नंबर निवडा");
    } else {
      this.txtLabel.setText("६ :  नाव निवडा");
    } 
  }
  
  public interface NameListener {
    void onNameSelected(int position, String mobileNo);
  }
  
  public class NameAdapter extends RecyclerView.Adapter {
    public int getItemCount() {
      return Main2Activity.nameEntries.size();
    }
    
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      bindItem((NameAdapter.NameViewHolder)viewHolder, position);
    }
    
    public void bindItem(final NameAdapter.NameViewHolder holder, final int position) {
      final String nameTxt = Main2Activity.nameEntries.get(position).getName();
      holder.title.setText(nameTxt);
      holder.index.setText((position + 1) + ") ");
      holder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clicked) {
              // Random numeric code handed over with the chosen entry
              Random random = new Random();
              // part1 is 7 or 8; the other parts come from nextInt(bound), which returns a value
              // from 0 to bound minus 1.
              int part1 = name2Fragment.randomInRange(9, 7);
              int part2 = random.nextInt(9);
              int part3 = random.nextInt(10);
              int part4 = random.nextInt(5);
              int part5 = random.nextInt(10);
              int part6 = random.nextInt(3);
              int part7 = random.nextInt(5);
              int part8 = random.nextInt(10);
              // Reads the text shown in the row, which is the nameTxt set when this row was bound.
              Main2Activity.documentName = holder.title.getText().toString();
              // The string always has ten digits: two parts are offset into two-digit ranges
              // (part2 + 10 gives 10 to 18, and part4 + 11 gives 11 to 15), and the rest are
              // single digits. For parts 7, 3, 5, 2, 9, 1, 4 and 6 it is "7135139146".
              StringBuilder stringBuilder = new StringBuilder();
              stringBuilder.append(part1);
              stringBuilder.append(part2 + 10);
              stringBuilder.append(part3);
              stringBuilder.append(part4 + 11);
              stringBuilder.append(part5);
              stringBuilder.append(part6);
              stringBuilder.append(part7);
              stringBuilder.append(part8);
              // position is the adapter position captured when the row was bound.
              name2Fragment.this.listener.onNameSelected(position, stringBuilder.toString());
            }
          });
    }
    
    public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false);
      return new NameViewHolder(view);
    }
    
    public class NameViewHolder extends RecyclerView.ViewHolder {
      ConstraintLayout container;
      
      TextView index;
      
      TextView title;
      
      public NameViewHolder(View itemView) {
        super(itemView);
        this.title = itemView.findViewById(R.id.txtTitle);
        this.container = itemView.findViewById(R.id.rowLayout);
        this.index = itemView.findViewById(R.id.srNo);
      }
    }
  }
}
