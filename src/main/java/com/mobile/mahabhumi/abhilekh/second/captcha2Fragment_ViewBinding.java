/*
 * Looks up the captcha screen's ten views in its inflated layout and assigns them to
 * captcha2Fragment's fields. Binding fails if any id is missing or belongs to another view type,
 * and unbind clears the fields again. No click handlers are wired here, since the fragment
 * attaches its own listeners after binding. unbind works only once: after target is null, a later
 * call throws IllegalStateException.
 */
package com.mobile.mahabhumi.abhilekh.second;

import butterknife.internal.Utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mobile.mahabhumi.R;

import butterknife.Unbinder;

public class captcha2Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind checks it to detect a repeated
   * call.
   */
  private captcha2Fragment target;
  
  /**
   * The lookups do not depend on one another, so their order carries no meaning; any single
   * failure aborts the whole bind.
   */
  public captcha2Fragment_ViewBinding(captcha2Fragment target, View source) {
    this.target = target;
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
  
  public void unbind() {
    captcha2Fragment captcha2Fragment = this.target;
    if (captcha2Fragment != null) {
      // The target is cleared before the fields, so a repeated call reaches the throw instead of
      // touching the fragment again.
      this.target = null;
      captcha2Fragment.jilha = null;
      captcha2Fragment.village = null;
      captcha2Fragment.tahsil = null;
      captcha2Fragment.v1 = null;
      captcha2Fragment.t = null;
      captcha2Fragment.jilha1 = null;
      captcha2Fragment.webView2 = null;
      captcha2Fragment.edtCaptcha = null;
      captcha2Fragment.btnOk = null;
      captcha2Fragment.scroll = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
