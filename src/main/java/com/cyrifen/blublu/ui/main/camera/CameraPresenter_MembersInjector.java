/*
 * Fills CameraPresenter's package-private collaborator fields from five providers after the
 * presenter is constructed. Each injectMembers call takes one value from each provider and assigns
 * the IM manager, database, application, contact manager and shared preferences in turn; a null
 * instance throws NullPointerException before any provider is touched.
 */
package com.cyrifen.blublu.ui.main.camera;

import android.app.Application;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.messaging.ImManager;

public final class CameraPresenter_MembersInjector implements MembersInjector<CameraPresenter> {
    private final Provider<ImManager> imManagerProvider;
    private final Provider<BlubluDbManager> databaseProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<PhoneContactManager> contactManagerProvider;
    private final Provider<SharedPrefs> preferencesProvider;

    @Override
    public void injectMembers(CameraPresenter instance) {
        if (instance == null) throw new NullPointerException("Cannot inject members into a null reference");
        instance.imManager = imManagerProvider.get();
        instance.database = databaseProvider.get();
        instance.application = applicationProvider.get();
        instance.contactManager = contactManagerProvider.get();
        instance.preferences = preferencesProvider.get();
    }

    /**
     * Provider null checks are asserts and are skipped when assertions are disabled.
     */
    public CameraPresenter_MembersInjector(Provider<ImManager> imManagerProvider, Provider<BlubluDbManager> databaseProvider, Provider<Application> applicationProvider, Provider<PhoneContactManager> contactManagerProvider, Provider<SharedPrefs> preferencesProvider) {
        assert imManagerProvider != null;
        this.imManagerProvider = imManagerProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert contactManagerProvider != null;
        this.contactManagerProvider = contactManagerProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static MembersInjector<CameraPresenter> create(Provider<ImManager> imManagerProvider, Provider<BlubluDbManager> databaseProvider, Provider<Application> applicationProvider, Provider<PhoneContactManager> contactManagerProvider, Provider<SharedPrefs> preferencesProvider) {
        return new CameraPresenter_MembersInjector(imManagerProvider, databaseProvider, applicationProvider, contactManagerProvider, preferencesProvider);
    }
}
