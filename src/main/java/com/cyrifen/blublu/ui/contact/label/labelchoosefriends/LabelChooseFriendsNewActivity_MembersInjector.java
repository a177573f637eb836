/*
 * Dagger members injector for the label picker activity: it holds one provider for each injected
 * member and fills those members into a given activity, calling each provider once per injection.
 */
package com.cyrifen.blublu.ui.contact.label.labelchoosefriends;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LabelChooseFriendsNewActivity_MembersInjector implements MembersInjector<LabelChooseFriendsNewActivity> {

    private final Provider<LabelChooseFriendsPresenter> presenterProvider;

    private final Provider<SharedPrefs> sharedPrefsProvider;

    private final Provider<PhoneContactManager> phoneContactManagerProvider;

    public LabelChooseFriendsNewActivity_MembersInjector(Provider<LabelChooseFriendsPresenter> presenterProvider, Provider<SharedPrefs> sharedPrefsProvider, Provider<PhoneContactManager> phoneContactManagerProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider is
        // stored as is.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;

        assert sharedPrefsProvider != null;
        this.sharedPrefsProvider = sharedPrefsProvider;

        assert phoneContactManagerProvider != null;
        this.phoneContactManagerProvider = phoneContactManagerProvider;

    }

    /**
     * Static entry point that only wraps the constructor.
     */
    public static MembersInjector<LabelChooseFriendsNewActivity> create(Provider<LabelChooseFriendsPresenter> presenterProvider, Provider<SharedPrefs> sharedPrefsProvider, Provider<PhoneContactManager> phoneContactManagerProvider) {
        return new LabelChooseFriendsNewActivity_MembersInjector(presenterProvider, sharedPrefsProvider, phoneContactManagerProvider);
    }

    @Override
    public void injectMembers(LabelChooseFriendsNewActivity instance) {
        // A null activity throws at once, before any member is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The presenter and shared prefs go through RootActivityMembersInjector's static
            // helpers; phoneContactHelper is package-visible, so it is assigned directly.
            RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
            RootActivityMembersInjector.injectDataProvider(instance, sharedPrefsProvider);
            instance.phoneContactHelper = phoneContactManagerProvider.get();
        }
    }

}
