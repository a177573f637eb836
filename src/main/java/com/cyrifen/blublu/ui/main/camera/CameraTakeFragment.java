/*
 * Fragment that binds a flash view and a switch view, injects itself through its component, reads
 * two optional string arguments, and keeps its host as a CameraTakeListener only while attached.
 */
package com.cyrifen.blublu.ui.main.camera;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;

public class CameraTakeFragment extends TestBaseFragment<CameraTakePresenter> implements CameraTakeView {
  @BindView(R.id.camera_take_flash)
  ImageView camera_take_flash;
  @BindView(R.id.camera_take_switch)
  ImageView camera_take_switch;
  private CameraTakeListener listener;
  private String firstParam;
  private String secondParam;

  @Override protected int getLayoutId() {
    return R.layout.fragment_camera_take;
  }

  @Override protected void injectComponent() {
    getComponent().inject(this);
  }

  @Override protected void initArguments(Bundle bundle) {
    // Reads from getArguments() rather than the bundle passed in; both params stay null when no
    // arguments were set.
    if (getArguments() != null) {
      firstParam = getArguments().getString("param1");
      secondParam = getArguments().getString("param2");
    }
  }
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // A host that does not implement CameraTakeListener leaves listener null, and onDetach clears
    // it so that a detached fragment keeps no reference to the host.
    if (context instanceof CameraTakeFragment.CameraTakeListener) {
      listener = (CameraTakeFragment.CameraTakeListener) context;
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  public interface  CameraTakeListener {

  }
}
