/*
 * Connects AreaActivity's six view fields to the views of an inflated layout, and later releases
 * them. The constructor looks up each field by id through Utils.findRequiredViewAsType, which
 * fails when a view is missing or has the wrong type. unbind nulls the same fields so the activity
 * stops holding the views.
 */
package com.mobile.mahabhumi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AreaActivity_ViewBinding implements Unbinder {
  private AreaActivity target;

  public AreaActivity_ViewBinding(AreaActivity target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spin_d = Utils.findRequiredViewAsType(source, R.id.spin_d, "field 'spin_d'", Spinner.class);
    target.edt_txt = Utils.findRequiredViewAsType(source, R.id.edt_txt, "field 'edt_txt'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AreaActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.toolbar = null;
    target.spin_d = null;
    target.edt_txt = null;
    target.btn_submit = null;
    target.recyclerList = null;
  }
}
