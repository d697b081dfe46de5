/*
 * Copies ten views of a captchaFragment layout into its fields by id: the headings, the image, the
 * entry box, the OK button and the scroll view. Every lookup is required, so a missing id or a
 * view of another type throws while this object is built. unbind nulls the same fields and lets go
 * of the fragment.
 */
package com.mobile.mahabhumi.chawdi;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.mobile.mahabhumi.R;

public class captchaFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a later call can tell that the bindings are already gone.
   */
  private captchaFragment target;

  @UiThread
  public captchaFragment_ViewBinding(captchaFragment target, View source) {
    this.target = target;

    target.jilha = Utils.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
    target.village = Utils.findRequiredViewAsType(source, R.id.village, "field 'village'", TextView.class);
    target.tahsil = Utils.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil'", TextView.class);
    // The field names v1 and t differ from their ids, so the id, not the field name, decides which
    // view each gets.
    target.v1 = Utils.findRequiredViewAsType(source, R.id.statusText, "field 'v1'", TextView.class);
    target.t = Utils.findRequiredViewAsType(source, R.id.headingText, "field 't'", TextView.class);
    target.jilha1 = Utils.findRequiredViewAsType(source, R.id.jilha1, "field 'jilha1'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.edtCaptcha = Utils.findRequiredViewAsType(source, R.id.edtCaptcha, "field 'edtCaptcha'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    captchaFragment target = this.target;
    // A null target means unbind already ran, so the repeat fails before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jilha = null;
    target.village = null;
    target.tahsil = null;
    target.v1 = null;
    target.t = null;
    target.jilha1 = null;
    target.img = null;
    target.edtCaptcha = null;
    target.btnOk = null;
    target.scroll = null;
  }
}
