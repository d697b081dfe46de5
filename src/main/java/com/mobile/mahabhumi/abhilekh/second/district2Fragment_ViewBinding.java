/*
 * Looks up the district screen's list and its three radio buttons in the inflated layout and
 * assigns them to district2Fragment. Binding throws if any id is missing or belongs to another
 * view type. unbind nulls those four fields and the target, and throws IllegalStateException if it
 * is called again.
 */
package com.mobile.mahabhumi.abhilekh.second;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.mahabhumi.R;

import butterknife.Unbinder;

public class district2Fragment_ViewBinding implements Unbinder {
  private district2Fragment target;
  
  public district2Fragment_ViewBinding(district2Fragment target, View source) {
    this.target = target;
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    target.radio712 = Utils.findRequiredViewAsType(source, R.id.radio712, "field 'radio712'", RadioButton.class);
    target.radio8a = Utils.findRequiredViewAsType(source, R.id.radio8a, "field 'radio8a'", RadioButton.class);
    target.radio_m = Utils.findRequiredViewAsType(source, R.id.radio_m, "field 'radio_m'", RadioButton.class);
  }
  
  public void unbind() {
    district2Fragment district2Fragment = this.target;
    // A null target means the bindings were already cleared.
    if (district2Fragment != null) {
      this.target = null;
      district2Fragment.categoryList = null;
      district2Fragment.radio712 = null;
      district2Fragment.radio8a = null;
      district2Fragment.radio_m = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
