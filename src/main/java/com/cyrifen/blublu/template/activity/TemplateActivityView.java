/*
 * Empty view type that ties TemplateActivity to its presenter; it adds nothing to BaseView.
 */
package com.cyrifen.blublu.template.activity;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface TemplateActivityView extends BaseView {
}
