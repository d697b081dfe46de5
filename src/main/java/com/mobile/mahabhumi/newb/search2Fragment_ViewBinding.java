/*
 * Wires search2Fragment's annotated fields to views in the inflated layout and routes btnSearch
 * taps to the fragment's onClick. Each lookup fails with an exception naming the field when the id
 * is missing or the view has another type. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which suppresses rapid repeated taps. unbind drops the fragment
 * reference and detaches the button's listener.
 */
package com.mobile.mahabhumi.newb;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mobile.mahabhumi.R;

public class search2Fragment_ViewBinding implements Unbinder {
  private search2Fragment target;
  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View btnSearchView;

  public search2Fragment_ViewBinding(final search2Fragment target, View source) {
    this.target = target;
    target.village = Utils.findRequiredViewAsType(source, R.id.village, "field 'village'", TextView.class);
    target.tahsil = Utils.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil'", TextView.class);
    target.jilha = Utils.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
    target.radio4 = Utils.findRequiredViewAsType(source, R.id.radio4, "field 'radio4'", RadioButton.class);
    target.radio5 = Utils.findRequiredViewAsType(source, R.id.radio5, "field 'radio5'", RadioButton.class);
    target.radioGrpMain = Utils.findRequiredViewAsType(source, R.id.radioGrpMain, "field 'radioGrpMain'", RadioGroup.class);
    target.edtTxt = Utils.findRequiredViewAsType(source, R.id.edtTxt, "field 'edtTxt'", EditText.class);
    // Fetched as a plain View first because it serves both the field and the click method;
    // castView then checks that it is a Button.
    View view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", Button.class);
    this.btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call returns here, since target was cleared by the first.
    if (target == null) {
      return;
    }
    target = null;
    // The anonymous listener captures the fragment. Removing it lets the button stop holding the
    // fragment after unbinding.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
