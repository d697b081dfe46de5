/*
 * Shows the tahsils in Main2Activity.tahsilList as a numbered vertical list under the current
 * district name. Tapping a row stores that tahsil's name in Main2Activity.tahsilName and reports
 * its position to the host through OnTahsilSelectListener, which onAttach requires the host to
 * implement. The adapter reads the shared static list on every count and bind without copying it.
 * The list must therefore be filled before the view is created, and the adapter must be notified
 * of any later change.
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

public class tahsil2Fragment extends Fragment {

  @BindView(R.id.categoryList)
  RecyclerView categoryList;

  @BindView(R.id.jilha)
  TextView jilha;
  private OnTahsilSelectListener tahsilListener;

  @Override
  public void onResume() {
    super.onResume();
    Main2Activity.currentFragment = "tahsilFragment";
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    // Tells RecyclerView that item changes never change its own size, which lets it skip a full
    // relayout.
    categoryList.setHasFixedSize(true);
    categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
    categoryList.setAdapter(new TahsilAdapter());
    jilha.setText(Main2Activity.districtName);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View view = inflater.inflate(R.layout.fragment_tahsil2, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    tahsilListener = (OnTahsilSelectListener) context;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  public interface OnTahsilSelectListener {
    void onTahsilSelected(int position);
  }

  public class TahsilAdapter extends RecyclerView.Adapter<TahsilAdapter.TahsilViewHolder> {

    @Override
    public int getItemCount() {
      // Reading the size from the shared list means the row count follows whatever that list holds
      // at layout time.
      return Main2Activity.tahsilList.size();
    }

    @Override
    public void onBindViewHolder(TahsilAdapter.TahsilViewHolder holder, int position) {
      this.bindItem(holder, position);
    }

    public void bindItem(final TahsilAdapter.TahsilViewHolder holder, final int pos) {
      // The name is captured at bind time, so a later tap stores the name the row actually shows.
      final String name = Main2Activity.tahsilList.get(pos).getName();
      holder.nameText.setText(name);
      // Integer addition happens before string concatenation, so position 0 shows "1) " and
      // position 9 shows "10) ".
      holder.numberText.setText(1 + pos + ") ");
      holder.rowLayout.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          // The name is stored before the host is notified, so the host already sees the new
          // tahsilName when it handles the position.
          Main2Activity.tahsilName = name;
          tahsil2Fragment.this.tahsilListener.onTahsilSelected(pos);
        }
      });
    }

    @Override
    public TahsilAdapter.TahsilViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Uses the same row layout as the village list, so both holders look up the same ids.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inc_textlistitem_1, parent, false);
      return new TahsilAdapter.TahsilViewHolder(view);
    }

    public class TahsilViewHolder extends RecyclerView.ViewHolder {
      TextView nameText;
      ConstraintLayout rowLayout;
      TextView numberText;

      public TahsilViewHolder(View view) {
        super(view);
        this.nameText = view.findViewById(R.id.nameText);
        this.rowLayout = view.findViewById(R.id.rowLayout);
        this.numberText = view.findViewById(R.id.numberText);
      }
    }
  }
}
