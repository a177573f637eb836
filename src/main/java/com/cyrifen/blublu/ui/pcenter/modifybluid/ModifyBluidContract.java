/*
 * Pairs the view and presenter types for the bluid screen; the view gets a success callback and an
 * error-message callback.
 */
package com.cyrifen.blublu.ui.pcenter.modifybluid;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.Presenter;

/**
 * @ClassName: ModifyBluidContract
 */
public interface ModifyBluidContract {
    interface ModifyPresenter extends Presenter<ModifyView> {
    }

    interface ModifyView extends BaseView {
        void onModifySuccess();

        void showSettingsDialog(String msg);
    }
}
