/*
 * Activity base that adds message, toast and confirmation dialog helpers on top of
 * TestBasePermissionActivity. The message and dialog helpers all funnel into two showConfirmDialog
 * builders, one with one button and one with two. Each builder inflates dialog_style1, sets the
 * text and a fixed illustration, and wraps the caller's listener so a null listener is allowed.
 * Labels that StringUtils.isBlank rejects fall back to string resources.
 */
package com.cyrifen.blublu.dimvp.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.TestBasePermissionActivity;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;

public abstract class TestBaseActivity<T extends Presenter>
    extends TestBasePermissionActivity<T>
    implements View.OnClickListener {

  @Override
  protected void initData() {

  }

  /**
   * Resolves resId and shows it as a one-button message with no click listener; no permission
   * request is made here.
   */
  protected void requestSystemPermission(int resId) {
    String permission = getString(resId);
    showMessage(permission, null);
  }

  /**
   * 显示带按钮的信息框。
   * 如果需要传txt，请使用{@link #showMessage3(String txt)} ；
   * @param infoStringRes 资源id
   * @param buttonRes 按钮文本id
   */
  protected void showMessageWithButton(int infoStringRes, int buttonRes) {
    // Both ids are resolved before delegating, so the given button label replaces the default
    // confirm text.
    showConfirmDialog(getString(infoStringRes), getString(buttonRes), null);
  }


  /**
   * 显示一个确认框，点击后单纯隐藏。
   * @param txt 信息
   */
  protected void showMessage3(String txt) {
    showMessage(txt, null);
  }

  protected void showMessage(String txt, View.OnClickListener listener) {
    showConfirmDialog(txt, null, listener);
  }

  protected void showMessage(String txt) {
    showMessage(txt, null);
  }

  /**
   * The only single-button variant that passes cancelable through; the other single-button paths
   * pass true.
   */
  protected void showMessage(int resId, boolean cancelable) {
    showConfirmDialog(getString(resId), null, null, cancelable);
  }

  protected void showToast(String txt) {
    ToastUtils.showToast(this, txt);
  }

  /**
   * Shows the same plain toast as showToast.
   */
  protected void showSuccessToast(String txt) {
    showToast(txt);
  }

  protected void showConfirmDialog(String txt, String btnTxt, final View.OnClickListener listener) {
    showConfirmDialog(txt, btnTxt, listener, true);
  }

  protected void showConfirmDialog(String txt, String btnTxt, final View.OnClickListener listener,
                                   boolean cancelable) {
    // The showMessage variants pass null here; a label that StringUtils.isBlank rejects is
    // replaced by R.string.confirm.
    if (StringUtils.isBlank(btnTxt)) {
      btnTxt = getString(R.string.confirm);
    }
    // Inflated with a null parent, so the root's layout params are not applied; the view becomes
    // the dialog's custom content.
    View myTitle = LayoutInflater.from(this).inflate(R.layout.dialog_style1, null);
    final TextView msg = (TextView) myTitle.findViewById(R.id.dialog_msg);
    msg.setText(txt);
    ImageView imageView = (ImageView) myTitle.findViewById(R.id.img);
    imageView.setImageResource(R.drawable.illustration_04);
    // The single button is set as the negative button. The anonymous wrapper null-checks the
    // listener, so callers can pass null and the button then runs nothing extra.
    new AlertDialogBuilder(this)
        .setCustomView(myTitle)
        .setCancelable(cancelable)
        .setNegativeButton(btnTxt, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onClick(v);
        }
      }
    }).show();
  }

  /**
   * Two-button shortcut that always makes the dialog cancelable.
   */
  protected void showTwoButtonDialog(String txt,
                                     String leftBtnTxt,
                                     String rightBtnTxt,
                                     final View.OnClickListener leftBtnListener,
                                     final View.OnClickListener rightBtnListener) {
    showConfirmDialog(txt, leftBtnTxt, rightBtnTxt, leftBtnListener, rightBtnListener, true);
  }

  /**
   * Alias for showTwoButtonDialog with the same argument order.
   */
  protected void showDialog(String txt, String leftBtnTxt, String rightBtnTxt,
                            View.OnClickListener leftBtnListener, View.OnClickListener rightBtnListener) {
    showTwoButtonDialog(txt, leftBtnTxt, rightBtnTxt, leftBtnListener, rightBtnListener);
  }

  /**
   * The two-button dialog; cancelable false keeps it open on back and outside taps.
   */
  protected void showConfirmDialog(String txt,
                                   String leftBtnTxt,
                                   String rightBtnTxt,
                                   final View.OnClickListener leftBtnListener,
                                   final View.OnClickListener rightBtnListener,
                                   boolean cancelable) {
    // A blank left label becomes R.string.blacklist_failed_cancle and a blank right label becomes
    // R.string.confirm; passing "" for both shows those two resource strings.
    if (StringUtils.isBlank(leftBtnTxt)) {
      leftBtnTxt = getString(R.string.blacklist_failed_cancle);
    }
    if (StringUtils.isBlank(rightBtnTxt)) {
      rightBtnTxt = getString(R.string.confirm);
    }
    View myTitle = LayoutInflater.from(this).inflate(R.layout.dialog_style1, null);
    final TextView msg = (TextView) myTitle.findViewById(R.id.dialog_msg);
    msg.setText(txt);
    ImageView imageView = (ImageView) myTitle.findViewById(R.id.img);
    imageView.setImageResource(R.drawable.illustration_04);
    // Left maps to the negative button and right to the positive button, each with its own
    // null-checked listener.
    new AlertDialogBuilder(this)
        .setCustomView(myTitle)
        .setCancelable(cancelable)
        .setNegativeButton(leftBtnTxt, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (leftBtnListener != null) {
              leftBtnListener.onClick(v);
            }
          }
        })
        .setPositiveButton(rightBtnTxt, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (rightBtnListener != null) {
              rightBtnListener.onClick(v);
            }
          }
        }).show();
  }

}
