/*
 * Binds SelectLandFeatureActivity's views: the constructor looks up each required view in source,
 * casts it into the matching activity field, and attaches a debouncing click listener that
 * forwards to target.onClick. It also keeps its own reference to each clickable view, so unbind
 * can still detach those listeners after the activity's fields are cleared. unbind works once; it
 * nulls the activity's fields and listeners, and a second call throws IllegalStateException.
 */
package com.mobile.mahabhumi;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

public class SelectLandFeatureActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind call is detected.
     */
    private SelectLandFeatureActivity target;
    /**
     * Held apart from the target's fields so the listeners can be removed even after those fields
     * are nulled.
     */
    private View ll1View, ll2View, ll3View, ll4View, ll5View, ll6View;

    public SelectLandFeatureActivity_ViewBinding(final SelectLandFeatureActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_1, "field 'll_1' and method 'onClick'");
        target.ll_1 = Utils.castView(view, R.id.ll_1, "field 'll_1'", LinearLayout.class);
        ll1View = view;
        // DebouncingOnClickListener ignores a click that follows another before its debounce
        // resets, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_2, "field 'll_2' and method 'onClick'");
        target.ll_2 = Utils.castView(view, R.id.ll_2, "field 'll_2'", LinearLayout.class);
        ll2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_3, "field 'll_3' and method 'onClick'");
        target.ll_3 = Utils.castView(view, R.id.ll_3, "field 'll_3'", LinearLayout.class);
        ll3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_4, "field 'll_4' and method 'onClick'");
        target.ll_4 = Utils.castView(view, R.id.ll_4, "field 'll_4'", LinearLayout.class);
        ll4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_5, "field 'll_5' and method 'onClick'");
        target.ll_5 = Utils.castView(view, R.id.ll_5, "field 'll_5'", LinearLayout.class);
        ll5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_6, "field 'll_6' and method 'onClick'");
        target.ll_6 = Utils.castView(view, R.id.ll_6, "field 'll_6'", LinearLayout.class);
        ll6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });



        // The toolbar gets no listener here; its navigation listener is set in the activity's
        // onCreate.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

    }

    @Override
    public void unbind() {
        SelectLandFeatureActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_1 = null;
        target.ll_2 = null;
        target.ll_3 = null;
        target.ll_4 = null;
        target.ll_5 = null;
        target.ll_6 = null;
        target.toolbar = null;

        // Removing the listeners drops the anonymous classes' reference to target, so the views no
        // longer keep the activity reachable.
        for (View view : new View[]{ll1View, ll2View, ll3View, ll4View, ll5View, ll6View}) {
            view.setOnClickListener(null);
        }
        ll1View = ll2View = ll3View = ll4View = ll5View = ll6View = null;
    }
}
