/*
 * Declares what the address screen's view must offer the presenter: a success callback carrying
 * the saved bean, and a message display for failures.
 */
package com.cyrifen.blublu.ui.pcenter.details.address;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.AddressBean;

public interface PcenterAddressContract {
    interface View2 extends BaseView {
        void onAddressSaved(AddressBean addressBean);

        void showSettingsDialog(String message);
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {

    }
}
