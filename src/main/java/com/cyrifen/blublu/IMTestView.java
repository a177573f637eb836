/*
 * Adds nothing to BaseView; it names the view type the IM test presenter is bound to.
 */
package com.cyrifen.blublu;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface IMTestView extends BaseView {

}
