package com.mobile.mahabhumi.map;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.mahabhumi.R;

/**
 * Assigns village2Fragment's three bound fields by id from the inflated view. The tahsil field
 * comes from txtTahishil, the same id name2Fragment uses.
 */
public class village2Fragment_ViewBinding implements Unbinder {
    private village2Fragment target;

    public village2Fragment_ViewBinding(village2Fragment village2fragment, View view) {
        this.target = village2fragment;
        village2fragment.categoryList = Utils.findRequiredViewAsType(view, R.id.recyclerViewProvinces, "field 'categoryList'", RecyclerView.class);
        village2fragment.tahsil = Utils.findRequiredViewAsType(view, R.id.txtTahishil, "field 'tahsil'", TextView.class);
        village2fragment.jilha = Utils.findRequiredViewAsType(view, R.id.txtJilha, "field 'jilha'", TextView.class);
    }

    @Override
    public void unbind() {
        village2Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryList = null;
        target.tahsil = null;
        target.jilha = null;
    }
}
