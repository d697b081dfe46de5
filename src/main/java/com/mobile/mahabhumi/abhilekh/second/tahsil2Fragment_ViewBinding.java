package com.mobile.mahabhumi.abhilekh.second;

import bindings.ViewFinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

/**
 * Binds only tahsil2Fragment's list and its district label from source.
 */
public class tahsil2Fragment_ViewBinding implements Unbinder {
  private tahsil2Fragment target;

  public tahsil2Fragment_ViewBinding(tahsil2Fragment target, View source) {
    this.target = target;

    target.categoryList = ViewFinder.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    target.jilha = ViewFinder.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
  }
}
