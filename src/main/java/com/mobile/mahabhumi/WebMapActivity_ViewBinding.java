package com.mobile.mahabhumi;

import B0.c_2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class WebMapActivity_ViewBinding implements Unbinder {
  private WebMapActivity target;

  /**
   * Assigns the target's bound fields from source; the layout behind source must hold the fab,
   * toolbar and adView ids.
   */
  public WebMapActivity_ViewBinding(WebMapActivity target, View source) {
    this.target = target;

    target.fab = c_2.c(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.toolbar = c_2.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adView = c_2.c(source, R.id.adView, "field 'adView'", LinearLayout.class);
  }
}
