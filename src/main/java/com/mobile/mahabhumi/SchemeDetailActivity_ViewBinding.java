/*
 * ButterKnife binder for SchemeDetailActivity. The constructor finds six required views in the
 * given view and assigns them to the target's fields, each checked for its expected type. unbind
 * nulls all six fields and drops the target, so the activity no longer holds those views.
 */
package com.mobile.mahabhumi;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

public class SchemeDetailActivity_ViewBinding implements Unbinder {
    private SchemeDetailActivity target;

    public SchemeDetailActivity_ViewBinding(SchemeDetailActivity target, View view) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is the wrong type, so the layout
        // must contain all six ids.
        target.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textGo = Utils.findRequiredViewAsType(view, R.id.textGo, "field 'textGo'", TextView.class);
        target.txt_desc = Utils.findRequiredViewAsType(view, R.id.txt_desc, "field 'txt_desc'", TextView.class);
        target.txt_title = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.img = Utils.findRequiredViewAsType(view, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        SchemeDetailActivity target = this.target;
        // The target is cleared after the first unbind, so a second call ends here with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adView = null;
        target.toolbar = null;
        target.textGo = null;
        target.txt_desc = null;
        target.txt_title = null;
        target.img = null;
    }
}
