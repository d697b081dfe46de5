package com.mobile.mahabhumi;

import B0.b_2;
import B0.c_2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds MainKActivity's views and routes clicks on print to onViewClicked.
 */
public class MainKActivity_ViewBinding implements Unbinder {
  private MainKActivity target;

  private View printView;

  public MainKActivity_ViewBinding(final MainKActivity target, View source) {
    this.target = target;

    View view;
    target.webview = c_2.c(source, R.id.webview, "field 'webview'", WebView.class);
    target.webview2 = c_2.c(source, R.id.webview2, "field 'webview2'", WebView.class);
    target.toolbar = c_2.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fab = c_2.c(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view = c_2.b(source, R.id.print, "field 'print' and method 'onViewClicked'");
    target.print = c_2.a(view, R.id.print, "field 'print'", ImageView.class);
    printView = view;
    // Only print gets a listener here. fab and toolbar get their listeners in onCreate.
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onViewClicked(v);
      }
    });
    target.adView = c_2.c(source, R.id.adView, "field 'adView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainKActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.webview2 = null;
    target.toolbar = null;
    target.fab = null;
    target.print = null;
    target.adView = null;

    // Drops the listener so the view no longer holds the old activity.
    printView.setOnClickListener(null);
    printView = null;
  }
}
