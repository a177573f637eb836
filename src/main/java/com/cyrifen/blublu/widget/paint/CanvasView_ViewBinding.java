/*
 * Butter Knife-style view binding for a CanvasView: the constructor finds required child views
 * inside a source view, stores six of them in target fields and routes clicks on eleven views to
 * target.onClick through debouncing listeners. unbind undoes this by clearing those target fields,
 * detaching every listener, dropping the kept view references and finally nulling target. Bind
 * must come first, because unbind dereferences the stored views, and a second unbind throws.
 */
package com.cyrifen.blublu.widget.paint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telviza.widget.basewidget.CircleImageView;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.ShadowBGImageView;

public class CanvasView_ViewBinding<T extends CanvasView> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; its null state is what marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Each of these View fields is kept only so unbind can remove the click listener set on that
   * view.
   */
  private View paintUndoView;

  private View paintCompleteView;

  private View paintSizeView;

  private View paintBlueShadowView;

  private View paintNavyShadowView;

  private View paintRedShadowView;

  private View paintYellowShadowView;

  private View paintPinkView;

  private View paintYellowGreenView;

  private View paintNavyBlueView;

  private View paintWhiteView;

  /**
   * Must run on the main thread because it touches views; each required lookup throws if its id is
   * absent from source, so a layout missing any of these ids fails here and the quoted string
   * names the field or method in the error.
   */
  @UiThread
  public CanvasView_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for every lookup that needs both a field cast and a listener.
    View view;
    target.mPaintView = Utils.findRequiredViewAsType(source, R.id.paint_layout, "field 'mPaintView'", PaintView.class);
    view = Utils.findRequiredView(source, R.id.paint_undo, "field 'paint_undo' and method 'onClick'");
    // Lookup and cast are split so the same View object can be cast for the field and still
    // receive a listener below.
    target.paint_undo = Utils.castView(view, R.id.paint_undo, "field 'paint_undo'", ShadowBGImageView.class);
    paintUndoView = view;
    // The debouncing base class filters rapid repeated clicks before forwarding them to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share this one handler, so target must tell them apart by the id of
        // v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_complete, "field 'paint_complete' and method 'onClick'");
    target.paint_complete = Utils.castView(view, R.id.paint_complete, "field 'paint_complete'", ShadowBGImageView.class);
    paintCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only; no listener is attached to the seek bar.
    target.mVerticalSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mVerticalSeekBar'", VerticalSeekBar.class);
    view = Utils.findRequiredView(source, R.id.paint_size, "field 'mPint_Size' and method 'onClick'");
    target.mPint_Size = Utils.castView(view, R.id.paint_size, "field 'mPint_Size'", CircleImageView.class);
    paintSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMPaint_linearLayout = Utils.findRequiredViewAsType(source, R.id.paint_linearLayout, "field 'mMPaint_linearLayout'", LinearLayout.class);
    // From here on the views are click-only: target has no field for them, so the stored View is
    // the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.paint_blueshadow, "method 'onClick'");
    paintBlueShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_navyshadow, "method 'onClick'");
    paintNavyShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_redshadow, "method 'onClick'");
    paintRedShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_yellowshadow, "method 'onClick'");
    paintYellowShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_pink, "method 'onClick'");
    paintPinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_yellow_green, "method 'onClick'");
    paintYellowGreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_navyblue, "method 'onClick'");
    paintNavyBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_white, "method 'onClick'");
    paintWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since the view fields below are already null after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPaintView = null;
    target.paint_undo = null;
    target.paint_complete = null;
    target.mVerticalSeekBar = null;
    target.mPint_Size = null;
    target.mMPaint_linearLayout = null;

    // Detaching listeners matters because each anonymous listener captures target; clearing them
    // lets the views stop referencing it.
    paintUndoView.setOnClickListener(null);
    paintUndoView = null;
    paintCompleteView.setOnClickListener(null);
    paintCompleteView = null;
    paintSizeView.setOnClickListener(null);
    paintSizeView = null;
    paintBlueShadowView.setOnClickListener(null);
    paintBlueShadowView = null;
    paintNavyShadowView.setOnClickListener(null);
    paintNavyShadowView = null;
    paintRedShadowView.setOnClickListener(null);
    paintRedShadowView = null;
    paintYellowShadowView.setOnClickListener(null);
    paintYellowShadowView = null;
    paintPinkView.setOnClickListener(null);
    paintPinkView = null;
    paintYellowGreenView.setOnClickListener(null);
    paintYellowGreenView = null;
    paintNavyBlueView.setOnClickListener(null);
    paintNavyBlueView = null;
    paintWhiteView.setOnClickListener(null);
    paintWhiteView = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
