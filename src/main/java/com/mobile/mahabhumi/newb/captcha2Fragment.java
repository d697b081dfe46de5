/*
 * Shows a captcha page and collects the user's answer. The markup arrives through the constructor
 * and is mirrored into the arguments, then wrapped in a centred HTML page and loaded into
 * webView2. The header labels show the district, tahsil and village held in Main2Activity's static
 * fields. Both the OK button and the keyboard's Done action check the text box and pass a
 * non-empty answer to the host activity through OnCaptchaSubmitListener, which the host must
 * implement because onAttach casts it.
 */
package com.mobile.mahabhumi.newb;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.mahabhumi.R;

import utils.ToastHelper;

public class captcha2Fragment extends Fragment {

    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.village)
    TextView village;
    @BindView(R.id.tahsil)
    TextView tahsil;
    @BindView(R.id.v1)
    TextView v1;
    @BindView(R.id.t)
    TextView t;
    @BindView(R.id.jilha1)
    TextView jilha1;
    @BindView(R.id.webView2)
    WebView webView2;
    @BindView(R.id.edtCaptcha)
    EditText edtCaptcha;
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.scroll)
    ScrollView scroll;

    String placeholder = "";
    /**
     * Set either by the constructor or, after recreation, from the "html" argument in onCreate;
     * onViewCreated reads it, so it must be non-null by then.
     */
    StringBuilder htmlContent;

    /**
     * The host activity, cast in onAttach; both submit paths call it.
     */
    private OnCaptchaSubmitListener listener;

    public captcha2Fragment() {
        // Required empty public constructor
    }

    /**
     * The markup is also kept in the arguments, so that a fragment the system recreates with the
     * no-argument constructor reads it back in onCreate.
     */
    public captcha2Fragment(StringBuilder htmlContent) {
        this.htmlContent = htmlContent;
        Bundle arguments = new Bundle();
        arguments.putString("html", htmlContent.toString());
        setArguments(arguments);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A shared static marker through which the activity can tell which step is on screen.
        Main2Activity.currentFragment = "captchaFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        jilha.setText(Main2Activity.districtName);
        tahsil.setText(Main2Activity.tahsilName);
        village.setText(Main2Activity.villageName);

        // Placing the markup inside a center element puts the content in the middle of the page.
        String webContent = "<html><head></head><body><center>" + this.htmlContent.toString() + "</center></body></html>";
        // The MIME string carries the charset, so non-ASCII text in the markup renders correctly.
        webView2.loadData(webContent, "text/html; charset=UTF-8", "UTF-8");
        webView2.getSettings().setSupportZoom(true);
        webView2.getSettings().setBuiltInZoomControls(true);
        webView2.getSettings().setDisplayZoomControls(false);
        // 300 is a percentage, so the page opens at three times its normal size; pinch zoom stays
        // available while the on-screen zoom buttons are hidden.
        webView2.setInitialScale(300);

        edtCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });



        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked: any answer of one or more characters, including
                // spaces, is sent as typed.
                if (edtCaptcha.getText().toString().length()<1){
                    ToastHelper.show(v.getContext(), "कृपया कॅप्चा टाइप करा");
                }else {
                    listener.onCaptchaEntered(edtCaptcha.getText().toString());
                }
            }
        });

        edtCaptcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Done repeats the button's check; returning true consumes the action, while any
                // other action returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (edtCaptcha.getText().toString().length()<1){
                        ToastHelper.show(view.getContext(), "कृपया कॅप्चा टाइप करा");
                    }else {
                        listener.onCaptchaEntered(edtCaptcha.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement OnCaptchaSubmitListener.
        this.listener = (OnCaptchaSubmitListener) context;
    }

    /**
     * Implemented by the host activity to receive the typed answer.
     */
    public interface OnCaptchaSubmitListener {
        // method to share data with activity
        void onCaptchaEntered(String captcha);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreates comes through the empty constructor with htmlContent
        // null, so the markup is rebuilt from the arguments the other constructor saved.
        if (htmlContent == null && getArguments() != null) {
            htmlContent = new StringBuilder(getArguments().getString("html"));
        }
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_captcha2, container, false);
        // Fills the @BindView fields before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }
}
