/*
 * Presenter contract typed to TemplateIMActivityView, adding no methods of its own.
 */
package com.cyrifen.blublu.template.im_activity;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface TemplateIMActivityComponent extends Presenter<TemplateIMActivityView> {
}
