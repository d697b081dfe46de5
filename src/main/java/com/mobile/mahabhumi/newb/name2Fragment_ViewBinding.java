/*
 * Looks up name2Fragment's list and its four text labels in the inflated layout by id, checks each
 * class and stores them in the fragment. No listeners are set here, and unbind only clears this
 * binder's reference to the fragment.
 */
package com.mobile.mahabhumi.newb;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mobile.mahabhumi.R;

public class name2Fragment_ViewBinding implements Unbinder {
  private name2Fragment target;

  public name2Fragment_ViewBinding(name2Fragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the quoted text naming
    // the field.
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    target.jilha = Utils.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
    target.village = Utils.findRequiredViewAsType(source, R.id.village, "field 'village'", TextView.class);
    target.tahsil = Utils.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil'", TextView.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txtLabel, "field 'txtLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
