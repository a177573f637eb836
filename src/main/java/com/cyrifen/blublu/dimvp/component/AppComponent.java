/*
 * Lists the application-wide objects a component hands out, from the Application and network
 * client through token, preferences, IM, database, cache, contact, upload and user-repository
 * services. DaggerAppComponent returns each from a DoubleCheck provider, so repeated calls on one
 * component yield the same instance.
 */
package com.cyrifen.blublu.dimvp.component;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.send.MessageSender;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.upload.UploadManager;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.messaging.ImManager;

/**
 * Application-wide bindings exposed to dependents.
 */
public interface AppComponent {
    Application application();

    ApiClient apiClient();

    TokenHolder tokenHolder();

    ChatUserProfile userProfile();

    /**
     * tokenBean() and tokenHolder() are separate bindings: TokenHolder is built from the cached
     * API, not from TokenBean.
     */
    TokenBean tokenBean();

    SharedPrefs preferences();

    RongDbControl rongDbControl();

    ImManager imManager();

    MessageSender messageSender();

    ErrorMessageMapper errorMapper();

    BlubluDbManager dbManager();

    CacheManager cacheManager();

    PhoneContactManager phoneContactManager();

    UploadManager uploadManager();

    UserRepository userRepository();

}
