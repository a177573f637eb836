package com.cyrifen.blublu.ui.base.register_new;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

/**
 * The register screen (RegisterActivity) and its step 3, which share RegisterPresenter.
 */
public interface RegisterContract {

    /**
     * Step 3: account creation, the login after it and the header upload.
     */
    interface RegisterView extends BaseView {
        void onLoadingShown();

        void onLoadingDismissed();

        void onRegisterSuccess(String token);

        void onRegisterFailed(String token);

        void onUploadFinished();

        void onNoHeaderSkip();

        void onRegisterError(String token);

        void onAccountCreated();

        void onError(String token);
    }

    interface RegisterListener {
        void initStatusBar();
    }
}
