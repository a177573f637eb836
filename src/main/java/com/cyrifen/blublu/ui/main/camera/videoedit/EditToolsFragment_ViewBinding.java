/*
 * Connects EditToolsFragment's bound fields to views in the inflated layout, wires the
 * edittools_back button to the fragment's click method, and loads stickerItemSpace from the
 * dimension resources. unbind reverses this: it nulls the view fields, removes the click listener
 * and clears target, so a second call throws.
 */
package com.cyrifen.blublu.ui.main.camera.videoedit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.pickerview.LoopView;

public class EditToolsFragment_ViewBinding<T extends EditToolsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View editToolsBack;

  public EditToolsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.expressionRecyclerView = Utils.findRequiredViewAsType(source, R.id.expression_recycler_view, "field 'expressionRecyclerView'", RecyclerView.class);
    target.expression_recycler_view_layout = Utils.findRequiredViewAsType(source, R.id.expression_recycler_view_layout, "field 'expression_recycler_view_layout'", LinearLayout.class);
    target.one_line_loopview = Utils.findRequiredViewAsType(source, R.id.one_line_loopview, "field 'one_line_loopview'", LoopView.class);
    target.one_line_loopview_layout = Utils.findRequiredViewAsType(source, R.id.one_line_loopview_layout, "field 'one_line_loopview_layout'", LinearLayout.class);
    target.edittools_back_layout = Utils.findRequiredViewAsType(source, R.id.edittools_back_layout, "field 'edittools_back_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edittools_back, "method 'click'");
    editToolsBack = view;
    // DebouncingOnClickListener filters out rapid repeated taps before calling the fragment's
    // click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });

    // Converts the dimension to whole pixels.
    target.stickerItemSpace = source.getResources()
      .getDimensionPixelSize(R.dimen.sticker_item_space);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expressionRecyclerView = null;
    target.expression_recycler_view_layout = null;
    target.one_line_loopview = null;
    target.one_line_loopview_layout = null;
    target.edittools_back_layout = null;

    // Removing the listener stops the button from calling back into a fragment whose view fields
    // are now null.
    editToolsBack.setOnClickListener(null);
    editToolsBack = null;

    this.target = null;
  }
}
