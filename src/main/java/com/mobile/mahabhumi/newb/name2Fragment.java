/*
 * Lists the entries of Main2Activity.surveyList and lets the user pick one, showing the district,
 * tahsil and village from Main2Activity's static fields above the list. A tap stores the row's
 * text in Main2Activity.recordName. It then passes the position and a random ten-digit string to
 * the host through OnNameSelectListener, which the host must implement because onAttach casts it.
 * onResume records this screen in Main2Activity.currentFragment.
 */
package com.mobile.mahabhumi.newb;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.mahabhumi.R;

import java.util.Random;

import utils.PrefsStore;

public class name2Fragment extends Fragment {

    /**
     * Returns a value from min up to, but not including, max, because Math.random() is below 1 and
     * the cast truncates. For example, randomInRange(9, 7) gives 7 + (int)(r*2), which is 7 or 8;
     * equal bounds always give min.
     */
    public static int randomInRange(int max, int min) {
        return ((int)(Math.random()*((max-min)))) + min;
    }

    /**
     * The position indexes Main2Activity.surveyList.
     */
    public interface OnNameSelectListener {
        // method to share data with activity
        void onNameSelected(int position, String mobileNumber);
    }
    
    @BindView(R.id.categoryList)
    RecyclerView categoryList;
    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.tahsil)
    TextView tahsil;
    @BindView(R.id.village)
    TextView village;
    @BindView(R.id.txtLabel)
    TextView txtLabel;

    private OnNameSelectListener listener;

    PrefsStore prefsStore;

    public name2Fragment() {
        // Required empty public constructor
    }

    String selectedText = "";

    @Override
    public void onResume() {
        super.onResume();
        Main2Activity.currentFragment = "nameFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        categoryList.setAdapter(new NameAdapter());

        // With nested scrolling off, the list scrolls together with its parent instead of on its
        // own.
        ViewCompat.setNestedScrollingEnabled(categoryList, false);

        jilha.setText(Main2Activity.districtName);
        tahsil.setText(Main2Activity.tahsilName);
        village.setText(Main2Activity.villageName);

        // The heading depends on whether the search was by khata: one label asks for a number, the
        // other for a name.
        if (Main2Activity.searchResult.equalsIgnoreCase("khata")){
            txtLabel.setText("५ :  नंबर निवडा");
        }else{
            txtLabel.setText("५ :  नाव निवडा");
        }



    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        prefsStore = new PrefsStore(context);
        // Throws ClassCastException when the host does not implement OnNameSelectListener.
        this.listener = (OnNameSelectListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_name2, container, false);
        // Fills the @BindView fields before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * The row count and labels come straight from Main2Activity.surveyList each time the
     * RecyclerView asks.
     */
    public class NameAdapter extends RecyclerView.Adapter<NameAdapter.NameViewHolder> {

        @Override
        public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_row, parent, false);
            return new NameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NameViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(NameViewHolder holder, final int position) {
            final String label = Main2Activity.surveyList.get(position).getName();



            holder.titleText.setText(label);
            // Position 0 shows "1) ".
            holder.indexText.setText( (position + 1) + ") ");
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Random r = new Random();
                    // b1 is 7 or 8, and u1 and v1 always have two digits (10–18 and 11–15). The
                    // other five parts are single digits, so the joined string is always ten
                    // digits long.
                    int b1 = name2Fragment.randomInRange(9, 7);
                    int u1 = r.nextInt(9) + 10;
                    int u2 = r.nextInt(10);
                    int v1 = r.nextInt(5) + 11;
                    int v2 = r.nextInt(10);
                    int v3 = r.nextInt(3);
                    int v4 = r.nextInt(5);
                    int v5 = r.nextInt(10);
                    // Taken from the row's shown text, which bindItem set to the entry's name, and
                    // stored before the callback so the host can read it.
                    Main2Activity.recordName = holder.titleText.getText().toString();
                    // Starting with "" makes + join the numbers as text instead of adding them;
                    // for example, 8, 12, 3, 14, 5, 0, 2, 9 gives "8123145029".
                    listener.onNameSelected(position, ""+b1+u1+u2+v1+v2+v3+v4+v5);
                }
            });
        }

        @Override
        public int getItemCount() {
            return Main2Activity.surveyList.size();
        }

        /**
         * Looks up the row views by the ids shared with the district adapter's holder.
         */
        public class NameViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout itemLayout;
            TextView titleText;
            TextView indexText;

            public NameViewHolder(View view) {
                super(view);
                titleText = view.findViewById(R.id.txtTitle);
                itemLayout = view.findViewById(R.id.rowLayout);
                indexText = view.findViewById(R.id.srNo);
            }
        }

    }

}
