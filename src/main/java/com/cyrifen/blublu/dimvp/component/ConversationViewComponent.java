/*
 * Wires dependencies into a BluConversationView. A Builder collects a ViewHolder and an
 * AppComponent, build() refuses to run if either is missing, and the private constructor calls
 * initialize() once to create every provider. Objects owned by the AppComponent are reached
 * through small bridge factories that call its accessor on each get() and throw
 * NullPointerException on a null result. The bridges feed a ConversationPresenter members injector
 * and factory, and DoubleCheck wraps the factory so one presenter exists per component.
 * injectBluConversationView then applies an injector built from the ImManager and BlubluDbManager
 * bridges and that presenter provider.
 */
package com.cyrifen.blublu.dimvp.component;

import android.view.View;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.module.ViewHolder;
import com.cyrifen.blublu.dimvp.module.ViewProvider;
import com.cyrifen.blublu.ui.main.conversation.BluConversationView;
import com.cyrifen.blublu.ui.main.conversation.BluConversationView_MembersInjector;
import com.cyrifen.blublu.ui.main.conversation.ConversationPresenter;
import com.cyrifen.blublu.ui.main.conversation.ConversationPresenter_Factory;
import com.cyrifen.blublu.ui.main.conversation.ConversationPresenter_MembersInjector;
import com.cyrifen.function.im.messaging.ImManager;

/**
 * Injects a BluConversationView from a ViewHolder and an AppComponent.
 */
public final class ConversationViewComponent implements ConversationViewInjector {
    /**
     * Holds the ViewHolder's View behind DoubleCheck, so every get() returns the instance made on
     * the first call.
     */
    private Provider<View> viewProvider;

    private Provider<ImManager> imManagerProvider;

    private Provider<BlubluDbManager> dbManagerProvider;

    private Provider<ChatUserProfile> chatUserProfileProvider;

    private Provider<CacheManager> cacheManagerProvider;

    /**
     * Passed as the factory's first argument; Dagger's factory runs it on the newly built
     * presenter before returning it.
     */
    private MembersInjector<ConversationPresenter> conversationPresenterMembersInjector;

    private Provider<ApiClient> apiClientProvider;

    private Provider<TokenHolder> tokenHolderProvider;

    private Provider<ErrorMessageMapper> errorMapperProvider;

    /**
     * Memoized: the first get() builds and injects the presenter, and later calls return that same
     * object, so every view injected through one component shares it.
     */
    private Provider<ConversationPresenter> conversationPresenterProvider;

    private MembersInjector<BluConversationView> conversationViewInjector;

    /**
     * Private, so instances come only from Builder.build(), which has already checked both inputs;
     * the assert runs only when Java assertions are enabled.
     */
    private ConversationViewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // DoubleCheck caches the first View the ViewHolder's provider returns, for the life of
        // this component.
        this.viewProvider = dagger.internal.DoubleCheck.provider(ViewProvider.create(builder.conversationViewModule));

        // Each bridge reads builder.appComponent once, when the anonymous object is created, and
        // then calls the matching AppComponent method on every get() without caching anything
        // itself.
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

        this.dbManagerProvider =
            new Factory<BlubluDbManager>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public BlubluDbManager get() {
                    return Preconditions.checkNotNull(
                            component.dbManager(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        this.chatUserProfileProvider =
            new Factory<ChatUserProfile>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public ChatUserProfile get() {
                    return Preconditions.checkNotNull(
                            component.userProfile(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        this.cacheManagerProvider =
            new Factory<CacheManager>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public CacheManager get() {
                    return Preconditions.checkNotNull(
                            component.cacheManager(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        // ConversationPresenter fills three fields, fewer than ConversationPresenterImpl in
        // FragmentComponent. The ImManager, ChatUserProfile and CacheManager bridges must be
        // assigned before this line.
        this.conversationPresenterMembersInjector =
            ConversationPresenter_MembersInjector.create(imManagerProvider, chatUserProfileProvider, cacheManagerProvider);

        this.apiClientProvider =
            new Factory<ApiClient>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public ApiClient get() {
                    return Preconditions.checkNotNull(
                            component.apiClient(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        this.tokenHolderProvider =
            new Factory<TokenHolder>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public TokenHolder get() {
                    return Preconditions.checkNotNull(
                            component.tokenHolder(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        this.errorMapperProvider =
            new Factory<ErrorMessageMapper>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public ErrorMessageMapper get() {
                    return Preconditions.checkNotNull(
                            component.errorMapper(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        // The factory takes the members injector and three constructor providers. The ApiClient,
        // TokenHolder and ErrorMessageMapper bridges all have to be assigned above.
        this.conversationPresenterProvider =
            dagger.internal.DoubleCheck.provider(
                ConversationPresenter_Factory.create(
                    conversationPresenterMembersInjector,
                    apiClientProvider,
                    tokenHolderProvider,
                    errorMapperProvider
                )
            );

        // Assigned last because it needs the presenter provider; on each injection the ImManager
        // and BlubluDbManager are fetched again through their bridges, while the presenter comes
        // from the memoized provider.
        this.conversationViewInjector = BluConversationView_MembersInjector.create(imManagerProvider, dbManagerProvider, conversationPresenterProvider);
    }

    @Override
    public void injectBluConversationView(BluConversationView bluConversationView) {
        // Injecting the same view twice reassigns its fields, and it receives the same presenter
        // both times.
        conversationViewInjector.injectMembers(bluConversationView);
    }

    /**
     * A setter called twice keeps the last value, and calling build() again yields a separate
     * component with its own presenter.
     */
    public static final class Builder {
        private ViewHolder conversationViewModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The ViewHolder is checked first, so with both inputs missing its message is the one
         * thrown.
         */
        public ConversationViewInjector build() {
            if (conversationViewModule == null) {
                throw new IllegalStateException(ViewHolder.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ConversationViewComponent(this);
        }

        public Builder conversationViewModule(ViewHolder viewHolder) {
            // Null is rejected here with NullPointerException, so build() only has to catch a
            // setter that was never called.
            this.conversationViewModule = Preconditions.checkNotNull(viewHolder);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
