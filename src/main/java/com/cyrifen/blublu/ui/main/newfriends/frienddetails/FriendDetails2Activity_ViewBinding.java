/*
 * Binds views from a layout root into FriendDetails2Activity's fields and wires its click
 * handling, and unbind undoes both. The constructor looks each view up by its R.id in source and
 * casts it to the field's type; the required lookups throw if an id is missing or the type does
 * not match, and the quoted description names the field or method in that error. Six views send
 * clicks to the single method target.click through Butter Knife's DebouncingOnClickListener, which
 * suppresses rapid repeat clicks. The binding keeps its own reference to each of those six views
 * so unbind can detach their listeners. unbind may be called only once.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telviza.widget.flowlayout.FlowLayoutExpand;
import com.telviza.widget.parallaxheader.ParallaxScrollView;
import com.telviza.widget.photoview.PhotoView;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.ShadowBGImageView;

public class FriendDetails2Activity_ViewBinding<T extends FriendDetails2Activity> implements Unbinder {
  /**
   * Set to null at the end of unbind; a second unbind finds it null and throws.
   */
  protected T target;

  /**
   * These six references exist only so unbind can remove listeners: by then the matching target
   * fields have been nulled, and the chat view has no target field at all.
   */
  private View friendDetailsHeaderView;
  private View scancodeView;
  private View avatorPhotoView;
  private View backView;
  private View settingsView;
  private View chatView;

  public FriendDetails2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
    target.mTopImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mTopImage'", ImageView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ParallaxScrollView.class);
    target.friend_details_label_flow = Utils.findRequiredViewAsType(source, R.id.friend_details_label_flow, "field 'friend_details_label_flow'", FlowLayoutExpand.class);
    // Looked up as a plain View first, then cast into the field, because the same object is needed
    // both as the field value and as the view that carries the listener.
    View view = Utils.findRequiredView(source, R.id.friend_details_header, "field 'friend_details_header' and method 'click'");
    target.friend_details_header = Utils.castView(view, R.id.friend_details_header, "field 'friend_details_header'", ImageView.class);
    friendDetailsHeaderView = view;
    // Every clickable view calls the same target.click with the clicked view, so telling the six
    // sources apart is left to click, using the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.friend_details_name = Utils.findRequiredViewAsType(source, R.id.friend_details_name, "field 'friend_details_name'", TextView.class);
    // Ids and field names do not always match, for example R.id.friend_details_real_name fills
    // friend_details_realname and R.id.friend_details_bluid fills friend_details_user_num.
    target.friend_details_realname = Utils.findRequiredViewAsType(source, R.id.friend_details_real_name, "field 'friend_details_realname'", TextView.class);
    target.friend_details_send_count = Utils.findRequiredViewAsType(source, R.id.friend_details_send_bubble_count, "field 'friend_details_send_count'", TextView.class);
    target.friend_details_receive_count = Utils.findRequiredViewAsType(source, R.id.friend_details_receive_bubble_count, "field 'friend_details_receive_count'", TextView.class);
    target.friend_details_signature = Utils.findRequiredViewAsType(source, R.id.friend_details_signature, "field 'friend_details_signature'", TextView.class);
    target.friend_details_user_num = Utils.findRequiredViewAsType(source, R.id.friend_details_bluid, "field 'friend_details_user_num'", TextView.class);
    target.friend_details_sex = Utils.findRequiredViewAsType(source, R.id.friend_details_sex, "field 'friend_details_sex'", ImageView.class);
    target.friend_details_sexual = Utils.findRequiredViewAsType(source, R.id.friend_details_sexual, "field 'friend_details_sexual'", TextView.class);
    target.friend_details_constellation = Utils.findRequiredViewAsType(source, R.id.friend_details_constellation, "field 'friend_details_constellation'", TextView.class);
    target.friend_details_school = Utils.findRequiredViewAsType(source, R.id.friend_details_school, "field 'friend_details_school'", TextView.class);
    target.friend_details_job = Utils.findRequiredViewAsType(source, R.id.friend_details_job, "field 'friend_details_job'", TextView.class);
    target.friend_details_addr = Utils.findRequiredViewAsType(source, R.id.friend_details_addr, "field 'friend_details_addr'", TextView.class);
    target.friend_details_tag_tip = Utils.findRequiredViewAsType(source, R.id.friend_details_tag_tip, "field 'friend_details_tag_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.friend_details_scancode, "field 'friend_details_scancode' and method 'click'");
    // castView throws if the view under this id is not a ShadowBGImageView, even though the lookup
    // itself succeeded.
    target.friend_details_scancode = Utils.castView(view, R.id.friend_details_scancode, "field 'friend_details_scancode'", ShadowBGImageView.class);
    scancodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.friend_details_toolbar = Utils.findRequiredViewAsType(source, R.id.friend_details_toolbar, "field 'friend_details_toolbar'", RelativeLayout.class);
    target.friend_details_avator_layout = Utils.findRequiredViewAsType(source, R.id.friend_details_avator_layout, "field 'friend_details_avator_layout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.friend_details_avator_photo, "field 'friend_details_avator_photo' and method 'click'");
    target.friend_details_avator_photo = Utils.castView(view, R.id.friend_details_avator_photo, "field 'friend_details_avator_photo'", PhotoView.class);
    avatorPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.img_2code = Utils.findRequiredViewAsType(source, R.id.img_2code, "field 'img_2code'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.friend_details_back, "field 'friend_details_back' and method 'click'");
    target.friend_details_back = Utils.castView(view, R.id.friend_details_back, "field 'friend_details_back'", IconFont.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_details_settings, "field 'friend_details_settings' and method 'click'");
    target.friend_details_settings = Utils.castView(view, R.id.friend_details_settings, "field 'friend_details_settings'", IconFont.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_in_blacklist = Utils.findRequiredViewAsType(source, R.id.tv_in_blacklist, "field 'tv_in_blacklist'", TextView.class);
    // The chat view is bound for its click only; the activity gets no field for it, so unbind only
    // has to clear its listener.
    view = Utils.findRequiredView(source, R.id.friend_details_chat, "method 'click'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing bindings twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point any activity code reading these fields sees null.
    target.mHeader = null;
    target.mTopImage = null;
    target.placeholder = null;
    target.scrollView = null;
    target.friend_details_label_flow = null;
    target.friend_details_header = null;
    target.friend_details_name = null;
    target.friend_details_realname = null;
    target.friend_details_send_count = null;
    target.friend_details_receive_count = null;
    target.friend_details_signature = null;
    target.friend_details_user_num = null;
    target.friend_details_sex = null;
    target.friend_details_sexual = null;
    target.friend_details_constellation = null;
    target.friend_details_school = null;
    target.friend_details_job = null;
    target.friend_details_addr = null;
    target.friend_details_tag_tip = null;
    target.friend_details_scancode = null;
    target.friend_details_toolbar = null;
    target.friend_details_avator_layout = null;
    target.friend_details_avator_photo = null;
    target.img_2code = null;
    target.friend_details_back = null;
    target.friend_details_settings = null;
    target.tv_in_blacklist = null;

    // Listeners are removed through the binding's own references, since the target fields were
    // cleared above; this drops the anonymous listeners, each of which holds the target.
    friendDetailsHeaderView.setOnClickListener(null);
    friendDetailsHeaderView = null;
    scancodeView.setOnClickListener(null);
    scancodeView = null;
    avatorPhotoView.setOnClickListener(null);
    avatorPhotoView = null;
    backView.setOnClickListener(null);
    backView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    chatView.setOnClickListener(null);
    chatView = null;

    // Cleared last, so a throw earlier in unbind leaves the binding still marked as bound.
    this.target = null;
  }
}
