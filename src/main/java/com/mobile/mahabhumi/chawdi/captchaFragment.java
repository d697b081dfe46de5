package com.mobile.mahabhumi.chawdi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.mahabhumi.ApiClient;
import com.mobile.mahabhumi.R;

import java.util.List;

import p5.J_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import common.ToastHelper;

/**
 * Loads a captcha image under the current session cookie and keeps any cookies sent back. The
 * typed text is handed to the host activity.
 */
public class captchaFragment extends Fragment {
    @BindView
    EditText edtCaptcha;
    @BindView
    Button btnOk;
    private CaptchaListener captchaListener;
    @BindView
    ImageView img;
    @BindView
    TextView jilha, village, tahsil, v1, t, jilha1;
    @BindView
    ScrollView scroll;
    String captchaText = "";

    @Override
    public void I0() {
        super.I0();
        // Clears any earlier entry each time this runs.
        edtCaptcha.setText("");

        ChawdiActivity.currentFragment = "captchaFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        jilha.setText(ChawdiActivity.districtName);
        tahsil.setText(ChawdiActivity.tahsilName);
        village.setText(ChawdiActivity.villageName);

        // ChawdiActivity.sessionCookie is sent with the request, so the image is tied to that
        // session.
        Call<J_2> call = ApiClient.getService(100).getWithCookie("https://digitalsatbara.mahabhumi.gov.in/aaplichawdi/Home/GetCaptchaImage", ChawdiActivity.sessionCookie);
        call.enqueue(new Callback<J_2>() {
            @Override
            public void onResponse(Call<J_2> call, Response<J_2> response) {
                try {
                    // Keep the session cookies returned with the captcha image
                    List<String> headers = response.headers().k("Set-Cookie");
                    String cook = "";
                    // Keeps only the name=value part of each header. For example, "a=1; Path=/"
                    // and "b=2; HttpOnly" give "a=1; b=2".
                    for (int i = 0; i < headers.size(); i++) {
                        if (i == 0) {
                            cook = headers.get(0).split(";")[0];
                        } else {

                            cook = cook + "; " + headers.get(i).split(";")[0];
                        }
                    }
                    // No headers leaves cook empty, so nothing is added. Otherwise new cookies go
                    // first, e.g. "a=1; b=2" + "; " + "c=3" gives "a=1; b=2; c=3".
                    if (cook.length() > 2) {
                        ChawdiActivity.sessionCookie = cook + "; " + ChawdiActivity.sessionCookie;
                    }
                    // Retrofit runs this callback on the Android main thread, so the image view
                    // can be set here.
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    img.setImageBitmap(bitmap);

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<J_2> call, Throwable t) {

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and never reaches the listener.
                if(edtCaptcha.getText().toString().length()<1)
                {
                    ToastHelper.show(v.getContext(),"कृपया कॅप्चा टाइप करा");


                }
                else {
                    captchaListener.onCaptchaEntered(edtCaptcha.getText().toString());

                }

            }
        });


        edtCaptcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // DONE is consumed even when the text is empty. Other actions return false so
                // their default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(edtCaptcha.getText().toString().length()<1)
                    {
                        ToastHelper.show(view.getContext(),"कृपया कॅप्चा टाइप करा");


                    }
                    else {
                        captchaListener.onCaptchaEntered(edtCaptcha.getText().toString());

                    }return true;
                } else return false;
            }
        });


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement CaptchaListener, or this cast throws ClassCastException.
        captchaListener = (CaptchaListener) context;
    }

    @Override
    public void n0(Bundle savedInstanceState) {
        super.n0(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_captcha, container, false);
        // Views are bound here, so they are ready when onViewCreated uses them.
        ButterKnife.bind(this, view);



        return view;
    }



    public interface CaptchaListener {

        public void onCaptchaEntered(String captchaText);


    }


}
