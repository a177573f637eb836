/*
 * Looks up each of the activity's view fields by id and assigns them, failing with a descriptive
 * error when a required view is missing or has the wrong type. Six ids route to the activity's
 * click method through debouncing listeners, and those views are kept so unbind can detach the
 * listeners. unbind nulls every field and may run once; a second call throws
 * IllegalStateException.
 */
package com.cyrifen.blublu.ui.contact.unfriend;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telviza.widget.flowlayout.FlowLayout;
import com.telviza.widget.parallaxheader.ParallaxScrollView;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class UnFriendDetailsActivity_ViewBinding<T extends UnFriendDetailsActivity> implements Unbinder {
  /**
   * Cleared by unbind, so null marks bindings that are already released.
   */
  protected T target;

  /**
   * Views that carry click listeners, held only so unbind can remove them.
   */
  private View headerClickView;
  private View sayHelloView;
  private View addFriendView;
  private View backView;
  private View settingView;
  private View scanView;

  public UnFriendDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for views that need both a field and a click listener: first found, then cast, then
    // given the listener.
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ParallaxScrollView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", FrameLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
    target.mTopImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mTopImage'", ImageView.class);
    target.unfriend_details_toolbar = Utils.findRequiredViewAsType(source, R.id.unfriend_details_toolbar, "field 'unfriend_details_toolbar'", RelativeLayout.class);
    // The description strings appear in the exception thrown when the view is missing or of the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.unfriend_details_header, "field 'unfriend_details_header' and method 'click'");
    target.unfriend_details_header = Utils.castView(view, R.id.unfriend_details_header, "field 'unfriend_details_header'", ImageView.class);
    headerClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
    // double tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.unfriend_details_label_flow = Utils.findRequiredViewAsType(source, R.id.unfriend_details_label_flow, "field 'unfriend_details_label_flow'", FlowLayout.class);
    target.unfriend_details_name = Utils.findRequiredViewAsType(source, R.id.unfriend_details_name, "field 'unfriend_details_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unfriend_btn_say_hello, "field 'unfriend_btn_say_hello' and method 'click'");
    target.unfriend_btn_say_hello = Utils.castView(view, R.id.unfriend_btn_say_hello, "field 'unfriend_btn_say_hello'", Button.class);
    sayHelloView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unfriend_details_add_friend, "field 'unfriend_details_add_friend' and method 'click'");
    target.unfriend_details_add_friend = Utils.castView(view, R.id.unfriend_details_add_friend, "field 'unfriend_details_add_friend'", PressTranslateButton.class);
    addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.unfriend_details_say_tip = Utils.findRequiredViewAsType(source, R.id.unfriend_details_say_tip, "field 'unfriend_details_say_tip'", TextView.class);
    target.unfriend_details_tag_tip = Utils.findRequiredViewAsType(source, R.id.unfriend_details_tag_tip, "field 'unfriend_details_tag_tip'", TextView.class);
    target.unfriend_details_sex = Utils.findRequiredViewAsType(source, R.id.unfriend_details_sex, "field 'unfriend_details_sex'", ImageView.class);
    target.unfriend_details_addr = Utils.findRequiredViewAsType(source, R.id.unfriend_details_addr, "field 'unfriend_details_addr'", TextView.class);
    target.me_details_send_bubble_count = Utils.findRequiredViewAsType(source, R.id.me_details_send_bubble_count, "field 'me_details_send_bubble_count'", TextView.class);
    target.me_details_receive_bubble_count = Utils.findRequiredViewAsType(source, R.id.me_details_receive_bubble_count, "field 'me_details_receive_bubble_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unfriend_details_back, "field 'unfriend_details_back' and method 'click'");
    target.unfriend_details_back = Utils.castView(view, R.id.unfriend_details_back, "field 'unfriend_details_back'", IconFont.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unfriend_details_setting, "field 'unfriend_details_setting' and method 'click'");
    target.unfriend_details_setting = Utils.castView(view, R.id.unfriend_details_setting, "field 'unfriend_details_setting'", IconFont.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.unfriend_signature = Utils.findRequiredViewAsType(source, R.id.unfriend_signature, "field 'unfriend_signature'", TextView.class);
    // scane2code has no field on the activity; only its listener is bound, so the view is kept
    // here alone.
    view = Utils.findRequiredView(source, R.id.scane2code, "method 'click'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.scrollView = null;
    target.placeholder = null;
    target.mHeader = null;
    target.mTopImage = null;
    target.unfriend_details_toolbar = null;
    target.unfriend_details_header = null;
    target.unfriend_details_label_flow = null;
    target.unfriend_details_name = null;
    target.unfriend_btn_say_hello = null;
    target.unfriend_details_add_friend = null;
    target.unfriend_details_say_tip = null;
    target.unfriend_details_tag_tip = null;
    target.unfriend_details_sex = null;
    target.unfriend_details_addr = null;
    target.me_details_send_bubble_count = null;
    target.me_details_receive_bubble_count = null;
    target.unfriend_details_back = null;
    target.unfriend_details_setting = null;
    target.unfriend_signature = null;

    // Removing each listener drops the listener's reference to target, so the views no longer
    // reach the activity.
    headerClickView.setOnClickListener(null);
    headerClickView = null;
    sayHelloView.setOnClickListener(null);
    sayHelloView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    scanView.setOnClickListener(null);
    scanView = null;

    // Clearing target makes any later unbind call fail with IllegalStateException.
    this.target = null;
  }
}
