package com.mobile.mahabhumi.chawdi;

import B0.c_2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mobile.mahabhumi.R;

/**
 * Fills the four fields FerfarFragment reads in onViewCreated. unbind() clears them and may run
 * only once.
 */
public class FerfarFragment_ViewBinding implements Unbinder {
  private FerfarFragment target;

  @UiThread
  public FerfarFragment_ViewBinding(FerfarFragment target, View source) {
    this.target = target;

    target.categoryList = c_2.c(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    target.jilha = c_2.c(source, R.id.jilha, "field 'jilha'", TextView.class);
    target.village = c_2.c(source, R.id.village, "field 'village'", TextView.class);
    target.tahsil = c_2.c(source, R.id.tahsil, "field 'tahsil'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FerfarFragment target = this.target;
    // A second unbind() throws here, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryList = null;
    target.jilha = null;
    target.village = null;
    target.tahsil = null;
  }
}
