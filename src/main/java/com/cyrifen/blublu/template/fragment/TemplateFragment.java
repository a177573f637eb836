package com.cyrifen.blublu.template.fragment;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;

/**
 * Template fragment without IM: an empty page, its presenter filled by the fragment component.
 */
public class TemplateFragment extends TestBaseFragment<TemplateFragmentPresenterImpl> implements TemplateFragmentView {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blu_camera;
    }

    @Override
    protected void attachPresenter() {
        // Fills the presenter; the base class then hands this fragment to it as its view.
        getFragmentComponent().inject(this);
    }
}
