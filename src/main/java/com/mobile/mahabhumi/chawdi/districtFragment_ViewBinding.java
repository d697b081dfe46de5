/*
 * Looks up the RecyclerView with id categoryList in the inflated layout and stores it in the
 * fragment's field. The lookup throws if the view is missing or has the wrong type. unbind drops
 * only this binder's own reference to the fragment.
 */
package com.mobile.mahabhumi.chawdi;

import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mobile.mahabhumi.R;

public class districtFragment_ViewBinding implements Unbinder {
    private districtFragment target;

    public districtFragment_ViewBinding(districtFragment target, View source) {
        this.target = target;

        target.categoryList = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    }

    // Releases the reference held by this binding.
    @Override
    public void unbind() {
        target = null;
    }

}
