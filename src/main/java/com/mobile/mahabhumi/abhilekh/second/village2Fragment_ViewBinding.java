package com.mobile.mahabhumi.abhilekh.second;

import bindings.ViewFinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

/**
 * Binds village2Fragment's list plus its district and tahsil labels from source. No click handlers
 * are wired here.
 */
public class village2Fragment_ViewBinding implements Unbinder {
  private village2Fragment target;

  public village2Fragment_ViewBinding(village2Fragment target, View source) {
    this.target = target;

    target.categoryList = ViewFinder.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    target.tahsil = ViewFinder.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil'", TextView.class);
    target.jilha = ViewFinder.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
  }
}
