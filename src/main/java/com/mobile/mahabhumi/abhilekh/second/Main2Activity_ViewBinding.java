/*
 * Looks up Main2Activity's views in a root view and assigns them to the activity's fields. It also
 * sends clicks on the print image to the activity's onViewClicked method through a debouncing
 * listener. The constructor does every lookup at once, and each required lookup throws if its id
 * is absent or has another type, so the layout must contain every id. unbind reverses this: it
 * drops the target, nulls each bound field and detaches the print listener. It works only once,
 * because a second call finds the target already null and throws.
 */
package com.mobile.mahabhumi.abhilekh.second;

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

public class Main2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its nullness to tell a first call from a
   * repeat.
   */
  private Main2Activity target;
  
  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View printView;
  
  public Main2Activity_ViewBinding(final Main2Activity target, View source) {
    this.target = target;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.webview1 = Utils.findRequiredViewAsType(source, R.id.webview1, "field 'webview1'", WebView.class);
    target.webview2 = Utils.findRequiredViewAsType(source, R.id.webview2, "field 'webview2'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fragment1 = Utils.findRequiredViewAsType(source, R.id.fragment1, "field 'fragment1'", FrameLayout.class);
    target.fragment2 = Utils.findRequiredViewAsType(source, R.id.fragment2, "field 'fragment2'", FrameLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", ConstraintLayout.class);
    // The field names end in 1 while the layout ids are tahsil, jilha and village; the quoted
    // description names the field, for use in the error message if the lookup fails.
    target.tahsil1 = Utils.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil1'", TextView.class);
    target.jilha1 = Utils.findRequiredViewAsType(source, R.id.jilha, "field 'jilha1'", TextView.class);
    target.village1 = Utils.findRequiredViewAsType(source, R.id.village, "field 'village1'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // Looked up untyped first, so the one view can be cast into the print field and also kept in
    // printView for removing its listener later.
    View view = Utils.findRequiredView(source, R.id.print, "field 'print' and method 'onViewClicked'");
    target.print = Utils.castView(view, R.id.print, "field 'print'", ImageView.class);
    this.printView = view;
    // The debouncing listener drops taps that arrive in quick succession, so one rapid double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
  }
  
  public void unbind() {
    Main2Activity main2Activity = this.target;
    // A null target here means unbind has already run.
    if (main2Activity != null) {
      this.target = null;
      main2Activity.webview = null;
      main2Activity.webview1 = null;
      main2Activity.webview2 = null;
      main2Activity.toolbar = null;
      main2Activity.fragment1 = null;
      main2Activity.fragment2 = null;
      main2Activity.linearLayout = null;
      main2Activity.tahsil1 = null;
      main2Activity.jilha1 = null;
      main2Activity.village1 = null;
      main2Activity.fab = null;
      main2Activity.print = null;
      main2Activity.adView = null;
      // Removing the listener ends the anonymous listener's hold on the activity through the
      // captured target.
      this.printView.setOnClickListener(null);
      this.printView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
