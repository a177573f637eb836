package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.util.SharedPrefs;

/**
 * Writes Register_step3Activity's fields directly, so those fields must stay visible within this
 * package.
 */
public final class RegisterStep3ActivityMembersInjector implements b.a_2<Register_step3Activity> {
    private final javax.a.a_2<RegisterStep3Presenter> presenterProvider;
    private final javax.a.a_2<SharedPrefs> apiServiceProvider;
    private final javax.a.a_2<TokenBean> modelProvider;
    private final javax.a.a_2<ChatUserProfile> settingsProvider;

    public RegisterStep3ActivityMembersInjector(javax.a.a_2<RegisterStep3Presenter> presenterProvider,
                                                javax.a.a_2<SharedPrefs> apiServiceProvider,
                                                javax.a.a_2<TokenBean> modelProvider,
                                                javax.a.a_2<ChatUserProfile> settingsProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static b.a_2<Register_step3Activity> create(javax.a.a_2<RegisterStep3Presenter> presenterProvider,
                                                       javax.a.a_2<SharedPrefs> apiServiceProvider, javax.a.a_2<TokenBean> modelProvider,
                                                       javax.a.a_2<ChatUserProfile> settingsProvider) {
        return new RegisterStep3ActivityMembersInjector(presenterProvider, apiServiceProvider, modelProvider, settingsProvider);
    }

    @Override
    public void a(Register_step3Activity instance) {
        // A null activity fails here with a descriptive NullPointerException rather than at the
        // first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The shared root-activity fields are filled before this activity's own fields.
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        // The same SharedPrefs provider is also read for preferences on the next line.
        RootActivityMembersInjector.injectDataProvider(instance, apiServiceProvider);
        instance.preferences = apiServiceProvider.b();
        // uploadService receives the TokenBean and ossConfig the ChatUserProfile.
        instance.uploadService = modelProvider.b();
        instance.ossConfig = settingsProvider.b();
    }
}
