package com.mobile.mahabhumi;

import binding.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

/**
 * Binds the toolbar and the ad container. Both are required views in the activity's layout.
 */
public class ShowPdfActivity_ViewBinding implements Unbinder {
    private ShowPdfActivity target;

    public ShowPdfActivity_ViewBinding(ShowPdfActivity target, View source) {
        this.target = target;

        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adView = ViewFinder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
    }
}
