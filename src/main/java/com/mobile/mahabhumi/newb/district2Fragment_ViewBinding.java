/*
 * Looks up district2Fragment's list and its three radio buttons in the inflated layout by id,
 * checks each class and stores them in the fragment; unbind only clears this binder's reference to
 * the fragment.
 */
package com.mobile.mahabhumi.newb;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mobile.mahabhumi.R;

public class district2Fragment_ViewBinding implements Unbinder {
  private district2Fragment target;

  public district2Fragment_ViewBinding(district2Fragment target, View source) {
    this.target = target;

    // Throws if a view is missing from source or has another class; the quoted text names the
    // field.
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    target.radio712 = Utils.findRequiredViewAsType(source, R.id.radio712, "field 'radio712'", RadioButton.class);
    target.radio8a = Utils.findRequiredViewAsType(source, R.id.radio8a, "field 'radio8a'", RadioButton.class);
    target.radio_m = Utils.findRequiredViewAsType(source, R.id.radio_m, "field 'radio_m'", RadioButton.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
