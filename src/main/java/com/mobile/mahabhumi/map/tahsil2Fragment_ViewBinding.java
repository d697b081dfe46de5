/*
 * Assigns the two annotated views of tahsil2Fragment from the inflated layout and clears them on
 * unbind; ButterKnife.bind creates it in tahsil2Fragment.onCreateView.
 */
package com.mobile.mahabhumi.map;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.mahabhumi.R;

public class tahsil2Fragment_ViewBinding implements Unbinder {
    private tahsil2Fragment target;

    public tahsil2Fragment_ViewBinding(tahsil2Fragment target, View source) {
        this.target = target;
        // Throws IllegalStateException naming the field if an id is missing under source or its
        // view has the wrong type.
        target.categoryList = Utils.findRequiredViewAsType(source, R.id.recyclerViewProvinces, "field 'categoryList'", RecyclerView.class);
        target.jilha = Utils.findRequiredViewAsType(source, R.id.txtJilha, "field 'jilha'", TextView.class);
    }

    @Override
    public void unbind() {
        tahsil2Fragment target = this.target;
        // Unbinding twice throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryList = null;
        target.jilha = null;
    }
}
