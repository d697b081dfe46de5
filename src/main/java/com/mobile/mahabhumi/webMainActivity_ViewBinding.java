/*
 * Looks up webMainActivity's views and assigns them to its fields: a WebView, a PDF viewer, a
 * toolbar, a floating button, a frame, labels and a close image. Each lookup throws at bind time
 * if its id is missing or belongs to another view type. No click listeners are set here, so unbind
 * only nulls the eleven fields and the target. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.mobile.mahabhumi;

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
import com.pdfview.PDFView;

public class webMainActivity_ViewBinding implements Unbinder {
  private webMainActivity target;
  
  public webMainActivity_ViewBinding(webMainActivity target, View source) {
    this.target = target;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fragment1 = Utils.findRequiredViewAsType(source, R.id.fragment1, "field 'fragment1'", FrameLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", ConstraintLayout.class);
    // The field names end in 1 while the layout ids are tahsil, jilha and village.
    target.tahsil1 = Utils.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil1'", TextView.class);
    target.jilha1 = Utils.findRequiredViewAsType(source, R.id.jilha, "field 'jilha1'", TextView.class);
    target.village1 = Utils.findRequiredViewAsType(source, R.id.village, "field 'village1'", TextView.class);
    // adView is bound as a plain LinearLayout, so here the activity receives only a container
    // view.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
  }
  
  public void unbind() {
    webMainActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target != null) {
      this.target = null;
      target.webview = null;
      target.pdfView = null;
      target.fab = null;
      target.toolbar = null;
      target.fragment1 = null;
      target.linearLayout = null;
      target.tahsil1 = null;
      target.jilha1 = null;
      target.village1 = null;
      target.adView = null;
      target.img_close = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
