/*
 * Looks up the name screen's list, its three place-name labels and its prompt label, and assigns
 * them to name2Fragment's fields. Each lookup throws if its id is missing or belongs to another
 * view type. No listeners are attached here. unbind nulls those five fields and the target, and
 * throws IllegalStateException on a repeated call.
 */
package com.mobile.mahabhumi.abhilekh.second;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.mahabhumi.R;

import butterknife.Unbinder;

public class name2Fragment_ViewBinding implements Unbinder {
  private name2Fragment target;
  
  public name2Fragment_ViewBinding(name2Fragment target, View source) {
    this.target = target;
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    target.jilha = Utils.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
    target.village = Utils.findRequiredViewAsType(source, R.id.village, "field 'village'", TextView.class);
    target.tahsil = Utils.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil'", TextView.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txtLabel, "field 'txtLabel'", TextView.class);
  }
  
  public void unbind() {
    name2Fragment name2Fragment = this.target;
    // A null target means unbind has already run.
    if (name2Fragment != null) {
      this.target = null;
      name2Fragment.categoryList = null;
      name2Fragment.jilha = null;
      name2Fragment.village = null;
      name2Fragment.tahsil = null;
      name2Fragment.txtLabel = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
