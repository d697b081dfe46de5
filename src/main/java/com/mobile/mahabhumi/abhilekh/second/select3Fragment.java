/*
 * Shows the stored search results as a numbered, tappable list and reports the user's pick to the
 * host activity. onAttach casts the context to OnCategorySelectListener and opens a PrefsStore.
 * onCreateView inflates the layout and binds its views. onViewCreated attaches a CategoryAdapter
 * and fills the district, tahsil and village headers from Main2Activity's static fields. The
 * adapter reads Main2Activity.searchResults, reportType and nameType directly, so these must be
 * set before this fragment is shown. A row tap copies that row's text into
 * Main2Activity.documentName, then passes the row index and a random ten-digit code to the
 * listener.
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

import utils.PrefsStore;
import utils.SearchResult;

public class select3Fragment extends Fragment {
    /**
     * Single callback through which the chosen row leaves this fragment. It receives the adapter
     * index and the generated digit string.
     */
    public interface OnCategorySelectListener {
        void onResultSelected(int index, String mobileNo);
    }

    /**
     * Holds no data of its own: the count and every row come from the static
     * Main2Activity.searchResults each time RecyclerView asks. Nothing here calls a notify method,
     * so the list should be complete before the adapter is attached.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            TextView indexView;
            TextView nameView;
            ConstraintLayout rowLayout;

            /**
             * Looks up the title, row container and serial-number views of list_row once per
             * holder, so that binding a recycled row does not search again.
             */
            public CategoryViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.txtTitle);
                rowLayout = view.findViewById(R.id.rowLayout);
                indexView = view.findViewById(R.id.srNo);
            }
        }

        @Override
        public int getItemCount() {
            return (Main2Activity.searchResults.size());
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int position) {
            bindItem(categoryViewHolder, position);
        }

        /**
         * Row text follows Main2Activity.reportType and nameType, compared ignoring case. For
         * "rb712" it is the survey label, or "survey ( owner ) [ account ]" unless nameType is
         * "No". For "rb8a" it is the account number, or "owner ( account )". Any other type shows
         * the CTS number.
         */
        public void bindItem(final CategoryViewHolder categoryViewHolder, final int index) {
            // index is the adapter position, so rows follow the order of searchResults exactly.
            SearchResult searchResult = Main2Activity.searchResults.get(index);
            if(Main2Activity.reportType.equalsIgnoreCase("rb712")){
                if(Main2Activity.nameType.equalsIgnoreCase("No")) {
                    selectedText = searchResult.getName();
                }
                else{
                    selectedText = searchResult.getSurveyNo() + " ( " + searchResult.getName() + " ) [ "+ searchResult.getNumber() +  " ]";
                }
            }
            else if(Main2Activity.reportType.equalsIgnoreCase("rb8a")){
                if(Main2Activity.nameType.equalsIgnoreCase("No")) {
                    selectedText = searchResult.getNumber();
                }
                else{
                    selectedText = searchResult.getName() + " ( " + searchResult.getNumber() + " )";
                }
            }
            else{
                selectedText = searchResult.getNumber();
            }
            // selectedText is a fragment-wide field that each bind overwrites. After a scroll it
            // holds the text of the last bound row, not of the tapped one.
            categoryViewHolder.nameView.setText(selectedText);
            // Serial numbers start at 1: position 0 shows "1) ".
            categoryViewHolder.indexView.setText((index + 1) + ") ");
            categoryViewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Random numeric code handed to the listener with the selection
                        Random random = new Random();
                        // part1 is 7 or 8, part2 is 10 to 18, part3 is 0 to 9, part4 is 11 to 15,
                        // part5 is 0 to 9, part6 is 0 to 2, part7 is 0 to 4 and part8 is 0 to 9.
                        // Joined, that is always ten digits. For example 7, 12, 4, 13, 0, 2, 3, 9
                        // gives "7124130239".
                        int part1 = randomInRange(9,7);
                        int part2 = random.nextInt(9)+ 10;
                        int part3 = random.nextInt(10);

                        int part4 = random.nextInt(5)+ 11;
                        int part5 = random.nextInt(10);

                        int part6 = random.nextInt(3);
                        int part7 = random.nextInt(5);
                        int part8 = random.nextInt(10);
                        // Reads the text currently shown in the row, so documentName receives
                        // exactly the label chosen by the reportType and nameType branches above.
                        Main2Activity.documentName = categoryViewHolder.nameView.getText().toString();
                        // index is the position captured when this row was bound. Rebinding the
                        // holder replaces this listener with one that carries the new position.
                        listener.onResultSelected(index, part1 +""+ part2 +""+ part3 +"" + part4 +""+ part5 +""+ part6 +""+ part7 + "" + part8);
                    }
            });
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row, viewGroup, false));
        }
    }

    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.categoryList)
    RecyclerView categoryList;
    private OnCategorySelectListener listener;
    @BindView(R.id.tahsil)
    TextView tahsil;
    @BindView(R.id.village)
    TextView village;
    @BindView(R.id.txtLabel)
    TextView txtLabel;
    PrefsStore preferences;
    String placeholder = "";
    String selectedText = "";

    // Returns a value from min (inclusive) up to max (exclusive)
    public static int randomInRange(int max,int min) {
        // Math.random() lies in [0, 1), so the product stays below max - min and the cast
        // truncates toward zero. With max 9 and min 7, the product is below 2, the cast gives 0 or
        // 1, and the result is 7 or 8.
        return (int) (Math.random() * (max - min)) + min;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Records the step on screen in a static field that the activity can read. It is set on
        // every resume, so returning to this fragment restores the value.
        Main2Activity.currentFragment = "selectFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fixed size tells RecyclerView that changes to the items do not alter the list's own
        // dimensions.
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        categoryList.setAdapter(new CategoryAdapter());
        // With nested scrolling turned off, the list does not take part in nested scrolling with
        // an enclosing scrolling container.
        ViewCompat.setNestedScrollingEnabled(categoryList, false);
        jilha.setText(Main2Activity.districtName);
        tahsil.setText(Main2Activity.tahsilName);
        village.setText(Main2Activity.villageName);
        // Uses the same case-insensitive nameType test as the rows: "No" selects the number
        // prompt, and any other value selects the name prompt.
        if (Main2Activity.nameType.equalsIgnoreCase("No")) {
            txtLabel.setText("६ :  नंबर निवडा");
        }
        else{
            txtLabel.setText("६ :  नाव निवडा");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        preferences = new PrefsStore(context);
        // Throws ClassCastException if the host activity does not implement
        // OnCategorySelectListener.
        listener = (OnCategorySelectListener) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_select2, viewGroup, false);
        // Binding must happen here, before onViewCreated uses categoryList and the header views.
        // ButterKnife fills the @BindView fields through select3Fragment_ViewBinding.
        ButterKnife.bind(this, inflate);
        return inflate;
    }
}
