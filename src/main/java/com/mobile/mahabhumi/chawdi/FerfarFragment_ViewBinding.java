/*
 * Copies the list and the three heading views of a FerfarFragment layout into its fields by id,
 * throwing if any is missing or of another type. unbind nulls those fields and lets go of the
 * fragment; a second call throws.
 */
package com.mobile.mahabhumi.chawdi;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mobile.mahabhumi.R;

public class FerfarFragment_ViewBinding implements Unbinder {
  private FerfarFragment target;

  @UiThread
  public FerfarFragment_ViewBinding(FerfarFragment target, View source) {
    this.target = target;

    target.categoryList = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    target.jilha = Utils.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
    target.village = Utils.findRequiredViewAsType(source, R.id.village, "field 'village'", TextView.class);
    target.tahsil = Utils.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FerfarFragment target = this.target;
    // A null target means unbind already ran, so the repeat fails before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryList = null;
    target.jilha = null;
    target.village = null;
    target.tahsil = null;
  }
}
