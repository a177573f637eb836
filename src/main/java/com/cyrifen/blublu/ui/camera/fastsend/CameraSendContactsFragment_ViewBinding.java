/*
 * ButterKnife binding for CameraSendContactsFragment: the constructor fills its three view fields
 * from the inflated layout, and unbind clears them and its own target, so a second unbind is
 * rejected.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telviza.widget.stickylistheaders.StickyListHeadersListView;
import com.telviza.widget.stickylistheaders.StickyQuickAlphabeticBar_search;
import com.cyrifen.blublu.R;

public class CameraSendContactsFragment_ViewBinding<T extends CameraSendContactsFragment> implements Unbinder {
  protected T target;

  public CameraSendContactsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, with the quoted
    // field name in the message.
    target.camera_send_listview = Utils.findRequiredViewAsType(source, R.id.camera_send_listview, "field 'camera_send_listview'", StickyListHeadersListView.class);
    target.alphaBar = Utils.findRequiredViewAsType(source, R.id.camera_send_listview_fast_scroll, "field 'alphaBar'", StickyQuickAlphabeticBar_search.class);
    target.camera_send_contact_layout = Utils.findRequiredViewAsType(source, R.id.camera_send_contact_layout, "field 'camera_send_contact_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected while the fragment object lives on.
    target.camera_send_listview = null;
    target.alphaBar = null;
    target.camera_send_contact_layout = null;

    this.target = null;
  }
}
