package com.mobile.mahabhumi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

/** A user's taps: each click is followed by the main thread's pending work, as on a device. */
public class Ui {
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }
}
