/*
 * Injects the fields of a BluService from an AppComponent alone. The Builder takes that component,
 * build() refuses to run without it, and initialize() creates one bridge provider per dependency.
 * Each bridge calls the matching AppComponent method when asked and throws NullPointerException if
 * it returns null. None is wrapped in DoubleCheck, so this component keeps no instances of its
 * own. The nine bridges go together into BluServiceMembersInjector, which injectBluService applies
 * to the service.
 */
package com.cyrifen.blublu.dimvp.component;

import android.app.Application;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.module.ServiceHolder;
import com.cyrifen.blublu.send.MessageSender;
import com.cyrifen.blublu.service.BluService;
import com.cyrifen.blublu.service.BluServiceMembersInjector;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.upload.UploadManager;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.messaging.ImManager;

public final class ServiceComponent implements ServiceInjector {
    /**
     * Bridge to AppComponent.dbManager(); it resolves the database manager again on every get().
     */
    private Provider<BlubluDbManager> databaseProvider;

    private Provider<ImManager> imManagerProvider;

    private Provider<Application> applicationProvider;

    private Provider<ChatUserProfile> userProfileProvider;

    private Provider<SharedPrefs> prefsProvider;

    private Provider<UploadManager> uploadManagerProvider;

    private Provider<MessageSender> deviceProvider;

    private Provider<PhoneContactManager> phoneContactManagerProvider;

    private Provider<RongDbControl> rongDbControlProvider;

    /**
     * Sets all nine of the service's dependencies in a single injectMembers call.
     */
    private MembersInjector<BluService> bluServiceInjector;

    private ServiceComponent(Builder builder) {
        // Private, so instances come only from Builder.build(), which has already required the
        // AppComponent; the assert runs only when Java assertions are enabled.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        // Each call returns a fresh Builder, so separate builds share no state.
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Each bridge reads builder.appComponent once, when it is created; the bridges do not
        // depend on one another, so only the injector at the end needs all nine of them assigned.
        this.databaseProvider =
            new Factory<BlubluDbManager>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public BlubluDbManager get() {
                    return Preconditions.checkNotNull(
                            component.dbManager(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        this.imManagerProvider =
            new Factory<ImManager>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public ImManager get() {
                    return Preconditions.checkNotNull(
                            component.imManager(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        this.applicationProvider =
            new Factory<Application>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public Application get() {
                    return Preconditions.checkNotNull(
                            component.application(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        this.userProfileProvider =
            new Factory<ChatUserProfile>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public ChatUserProfile get() {
                    return Preconditions.checkNotNull(
                            component.userProfile(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        this.prefsProvider =
            new Factory<SharedPrefs>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public SharedPrefs get() {
                    return Preconditions.checkNotNull(
                            component.preferences(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        // UploadManager is supplied by AppComponent.uploadManager().
        this.uploadManagerProvider =
            new Factory<UploadManager>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public UploadManager get() {
                    return Preconditions.checkNotNull(
                            component.uploadManager(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        // MessageSender is supplied by AppComponent.messageSender().
        this.deviceProvider =
            new Factory<MessageSender>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public MessageSender get() {
                    return Preconditions.checkNotNull(
                            component.messageSender(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        this.phoneContactManagerProvider =
            new Factory<PhoneContactManager>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public PhoneContactManager get() {
                    return Preconditions.checkNotNull(
                            component.phoneContactManager(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        this.rongDbControlProvider =
            new Factory<RongDbControl>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public RongDbControl get() {
                    return Preconditions.checkNotNull(
                            component.rongDbControl(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        // Arguments are positional, and every one of the nine bridges must already be assigned
        // when this runs.
        this.bluServiceInjector =
            BluServiceMembersInjector.create(databaseProvider, imManagerProvider, applicationProvider, userProfileProvider, prefsProvider, uploadManagerProvider, deviceProvider, phoneContactManagerProvider, rongDbControlProvider);
    }

    @Override
    public void injectBluService(BluService bluService) {
        // Each call resolves every dependency again through the AppComponent, since no provider
        // here caches, so instance sharing depends entirely on the AppComponent.
        bluServiceInjector.injectMembers(bluService);
    }

    /**
     * Holds only the AppComponent; a second appComponent() call replaces the first.
     */
    public static final class Builder {

        private AppComponent appComponent;

        private Builder() {
        }

        public ServiceInjector build() {
            // The only required input; without it build() throws IllegalStateException naming
            // AppComponent.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ServiceComponent(this);
        }

        @Deprecated
        public Builder serviceModule(ServiceHolder serviceHolder) {
            // Rejects null with NullPointerException but stores nothing, so the ServiceHolder has
            // no effect on the component that build() returns.
            Preconditions.checkNotNull(serviceHolder);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            // Null is rejected here, so build() only has to catch a setter never called.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
