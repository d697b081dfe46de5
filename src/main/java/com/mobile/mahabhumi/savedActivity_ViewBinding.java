package com.mobile.mahabhumi;

import B0.c_2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class savedActivity_ViewBinding implements Unbinder {
  private savedActivity target;

  public savedActivity_ViewBinding(savedActivity target, View source) {
    this.target = target;

    target.recyclerList = c_2.c(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.toolbar = c_2.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adView = c_2.c(source, R.id.adView, "field 'adView'", LinearLayout.class);
  }
}
