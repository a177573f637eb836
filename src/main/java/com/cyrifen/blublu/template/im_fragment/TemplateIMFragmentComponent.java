/*
 * Presenter contract typed to TemplateIMFragmentView, adding no methods of its own.
 */
package com.cyrifen.blublu.template.im_fragment;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface TemplateIMFragmentComponent extends Presenter<TemplateIMFragmentView> {
}
