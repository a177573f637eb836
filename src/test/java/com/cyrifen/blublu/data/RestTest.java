/*
 * Checks the app's REST layer against the test backend. Error codes first map to texts from a
 * table bundled with the app, then to a table downloaded from the server. A server error code
 * appears in a dialog. The user's own profile is answered from a cache until an in-app change
 * marks it for refresh. Service proxies made by one factory stay apart. Each test drives real
 * screens with Robolectric, waits for the asynchronous outcome, and reaches the app's mapper, API
 * client and Retrofit instance through the application's component.
 */
package com.cyrifen.blublu.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.BluApplicationTinker;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.api.ServiceProxyFactory;
import com.cyrifen.blublu.dimvp.net.ApiProxyHandler;
import com.cyrifen.blublu.entity.CheckVersionBean;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.pcenter.PCenterActivity;
import com.cyrifen.blublu.ui.pcenter.modifybluid.ModifyBluidActivity;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

import standin.backend.BackendServer;

public class RestTest extends DataTest {

    @Test
    public void errorTextsComeFromTheBundledTableThenTheDownloadedOne() throws Exception {
        final ErrorMessageMapper mapper = BluApplicationTinker.mAppComponent.errorMapper();
        // Before any screen starts, code 1003 can only resolve through the bundled table, so the
        // expected text is that table's entry.
        assertEquals("登录密码错误", mapper.getMessage(1003));

        // Setting up the main screen brings in the server's table. The wait passes only once code
        // 1003 maps to the backend's own text. Code 1006 is then checked against a fixed expected
        // text.
        Robolectric.buildActivity(BluMainNewActivity.class).setup();
        waitUntil("the downloaded table", () -> BackendServer.errorText(1003).equals(mapper.getMessage(1003)));
        assertEquals("不是好友", mapper.getMessage(1006));
        // The downloaded table must also be written to the settings folder; a non-empty file shows
        // it was saved and not only held in memory.
        File saved = new File(DownloadPathHelper.getInstance().getDirPath(RuntimeEnvironment.getApplication(),
                DownloadPathHelper.PathType.SETTINGS) + "ERROR_MESSAGE_DATE.txt");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void serverErrorCodeShowsItsMessage() throws Exception {
        // A second user already owns the BluID "taken01", so the change tried below is refused by
        // the server.
        Map<String, Object> other = new HashMap<String, Object>();
        other.put("telphone", "13800000012");
        other.put("bluid", "taken01");
        backend.createUser(other, "secret2");
        user("13800000011", "secret1");
        startLoggedIn("13800000011", "secret1");

        ModifyBluidActivity screen = Robolectric.buildActivity(ModifyBluidActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.me_modify_bluid_edittext)).setText("taken01");
        // Done opens a confirmation dialog, and its positive button sends the change.
        screen.findViewById(R.id.btn_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // The wait ends once a showing dialog has a message, and that message must be the
        // backend's text for code 1107.
        waitUntil("the error dialog", () -> latestDialogText(R.id.dialog_msg) != null);
        assertEquals(BackendServer.errorText(1107), latestDialogText(R.id.dialog_msg));
    }

    @Test
    public void ownProfileAnswersFromTheCacheUntilTheAppRefreshesIt() throws Exception {
        String uid = user("13800000021", "secret1");
        storeLogin("13800000021", "secret1");
        Robolectric.buildActivity(BluMainNewActivity.class).setup();
        PCenterActivity first = Robolectric.buildActivity(PCenterActivity.class).setup().get();
        TextView name = (TextView) first.findViewById(R.id.me_details_name);
        // The first profile screen fetches the name from the backend, which fills the app's
        // profile cache.
        waitUntil("the profile", () -> "user0021".equals(name.getText().toString()));

        // the name changes elsewhere (another device)
        JsonObject rename = new JsonObject();
        // The rename goes straight through the API client, outside any screen, so the app's cached
        // profile is left as it was.
        rename.addProperty("nickname", "Renamed");
        ApiService api = BluApplicationTinker.mAppComponent.apiClient().getApi();
        api.updateUser(uid, rename).toBlocking().first();

        // A new profile screen still shows the old name, so it answered from the cache and not
        // from the server.
        PCenterActivity second = Robolectric.buildActivity(PCenterActivity.class).setup().get();
        TextView name2 = (TextView) second.findViewById(R.id.me_details_name);
        waitUntil("the profile", () -> name2.getText().length() > 0);
        assertEquals("user0021", name2.getText().toString());

        // a change made in the app (here the BluID) marks the profile for refresh
        second.findViewById(R.id.img_edit_uid).performClick();
        // The edit tap starts the BluID screen. Its intent is kept so the result can be delivered
        // back against that same request.
        Intent open = shadowOf(second).getNextStartedActivity();
        ModifyBluidActivity modify = Robolectric.buildActivity(ModifyBluidActivity.class, open).setup().get();
        ((EditText) modify.findViewById(R.id.me_modify_bluid_edittext)).setText("mine01");
        // Done and the dialog's positive button send the new BluID; the screen finishing is the
        // sign that the change went through.
        modify.findViewById(R.id.btn_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitUntil("the BluID change", modify::isFinishing);
        // Handing the BluID screen's result back to the second profile screen is what marks the
        // profile stale. The third screen must then fetch again and show the server-side rename.
        shadowOf(second).receiveResult(open, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        PCenterActivity third = Robolectric.buildActivity(PCenterActivity.class).setup().get();
        TextView name3 = (TextView) third.findViewById(R.id.me_details_name);
        waitUntil("the fresh profile", () -> "Renamed".equals(name3.getText().toString()));
    }

    /** A second REST service of the app's kind. */
    interface Versions {
        /**
         * Calls path appvers with a JSON where query and returns an Rx Observable, which makes it
         * a distinct service type built the same way as the app's own.
         */
        @GET("appvers")
        rx.Observable<CheckVersionBean> getAppVersion(@Query("where") JsonObject where);
    }

    /** Two services made by one proxy factory: the first one's calls still go to its own service. */
    @Test
    public void eachServiceProxyKeepsItsService() {
        // Reads the component's private Retrofit provider by reflection, so the factory under test
        // is built on the app's own Retrofit instance.
        Retrofit retrofit = ReflectionHelpers.<Provider<Retrofit>>getField(BluApplicationTinker.mAppComponent, "retrofit").get();
        ServiceProxyFactory factory = new ServiceProxyFactory(retrofit, new ApiProxyHandler());
        ApiService api = factory.createService(ApiService.class, RuntimeEnvironment.getApplication());
        // A second service is created after the first. The assertion then checks that the first
        // proxy's call still reaches its own service and yields a value.
        factory.createService(Versions.class, RuntimeEnvironment.getApplication());
        assertNotNull(api.getAppVersion(new JsonObject()).toBlocking().first());
    }

    /**
     * Returns null when there is no dialog, when the latest one is no longer showing, or when it
     * lacks that view. The null keeps a waitUntil condition false until a live dialog carries
     * text.
     */
    private static String latestDialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without the isShowing check, a dialog already dismissed, such as the confirmation tapped
        // just before, could be read instead.
        TextView view = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
