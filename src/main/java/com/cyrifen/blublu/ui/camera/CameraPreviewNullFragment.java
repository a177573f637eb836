/*
 * Placeholder preview fragment with its own layout and no content logic. It requires its host to
 * implement the empty CameraPreviewNullListener, stores the host activity as context once the
 * activity is created, and ignores dismiss requests from the preview layout.
 */
package com.cyrifen.blublu.ui.camera;

import android.content.Context;
import android.os.Bundle;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.widget.camerapreview.PreviewLayout;

public class CameraPreviewNullFragment extends TestBaseFragment<CameraPreviewNullPresenter>
        implements CameraPreviewNullView, PreviewLayout.PreviewLayoutListener {
    private Context context;

    private CameraPreviewNullListener listener;

    /**
     * Neither string parameter is stored; the fragment always receives an empty argument bundle.
     */
    public static CameraPreviewNullFragment newInstance(String param1, String param2) {
        CameraPreviewNullFragment fragment = new CameraPreviewNullFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_preview_null;
    }

    @Override
    protected void attachPresenter() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener interface makes attach fail with a
        // RuntimeException, even though the interface declares no methods.
        if (context instanceof CameraPreviewNullListener) {
            listener = (CameraPreviewNullListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement CameraPreviewNullListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();
    }

    /**
     * Dismiss requests from the preview layout have no effect in this fragment.
     */
    @Override
    public void onDismissRequested() {

    }

    public interface CameraPreviewNullListener {
    }

}
