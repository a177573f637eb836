/*
 * Fragment base that answers IM connection events with no-ops and shows single-button message
 * dialogs. Every message helper resolves its text and ends in showDialog, which builds a
 * cancelable dialog_style1 dialog. A network error reported through the parent also opens such a
 * dialog with R.string.network_cannot_use.
 */
package com.cyrifen.blublu.dimvp.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ImConnectionListener;
import com.cyrifen.blublu.base.TestBasePermissionFragment;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;

public abstract class TestBaseFragment<T extends Presenter>
    extends TestBasePermissionFragment<T> implements ImConnectionListener {

  /**
   * Empty; subclasses override these to react when the IM service connects or disconnects.
   */
  @Override
  public void onImConnected() {

  }

  @Override
  public void onImDisconnected() {

  }

  @Override
  public void showNetworkError() {
    // Runs the parent's handling first, then shows the network-unavailable message dialog.
    super.showNetworkError();
    requestSystemPermission(R.string.network_cannot_use);
  }

  /**
   * Shows the resolved string in a message dialog; no permission is requested.
   */
  protected void requestSystemPermission(int resId) {
    String permission = getString(resId);
    showDialog(permission, null);
  }

  protected void showMessage(String msg) {
    showDialog(msg, null);
  }

  /**
   * Delegates with a null listener, so the button runs no extra action.
   */
  protected void showMessage(int resId) {
    showMessage(resId, null);
  }

  protected void showMessage(int resId, View.OnClickListener listener) {
    String permission = getString(resId);
    showDialog(permission, listener);
  }

  /**
   * getActivity() supplies the context for the inflater and the builder. The only button is always
   * R.string.confirm, and a null listener is allowed.
   */
  protected void showDialog(String txt, final View.OnClickListener listener) {
    View myTitle = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_style1, null);
    final TextView msg = (TextView) myTitle.findViewById(R.id.dialog_msg);
    msg.setText(txt);
    ImageView imageView = (ImageView) myTitle.findViewById(R.id.img);
    imageView.setImageResource(R.drawable.illustration_04);
    new AlertDialogBuilder(getActivity())
        .setCustomView(myTitle)
        .setCancelable(true)
        .setNegativeButton(getString(R.string.confirm), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onClick(v);
            }
          }
        }).show();
  }

}
