package com.mobile.mahabhumi.abhilekh.second;

import bindings.ViewClickListener;
import bindings.ViewFinder;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

/**
 * Binds search3Fragment's fields to views looked up in source and wires the search button. Every
 * lookup goes through source, so source must be the view holding all these ids.
 */
public class search3Fragment_ViewBinding implements Unbinder {
  private search3Fragment target;

  private View searchButtonView;

  public search3Fragment_ViewBinding(final search3Fragment target, View source) {
    this.target = target;

    View view;
    target.village = ViewFinder.findRequiredViewAsType(source, R.id.village, "field 'village'", TextView.class);
    target.tahsil = ViewFinder.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil'", TextView.class);
    target.jilha = ViewFinder.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
    target.radio1 = ViewFinder.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = ViewFinder.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.radio3 = ViewFinder.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
    target.radio4 = ViewFinder.findRequiredViewAsType(source, R.id.radio4, "field 'radio4'", RadioButton.class);
    target.radio5 = ViewFinder.findRequiredViewAsType(source, R.id.radio5, "field 'radio5'", RadioButton.class);
    target.radioGrpMain = ViewFinder.findRequiredViewAsType(source, 2131362298, "field 'radioGrpMain'", RadioGroup.class);
    target.edtTxt = ViewFinder.findRequiredViewAsType(source, R.id.edtTxt, "field 'edtTxt'", AutoCompleteTextView.class);
    // One lookup serves both the btnSearch field and the click handler, so the field and the
    // listener always refer to the same view.
    view = ViewFinder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = ViewFinder.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    // Kept in a field so this binding keeps a reference to the view that owns the listener.
    searchButtonView = view;
    // Clicks go to target.onClick() without the clicked view. target is final so this anonymous
    // class can capture it.
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.scroll = ViewFinder.findRequiredViewAsType(source, R.id.scrollView, "field 'scroll'", ScrollView.class);
    target.note = ViewFinder.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
  }
}
