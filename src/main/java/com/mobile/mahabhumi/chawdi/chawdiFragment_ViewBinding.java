/*
 * Connects the three cards in a chawdiFragment layout to the fragment's fields and sends a click
 * on any of them to the fragment's one onViewClicked method. The clicked view is passed along, so
 * the fragment can tell the cards apart. The constructor does all the binding. The three view
 * fields keep the cards so that unbind can detach their listeners and clear the references in both
 * directions.
 */
package com.mobile.mahabhumi.chawdi;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.mobile.mahabhumi.R;

public class chawdiFragment_ViewBinding implements Unbinder {
    private chawdiFragment target;

    private View card1View;
    private View card2View;
    private View card3View;

    public chawdiFragment_ViewBinding(chawdiFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id, and the description string
        // goes into that error. A layout missing a card therefore fails at bind time, not on the
        // first click.
        view = Utils.findRequiredView(source, R.id.card1, "field 'card1' and method 'onViewClicked'");
        target.card1 = Utils.castView(view, R.id.card1, "field 'card1'", CardView.class);
        card1View = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been dispatched, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.card2, "field 'card2' and method 'onViewClicked'");
        target.card2 = Utils.castView(view, R.id.card2, "field 'card2'", CardView.class);
        card2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.card3, "field 'card3' and method 'onViewClicked'");
        target.card3 = Utils.castView(view, R.id.card3, "field 'card3'", CardView.class);
        card3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    // Releases the references held by this binding.
    @Override
    public void unbind() {
        // The cards stop calling the fragment, and the fragment lets go of the cards.
        card1View.setOnClickListener(null);
        card2View.setOnClickListener(null);
        card3View.setOnClickListener(null);
        target.card1 = null;
        target.card2 = null;
        target.card3 = null;
        // The fragment reference is cleared only after the lines above have used it. unbind is
        // meant to run once, because a second call would dereference the already cleared
        // card1View.
        target = null;
        card1View = null;
        card2View = null;
        card3View = null;
    }

}
