package com.mobile.mahabhumi.abhilekh.second;

import bindings.ViewFinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

/**
 * Binds select3Fragment's list, the district, tahsil and village labels, and txtLabel from source.
 * No click handlers are wired here.
 */
public class select3Fragment_ViewBinding implements Unbinder {
  private select3Fragment target;

  public select3Fragment_ViewBinding(select3Fragment target, View source) {
    this.target = target;

    target.categoryList = ViewFinder.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    target.jilha = ViewFinder.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
    target.village = ViewFinder.findRequiredViewAsType(source, R.id.village, "field 'village'", TextView.class);
    target.tahsil = ViewFinder.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil'", TextView.class);
    target.txtLabel = ViewFinder.findRequiredViewAsType(source, R.id.txtLabel, "field 'txtLabel'", TextView.class);
  }
}
