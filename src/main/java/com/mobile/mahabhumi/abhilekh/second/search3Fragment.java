/*
 * Shows a search screen for a chosen district, tahsil and village, lets the user pick one of five
 * search modes with radio buttons, and passes mode changes and search requests to the hosting
 * activity through SearchListener. Each radio handler stores the mode in searchMode, reshapes the
 * input field and note, and reports the mode; onClick then checks the text for that mode and
 * forwards it. While a name mode (2 to 4) is active, each keystroke asks a Google Input Tools
 * endpoint for candidate words and shows them as a dropdown under the field. Location names,
 * report type and search origin are read from static fields on Main2Activity, and onResume writes
 * the current fragment name back there.
 */
package com.mobile.mahabhumi.abhilekh.second;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.mahabhumi.ApiClient;
import com.mobile.mahabhumi.R;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ToastHelper;

public class search3Fragment extends Fragment {
    @BindView(R.id.village)
    TextView village;
    @BindView(R.id.tahsil)
    TextView tahsil;
    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.radio4)
    RadioButton radio4;
    @BindView(R.id.radio5)
    RadioButton radio5;
    @BindView(R.id.radioGrpMain)
    RadioGroup radioGrpMain;
    @BindView(R.id.edtTxt)
    AutoCompleteTextView edtTxt;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.scrollView)
    ScrollView scroll;
    @BindView(R.id.note)
    TextView note;
    /**
     * Stays 0 until a radio button is checked, and onClick has no case for 0, so a press before
     * any choice does nothing. onTextChanged also reads it to decide whether to fetch suggestions.
     */
    int searchMode;
    ProgressDialog progressDialog;
    /**
     * Assigned in onAttach from the host context; every radio handler and onClick call it without a null
     * check.
     */
    private SearchListener listener;

    /**
     * Modes 1 to 4 need a non-empty keyword and show a mode-specific toast otherwise, while mode 5
     * forwards whatever text the field holds, even empty. Example: in mode 2 with "Vi" typed, the
     * listener receives (2, "Vi").
     */
    @OnClick(R.id.btn_search)
    public void onClick() {
        switch (searchMode) {
            case 1:
                if (edtTxt.getText().toString().length() > 0) {
                    listener.onSearchRequested(searchMode, edtTxt.getText().toString());
                } else {
                    ToastHelper.show(edtTxt.getContext(), "कृपया नंबर टाइप करा ...");
                }
                break;
            case 2:
                if (edtTxt.getText().toString().length() > 0) {
                    listener.onSearchRequested(searchMode, edtTxt.getText().toString());
                } else {
                    ToastHelper.show(edtTxt.getContext(), "कृपया पहिले नाव टाइप करा ...");
                }
                break;
            case 3:
                if (edtTxt.getText().toString().length() > 0) {
                    listener.onSearchRequested(searchMode, edtTxt.getText().toString());
                } else {
                    ToastHelper.show(edtTxt.getContext(), "कृपया मधले नाव टाइप करा ...");
                }
                break;
            case 4:
                if (edtTxt.getText().toString().length() > 0) {
                    listener.onSearchRequested(searchMode, edtTxt.getText().toString());
                } else {
                    ToastHelper.show(edtTxt.getContext(), "कृपया आडनाव टाइप करा ...");
                }
                break;
            // The field is hidden in this mode and radio5's handler does not clear it, so the
            // keyword may be empty or text left from an earlier mode.
            case 5:
                listener.onSearchRequested(searchMode, edtTxt.getText().toString());
                break;
        }
    }

    /**
     * Requests up to five candidates (num=5) for the URL-encoded query and replaces the field's
     * adapter with them. The call is asynchronous, so overlapping calls can complete in any order,
     * which the check inside onResponse handles.
     */
    public void fetchSuggestions(String query) {
        ApiClient.getService(100).fetchUrl("https://inputtools.google.com/request?" +
                "text=" +
                Uri.encode(query) +
                "&itc=mr-t-i0-und&num=5&cp=0&cs=1&ie=utf-8&oe=utf-8").enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A HashSet drops duplicate candidates but gives the dropdown no fixed order.
                Set<String> suggestionsSet = new HashSet<>();
                try {
                    // An answer for text that has since changed is dropped.
                    if (!query.equals(edtTxt.getText().toString())) return;
                    // A null body leaves the current adapter and dropdown unchanged.
                    if (null != response.body()) {
                        // The body is read as a String and parsed as a JSON array, and the
                        // candidate list sits at index [1][0][1] as JSON text, so it is parsed a
                        // second time. Any shape mismatch throws a JSONException that the empty
                        // catch swallows, leaving the dropdown as it was.
                        JSONArray jsonArray = new JSONArray((String) response.body());
                        String candidates = jsonArray.getJSONArray(1).getJSONArray(0).get(1).toString();
                        JSONArray charactersJsonArray = new JSONArray(candidates);
                        for (int i = 0; i < charactersJsonArray.length(); i++) {
                            suggestionsSet.add(charactersJsonArray.getString(i));
                        }

                        // A new adapter per reply replaces the old list rather than merging with
                        // it.
                        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(
                                getContext(), // Context
                                android.R.layout.simple_spinner_dropdown_item, // Layout
                                suggestionsSet.toArray() // Data Array
                        );
                        edtTxt.setAdapter(adapter);
                        // The dropdown is opened 100 ms after the adapter is set rather than at
                        // once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                edtTxt.showDropDown();
                            }
                        }, 100);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Failures only print a stack trace, and the field keeps its previous suggestions.
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the field drops any leftover keyword on return, and the resulting empty text is
        // below the onTextChanged threshold, so no request is sent.
        edtTxt.setText("");
        // Publishes "searchFragment" as the current screen in Main2Activity's static field.
        Main2Activity.currentFragment = "searchFragment";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SearchListener, or this cast throws ClassCastException during
        // attach.
        listener = (SearchListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the view itself;
        // ButterKnife.bind then fills every @BindView field, so those fields are non-null only
        // after this returns.
        View v = inflater.inflate(R.layout.fragment_search3, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        jilha.setText(Main2Activity.districtName);
        tahsil.setText(Main2Activity.tahsilName);
        village.setText(Main2Activity.villageName);
        // The input stays hidden until a radio button is checked.
        edtTxt.setVisibility(View.GONE);
        // Only radio1's label depends on report type, matched case-insensitively. The two outer
        // branches differ in when radio5 (view all names in the village) is hidden: in this branch
        // only for type M, and in the else branch for every type.
        if (Main2Activity.fromSearch == "no") {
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
        } else {
            if (Main2Activity.reportType.equalsIgnoreCase("rb712")) {
                radio1.setText("सर्वे नंबर / गट नंबर द्वारे शोधा");
                radio2.setText("पहिल्या नावाने शोधा");
                radio3.setText("मधल्या नावाने शोधा");
                radio4.setText("आडनावने शोधा");
                radio5.setText("गावातील सर्व नावे पहा");
                radio5.setVisibility(View.GONE);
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
                radio5.setVisibility(View.GONE);
            }
        }

        // Each text-mode handler clears the field, shows and focuses it with the cursor at 0, sets
        // the note and input type, stores the mode and reports it to the listener. Mode 1 uses a
        // number keypad and hides the note. The isChecked guard ignores the uncheck of the
        // previously selected button, so only the new mode is handled.
        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtTxt.setHint("नंबर टाइप करा ...");
                    // The cleared text has length 0, so onTextChanged sends no request for it.
                    edtTxt.setText("");
                    edtTxt.setVisibility(View.VISIBLE);
                    searchMode = 1;
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);
                    note.setVisibility(View.GONE);
                    edtTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    edtTxt.setVisibility(View.VISIBLE);
                    listener.onModeChanged(1);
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
                    searchMode = 2;
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);
                    note.setText("टीप : जर आपले पहिले नाव मिळत नसेल तर आपल्या पहिल्यानावाची काही अक्षरे टाइप करून शोधा. (Ex. Search \'Vi\' for Vijay )");
                    edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);
                    edtTxt.setVisibility(View.VISIBLE);
                    note.setVisibility(View.VISIBLE);
                    listener.onModeChanged(2);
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
                    searchMode = 3;
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);
                    edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);
                    edtTxt.setVisibility(View.VISIBLE);
                    note.setVisibility(View.VISIBLE);
                    note.setText("टीप : जर आपले मधले नाव मिळत नसेल तर आपल्या मधल्यानावाची काही अक्षरे टाइप करून शोधा. (Ex. Search \'Ram\' for Ramesh )");
                    listener.onModeChanged(3);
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
                    searchMode = 4;
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);
                    edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);
                    edtTxt.setVisibility(View.VISIBLE);
                    note.setVisibility(View.VISIBLE);
                    note.setText("टीप : जर आपले आडनाव मिळत नसेल तर आपल्या आडनावाची काही अक्षरे टाइप करून शोधा. (Ex. Search \'Pat\' for Patil )");
                    listener.onModeChanged(4);
                }
            }
        });
        // Mode 5 hides the field without clearing it and needs no keyword, so onClick sends the
        // request directly.
        radio5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    searchMode = 5;
                    edtTxt.setVisibility(View.GONE);
                    listener.onModeChanged(5);
                    note.setVisibility(View.VISIBLE);
                    note.setText("टीप : जर आपण गावातील सर्व नावे पहात असाल तर डेटा शोधण्यात काही मिनिटे लागतील.");
                }
            }
        });

        edtTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fetches only in modes 2 to 4 with non-empty text, so mode 1 (numbers) never
                // fetches. isPerformingCompletion is true while a picked suggestion is written
                // into the field, so choosing a candidate does not start a new request.
                if (searchMode > 1 && !edtTxt.isPerformingCompletion() && s.length() >= 1) {
                    fetchSuggestions(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        //progress-bar
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        // With these two settings the dialog can be dismissed with Back but not by touching
        // outside it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    /**
     * Mode values run from 1 to 5, as set by the radio handlers, and onSearchRequested receives
     * the raw field text with no trimming.
     */
    public interface SearchListener {
        void onModeChanged(int mode);

        void onSearchRequested(int mode, String keyword);
    }

}
