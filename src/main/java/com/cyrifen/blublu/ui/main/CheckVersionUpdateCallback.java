/*
 * Answers the forced-update dialog from showVersionCheck: on upgrade it calls enableCache with the
 * version-check key on the activity's cacheManager.
 */
package com.cyrifen.blublu.ui.main;

import com.cyrifen.blublu.widget.dialog.UpdateDialog;

class CheckVersionUpdateCallback implements UpdateDialog.UpdateCallback{
    final BluMainNewActivity activity;

    CheckVersionUpdateCallback(BluMainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpgrade() {
        activity.cacheManager.enableCache("cache_check_version");
    }
}
