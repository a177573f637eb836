/*
 * Empty view type that ties TemplateFragment to its presenter; it adds nothing to BaseView.
 */
package com.cyrifen.blublu.template.fragment;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface TemplateFragmentView extends BaseView {
}
