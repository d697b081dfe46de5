/*
 * Loads a captcha page into a WebView as HTML, shows the chosen district, tahsil and village
 * beside it, and passes the typed captcha back to the hosting activity. The host must implement
 * CaptchaListener, because onAttach casts the context to it. The page HTML arrives only through
 * the one-argument constructor. When it is null or empty, onViewCreated loads nothing and instead
 * shows a dialog whose button restarts the app. The OK button and the keyboard's Done action
 * follow one rule: an empty entry shows a toast, and any other text goes to onCaptchaSubmitted.
 */
package com.mobile.mahabhumi.abhilekh.second;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobile.mahabhumi.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import utils.ToastHelper;

public class captcha2Fragment extends Fragment {
  @BindView(R.id.btnOk)
  Button btnOk;
  
  String captchaText = "";
  
  @BindView(R.id.edtCaptcha)
  EditText edtCaptcha;
  
  @BindView(R.id.t)
  TextView t;
  
  @BindView(R.id.jilha)
  TextView jilha;
  
  @BindView(R.id.jilha1)
  TextView jilha1;
  
  private CaptchaListener listener;
  
  @BindView(R.id.v1)
  TextView v1;
  
  @BindView(R.id.scroll)
  ScrollView scroll;
  
  @BindView(R.id.tahsil)
  TextView tahsil;
  
  /**
   * Set only by the one-argument constructor; the no-argument constructor leaves it null, which
   * onViewCreated treats as missing content.
   */
  StringBuilder htmlContent;
  
  @BindView(R.id.village)
  TextView village;
  
  @BindView(R.id.webView2)
  WebView webView2;
  
  /**
   * Android uses this constructor when it re-creates the fragment; htmlContent then stays null and
   * the restart dialog appears.
   */
  public captcha2Fragment() {}
  
  public captcha2Fragment(StringBuilder htmlContent) {
    this.htmlContent = htmlContent;
  }
  
  public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the host activity does not implement CaptchaListener.
    this.listener = (CaptchaListener)context;
  }
  
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_captcha2, container, false);
    // Fills every @BindView field from the inflated view; those fields are null until this call.
    ButterKnife.bind(this, view);
    return view;
  }
  
  public void onResume() {
    super.onResume();
    // Each time onResume runs, it records this screen in the shared Main2Activity.currentFragment under
    // the name "captchaFragment".
    Main2Activity.currentFragment = "captchaFragment";
  }
  
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Reads names that earlier screens stored in Main2Activity's static fields, so those must be
    // set before this view is created.
    this.jilha.setText(Main2Activity.districtName);
    this.tahsil.setText(Main2Activity.tahsilName);
    this.village.setText(Main2Activity.villageName);
    // Without captcha page content the app offers a restart
    if (this.htmlContent == null) {
      (new AlertDialog.Builder(view.getContext())).setMessage("डेटाबेस समस्या. कृपया अॅप रीस्टार्ट करा करा...").setPositiveButton("Restart", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              PackageManager packageManager = view.getContext().getPackageManager();
              // Builds an intent that starts the app's launch activity in a fresh task; the
              // exit(0) that follows ends the current process, so only the new task remains.
              Intent intent = Intent.makeRestartActivityTask(packageManager.getLaunchIntentForPackage(view.getContext().getPackageName()).getComponent());
              captcha2Fragment.this.startActivity(intent);
              Runtime.getRuntime().exit(0);
            }
          }).show();
    } else if (this.htmlContent.length() == 0) {
      (new AlertDialog.Builder(view.getContext())).setMessage("डेटाबेस समस्या. कृपया अॅप रीस्टार्ट करा करा...").setPositiveButton("Restart", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              PackageManager packageManager = view.getContext().getPackageManager();
              Intent intent = Intent.makeRestartActivityTask(packageManager.getLaunchIntentForPackage(view.getContext().getPackageName()).getComponent());
              captcha2Fragment.this.startActivity(intent);
              Runtime.getRuntime().exit(0);
            }
          }).show();
    } else {
      // Declares UTF-8 in both the MIME type and the encoding argument, so non-ASCII text in the
      // page decodes correctly.
      this.webView2.loadData(this.htmlContent.toString(), "text/html; charset=UTF-8", "UTF-8");
    } 
    // The zoom settings run on every path, including after the restart dialog, when the WebView
    // stays empty.
    this.webView2.getSettings().setSupportZoom(true);
    this.webView2.getSettings().setBuiltInZoomControls(true);
    this.webView2.getSettings().setDisplayZoomControls(false);
    // An initial scale of 300 means 300 percent, so the page opens magnified.
    this.webView2.setInitialScale(300);
    this.edtCaptcha.addTextChangedListener(new TextWatcher() {
          public void afterTextChanged(Editable editable) {}
          
          public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
          
          public void onTextChanged(CharSequence text, int start, int before, int count) {}
        });
    this.btnOk.setOnClickListener(new View.OnClickListener() {
          public void onClick(View clicked) {
            // Only a length of 0 blocks submission; the text is not trimmed, so an entry of only
            // spaces still reaches the listener.
            if (captcha2Fragment.this.edtCaptcha.getText().toString().length() < 1) {
              ToastHelper.show(clicked.getContext(), "कृपया कॅप्चा टाइप करा");
              return;
            } 
            captcha2Fragment.this.listener.onCaptchaSubmitted(captcha2Fragment.this.edtCaptcha.getText().toString());
          }
        });
    this.edtCaptcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
          public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // Only the Done action is handled here; returning true consumes it, while false for
            // any other action leaves the default handling in place.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
              if (captcha2Fragment.this.edtCaptcha.getText().toString().length() < 1) {
                ToastHelper.show(view.getContext(), "कृपया कॅप्चा टाइप करा");
                return true;
              } 
              captcha2Fragment.this.listener.onCaptchaSubmitted(captcha2Fragment.this.edtCaptcha.getText().toString());
              return true;
            } 
            return false;
          }
        });
  }
  
  /**
   * The host activity implements this to receive the captcha text the user typed.
   */
  public interface CaptchaListener {
    void onCaptchaSubmitted(String captcha);
  }
}
