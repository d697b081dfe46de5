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

/**
 * Binds search2Fragment's views by id and routes the search button's clicks to its onClick.
 */
public class search2Fragment_ViewBinding implements Unbinder {
  private search2Fragment target;
  private View btnSearchView;

  public search2Fragment_ViewBinding(final search2Fragment search2F, View view) {
    this.target = search2F;
    search2F.village = Utils.findRequiredViewAsType(view, R.id.village, "field 'village'", TextView.class);
    search2F.tahsil = Utils.findRequiredViewAsType(view, R.id.tahsil, "field 'tahsil'", TextView.class);
    search2F.jilha = Utils.findRequiredViewAsType(view, R.id.jilha, "field 'jilha'", TextView.class);
    search2F.radio1 = Utils.findRequiredViewAsType(view, R.id.radio1, "field 'radio1'", RadioButton.class);
    search2F.radio2 = Utils.findRequiredViewAsType(view, R.id.radio2, "field 'radio2'", RadioButton.class);
    search2F.radio3 = Utils.findRequiredViewAsType(view, R.id.radio3, "field 'radio3'", RadioButton.class);
    search2F.radio4 = Utils.findRequiredViewAsType(view, R.id.radio4, "field 'radio4'", RadioButton.class);
    search2F.radio5 = Utils.findRequiredViewAsType(view, R.id.radio5, "field 'radio5'", RadioButton.class);
    search2F.radioGrpMain = Utils.findRequiredViewAsType(view, R.id.radioGrpMain, "field 'radioGrpMain'", RadioGroup.class);
    search2F.edtTxt = Utils.findRequiredViewAsType(view, R.id.edtTxt, "field 'edtTxt'", EditText.class);
    // The button is looked up once and cast separately, so the same View can be kept in
    // btnSearchView for unbind.
    View view1 = Utils.findRequiredView(view, R.id.btnSearch, "field 'btnSearch' and method 'onClick'");
    search2F.btnSearch = Utils.castView(view1, R.id.btnSearch, "field 'btnSearch'", Button.class);
    this.btnSearchView = view1;
    // The anonymous listener captures the fragment and delegates each click to its onClick.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view2) {
        search2F.onClick();
      }
    });
    search2F.scroll = Utils.findRequiredViewAsType(view, R.id.scroll, "field 'scroll'", ScrollView.class);
    search2F.note = Utils.findRequiredViewAsType(view, R.id.note, "field 'note'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind returns early because target is already null, so the listener is not cleared
    // twice.
    if (target == null) {
      return;
    }
    target = null;
    // Removing the click listener drops the fragment reference held by the anonymous listener.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
