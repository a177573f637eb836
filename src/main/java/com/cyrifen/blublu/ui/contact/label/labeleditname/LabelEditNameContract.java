package com.cyrifen.blublu.ui.contact.label.labeleditname;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

/**
 * Contract of the label rename screen.
 */
public interface LabelEditNameContract {

    interface LabelEditNameView extends BaseView {

        /**
         * Called once the server accepted the new name, with the name as sent.
         */
        void onLabelNameSaved(String labelName);

        void showErrorMessage(String message);
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<LabelEditNameView> {
    }
}
