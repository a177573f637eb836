/*
 * Marker view contract for the template fragment, adding nothing to BaseView.
 */
package com.cyrifen.blublu.template.im_fragment;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface TemplateIMFragmentView extends BaseView {
}
