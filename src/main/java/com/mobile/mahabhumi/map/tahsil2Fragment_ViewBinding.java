package com.mobile.mahabhumi.map;

import binding.ViewFinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

/**
 * Assigns tahsil2Fragment's two bound fields by looking up recyclerViewProvinces and txtJilha in
 * the inflated view.
 */
public class tahsil2Fragment_ViewBinding implements Unbinder {
    private tahsil2Fragment target;

    public tahsil2Fragment_ViewBinding(tahsil2Fragment tahsil2fragment, View view) {
        this.target = tahsil2fragment;
        tahsil2fragment.categoryList = (RecyclerView) ViewFinder.findViewAsType(view, R.id.recyclerViewProvinces, "field 'categoryList'", RecyclerView.class);
        tahsil2fragment.jilha = (TextView) ViewFinder.findViewAsType(view, R.id.txtJilha, "field 'jilha'", TextView.class);
    }
}
