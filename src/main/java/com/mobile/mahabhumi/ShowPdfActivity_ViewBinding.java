/*
 * Binds ShowPdfActivity's toolbar and adView from source, throwing if either is missing or has the
 * wrong type. unbind clears both fields and throws if it is called a second time.
 */
package com.mobile.mahabhumi;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShowPdfActivity_ViewBinding implements Unbinder {
    private ShowPdfActivity target;

    public ShowPdfActivity_ViewBinding(ShowPdfActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShowPdfActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.adView = null;
    }
}
