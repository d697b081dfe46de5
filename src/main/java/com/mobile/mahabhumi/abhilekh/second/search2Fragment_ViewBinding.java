/*
 * Binds the views of a search2Fragment layout into that fragment's fields and wires its search
 * button to the fragment's onClick, and unbind reverses every assignment. The constructor must run
 * on the inflated view before those fields are read. unbind may run only once, because a second
 * call finds target already null and throws.
 */
package com.mobile.mahabhumi.abhilekh.second;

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
  /**
   * Set to null by unbind, which uses it as its already-cleared flag.
   */
  private search2Fragment target;

  /**
   * Kept only so unbind can detach the click listener after the fragment's btnSearch field has
   * been cleared.
   */
  private View btnSearchView;

  public search2Fragment_ViewBinding(final search2Fragment target, View source) {
    this.target = target;

    target.village = Utils.findRequiredViewAsType(source, R.id.village, "field 'village'", TextView.class);
    target.tahsil = Utils.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil'", TextView.class);
    target.jilha = Utils.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
    // Each radioN field takes the view whose id is one lower, so radio1 holds R.id.radio0 and
    // radio5 holds R.id.radio4.
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio0, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio3'", RadioButton.class);
    target.radio4 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio4'", RadioButton.class);
    target.radio5 = Utils.findRequiredViewAsType(source, R.id.radio4, "field 'radio5'", RadioButton.class);
    target.radioGrpMain = Utils.findRequiredViewAsType(source, R.id.radioGrpMain, "field 'radioGrpMain'", RadioGroup.class);
    target.edtTxt = Utils.findRequiredViewAsType(source, R.id.edtTxt, "field 'edtTxt'", EditText.class);
    // The view is looked up once and used for both the field and the click listener, and the
    // description string names both uses so that a missing id reports both.
    View view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
  }

  @Override
  public void unbind() {
    search2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.village = null;
    target.tahsil = null;
    target.jilha = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radio4 = null;
    target.radio5 = null;
    target.radioGrpMain = null;
    target.edtTxt = null;
    target.btnSearch = null;
    target.scroll = null;
    target.note = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
