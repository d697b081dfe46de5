/*
 * Lets the user choose how to search within the district, tahsil and village picked earlier, type
 * a number or name, and hand the request to the hosting activity. onCreateView inflates and binds
 * the views, then onViewCreated fills the header text views from static fields of Main2Activity
 * and labels the radio buttons by Main2Activity.selectType. Checking a radio button stores its
 * mode in searchType, resets the query box and reports the new mode through OnSearchListener. The
 * search button or the keyboard's Done key then runs onClick, which forwards the query. The host
 * Context must implement OnSearchListener, because onAttach casts it.
 */
package com.mobile.mahabhumi.newb;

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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.mahabhumi.R;

import utils.ToastHelper;

public class search2Fragment extends Fragment {

  @BindView(R.id.btnSearch)
  Button btnSearch;
  @BindView(R.id.edtTxt)
  EditText edtTxt;

  @BindView(R.id.jilha)
  TextView jilha;
  @BindView(R.id.note)
  TextView note;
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
  @BindView(R.id.scroll)
  ScrollView scroll;
  @BindView(R.id.tahsil)
  TextView tahsil;
  @BindView(R.id.village)
  TextView village;
  // 1 = number, 2 = first name, 3 = middle name, 4 = surname, 5 = all names of the village
  int searchType;
  /**
   * Assigned in onAttach from the host Context. Every radio listener and onClick call it with no
   * null check, so the fragment must be attached before any of them runs.
   */
  private OnSearchListener searchListener;

  @Override
  public void onResume() {
    super.onResume();
    // Clears the query each time the screen returns to the foreground. searchType and the checked
    // radio button are left as they were, so the chosen mode survives and only the typed text is
    // lost.
    edtTxt.setText("");
    // Stores this screen's tag in the shared static field Main2Activity.currentFragment.
    Main2Activity.currentFragment = "searchFragment";
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    jilha.setText(Main2Activity.districtName);
    tahsil.setText(Main2Activity.tahsilName);
    village.setText(Main2Activity.villageName);

    // The query box stays hidden until a search mode is picked, because searchType is still 0.
    edtTxt.setVisibility(View.GONE);
    edtTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The keyboard's Done key runs the same checks as the search button. Returning true
        // consumes the action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          onClick();
          return true;
        } else {
          return false;
        }
      }
    });

    // Only radio1's label differs between the three branches, and any selectType other than the
    // first two falls to the last branch. radio5 is hidden in every branch, so mode 5 cannot be
    // chosen from these buttons as shown. A null selectType would throw here.
    if (Main2Activity.selectType.equalsIgnoreCase("SelectSatbara")) {
      radio1.setText("सर्वे नंबर / गट नंबर द्वारे शोधा");
      radio2.setText("पहिल्या नावाने शोधा");
      radio3.setText("मधल्या नावाने शोधा");
      radio4.setText("आडनावने शोधा");
      radio5.setText("गावातील सर्व नावे पहा");
      radio5.setVisibility(View.GONE);
    } else if (Main2Activity.selectType.equalsIgnoreCase("SelectPC")) {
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

    // Each listener acts only when its button becomes checked. The uncheck event that the group
    // sends to the previously checked button is ignored, so every switch runs exactly one listener
    // body.
    radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton button, boolean isSelected) {
        if (isSelected) {
          edtTxt.setHint("नंबर टाइप करा ...");
          edtTxt.setText("");
          edtTxt.setVisibility(View.VISIBLE);
          searchType = 1;
          edtTxt.setFocusableInTouchMode(true);
          edtTxt.requestFocus();
          edtTxt.setSelection(0);
          // The hint note is hidden only in the number mode; the three name modes show it with
          // their own text.
          note.setVisibility(View.GONE);
          // Gives the number mode a digits-only keyboard. The name modes set TYPE_CLASS_TEXT
          // again, so switching back from numbers restores normal text entry.
          edtTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
          edtTxt.setVisibility(View.VISIBLE);
          // The host is told of the new mode only after the box has been cleared and reconfigured,
          // so at that point the query is always empty.
          searchListener.onSearchTypeChanged(searchType);
        }

      }
    });
    radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton button, boolean isSelected) {
        if (isSelected) {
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
          searchListener.onSearchTypeChanged(searchType);
        }

      }
    });
    radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton button, boolean isSelected) {
        if (isSelected) {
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
          searchListener.onSearchTypeChanged(searchType);
        }

      }
    });
    radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton button, boolean isSelected) {
        if (isSelected) {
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
          searchListener.onSearchTypeChanged(searchType);
        }

      }
    });
    radio5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton button, boolean isSelected) {
        if (isSelected) {
          searchType = 5;
          // Mode 5 hides the query box without clearing it. onClick then forwards whatever text
          // the box still holds, with no length check.
          edtTxt.setVisibility(View.GONE);
          searchListener.onSearchTypeChanged(searchType);
          note.setVisibility(View.VISIBLE);
          note.setText("टीप : जर आपण गावातील सर्व नावे पहात असाल तर डेटा शोधण्यात काही मिनिटे लागतील.");

        }

      }
    });
    edtTxt.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable editable) {
      }

      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }
    });
  }

  @OnClick({R.id.btnSearch})
  public void onClick() {
    // With searchType still 0, meaning no button was ever checked, no case matches and the tap
    // does nothing. Cases 1 to 4 forward the text only when its length is above 0. A single space
    // counts as input and is sent untrimmed; otherwise a toast asks for the missing value.
    switch (this.searchType) {
      case 1:
        if (edtTxt.getText().toString().length() > 0) {
          searchListener.onSearch(this.searchType, edtTxt.getText().toString());
        } else {
          ToastHelper.show(edtTxt.getContext(), "कृपया नंबर टाइप करा ...");
        }
        break;
      case 2:
        if (edtTxt.getText().toString().length() > 0) {
          searchListener.onSearch(this.searchType, edtTxt.getText().toString());
        } else {
          ToastHelper.show(edtTxt.getContext(), "कृपया पहिले नाव टाइप करा ...");
        }
        break;
      case 3:
        if (edtTxt.getText().toString().length() > 0) {
          searchListener.onSearch(this.searchType, edtTxt.getText().toString());
        } else {
          ToastHelper.show(edtTxt.getContext(), "कृपया मधले नाव टाइप करा ...");
        }
        break;
      case 4:
        if (edtTxt.getText().toString().length() > 0) {
          searchListener.onSearch(this.searchType, edtTxt.getText().toString());
        } else {
          ToastHelper.show(edtTxt.getContext(), "कृपया आडनाव टाइप करा ...");
        }
        break;
      case 5:
        // The last case, so no break is needed after it.
        searchListener.onSearch(this.searchType, edtTxt.getText().toString());

    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_search2, container, false);
    // Binding here fills the @BindView fields before onViewCreated reads them. Without it, every
    // field access there would hit null.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the host does not implement OnSearchListener.
    searchListener = (OnSearchListener) context;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  /**
   * onSearchTypeChanged fires when a mode button is checked. onSearch carries the mode, 1 to 5,
   * and the raw query text.
   */
  public interface OnSearchListener {
    void onSearchTypeChanged(int searchType);

    void onSearch(int searchType, String query);
  }
}
