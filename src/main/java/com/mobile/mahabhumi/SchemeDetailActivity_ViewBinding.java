package com.mobile.mahabhumi;

import binder.ViewFinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

public class SchemeDetailActivity_ViewBinding implements Unbinder {
    private SchemeDetailActivity target;

    public SchemeDetailActivity_ViewBinding(SchemeDetailActivity target, View view) {
        this.target = target;
        // Each assignment stands alone, so the order here need not follow the field declarations.
        target.adView = (LinearLayout) ViewFinder.findRequiredView(view, R.id.adView, "field 'adView'", LinearLayout.class);
        target.toolbar = (Toolbar) ViewFinder.findRequiredView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textGo = (TextView) ViewFinder.findRequiredView(view, R.id.textGo, "field 'textGo'", TextView.class);
        target.txt_desc = (TextView) ViewFinder.findRequiredView(view, R.id.txt_desc, "field 'txt_desc'", TextView.class);
        target.txt_title = (TextView) ViewFinder.findRequiredView(view, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.img = (ImageView) ViewFinder.findRequiredView(view, R.id.img, "field 'img'", ImageView.class);
    }
}
