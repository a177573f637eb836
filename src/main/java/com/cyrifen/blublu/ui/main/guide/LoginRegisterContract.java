package com.cyrifen.blublu.ui.main.guide;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.LastForceVersionBean;

/**
 * The welcome screen (LoginRegisterActivity) and what its presenter may tell it.
 */
public interface LoginRegisterContract {

    interface LoginRegisterView extends BaseView {
        void onNetworkDisconnected();

        void showForceUpdateDialog(LastForceVersionBean bean);
    }
}
