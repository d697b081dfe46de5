/*
 * Looks up each view annotated in name2Fragment within the inflated layout and assigns it to the
 * matching field, then clears those fields again on unbind; ButterKnife.bind creates this object
 * in name2Fragment.onCreateView.
 */
package com.mobile.mahabhumi.map;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.mahabhumi.R;

public class name2Fragment_ViewBinding implements Unbinder {
    private name2Fragment target;

    public name2Fragment_ViewBinding(name2Fragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
        // under source or its view is of another type.
        target.categoryList = Utils.findRequiredViewAsType(source, R.id.recyclerViewProvinces, "field 'categoryList'", RecyclerView.class);
        target.jilha = Utils.findRequiredViewAsType(source, R.id.txtJilha, "field 'jilha'", TextView.class);
        target.village = Utils.findRequiredViewAsType(source, R.id.txtVillage, "field 'village'", TextView.class);
        target.tahsil = Utils.findRequiredViewAsType(source, R.id.txtTahishil, "field 'tahsil'", TextView.class);
        target.txtLabel = Utils.findRequiredViewAsType(source, R.id.labelthree, "field 'txtLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        name2Fragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryList = null;
        target.jilha = null;
        target.village = null;
        target.tahsil = null;
        target.txtLabel = null;
    }
}
