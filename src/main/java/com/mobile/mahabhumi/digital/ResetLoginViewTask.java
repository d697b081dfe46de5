/*
 * Once its posted delay ends, shows the login WebView in place of the loading image and dismisses
 * the activity's progress dialog.
 */
package com.mobile.mahabhumi.digital;

import android.view.View;

class ResetLoginViewTask implements Runnable {
    private final DigitalLogin activity;

    ResetLoginViewTask(DigitalLogin activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.img_captcha.setVisibility(View.GONE);
        activity.webview1.setVisibility(View.VISIBLE);
        activity.hideProgress();
    }
}
