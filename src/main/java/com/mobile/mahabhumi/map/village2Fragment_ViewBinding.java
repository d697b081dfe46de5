/*
 * Assigns the three annotated views of village2Fragment from the inflated layout and sets them
 * back to null on unbind; ButterKnife.bind creates it in village2Fragment.onCreateView.
 */
package com.mobile.mahabhumi.map;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.mahabhumi.R;

public class village2Fragment_ViewBinding implements Unbinder {
    private village2Fragment target;

    public village2Fragment_ViewBinding(village2Fragment target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException naming the field when the id is missing under
        // source or its view is not of the requested type.
        target.categoryList = Utils.findRequiredViewAsType(source, R.id.recyclerViewProvinces, "field 'categoryList'", RecyclerView.class);
        target.tahsil = Utils.findRequiredViewAsType(source, R.id.txtTahishil, "field 'tahsil'", TextView.class);
        target.jilha = Utils.findRequiredViewAsType(source, R.id.txtJilha, "field 'jilha'", TextView.class);
    }

    @Override
    public void unbind() {
        village2Fragment target = this.target;
        // A repeated unbind throws, since target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryList = null;
        target.tahsil = null;
        target.jilha = null;
    }
}
