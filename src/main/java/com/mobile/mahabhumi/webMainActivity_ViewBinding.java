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

/**
 * Fills eleven view fields of webMainActivity from source. No listeners are attached, so unbind
 * only has to null the fields.
 */
public class webMainActivity_ViewBinding implements Unbinder {
  private webMainActivity target;
  
  /**
   * Every field assigned here is also nulled in unbind; a field added to one list belongs in the
   * other too.
   */
  public webMainActivity_ViewBinding(webMainActivity target, View source) {
    this.target = target;
    // Each lookup needs a view with this ID and this type in source; the string names the field it
    // is for.
    target.webview = (WebView)Utils.findRequiredViewAsType(source, 2131362538, "field 'webview'", WebView.class);
    target.pdfView = (PDFView)Utils.findRequiredViewAsType(source, 2131362284, "field 'pdfView'", PDFView.class);
    target.fab = (FloatingActionButton)Utils.findRequiredViewAsType(source, 2131362039, "field 'fab'", FloatingActionButton.class);
    target.toolbar = (Toolbar)Utils.findRequiredViewAsType(source, 2131362448, "field 'toolbar'", Toolbar.class);
    target.fragment1 = (FrameLayout)Utils.findRequiredViewAsType(source, 2131362054, "field 'fragment1'", FrameLayout.class);
    target.linearLayout = (ConstraintLayout)Utils.findRequiredViewAsType(source, 2131362129, "field 'linearLayout'", ConstraintLayout.class);
    target.tahsil1 = (TextView)Utils.findRequiredViewAsType(source, 2131362404, "field 'tahsil1'", TextView.class);
    target.jilha1 = (TextView)Utils.findRequiredViewAsType(source, 2131362111, "field 'jilha1'", TextView.class);
    target.village1 = (TextView)Utils.findRequiredViewAsType(source, 2131362533, "field 'village1'", TextView.class);
    target.adView = (LinearLayout)Utils.findRequiredViewAsType(source, 2131361864, "field 'adView'", LinearLayout.class);
    target.img_close = (ImageView)Utils.findRequiredViewAsType(source, 2131362100, "field 'img_close'", ImageView.class);
  }
  
  public void unbind() {
    webMainActivity webMainActivity = this.target;
    if (webMainActivity != null) {
      // target is cleared before the fields, so a repeated unbind finds null and throws instead of
      // running twice.
      this.target = null;
      webMainActivity.webview = null;
      webMainActivity.pdfView = null;
      webMainActivity.fab = null;
      webMainActivity.toolbar = null;
      webMainActivity.fragment1 = null;
      webMainActivity.linearLayout = null;
      webMainActivity.tahsil1 = null;
      webMainActivity.jilha1 = null;
      webMainActivity.village1 = null;
      webMainActivity.adView = null;
      webMainActivity.img_close = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
