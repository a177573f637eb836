package com.cyrifen.blublu.base.tinker.service;

import com.cyrifen.blublu.event.ReconnectEvent;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Receives the outcome of a patch from Tinker's patch process. An applied patch is not loaded by
 * killing the process at once: a ReconnectEvent tells the main screen, which marks the process to be
 * killed when the app next goes to the background, so the patch takes effect on the next start.
 */
public class PatchResultService extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            return;
        }
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            if (checkIfNeedKill(result)) {
                EventBus.getDefault().post(new ReconnectEvent());
            }
        }
    }
}
