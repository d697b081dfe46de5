package com.mobile.mahabhumi.digital;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The box DigitalLogin's one-time password is typed into, or filled from the SMS; the layout
 * keeps it to six digits.
 */
public class OTPEditText extends AppCompatEditText {

    public OTPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
