/*
 * Asks the server for a captcha image with the session cookie kept in ChawdiActivity, merges the
 * cookies the reply sets into that shared cookie, and shows the image. The user's entry, from the
 * OK button or the keyboard's Done key, goes to the host through CaptchaListener once it is not
 * empty. The host must be a ChawdiActivity, since each error path casts the listener to that class
 * to call showNetworkError. The image is requested each time the view is created; onResume only
 * clears the entry and records this screen's name.
 */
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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ToastHelper;

public class captchaFragment extends Fragment {
    @BindView(R.id.edtCaptcha)
    EditText edtCaptcha;
    @BindView(R.id.btnOk)
    Button btnOk;
    private CaptchaListener captchaListener;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.village)
    TextView village;
    @BindView(R.id.tahsil)
    TextView tahsil;
    @BindView(R.id.statusText)
    TextView v1;
    @BindView(R.id.headingText)
    TextView t;
    @BindView(R.id.jilha1)
    TextView jilha1;
    @BindView(R.id.scroll)
    ScrollView scroll;
    String captchaText = "";

    @Override
    public void onResume() {
        super.onResume();
        // Text typed before the fragment paused is cleared; the image is not fetched again here.
        edtCaptcha.setText("");

        ChawdiActivity.currentFragment = "captchaFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        jilha.setText(ChawdiActivity.districtName);
        tahsil.setText(ChawdiActivity.tahsilName);
        village.setText(ChawdiActivity.villageName);

        // The request carries the current shared cookie, and its reply is handled later in the
        // callback, not on this line.
        Call<ResponseBody> call = ApiClient.getService(100).fetchPageWithCookie("https://digitalsatbara.mahabhumi.gov.in/aaplichawdi/Home/GetCaptchaImage", ChawdiActivity.sessionCookie);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Keep the session cookies returned with the captcha image
                    List<String> headers = response.headers().values("Set-Cookie");
                    String newCookies = "";
                    // Only the name=value part before the first ';' of each Set-Cookie header is
                    // kept, joined by "; ": "a=1; Path=/" and "b=2; HttpOnly" give "a=1; b=2".
                    for (int i = 0; i < headers.size(); i++) {
                        if (i == 0) {
                            newCookies = headers.get(0).split(";")[0];
                        } else {

                            newCookies = newCookies + "; " + headers.get(i).split(";")[0];
                        }
                    }
                    // No headers leaves newCookies empty, so nothing is added. Otherwise the new
                    // cookies go first, e.g. "a=1; b=2" + "; " + "c=3" gives "a=1; b=2; c=3".
                    if (newCookies.length() > 2) {
                        ChawdiActivity.sessionCookie = newCookies + "; " + ChawdiActivity.sessionCookie;
                    }
                    // Decodes the whole body stream into one bitmap.
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    // Closing the body releases its connection once the image is read.
                    response.body().close();
                    // A body that is no image decodes to null: the user is told, as for a failed
                    // request.
                    if (bitmap == null)
                        ((ChawdiActivity) captchaListener).showNetworkError();
                    // A null bitmap clears the image view, so no older captcha stays on screen.
                    img.setImageBitmap(bitmap);

                } catch (Exception e) {
                    // An error reply has no body.
                    ((ChawdiActivity) captchaListener).showNetworkError();
                }
            }

            // Network and I/O failures take the same error path as a bad reply.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ((ChawdiActivity) captchaListener).showNetworkError();
            }
        });

        // An empty entry shows a toast and never reaches the listener.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text is refused; spaces count as an entry and are passed on
                // unchanged.
                if(edtCaptcha.getText().toString().length()<1)
                {
                    ToastHelper.show(v.getContext(),"कृपया कॅप्चा टाइप करा");


                }
                else {
                    captchaListener.onCaptchaEntered(edtCaptcha.getText().toString());

                }

            }
        });


        // The keyboard's Done key runs the same check as the button.
        edtCaptcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // true consumes Done; other actions return false and keep their default handling.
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
        // Throws ClassCastException if the host does not implement CaptchaListener.
        captchaListener = (CaptchaListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_captcha, container, false);
        // Fills the @BindView fields that onViewCreated reads, so it must run first.
        ButterKnife.bind(this, view);



        return view;
    }



    public interface CaptchaListener {

        /**
         * Gets the text exactly as typed, untrimmed.
         */
        public void onCaptchaEntered(String captchaText);


    }


}
