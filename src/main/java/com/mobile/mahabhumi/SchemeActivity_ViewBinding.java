/*
 * ButterKnife binder for SchemeActivity. The constructor looks up three required views inside the
 * given view and stores them in the target's fields. unbind clears those fields and forgets the
 * target, so a second call throws IllegalStateException.
 */
package com.mobile.mahabhumi;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class SchemeActivity_ViewBinding implements Unbinder {
    private SchemeActivity target;

    public SchemeActivity_ViewBinding(SchemeActivity target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.recyclerList = Utils.findRequiredViewAsType(view, R.id.recyclerList, "field 'recyclerList'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SchemeActivity target = this.target;
        // Guards against calling unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerList = null;
        target.toolbar = null;
        target.adView = null;
    }
}
