/*
 * Wires selectServerActivity's views. The constructor finds each required view under the source
 * root, casts it into the activity's field and, for 17 clickable views, installs a
 * DebouncingOnClickListener that forwards to onViewClicked. Each clickable view is also kept in a
 * private field here so that unbind can later detach its listener. unbind clears all 19 activity
 * fields it set and removes all 17 listeners; it may run only once, and a second call throws
 * IllegalStateException.
 */
package com.mobile.mahabhumi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder, the handle ButterKnife.bind returns, so whoever holds it can release the
 * views later.
 */
public class selectServerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value means the bindings are already cleared.
   */
  private selectServerActivity target;

  /**
   * Keeps the ll_app view so unbind can remove its click listener. Each view field below does the
   * same for one other clickable view.
   */
  private View view2131362142;

  private View view2131362147;

  private View view2131362165;

  private View view2131362150;

  private View view2131362149;

  private View view2131362146;

  private View view2131362154;

  private View view2131362164;

  private View view2131362143;

  private View view2131362152;

  private View view2131362145;

  private View view2131362159;

  private View view2131362158;

  private View view2131362157;

  /**
   * select_land view, kept only for its listener; the activity has no field for it.
   */
  private View view2131362155;

  /**
   * schadda_main_k view, also kept only so its listener can be removed.
   */
  private View view2131362151;

  /**
   * newb_main_3 view, the last of the three click-only views.
   */
  private View view2131362156;

  /**
   * source is the root to search. Every lookup is a required one, so any listed id missing from
   * the layout, or of the wrong type, throws during binding instead of leaving a null field.
   */
  public selectServerActivity_ViewBinding(final selectServerActivity target, View source) {
    this.target = target;

    // Scratch variable reused by each block: it is overwritten with the next view, then copied
    // into that view's own field.
    View view;
    // The description string is used only in the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_app, "field 'll_app' and method 'onViewClicked'");
    // castView checks the view against LinearLayout and throws, naming the field, if the layout
    // declares another type.
    target.ll_app = Utils.castView(view, R.id.ll_app, "field 'll_app'", LinearLayout.class);
    view2131362142 = view;
    // A DebouncingOnClickListener ignores clicks that arrive before the main thread has moved past
    // the previous one, so a quick double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_custom, "field 'll_custom' and method 'onViewClicked'");
    target.ll_custom = Utils.castView(view, R.id.ll_custom, "field 'll_custom'", LinearLayout.class);
    view2131362147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_web, "field 'll_web' and method 'onViewClicked'");
    target.ll_web = Utils.castView(view, R.id.ll_web, "field 'll_web'", LinearLayout.class);
    view2131362165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_first gets both a field and a listener; onCreate later sets its visibility through that
    // same field.
    view = Utils.findRequiredView(source, R.id.ll_first, "field 'll_first' and method 'onViewClicked'");
    target.ll_first = Utils.castView(view, R.id.ll_first, "field 'll_first'", LinearLayout.class);
    view2131362150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_digital, "field 'll_digital' and method 'onViewClicked'");
    target.ll_digital = Utils.castView(view, R.id.ll_digital, "field 'll_digital'", LinearLayout.class);
    view2131362149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chawdi, "field 'll_chawdi' and method 'onViewClicked'");
    target.ll_chawdi = Utils.castView(view, R.id.ll_chawdi, "field 'll_chawdi'", LinearLayout.class);
    view2131362146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_map, "field 'll_map' and method 'onViewClicked'");
    target.ll_map = Utils.castView(view, R.id.ll_map, "field 'll_map'", LinearLayout.class);
    view2131362154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vmap, "field 'll_vmap' and method 'onViewClicked'");
    target.ll_vmap = Utils.castView(view, R.id.ll_vmap, "field 'll_vmap'", LinearLayout.class);
    view2131362164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'll_area' and method 'onViewClicked'");
    target.ll_area = Utils.castView(view, R.id.ll_area, "field 'll_area'", LinearLayout.class);
    view2131362143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_loan, "field 'll_loan' and method 'onViewClicked'");
    target.ll_loan = Utils.castView(view, R.id.ll_loan, "field 'll_loan'", LinearLayout.class);
    view2131362152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calander, "field 'll_calander' and method 'onViewClicked'");
    target.ll_calander = Utils.castView(view, R.id.ll_calander, "field 'll_calander'", LinearLayout.class);
    view2131362145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reg, "field 'll_reg' and method 'onViewClicked'");
    target.ll_reg = Utils.castView(view, R.id.ll_reg, "field 'll_reg'", LinearLayout.class);
    view2131362159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rate, "field 'll_rate' and method 'onViewClicked'");
    target.ll_rate = Utils.castView(view, R.id.ll_rate, "field 'll_rate'", LinearLayout.class);
    view2131362158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qureka, "field 'll_qureka' and method 'onViewClicked'");
    target.ll_qureka = Utils.castView(view, R.id.ll_qureka, "field 'll_qureka'", LinearLayout.class);
    view2131362157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five get fields but no listener here. onCreate adds listeners to toolbar, print and
    // both text links itself. findRequiredViewAsType does the lookup and the type check in one
    // call.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
    target.print = Utils.findRequiredViewAsType(source, R.id.print, "field 'print'", ImageView.class);
    target.textVie121 = Utils.findRequiredViewAsType(source, R.id.textVie121, "field 'textVie121'", TextView.class);
    target.textVie123 = Utils.findRequiredViewAsType(source, R.id.textVie123, "field 'textVie123'", TextView.class);
    // These three ids have no activity field, so only a listener is wired, and the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.select_land, "method 'onViewClicked'");
    view2131362155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.schadda_main_k, "method 'onViewClicked'");
    view2131362151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newb_main_3, "method 'onViewClicked'");
    view2131362156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor. It first nulls the activity's view fields, then removes each listener
   * (every listener captured the activity) and drops this binder's own view references.
   */
  @Override
  public void unbind() {
    selectServerActivity target = this.target;
    // A repeated call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_app = null;
    target.ll_custom = null;
    target.ll_web = null;
    target.ll_first = null;
    target.ll_digital = null;
    target.ll_chawdi = null;
    target.ll_map = null;
    target.ll_vmap = null;
    target.ll_area = null;
    target.ll_loan = null;
    target.ll_calander = null;
    target.ll_reg = null;
    target.ll_rate = null;
    target.ll_qureka = null;
    target.toolbar = null;
    target.adView = null;
    target.print = null;
    target.textVie121 = null;
    target.textVie123 = null;

    // Each listener is removed before its field is nulled, because this field is the binder's only
    // reference to that view.
    view2131362142.setOnClickListener(null);
    view2131362142 = null;
    view2131362147.setOnClickListener(null);
    view2131362147 = null;
    view2131362165.setOnClickListener(null);
    view2131362165 = null;
    view2131362150.setOnClickListener(null);
    view2131362150 = null;
    view2131362149.setOnClickListener(null);
    view2131362149 = null;
    view2131362146.setOnClickListener(null);
    view2131362146 = null;
    view2131362154.setOnClickListener(null);
    view2131362154 = null;
    view2131362164.setOnClickListener(null);
    view2131362164 = null;
    view2131362143.setOnClickListener(null);
    view2131362143 = null;
    view2131362152.setOnClickListener(null);
    view2131362152 = null;
    view2131362145.setOnClickListener(null);
    view2131362145 = null;
    view2131362159.setOnClickListener(null);
    view2131362159 = null;
    view2131362158.setOnClickListener(null);
    view2131362158 = null;
    view2131362157.setOnClickListener(null);
    view2131362157 = null;
    // The three click-only views are detached too, although no activity field ever pointed at
    // them.
    view2131362155.setOnClickListener(null);
    view2131362155 = null;
    view2131362151.setOnClickListener(null);
    view2131362151 = null;
    view2131362156.setOnClickListener(null);
    view2131362156 = null;
  }
}
