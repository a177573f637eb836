package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the WeChat Open SDK's WXAPIFactory (com.tencent.mm.sdk, not served here). There
 * is no WeChat app here: the IWXAPI it makes takes a share request of a registered app as WeChat
 * would, starting WeChat's share screen (package com.tencent.mm) with the message as extras
 * (_wxobject_title, _wxobject_description, _wxwebpageobject_webpageUrl, _wxapi_basereq_transaction,
 * _wxapi_sendmessagetowx_req_scene), and answers it as sent (ERR_OK) to the handler last given to
 * handleIntent, on the main thread, as WeChat's answer reaches the app. Nothing goes over the
 * network.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(context, appId);
    }

    private static final class LocalWXAPI implements IWXAPI {
        private final Context context;
        private final String appId;
        private boolean registered;
        private IWXAPIEventHandler handler;

        LocalWXAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            registered = appId != null && appId.equals(this.appId);
            return registered;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            this.handler = handler;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!registered || !(req instanceof SendMessageToWX.Req)
                    || ((SendMessageToWX.Req) req).message == null) {
                return false;
            }
            WXMediaMessage message = ((SendMessageToWX.Req) req).message;
            Intent share = new Intent().setClassName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("_wxobject_title", message.title)
                    .putExtra("_wxobject_description", message.description)
                    .putExtra("_wxapi_basereq_transaction", req.transaction)
                    .putExtra("_wxapi_sendmessagetowx_req_scene", ((SendMessageToWX.Req) req).scene);
            if (message.mediaObject instanceof WXWebpageObject) {
                share.putExtra("_wxwebpageobject_webpageUrl", ((WXWebpageObject) message.mediaObject).webpageUrl);
            }
            context.startActivity(share);
            final SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = req.transaction;
            final IWXAPIEventHandler target = handler;
            if (target != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        target.onResp(resp);
                    }
                });
            }
            return true;
        }
    }
}
