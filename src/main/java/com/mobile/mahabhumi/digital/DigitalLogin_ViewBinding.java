package com.mobile.mahabhumi.digital;

import B0.b_2;
import B0.c_2;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.mahabhumi.R;
import com.pdfview.PDFView;

/**
 * Binds DigitalLogin's view fields from its layout and sends clicks on the seven ll_* rows to
 * target.onViewClicked. Each instance serves one bind, and unbind may be called only once.
 */
public class DigitalLogin_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null afterwards marks the bindings as cleared.
   */
  private DigitalLogin target;

  /**
   * The seven clickable row views are also kept here, apart from the target's typed fields, so
   * unbind can still detach their click listeners after those fields are nulled.
   */
  private View llAppView;

  private View llMapView;

  private View llWeb1View;

  private View llDigitalView;

  private View llChawdiView;

  private View llCustomView;

  private View llQurekaView;

  /**
   * Every id looked up here must exist in the layout under source. Each field set here is nulled
   * again in unbind, so a new field must be added in both places.
   */
  public DigitalLogin_ViewBinding(DigitalLogin target, View source) {
    this.target = target;

    View view;
    target.edt_username = c_2.c(source, R.id.edt_username, "field 'edt_username'", TextInputEditText.class);
    target.edt_mobile = c_2.c(source, R.id.edt_mobile, "field 'edt_mobile'", TextInputEditText.class);
    target.edt_password = c_2.c(source, R.id.edt_password, "field 'edt_password'", TextInputEditText.class);
    target.edt_captcha = c_2.c(source, R.id.edt_captcha, "field 'edt_captcha'", TextInputEditText.class);
    target.btn_login = c_2.c(source, R.id.btn_login, "field 'btn_login'", MaterialButton.class);
    target.img_captcha = c_2.c(source, R.id.img_captcha, "field 'img_captcha'", ImageView.class);
    target.chkAndroid = c_2.c(source, R.id.chkAndroid, "field 'chkAndroid'", CheckBox.class);
    target.ll_top = c_2.c(source, R.id.ll_top, "field 'll_top'", ConstraintLayout.class);
    target.ll_bottom = c_2.c(source, R.id.ll_bottom, "field 'll_bottom'", ConstraintLayout.class);
    target.layout_login_otp = c_2.c(source, R.id.layout_login_otp, "field 'layout_login_otp'", ConstraintLayout.class);
    target.fragment1 = c_2.c(source, R.id.fragment1, "field 'fragment1'", LinearLayout.class);
    target.scroll = c_2.c(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.fab = c_2.c(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.webview1 = c_2.c(source, R.id.webview_1, "field 'webview1'", WebView.class);
    target.webview2 = c_2.c(source, R.id.webview_2, "field 'webview2'", WebView.class);
    target.pdfView = c_2.c(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    // Each clickable row is fetched once, then stored both as the typed target field and as the
    // local holder. Both refer to the same view.
    view = c_2.b(source, R.id.ll_app, "field 'll_app' and method 'onViewClicked'");
    target.ll_app = c_2.a(view, R.id.ll_app, "field 'll_app'", LinearLayout.class);
    llAppView = view;
    // All seven rows share the single onViewClicked handler, which has to tell them apart by the
    // clicked view.
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = c_2.b(source, R.id.ll_map, "field 'll_map' and method 'onViewClicked'");
    target.ll_map = c_2.a(view, R.id.ll_map, "field 'll_map'", LinearLayout.class);
    llMapView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = c_2.b(source, R.id.ll_web1, "field 'll_web1' and method 'onViewClicked'");
    target.ll_web1 = c_2.a(view, R.id.ll_web1, "field 'll_web1'", LinearLayout.class);
    llWeb1View = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = c_2.b(source, R.id.ll_digital, "field 'll_digital' and method 'onViewClicked'");
    target.ll_digital = c_2.a(view, R.id.ll_digital, "field 'll_digital'", LinearLayout.class);
    llDigitalView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = c_2.b(source, R.id.ll_chawdi, "field 'll_chawdi' and method 'onViewClicked'");
    target.ll_chawdi = c_2.a(view, R.id.ll_chawdi, "field 'll_chawdi'", LinearLayout.class);
    llChawdiView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = c_2.b(source, R.id.ll_custom, "field 'll_custom' and method 'onViewClicked'");
    target.ll_custom = c_2.a(view, R.id.ll_custom, "field 'll_custom'", LinearLayout.class);
    llCustomView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = c_2.b(source, R.id.ll_qureka, "field 'll_qureka' and method 'onViewClicked'");
    target.ll_qureka = c_2.a(view, R.id.ll_qureka, "field 'll_qureka'", LinearLayout.class);
    llQurekaView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txt_login_password = c_2.c(source, R.id.txt_login_password, "field 'txt_login_password'", TextView.class);
    target.txt_forgot_password = c_2.c(source, R.id.txt_forgot_password, "field 'txt_forgot_password'", TextView.class);
    target.txt_new = c_2.c(source, R.id.txt_new, "field 'txt_new'", TextView.class);
    target.txt_login_otp = c_2.c(source, R.id.txt_login_otp, "field 'txt_login_otp'", TextView.class);
    target.txt_otp_label = c_2.c(source, R.id.txt_otp_label, "field 'txt_otp_label'", TextView.class);
    target.txt_resend_otp = c_2.c(source, R.id.txt_resend_otp, "field 'txt_resend_otp'", TextView.class);
    // OTPEditText is in this package, so it needs no import.
    target.et_otp = c_2.c(source, R.id.et_otp, "field 'et_otp'", OTPEditText.class);
    target.til_username = c_2.c(source, R.id.til_username, "field 'til_username'", TextInputLayout.class);
    target.til_password = c_2.c(source, R.id.til_password, "field 'til_password'", TextInputLayout.class);
    target.til_mobile = c_2.c(source, R.id.til_mobile, "field 'til_mobile'", TextInputLayout.class);
    target.til_captcha = c_2.c(source, R.id.til_captcha, "field 'til_captcha'", TextInputLayout.class);
    target.btn_generate_otp = c_2.c(source, R.id.btn_generate_otp, "field 'btn_generate_otp'", Button.class);
    target.toolbar = c_2.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adView = c_2.c(source, R.id.adView, "field 'adView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before anything is cleared. A second unbind call
    // therefore fails fast with IllegalStateException instead of clearing twice.
    DigitalLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_username = null;
    target.edt_mobile = null;
    target.edt_password = null;
    target.edt_captcha = null;
    target.btn_login = null;
    target.img_captcha = null;
    target.chkAndroid = null;
    target.ll_top = null;
    target.ll_bottom = null;
    target.layout_login_otp = null;
    target.fragment1 = null;
    target.scroll = null;
    target.fab = null;
    target.webview1 = null;
    target.webview2 = null;
    target.pdfView = null;
    target.ll_app = null;
    target.ll_map = null;
    target.ll_web1 = null;
    target.ll_digital = null;
    target.ll_chawdi = null;
    target.ll_custom = null;
    target.ll_qureka = null;
    target.txt_login_password = null;
    target.txt_forgot_password = null;
    target.txt_new = null;
    target.txt_login_otp = null;
    target.txt_otp_label = null;
    target.txt_resend_otp = null;
    target.et_otp = null;
    target.til_username = null;
    target.til_password = null;
    target.til_mobile = null;
    target.til_captcha = null;
    target.btn_generate_otp = null;
    target.toolbar = null;
    target.adView = null;

    // The anonymous handlers capture target, so removing them stops the row views from keeping the
    // activity reachable.
    llAppView.setOnClickListener(null);
    llAppView = null;
    llMapView.setOnClickListener(null);
    llMapView = null;
    llWeb1View.setOnClickListener(null);
    llWeb1View = null;
    llDigitalView.setOnClickListener(null);
    llDigitalView = null;
    llChawdiView.setOnClickListener(null);
    llChawdiView = null;
    llCustomView.setOnClickListener(null);
    llCustomView = null;
    llQurekaView.setOnClickListener(null);
    llQurekaView = null;
  }
}
