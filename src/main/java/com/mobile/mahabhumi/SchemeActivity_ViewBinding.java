package com.mobile.mahabhumi;

import binder.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class SchemeActivity_ViewBinding implements Unbinder {
    private SchemeActivity target;

    public SchemeActivity_ViewBinding(SchemeActivity target, View view) {
        this.target = target;
        target.recyclerList = (RecyclerView) ViewFinder.findRequiredView(view, R.id.recyclerList, "field 'recyclerList'", RecyclerView.class);
        target.toolbar = (Toolbar) ViewFinder.findRequiredView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adView = (LinearLayout) ViewFinder.findRequiredView(view, R.id.adView, "field 'adView'", LinearLayout.class);
    }
}
