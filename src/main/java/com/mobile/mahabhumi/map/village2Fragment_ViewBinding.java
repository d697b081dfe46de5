package com.mobile.mahabhumi.map;

import binding.ViewFinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

/**
 * Assigns village2Fragment's three bound fields by id from the inflated view. The tahsil field
 * comes from txtTahishil, the same id name2Fragment uses.
 */
public class village2Fragment_ViewBinding implements Unbinder {
    private village2Fragment target;

    public village2Fragment_ViewBinding(village2Fragment village2fragment, View view) {
        this.target = village2fragment;
        village2fragment.categoryList = (RecyclerView) ViewFinder.findViewAsType(view, R.id.recyclerViewProvinces, "field 'categoryList'", RecyclerView.class);
        village2fragment.tahsil = (TextView) ViewFinder.findViewAsType(view, R.id.txtTahishil, "field 'tahsil'", TextView.class);
        village2fragment.jilha = (TextView) ViewFinder.findViewAsType(view, R.id.txtJilha, "field 'jilha'", TextView.class);
    }
}
