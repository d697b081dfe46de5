/*
 * Binds thankYouActivity's exit button, a linear layout and a rating bar to the activity's fields.
 * Clicks on three views (the exit button, that layout and the rate button) all go to the
 * activity's single onClick method, which must tell them apart by the view it receives. Each click
 * passes through a debouncing listener. The three clickable views are kept in fields so that
 * unbind can detach their listeners after nulling the activity's fields, and a second unbind
 * throws.
 */
package com.mobile.mahabhumi;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class thankYouActivity_ViewBinding implements Unbinder {
  private thankYouActivity target;
  
  private View btnExitView;
  
  private View linearLayout2View;
  
  private View btnRateView;
  
  public thankYouActivity_ViewBinding(final thankYouActivity target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'onClick'");
    target.btnExit = Utils.castView(view, R.id.btnExit, "field 'btnExit'", Button.class);
    this.btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    // The same local variable is reused for each clickable view, and each view is saved to its own
    // field before the variable is reassigned.
    view = Utils.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2' and method 'onClick'");
    target.linearLayout2 = Utils.castView(view, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    this.linearLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    target.rateBar = Utils.findRequiredViewAsType(source, R.id.rateBar, "field 'rateBar'", RatingBar.class);
    // btnRate has a click handler but no field in the activity, so the reference kept here is the
    // only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.btnRate, "method 'onClick'");
    this.btnRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
  }
  
  public void unbind() {
    thankYouActivity target = this.target;
    if (target != null) {
      this.target = null;
      target.btnExit = null;
      target.linearLayout2 = null;
      target.rateBar = null;
      // Removing the listeners ends each anonymous listener's hold on the activity through the
      // captured target.
      this.btnExitView.setOnClickListener(null);
      this.btnExitView = null;
      this.linearLayout2View.setOnClickListener(null);
      this.linearLayout2View = null;
      this.btnRateView.setOnClickListener(null);
      this.btnRateView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
