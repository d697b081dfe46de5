/*
 * Binds the @BindView fields of captcha2Fragment. The constructor looks up each of ten views in
 * the inflated layout by id, checks its class and stores it in the fragment. unbind only drops
 * this binder's own reference to the fragment. No listeners are set here; the fragment wires its
 * own click and editor handlers in onViewCreated.
 */
package com.mobile.mahabhumi.newb;

import butterknife.internal.Utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mobile.mahabhumi.R;

public class captcha2Fragment_ViewBinding implements Unbinder {
  private captcha2Fragment target;

  public captcha2Fragment_ViewBinding(captcha2Fragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another class, and the
    // message names the field.
    target.jilha = Utils.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
    target.village = Utils.findRequiredViewAsType(source, R.id.village, "field 'village'", TextView.class);
    target.tahsil = Utils.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil'", TextView.class);
    target.v1 = Utils.findRequiredViewAsType(source, R.id.v1, "field 'v1'", TextView.class);
    target.t = Utils.findRequiredViewAsType(source, R.id.t, "field 't'", TextView.class);
    target.jilha1 = Utils.findRequiredViewAsType(source, R.id.jilha1, "field 'jilha1'", TextView.class);
    target.webView2 = Utils.findRequiredViewAsType(source, R.id.webView2, "field 'webView2'", WebView.class);
    target.edtCaptcha = Utils.findRequiredViewAsType(source, R.id.edtCaptcha, "field 'edtCaptcha'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // The fragment's view fields keep their values; only this binder lets go of the target.
    target = null;
  }
}
