/*
 * Lets the user pick one of up to five search modes for the selected village and then submit a
 * query to the host activity. onViewCreated shows the district, tahsil and village names from
 * Main2Activity's static fields. It labels the options according to reportType and fromSearch, and
 * attaches a listener to each option. A checked option sets the mode number 1 to 5 in searchType,
 * reports it through setSearchType, and reshapes the input field and note for that mode. The
 * search button or the keyboard's Done action runs onClick, which validates the text for that mode
 * and calls performSearch.
 */
package com.mobile.mahabhumi.abhilekh.second;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mobile.mahabhumi.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import utils.ToastHelper;

public class search2Fragment extends Fragment{

    /**
     * Filled from Main2Activity's static district, tahsil and village names in onViewCreated.
     */
    @BindView(R.id.village)
    TextView village;
    @BindView(R.id.tahsil)
    TextView tahsil;
    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.radioGrpMain)
    RadioGroup radioGrpMain;
    /**
     * Field names are shifted by one from the ids: radio1 is bound to R.id.radio0, and so on up to
     * radio5 on R.id.radio4.
     */
    @BindView(R.id.radio0)
    RadioButton radio1;
    @BindView(R.id.radio1)
    RadioButton radio2;
    @BindView(R.id.radio2)
    RadioButton radio3;
    @BindView(R.id.radio3)
    RadioButton radio4;
    @BindView(R.id.radio4)
    RadioButton radio5;
    @BindView(R.id.edtTxt)
    EditText edtTxt;
    @BindView(R.id.note)
    TextView note;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.scroll)
    ScrollView scroll;


    /**
     * Zero until an option is checked. onClick has no case for zero, so tapping search before
     * choosing an option does nothing and shows no message.
     */
    int searchType;
    /**
     * Set in onAttach, which runs before onViewCreated, so it is non-null when any radio listener
     * or onClick uses it.
     */
    private OnSearchListener callback;

    @Override
    public void onResume() {
        super.onResume();

        // Clears the query on every resume, but searchType and the checked option are kept, so the
        // user returns to the same mode with an empty box.
        edtTxt.setText("");
        Main2Activity.currentFragment = "searchFragment";

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        jilha.setText(Main2Activity.districtName);
        tahsil.setText(Main2Activity.tahsilName);
        village.setText(Main2Activity.villageName);
        // Hidden until an option that needs typed input is checked.
        edtTxt.setVisibility(View.GONE);

        edtTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the Done action starts a search, through the same validation as the button.
                // Returning false for other actions leaves them to the default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    onClick();
                    return true;
                }else{return false;}
            }
        });

        // Labels the five options by report type. In this branch the all-names option stays
        // visible for "rb712" and every other type except "M"; in the else branch it is hidden for
        // every type.
        if(Main2Activity.fromSearch=="no") {
            if (Main2Activity.reportType.equalsIgnoreCase("rb712")) {
                radio1.setText("सर्वे नंबर / गट नंबर द्वारे शोधा");
                radio2.setText("पहिल्या नावाने शोधा");
                radio3.setText("मधल्या नावाने शोधा");
                radio4.setText("आडनावने शोधा");
                radio5.setText("गावातील सर्व नावे पहा");
            } else if (Main2Activity.reportType.equalsIgnoreCase("M")) {
                radio1.setText("CTS No. /न. भु.क्र द्वारे शोधा");
                radio2.setText("पहिल्या नावाने शोधा");
                radio3.setText("मधल्या नावाने शोधा");
                radio4.setText("आडनावने शोधा");
                radio5.setText("गावातील सर्व नावे पहा");
                radio5.setVisibility(View.GONE);
            } else {
                radio1.setText("खाता नंबर द्वारे शोधा");
                radio2.setText("पहिल्या नावाने शोधा");
                radio3.setText("मधल्या नावाने शोधा");
                radio4.setText("आडनावने शोधा");
                radio5.setText("गावातील सर्व नावे पहा");
            }
        }
        else{
            if (Main2Activity.reportType.equalsIgnoreCase("rb712")) {
                radio1.setText("सर्वे नंबर / गट नंबर द्वारे शोधा");
                radio2.setText("पहिल्या नावाने शोधा");
                radio3.setText("मधल्या नावाने शोधा");
                radio4.setText("आडनावने शोधा");
                radio5.setText("गावातील सर्व नावे पहा");
                radio5 .setVisibility(View.GONE);
            } else if (Main2Activity.reportType.equalsIgnoreCase("M")) {
                radio1.setText("CTS No. /न. भु.क्र द्वारे शोधा");
                radio2.setText("पहिल्या नावाने शोधा");
                radio3.setText("मधल्या नावाने शोधा");
                radio4.setText("आडनावने शोधा");
                radio5.setText("गावातील सर्व नावे पहा");
                radio5.setVisibility(View.GONE);
            } else {
                radio1.setText("खाता नंबर द्वारे शोधा");
                radio2.setText("पहिल्या नावाने शोधा");
                radio3.setText("मधल्या नावाने शोधा");
                radio4.setText("आडनावने शोधा");
                radio5.setVisibility(View.GONE);
                radio5.setText("गावातील सर्व नावे पहा");
            }

        }

        //RB-71/2 KHATA NO.
        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one option also fires the previously checked one with isChecked false;
                // that call is ignored, so only the new mode takes effect.
                if (isChecked) {
                    edtTxt.setHint("नंबर टाइप करा ...");
                    edtTxt.setText("");
                    edtTxt.setVisibility(View.VISIBLE);
                    searchType = 1;
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    // After the text is cleared, index 0 is the only valid cursor position.
                    edtTxt.setSelection(0);
                    note.setVisibility(View.GONE);

                    // Numeric keyboard for mode 1 only; modes 2 to 4 switch back to plain text.
                    edtTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    edtTxt.setVisibility(View.VISIBLE);
                    // Reports the mode to the host as soon as it is chosen, separately from and
                    // before any performSearch call.
                    callback.setSearchType(1);
                }
            }
        });
        radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtTxt.setHint("पहिले नाव टाइप करा ...");
                    edtTxt.setText("");
                    edtTxt.setVisibility(View.VISIBLE);
                    searchType = 2;
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);
                    note.setText("टीप : जर आपले पहिले नाव मिळत नसेल तर आपल्या पहिल्यानावाची काही अक्षरे टाइप करून शोधा. (Ex. Search 'Vi' for Vijay )");


                    edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);
                    edtTxt.setVisibility(View.VISIBLE);
                    note.setVisibility(View.VISIBLE);
                    callback.setSearchType(2);
                }
            }
        });

        radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtTxt.setText("");
                    edtTxt.setHint("मधले नाव टाइप करा ...");
                    edtTxt.setVisibility(View.VISIBLE);
                    searchType = 3;
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);


                    edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);
                    edtTxt.setVisibility(View.VISIBLE);
                    note.setVisibility(View.VISIBLE);
                    note.setText("टीप : जर आपले मधले नाव मिळत नसेल तर आपल्या मधल्यानावाची काही अक्षरे टाइप करून शोधा. (Ex. Search 'Ram' for Ramesh )");
                    callback.setSearchType(3);
                }
            }
        });

        radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtTxt.setText("");
                    edtTxt.setHint("आडनाव टाइप करा ...");
                    edtTxt.setVisibility(View.VISIBLE);
                    searchType = 4;
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);


                    edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);
                    edtTxt.setVisibility(View.VISIBLE);
                    note.setVisibility(View.VISIBLE);
                    note.setText("टीप : जर आपले आडनाव मिळत नसेल तर आपल्या आडनावाची काही अक्षरे टाइप करून शोधा. (Ex. Search 'Pat' for Patil )");
                    callback.setSearchType(4);
                }
            }
        });
        radio5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Mode 5 needs no query, so the field is hidden. It is not cleared, so text
                    // typed in an earlier mode stays in it.
                    searchType = 5;
                    edtTxt.setVisibility(View.GONE);
                    callback.setSearchType(5);
                    note.setVisibility(View.VISIBLE);
                    note.setText("टीप : जर आपण गावातील सर्व नावे पहात असाल तर डेटा शोधण्यात काही मिनिटे लागतील.");
                }
            }

            });

        edtTxt.addTextChangedListener(new TextWatcher() {

            @Override

            public void afterTextChanged(Editable s) {

            }


            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host does not implement OnSearchListener.
        callback = (OnSearchListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick(R.id.btnSearch)
    public void onClick() {
        // Modes 1 to 4 check only that the text is non-empty. A single space has length 1, so it
        // passes and is sent unchanged. Empty input shows a toast for that mode instead.
        switch (searchType) {
            case 1: {
                if (edtTxt.getText().toString().length() > 0) {
                    callback.performSearch(searchType, edtTxt.getText().toString());
                } else
                    ToastHelper.show(edtTxt.getContext(), "कृपया नंबर टाइप करा ...");
                break;
            }
            case 2:{
                if (edtTxt.getText().toString().length() > 0) {
                    callback.performSearch(searchType, edtTxt.getText().toString());
                } else
                    ToastHelper.show(edtTxt.getContext(), "कृपया पहिले नाव टाइप करा ...");
                break;
            }
            case 3:{
                if (edtTxt.getText().toString().length() > 0) {
                    callback.performSearch(searchType, edtTxt.getText().toString());
                } else
                    ToastHelper.show(edtTxt.getContext(), "कृपया मधले नाव टाइप करा ...");
                break;
            }
            case 4:{
                if (edtTxt.getText().toString().length() > 0) {
                    callback.performSearch(searchType, edtTxt.getText().toString());
                } else
                    ToastHelper.show(edtTxt.getContext(), "कृपया आडनाव टाइप करा ...");
                break;
            }

            case 5:{
                // No check in mode 5: the hidden field's current text is sent, and it is empty
                // unless something was typed before switching to this mode.
                callback.performSearch(searchType, edtTxt.getText().toString());
                break;
            }
        }
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_mobile_abhilekh2_search, container, false);
        // Fills the @BindView fields, which onViewCreated uses straight away.
        ButterKnife.bind(this,v);
        return v;
    }

    /**
     * Implemented by the host activity. setSearchType runs each time an option is checked, and
     * performSearch runs when a search passes validation; both receive the same mode number from 1
     * to 5.
     */
    public interface OnSearchListener {

        void performSearch(int searchType, String searchString);
        void setSearchType(int searchType);
    }

}
