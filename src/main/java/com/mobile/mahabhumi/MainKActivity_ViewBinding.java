/*
 * Binds `MainKActivity`'s annotated fields by looking up each view id in the inflated layout. A
 * missing view or a view of another type throws an exception that names the field. The print view
 * also gets a click listener that forwards to `onViewClicked`. `unbind` clears all six fields and
 * that listener, and it works only once.
 */
package com.mobile.mahabhumi;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MainKActivity_ViewBinding implements Unbinder {
  private MainKActivity target;

  /**
   * Kept so `unbind` can detach the click listener after the activity's `print` field is nulled.
   */
  private View printView;

  public MainKActivity_ViewBinding(final MainKActivity target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.webview2 = Utils.findRequiredViewAsType(source, R.id.webview2, "field 'webview2'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.print, "field 'print' and method 'onViewClicked'");
    target.print = Utils.castView(view, R.id.print, "field 'print'", ImageView.class);
    printView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap opens the saved list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainKActivity target = this.target;
    // `target` is nulled on the first call, so a second `unbind` fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.webview2 = null;
    target.toolbar = null;
    target.fab = null;
    target.print = null;
    target.adView = null;

    printView.setOnClickListener(null);
    printView = null;
  }
}
