/*
 * Binds Main2Activity's views from a given root view and wires the saved-list button. The
 * constructor fills the activity's fields straight away, so it has to run after the layout is set.
 * It also keeps the button so that unbind() can detach its listener. unbind() clears only this
 * binding's own references and the listener; the activity's view fields keep their values.
 */
package com.mobile.mahabhumi.newb;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.mahabhumi.R;

/**
 * Binds Main2Activity's views by the ids its annotations name, and the saved-list button to
 * onViewClicked. Each required lookup throws if activity_main22 lacks the id or has another type.
 */
public class Main2Activity_ViewBinding implements Unbinder {
  private Main2Activity target;

  /**
   * Held only so unbind() can clear the click listener it set.
   */
  private View viewButton;

  public Main2Activity_ViewBinding(final Main2Activity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.webview1 = Utils.findRequiredViewAsType(source, R.id.webview1, "field 'webview1'", WebView.class);
    target.webview2 = Utils.findRequiredViewAsType(source, R.id.webview2, "field 'webview2'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'linearLayout'", ConstraintLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab1, "field 'fab'", FloatingActionButton.class);
    target.fragment1 = Utils.findRequiredViewAsType(source, R.id.fragment1, "field 'fragment1'", FrameLayout.class);
    target.fragment2 = Utils.findRequiredViewAsType(source, R.id.fragment2, "field 'fragment2'", FrameLayout.class);
    target.jilha1 = Utils.findRequiredViewAsType(source, R.id.jilha1, "field 'jilha1'", TextView.class);
    target.tahsil1 = Utils.findRequiredViewAsType(source, R.id.tahsil1, "field 'tahsil1'", TextView.class);
    target.village1 = Utils.findRequiredViewAsType(source, R.id.village1, "field 'village1'", TextView.class);
    target.print = Utils.findRequiredViewAsType(source, R.id.print, "field 'print'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView1, "field 'adView'", LinearLayout.class);
    viewButton = Utils.findRequiredView(source, R.id.view_button, "method 'onViewClicked'");
    // DebouncingOnClickListener turns a click away until the main thread has re-enabled it, so a
    // quick double tap reaches onViewClicked once.
    viewButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() call finds target null and returns here, so viewButton is never touched
    // after being cleared.
    if (target == null) {
      return;
    }
    target = null;
    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
