/*
 * ButterKnife binding for ReportActivity. The constructor resolves every bound field of the
 * activity from the source view tree. It also attaches a debouncing click listener to each of the
 * eight ids handled by onClick, and keeps each of those views in its own field. unbind clears the
 * fields and detaches the listeners, and it may run only once per binding.
 */
package com.cyrifen.blublu.ui.settings.report;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  /**
   * These are the views that received click listeners; they are kept here so unbind can remove
   * those listeners even after the activity's fields are cleared.
   */
  private View reason0View;
  private View reason1View;
  private View reason2View;
  private View cancelView;
  private View backView;
  private View confirmView;
  private View closeView;
  private View reason3View;

  public ReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is absent from the layout, so a mismatched layout
    // fails here at bind time rather than on first use.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    // Views that are both a field and a click target are found once with findRequiredView.
    // castView then turns each into a TextView and throws if the view is another type.
    view = Utils.findRequiredView(source, R.id.tv_reason0, "field 'tvReason0' and method 'onClick'");
    target.tvReason0 = Utils.castView(view, R.id.tv_reason0, "field 'tvReason0'", TextView.class);
    reason0View = view;
    // Each listener forwards to the activity's single onClick, which branches on the view id. The
    // debouncer ignores further clicks until the main thread re-enables it, so a double tap on
    // confirm submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason1, "field 'tvReason1' and method 'onClick'");
    target.tvReason1 = Utils.castView(view, R.id.tv_reason1, "field 'tvReason1'", TextView.class);
    reason1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason2, "field 'tvReason2' and method 'onClick'");
    target.tvReason2 = Utils.castView(view, R.id.tv_reason2, "field 'tvReason2'", TextView.class);
    reason2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields with no click handler are found and type-checked in one call.
    target.layoutReportStep1 = Utils.findRequiredViewAsType(source, R.id.layout_report_step1, "field 'layoutReportStep1'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etReportContent = Utils.findRequiredViewAsType(source, R.id.et_report_content, "field 'etReportContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confrim, "field 'tvConfrim' and method 'onClick'");
    target.tvConfrim = Utils.castView(view, R.id.tv_confrim, "field 'tvConfrim'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutReportStep2 = Utils.findRequiredViewAsType(source, R.id.layout_report_step2, "field 'layoutReportStep2'", LinearLayout.class);
    target.tvReportSuccess = Utils.findRequiredViewAsType(source, R.id.tv_report_success, "field 'tvReportSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_report_colse, "field 'tvReportColse' and method 'onClick'");
    target.tvReportColse = Utils.castView(view, R.id.tv_report_colse, "field 'tvReportColse'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutReportStep3 = Utils.findRequiredViewAsType(source, R.id.layout_report_step3, "field 'layoutReportStep3'", LinearLayout.class);
    target.friend_details_header = Utils.findRequiredViewAsType(source, R.id.friend_details_header, "field 'friend_details_header'", ImageView.class);
    // view_top2hide is a plain View field, so no type check or cast is needed.
    target.view_top2hide = Utils.findRequiredView(source, R.id.view_top2hide, "field 'view_top2hide'");
    // tv_reason3 has no field in the activity. It is looked up only to attach the onClick
    // listener, and reason3View is the only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_reason3, "method 'onClick'");
    reason3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets this check reject a second unbind with an
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All sixteen bound fields are nulled, so the activity no longer points at views from its old
    // layout.
    target.rootLayout = null;
    target.tvReason0 = null;
    target.tvReason1 = null;
    target.tvReason2 = null;
    target.tvCancle = null;
    target.layoutReportStep1 = null;
    target.tvTitle = null;
    target.etReportContent = null;
    target.tvBack = null;
    target.tvConfrim = null;
    target.layoutReportStep2 = null;
    target.tvReportSuccess = null;
    target.tvReportColse = null;
    target.layoutReportStep3 = null;
    target.friend_details_header = null;
    target.view_top2hide = null;

    // Each anonymous listener captures target, so removing them keeps the views from holding the
    // activity reachable.
    reason0View.setOnClickListener(null);
    reason0View = null;
    reason1View.setOnClickListener(null);
    reason1View = null;
    reason2View.setOnClickListener(null);
    reason2View = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    reason3View.setOnClickListener(null);
    reason3View = null;

    // Clearing target last is what marks this binding as unbound for the check above.
    this.target = null;
  }
}
