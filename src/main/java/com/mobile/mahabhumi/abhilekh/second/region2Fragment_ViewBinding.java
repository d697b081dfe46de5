/*
 * Connects region2Fragment to its inflated layout. The constructor finds each of the six card
 * views and stores it twice, in the fragment's field and in a private field here. It also gives
 * each card a debounced click listener that calls the fragment's onViewClicked. unbind reverses
 * this once: it clears the fragment's fields and detaches the listeners, and a second call throws.
 */
package com.mobile.mahabhumi.abhilekh.second;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.mobile.mahabhumi.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class region2Fragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the bindings as already cleared.
     */
    private region2Fragment target;

    /**
     * Kept apart from the fragment's card fields so unbind can still detach the listeners after it
     * has nulled those fields.
     */
    private View card1View;
    private View card2View;
    private View card3View;
    private View card4View;
    private View card5View;
    private View card6View;

    public region2Fragment_ViewBinding(final region2Fragment target, View source) {
        this.target = target;

        View view;
        // Throws if source has no view with this id; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.card1, "field 'card1' and method 'onViewClicked'");
        // Checks that the found view is a CardView before assigning it, so a different widget
        // under this id fails here with a named field.
        target.card1 = Utils.findRequiredViewAsType(view, R.id.card1, "field 'card1'", CardView.class);
        card1View = view;
        // The debouncing listener drops clicks that arrive before the main thread has finished
        // with an earlier one, so a rapid double tap usually reports a region once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, which lets onViewClicked tell the cards apart by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.card2, "field 'card2' and method 'onViewClicked'");
        target.card2 = Utils.findRequiredViewAsType(view, R.id.card2, "field 'card2'", CardView.class);
        card2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.card3, "field 'card3' and method 'onViewClicked'");
        target.card3 = Utils.findRequiredViewAsType(view, R.id.card3, "field 'card3'", CardView.class);
        card3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.card4, "field 'card4' and method 'onViewClicked'");
        target.card4 = Utils.findRequiredViewAsType(view, R.id.card4, "field 'card4'", CardView.class);
        card4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.card5, "field 'card5' and method 'onViewClicked'");
        target.card5 = Utils.findRequiredViewAsType(view, R.id.card5, "field 'card5'", CardView.class);
        card5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.card6, "field 'card6' and method 'onViewClicked'");
        target.card6 = Utils.findRequiredViewAsType(view, R.id.card6, "field 'card6'", CardView.class);
        card6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    public void unbind() {
        region2Fragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the guard above trips on any later call.
        this.target = null;

        target.card1 = null;
        target.card2 = null;
        target.card3 = null;
        target.card4 = null;
        target.card5 = null;
        target.card6 = null;

        // Removing the listener stops taps from reaching the fragment after unbind and drops this
        // listener's reference to it.
        card1View.setOnClickListener(null);
        card1View = null;
        card2View.setOnClickListener(null);
        card2View = null;
        card3View.setOnClickListener(null);
        card3View = null;
        card4View.setOnClickListener(null);
        card4View = null;
        card5View.setOnClickListener(null);
        card5View = null;
        card6View.setOnClickListener(null);
        card6View = null;
    }
}
