/*
 * Binds district2Fragment's list and two radio buttons from its inflated view and nulls them on
 * unbind, which throws if run twice.
 */
package com.mobile.mahabhumi.map;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.mahabhumi.R;

public class district2Fragment_ViewBinding implements Unbinder {
  private district2Fragment target;

  /**
   * Each lookup throws IllegalStateException if the id is missing or the view is of a different
   * class.
   */
  public district2Fragment_ViewBinding(district2Fragment target, View source) {
    this.target = target;

    target.categoryList = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    target.radio712 = Utils.findRequiredViewAsType(source, R.id.radio_712, "field 'radio712'", RadioButton.class);
    target.radio8a = Utils.findRequiredViewAsType(source, R.id.radio_8a, "field 'radio8a'", RadioButton.class);
  }

  @Override
  public void unbind() {
    district2Fragment target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryList = null;
    target.radio712 = null;
    target.radio8a = null;
  }
}
