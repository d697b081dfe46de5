/*
 * Looks up each view the DigitalLogin screen uses in an inflated layout, stores it straight into
 * the activity's fields, and wires seven tiles to one click handler. All binding happens in the
 * constructor, in the order the lookups are written. An id that is absent or of the wrong class
 * stops it with an exception, and the fields assigned up to that point keep their values. unbind
 * reverses the work: it clears the stored target, nulls every field it set and detaches the tile
 * listeners. The activity's fields and this object's tile references are the shared state, and
 * they stay valid from construction until unbind.
 */
package com.mobile.mahabhumi.digital;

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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.mahabhumi.R;
import com.pdfview.PDFView;

/**
 * Binds DigitalLogin's view fields from its layout and sends clicks on the seven btn_gjp_* service
 * tiles to target.onViewClicked. Each instance serves one bind, and unbind may be called only once.
 */
public class DigitalLogin_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released,
   * which is how a second unbind call is detected.
   */
  private DigitalLogin target;

  /**
   * The seven service tiles are kept here, so unbind can detach their click listeners.
   */
  private View etabdiView;

  private View propertyView;

  private View satbaraView;

  private View view8a;

  private View paymentDetailsView;

  private View eferfarView;

  private View paymentHistoryView;

  /**
   * source is the view whose subtree is searched for every id below; the lookups run in the
   * written order and stop at the first failure.
   */
  public DigitalLogin_ViewBinding(DigitalLogin target, View source) {
    this.target = target;

    // Reused for each tile, since a tile needs only a plain View to attach a listener and is never
    // stored on the activity.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is not found under source or
    // the view is not of the given class; the quoted text names the member in that message.
    target.edt_username = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edt_username'", TextInputEditText.class);
    target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", TextInputEditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", TextInputEditText.class);
    target.edt_captcha = Utils.findRequiredViewAsType(source, R.id.edt_captcha, "field 'edt_captcha'", TextInputEditText.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", MaterialButton.class);
    target.img_captcha = Utils.findRequiredViewAsType(source, R.id.img_captcha, "field 'img_captcha'", ImageView.class);
    target.chkAndroid = Utils.findRequiredViewAsType(source, R.id.chkAndroid, "field 'chkAndroid'", CheckBox.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", ConstraintLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", ConstraintLayout.class);
    target.layout_login_otp = Utils.findRequiredViewAsType(source, R.id.layout_login_otp, "field 'layout_login_otp'", ConstraintLayout.class);
    target.fragment1 = Utils.findRequiredViewAsType(source, R.id.fragment1, "field 'fragment1'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.webview1 = Utils.findRequiredViewAsType(source, R.id.webview_1, "field 'webview1'", WebView.class);
    target.webview2 = Utils.findRequiredViewAsType(source, R.id.webview_2, "field 'webview2'", WebView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.ll_app = Utils.findRequiredViewAsType(source, R.id.ll_app, "field 'll_app'", LinearLayout.class);
    // Tiles are fetched with findRequiredView, without a type check, because they serve only as
    // click sources; none of the seven is written to a DigitalLogin field.
    view = Utils.findRequiredView(source, R.id.btn_gjp_etabdi, "method 'onViewClicked'");
    // Kept so unbind can clear this tile's listener later, because the local view is overwritten
    // by the next tile lookup.
    etabdiView = view;
    // All seven tiles share the single onViewClicked handler, which tells them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing base class lets one click through and ignores further clicks from any
      // debouncing listener until the main thread has run again, so a fast double tap reaches
      // onViewClicked once.
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on unchanged, so the handler receives the tile itself and can
        // tell it apart by id.
        target.onViewClicked(clickedView);
      }
    });
    target.ll_map = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'll_map'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_gjp_property, "method 'onViewClicked'");
    propertyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ll_web1 = Utils.findRequiredViewAsType(source, R.id.ll_web1, "field 'll_web1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_gjp_satbara, "method 'onViewClicked'");
    satbaraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ll_digital = Utils.findRequiredViewAsType(source, R.id.ll_digital, "field 'll_digital'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_gjp_8a, "method 'onViewClicked'");
    view8a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ll_chawdi = Utils.findRequiredViewAsType(source, R.id.ll_chawdi, "field 'll_chawdi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_gjp_paymentdetails, "method 'onViewClicked'");
    paymentDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ll_custom = Utils.findRequiredViewAsType(source, R.id.ll_custom, "field 'll_custom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_gjp_eferfar, "method 'onViewClicked'");
    eferfarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ll_qureka = Utils.findRequiredViewAsType(source, R.id.ll_qureka, "field 'll_qureka'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_gjp_paymenthistory, "method 'onViewClicked'");
    paymentHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txt_login_password = Utils.findRequiredViewAsType(source, R.id.txt_login_password, "field 'txt_login_password'", TextView.class);
    target.txt_forgot_password = Utils.findRequiredViewAsType(source, R.id.txt_forgot_password, "field 'txt_forgot_password'", TextView.class);
    target.txt_new = Utils.findRequiredViewAsType(source, R.id.txt_new, "field 'txt_new'", TextView.class);
    target.txt_login_otp = Utils.findRequiredViewAsType(source, R.id.txt_login_otp, "field 'txt_login_otp'", TextView.class);
    target.txt_otp_label = Utils.findRequiredViewAsType(source, R.id.txt_otp_label, "field 'txt_otp_label'", TextView.class);
    target.txt_resend_otp = Utils.findRequiredViewAsType(source, R.id.txt_resend_otp, "field 'txt_resend_otp'", TextView.class);
    // OTPEditText has no import, so it resolves from this package; a layout view of any other
    // class makes this lookup throw.
    target.et_otp = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'et_otp'", OTPEditText.class);
    target.til_username = Utils.findRequiredViewAsType(source, R.id.til_username, "field 'til_username'", TextInputLayout.class);
    target.til_password = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'til_password'", TextInputLayout.class);
    target.til_mobile = Utils.findRequiredViewAsType(source, R.id.til_mobile, "field 'til_mobile'", TextInputLayout.class);
    target.til_captcha = Utils.findRequiredViewAsType(source, R.id.til_captcha, "field 'til_captcha'", TextInputLayout.class);
    target.btn_generate_otp = Utils.findRequiredViewAsType(source, R.id.btn_generate_otp, "field 'btn_generate_otp'", Button.class);
    // This is the AndroidX Toolbar, so the layout's toolbar view must be that class and not the
    // platform one.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
  }

  /**
   * Releases everything the constructor set; it works once, and a second call throws.
   */
  @Override
  public void unbind() {
    DigitalLogin target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly instead of touching
    // views that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding is already marked released when the rest of the
    // method runs.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout, so activity code that
    // runs after unbind sees null in every one of them.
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

    // The anonymous handlers capture target, so removing them stops the tiles from keeping the
    // activity reachable.
    etabdiView.setOnClickListener(null);
    // The reference is dropped after the listener is removed, so this binding holds no tile once
    // unbind returns.
    etabdiView = null;
    propertyView.setOnClickListener(null);
    propertyView = null;
    satbaraView.setOnClickListener(null);
    satbaraView = null;
    view8a.setOnClickListener(null);
    view8a = null;
    paymentDetailsView.setOnClickListener(null);
    paymentDetailsView = null;
    eferfarView.setOnClickListener(null);
    eferfarView = null;
    paymentHistoryView.setOnClickListener(null);
    paymentHistoryView = null;
  }
}
