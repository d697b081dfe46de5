/*
 * Finds the list and the district and tahsil text views in the inflated village layout by id and
 * stores them in the fragment's fields. unbind drops only this binder's own reference to the
 * fragment.
 */
package com.mobile.mahabhumi.chawdi;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mobile.mahabhumi.R;

public class villageFragment_ViewBinding implements Unbinder {
    private villageFragment target;

    public villageFragment_ViewBinding(villageFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the expected
        // class. A layout mismatch therefore fails as soon as the fragment binds, and the
        // description string names the field in the error.
        target.categoryList = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
        target.jilha = Utils.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
        target.tahsil = Utils.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil'", TextView.class);
    }

    // Releases the reference held by this binding.
    @Override
    public void unbind() {
        target = null;
    }

}
