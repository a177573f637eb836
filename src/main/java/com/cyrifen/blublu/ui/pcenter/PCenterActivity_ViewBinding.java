/*
 * Binds the views of a PCenterActivity's layout to its fields and routes clicks on nine views to
 * the activity's single click(View) method. The constructor looks up each id in the source view
 * and casts it to the field's type. For each clickable view it also keeps the raw View in a
 * private field, so that unbind can detach the listener later. unbind reverses all of this: it
 * nulls every bound field on the target, removes each stored listener and finally drops the
 * target, after which a second unbind throws.
 */
package com.cyrifen.blublu.ui.pcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telviza.widget.flowlayout.FlowLayoutExpand;
import com.telviza.widget.parallaxheader.ParallaxScrollView;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.ShadowBGImageView;

public class PCenterActivity_ViewBinding<T extends PCenterActivity> implements Unbinder {
  /**
   * Held from construction until unbind. A null value is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Each view* field keeps one clickable view so its listener can be removed in unbind. This
   * includes btn_edit and me_details_bluid_layout, which have no field on the target.
   */
  private View viewSignature;

  private View viewScan2Code;

  private View viewAvatar;

  private View viewSex;

  private View viewEditUid;

  private View viewAddInterests;

  private View viewBack;

  private View viewEdit;

  private View viewBluidLayout;

  /**
   * target and source must belong to the same inflated layout. Every id below has to be present in
   * source, or construction fails partway through.
   */
  public PCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped, cast for the target field, then given a
    // listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class. A
    // layout that lacks any of these ids therefore fails here, during binding, rather than on
    // first use. The quoted description names the field in that exception.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
    target.mTopImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mTopImage'", ImageView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ParallaxScrollView.class);
    target.pcenter_toolbar = Utils.findRequiredViewAsType(source, R.id.pcenter_toolbar, "field 'pcenter_toolbar'", RelativeLayout.class);
    // The signature field is an EditText, yet a click on it still goes to click(v). All nine
    // listeners call the same method, and the view passed in is the only thing that tells them
    // apart.
    view = Utils.findRequiredView(source, R.id.pcenter_signature, "field 'pcenter_signature' and method 'click'");
    target.pcenter_signature = Utils.castView(view, R.id.pcenter_signature, "field 'pcenter_signature'", EditText.class);
    viewSignature = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after a previous one, so a
    // quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scane2code, "field 'scane2code' and method 'click'");
    target.scane2code = Utils.castView(view, R.id.scane2code, "field 'scane2code'", ShadowBGImageView.class);
    viewScan2Code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The view with id pcenter_header is stored as mAvatar. The description strings name the
    // field, not the id.
    view = Utils.findRequiredView(source, R.id.pcenter_header, "field 'mAvatar' and method 'click'");
    target.mAvatar = Utils.castView(view, R.id.pcenter_header, "field 'mAvatar'", ImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Display-only fields are bound with the typed lookup and get no listener.
    target.username = Utils.findRequiredViewAsType(source, R.id.me_details_name, "field 'username'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_chose_sex, "field 'img_sex' and method 'click'");
    target.img_sex = Utils.castView(view, R.id.img_chose_sex, "field 'img_sex'", ImageView.class);
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.pcenter_user_num = Utils.findRequiredViewAsType(source, R.id.me_details_bluid, "field 'pcenter_user_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_edit_uid, "field 'img_edit_uid' and method 'click'");
    target.img_edit_uid = Utils.castView(view, R.id.img_edit_uid, "field 'img_edit_uid'", ImageView.class);
    viewEditUid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.me_details_bluid_text = Utils.findRequiredViewAsType(source, R.id.me_details_bluid_text, "field 'me_details_bluid_text'", TextView.class);
    target.pcenter_send_count = Utils.findRequiredViewAsType(source, R.id.me_details_send_bubble_count, "field 'pcenter_send_count'", TextView.class);
    target.pcenter_receive_count = Utils.findRequiredViewAsType(source, R.id.me_details_receive_bubble_count, "field 'pcenter_receive_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_interests, "field 'tv_add_interests' and method 'click'");
    target.tv_add_interests = Utils.castView(view, R.id.tv_add_interests, "field 'tv_add_interests'", TextView.class);
    viewAddInterests = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.friend_details_label_flow = Utils.findRequiredViewAsType(source, R.id.friend_details_label_flow, "field 'friend_details_label_flow'", FlowLayoutExpand.class);
    target.pcenterSchool = Utils.findRequiredViewAsType(source, R.id.pcenter_school, "field 'pcenterSchool'", TextView.class);
    target.pcenterAddr = Utils.findRequiredViewAsType(source, R.id.pcenter_addr, "field 'pcenterAddr'", TextView.class);
    target.pcenterProfession = Utils.findRequiredViewAsType(source, R.id.pcenter_job, "field 'pcenterProfession'", TextView.class);
    target.constellation = Utils.findRequiredViewAsType(source, R.id.pcenter_constellation, "field 'constellation'", TextView.class);
    target.loveTendency = Utils.findRequiredViewAsType(source, R.id.pcenter_sexual, "field 'loveTendency'", TextView.class);
    target.pcenter_sex = Utils.findRequiredViewAsType(source, R.id.pcenter_sex, "field 'pcenter_sex'", TextView.class);
    target.sex_layout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'sex_layout'", LinearLayout.class);
    // sex_line is kept as a plain View, so no cast is made.
    target.sex_line = Utils.findRequiredView(source, R.id.sex_line, "field 'sex_line'");
    view = Utils.findRequiredView(source, R.id.me_back, "field 'me_back' and method 'click'");
    target.me_back = Utils.castView(view, R.id.me_back, "field 'me_back'", IconFont.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // btn_edit and me_details_bluid_layout are bound for clicks only. No target field receives
    // them, so viewEdit and viewBluidLayout are the only references kept here.
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'click'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_details_bluid_layout, "method 'click'");
    viewBluidLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Call this at most once, after the views are no longer needed. A second call finds target null
   * and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field leaves the target with no reference into the old view tree.
    target.mHeader = null;
    target.mTopImage = null;
    target.placeholder = null;
    target.scrollView = null;
    target.pcenter_toolbar = null;
    target.pcenter_signature = null;
    target.scane2code = null;
    target.mAvatar = null;
    target.username = null;
    target.img_sex = null;
    target.pcenter_user_num = null;
    target.img_edit_uid = null;
    target.me_details_bluid_text = null;
    target.pcenter_send_count = null;
    target.pcenter_receive_count = null;
    target.tv_add_interests = null;
    target.friend_details_label_flow = null;
    target.pcenterSchool = null;
    target.pcenterAddr = null;
    target.pcenterProfession = null;
    target.constellation = null;
    target.loveTendency = null;
    target.pcenter_sex = null;
    target.sex_layout = null;
    target.sex_line = null;
    target.me_back = null;

    // Removing each listener detaches the anonymous classes, each of which holds the target, from
    // the views. The views themselves are then released.
    viewSignature.setOnClickListener(null);
    viewSignature = null;
    viewScan2Code.setOnClickListener(null);
    viewScan2Code = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewEditUid.setOnClickListener(null);
    viewEditUid = null;
    viewAddInterests.setOnClickListener(null);
    viewAddInterests = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewBluidLayout.setOnClickListener(null);
    viewBluidLayout = null;

    // Clearing target last marks the bindings as released for the check at the top.
    this.target = null;
  }
}
