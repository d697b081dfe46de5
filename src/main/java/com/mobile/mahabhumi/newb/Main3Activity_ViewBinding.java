/*
 * Wires a Main3Activity to its inflated layout. The constructor looks up each required view in
 * source by id, checks its class and stores it in the matching field of the target. It then routes
 * clicks on the print view to target.onViewClicked through a debouncing listener. unbind detaches
 * that listener and drops the binder's references.
 */
package com.mobile.mahabhumi.newb;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.mahabhumi.R;

public class Main3Activity_ViewBinding implements Unbinder {
  private Main3Activity target;

  /**
   * Kept so that unbind can remove the listener that the constructor sets on the print view.
   */
  private View clickView;

  public Main3Activity_ViewBinding(final Main3Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another class;
    // the quoted text names the field in that message.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webviewtab1, "field 'webview'", WebView.class);
    target.webview2 = Utils.findRequiredViewAsType(source, R.id.webviewtab2, "field 'webview2'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", ConstraintLayout.class);
    target.edt_txt = Utils.findRequiredViewAsType(source, R.id.edt_txt, "field 'edt_txt'", EditText.class);
    target.edt_captcha = Utils.findRequiredViewAsType(source, R.id.edt_captcha, "field 'edt_captcha'", EditText.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
    target.llf1 = Utils.findRequiredViewAsType(source, R.id.llf1, "field 'llf1'", LinearLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.print, "method 'onViewClicked'");
    clickView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a quick double tap on print reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran; returning early makes a second call harmless instead
    // of failing on the cleared clickView.
    if (target == null) {
      return;
    }
    target = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
