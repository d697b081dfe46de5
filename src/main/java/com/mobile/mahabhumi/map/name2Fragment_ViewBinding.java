package com.mobile.mahabhumi.map;

import binding.ViewFinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

/**
 * Assigns each bound field of name2Fragment by looking up its id in the inflated view.
 * categoryList comes from recyclerViewProvinces and txtLabel from labelthree.
 */
public class name2Fragment_ViewBinding implements Unbinder {
    private name2Fragment target;

    public name2Fragment_ViewBinding(name2Fragment name2fragment, View view) {
        this.target = name2fragment;
        name2fragment.categoryList = (RecyclerView) ViewFinder.findViewAsType(view, R.id.recyclerViewProvinces, "field 'categoryList'", RecyclerView.class);
        name2fragment.jilha = (TextView) ViewFinder.findViewAsType(view, R.id.txtJilha, "field 'jilha'", TextView.class);
        name2fragment.village = (TextView) ViewFinder.findViewAsType(view, R.id.txtVillage, "field 'village'", TextView.class);
        name2fragment.tahsil = (TextView) ViewFinder.findViewAsType(view, R.id.txtTahishil, "field 'tahsil'", TextView.class);
        name2fragment.txtLabel = (TextView) ViewFinder.findViewAsType(view, R.id.labelthree, "field 'txtLabel'", TextView.class);
    }
}
