/*
 * Fills CalanderActivity's toolbar, adView and img_qureka fields from a layout by id, failing if a
 * view is missing or has the wrong type; unbind nulls the same three fields.
 */
package com.mobile.mahabhumi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CalanderActivity_ViewBinding implements Unbinder {
  private CalanderActivity target;

  public CalanderActivity_ViewBinding(CalanderActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", LinearLayout.class);
    target.img_qureka = Utils.findRequiredViewAsType(source, R.id.img_qureka, "field 'img_qureka'", ImageView.class);
  }

  @Override
  public void unbind() {
    CalanderActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.adView = null;
    target.img_qureka = null;
  }
}
