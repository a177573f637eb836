/*
 * Binds BluConversationView's annotated fields and click handler to views found under the given
 * source view, and releases them on unbind. The constructor resolves the status bar placeholder,
 * toolbar and recycler by id, wires the camera and contact buttons to target.click, and reads the
 * grid spacing in pixels. unbind reverses this, and the two kept button references exist so their
 * listeners can be removed.
 */
package com.cyrifen.blublu.ui.main.conversation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.ViewPagerRecyclerView;

public class BluConversationView_ViewBinding<T extends BluConversationView> implements Unbinder {
  protected T target;

  private View cameraView;

  private View contactView;

  public BluConversationView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing or has the wrong type, and the
    // description string names the field or method in that error.
    target.status_bar_layout = Utils.findRequiredView(source, R.id.status_bar_layout, "field 'status_bar_layout'");
    target.bluConversationToolBarLayout = Utils.findRequiredViewAsType(source, R.id.bluConversationToolBarLayout, "field 'bluConversationToolBarLayout'", LinearLayout.class);
    target.behavior_demo_recycler = Utils.findRequiredViewAsType(source, R.id.behavior_demo_recycler, "field 'behavior_demo_recycler'", ViewPagerRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bluConversationCamera, "method 'click'");
    cameraView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a rapid double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bluConversationContact, "method 'click'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels.
    target.conversationSpace = res.getDimensionPixelSize(R.dimen.main_conversation_space);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_bar_layout = null;
    target.bluConversationToolBarLayout = null;
    target.behavior_demo_recycler = null;

    cameraView.setOnClickListener(null);
    cameraView = null;
    contactView.setOnClickListener(null);
    contactView = null;

    this.target = null;
  }
}
