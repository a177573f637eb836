package com.cyrifen.blublu.ui.base.register_new;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

/**
 * Register step 1 (phone number) and the calls its presenter makes on it.
 */
public interface Register_Step1Contract {

    interface Callback extends BaseView {
        void onPrepared();

        /**
         * The number passed the form check; the view hands it back to checkPhone.
         */
        void showPhoneInfo(String phone);

        void showErrorRes(int resId);

        /**
         * The number is free: the view asks the user to confirm it before the code is sent.
         */
        void showBlacklistConfirm(String account);

        /**
         * The number already has an account.
         */
        void onPhoneChecked(String phone);

        void goToStep2();

        void onSendCodeError(String message, boolean keepOnPage);

        void showAccountMessage(String message);

        void onAccountDeleted();

        void notifyNext();
    }
}
