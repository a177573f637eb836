/*
 * Provides field injection for many fragments: each inject overload passes a fragment to its own
 * MembersInjector, all built once in initialize() from a Builder holding a FragmentHost and an
 * AppComponent. Shared objects arrive through bridge factories that call the AppComponent on every
 * get() and throw NullPointerException on a null result. For each screen a presenter members
 * injector, or a no-op one, goes with the bridges into a presenter factory; DoubleCheck wraps that
 * factory so one presenter of each type exists per component, and the fragment's injector takes
 * this provider plus more bridges. initialize() must assign every provider before any create()
 * call that takes it.
 */
package com.cyrifen.blublu.dimvp.component;

import android.app.Activity;
import android.app.Application;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.module.ActivityProvider2;
import com.cyrifen.blublu.dimvp.module.FragmentHost;
import com.cyrifen.blublu.template.fragment.TemplateFragment;
import com.cyrifen.blublu.template.fragment.TemplateFragmentMembersInjector;
import com.cyrifen.blublu.template.fragment.TemplateFragmentPresenterFactory;
import com.cyrifen.blublu.template.fragment.TemplateFragmentPresenterImpl;
import com.cyrifen.blublu.template.im_fragment.TemplateIMFragment;
import com.cyrifen.blublu.template.im_fragment.TemplateIMFragmentMembersInjector;
import com.cyrifen.blublu.template.im_fragment.TemplateIMFragmentPresenter;
import com.cyrifen.blublu.template.im_fragment.TemplateIMFragmentPresenter_Factory;
import com.cyrifen.blublu.ui.camera.CameraEditFragment;
import com.cyrifen.blublu.ui.camera.CameraEditFragment_MembersInjector;
import com.cyrifen.blublu.ui.camera.CameraHintPresenter;
import com.cyrifen.blublu.ui.camera.CameraHintPresenterFactory;
import com.cyrifen.blublu.ui.camera.CameraHintPresenterMembersInjector;
import com.cyrifen.blublu.ui.camera.CameraPreviewNewFragment;
import com.cyrifen.blublu.ui.camera.CameraPreviewNewFragmentMembersInjector;
import com.cyrifen.blublu.ui.camera.CameraPreviewNewPresenter;
import com.cyrifen.blublu.ui.camera.CameraPreviewNewPresenterFactory;
import com.cyrifen.blublu.ui.camera.CameraPreviewNewPresenterMembersInjector;
import com.cyrifen.blublu.ui.camera.CameraPreviewNullFragment;
import com.cyrifen.blublu.ui.camera.CameraPreviewNullFragmentMembersInjector;
import com.cyrifen.blublu.ui.camera.CameraPreviewNullPresenter;
import com.cyrifen.blublu.ui.camera.CameraPreviewNullPresenterFactory;
import com.cyrifen.blublu.ui.camera.CameraPreviewNullPresenterMembersInjector;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendContactsFragment;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendContactsFragmentInjector;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendConversationPresenter;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendConversationPresenterFactory;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendConversationPresenterMembersInjector;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendLabelDetailsFragment;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendLabelDetailsFragmentMembersInjector;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendLabelDetailsPresenter;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendLabelDetailsPresenterFactory;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendLabelDetailsPresenterMembersInjector;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendLabelFragment;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendLabelFragmentMembersInjector;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendLabelPresenter;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendLabelPresenterFactory;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.main.camera.BluCameraNewFragment;
import com.cyrifen.blublu.ui.main.camera.BluCameraNewFragmentMembersInjector;
import com.cyrifen.blublu.ui.main.camera.CameraPresenter;
import com.cyrifen.blublu.ui.main.camera.CameraPresenter_Factory;
import com.cyrifen.blublu.ui.main.camera.CameraPresenter_MembersInjector;
import com.cyrifen.blublu.ui.main.camera.CameraTakeFragment;
import com.cyrifen.blublu.ui.main.camera.CameraTakeFragment_MembersInjector;
import com.cyrifen.blublu.ui.main.camera.CameraTakePresenter;
import com.cyrifen.blublu.ui.main.camera.CameraTakePresenter_Factory;
import com.cyrifen.blublu.ui.main.camera.videoedit.EditToolsFragment;
import com.cyrifen.blublu.ui.main.camera.videoedit.EditToolsFragment_MembersInjector;
import com.cyrifen.blublu.ui.main.camera.videoedit.VideoEditFragment;
import com.cyrifen.blublu.ui.main.camera.videoedit.VideoEditFragmentPresenter;
import com.cyrifen.blublu.ui.main.camera.videoedit.VideoEditFragmentPresenter_Factory;
import com.cyrifen.blublu.ui.main.camera.videoedit.VideoEditFragment_MembersInjector;
import com.cyrifen.blublu.ui.main.camera.videoedit.VideoEditPresenter;
import com.cyrifen.blublu.ui.main.camera.videoedit.VideoEditPresenter_Factory;
import com.cyrifen.blublu.ui.main.camera.videoedit.VideoEditPresenter_MembersInjector;
import com.cyrifen.blublu.ui.main.conversation.BluConversationNewFragment;
import com.cyrifen.blublu.ui.main.conversation.ConversationFragmentMembersInjector;
import com.cyrifen.blublu.ui.main.conversation.ConversationPresenterFactory;
import com.cyrifen.blublu.ui.main.conversation.ConversationPresenterImpl;
import com.cyrifen.blublu.ui.main.conversation.ConversationPresenterMembersInjector;
import com.cyrifen.blublu.ui.main.other.BluOtherNewFragment;
import com.cyrifen.blublu.ui.main.other.BluOtherNewFragment_MembersInjector;
import com.cyrifen.blublu.ui.main.other.BluOtherPresenter;
import com.cyrifen.blublu.ui.main.other.BluOtherPresenter_Factory;
import com.cyrifen.blublu.ui.main.other.BluOtherPresenter_MembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.messaging.ImManager;

public final class FragmentComponent implements FragmentInjector {
    /**
     * Memoized provider of the Activity taken from the FragmentHost.
     */
    private Provider<Activity> activityProvider;

    /**
     * Supplies the ApiClient returned by AppComponent.apiClient(). Every
     * presenter factory in initialize() takes it as its second argument, so it must be assigned
     * before the first of them.
     */
    private Provider<ApiClient> apiClientProvider;

    /**
     * Memoized; every TemplateFragment injected through this component receives the same presenter
     * object.
     */
    private Provider<TemplateFragmentPresenterImpl> templateFragmentPresenterProvider;

    private MembersInjector<TemplateFragment> templateFragmentInjector;

    private Provider<TemplateIMFragmentPresenter> templateIMPresenterProvider;

    private MembersInjector<TemplateIMFragment> templateIMFragmentInjector;

    private Provider<CameraTakePresenter> cameraTakePresenterProvider;

    private MembersInjector<CameraTakeFragment> cameraTakeFragmentInjector;

    private Provider<VideoEditFragmentPresenter> videoEditPresenterProvider;

    private MembersInjector<VideoEditFragment> videoEditFragmentInjector;

    /**
     * Bridge to AppComponent.userRepository(); the VideoEditPresenter,
     * CameraSendConversationPresenter and RegisterPresenter injectors all read it.
     */
    private Provider<UserRepository> userRepositoryProvider;

    /**
     * Injects VideoEditPresenter; the resulting presenter goes to EditToolsFragment, while
     * VideoEditFragment receives a VideoEditFragmentPresenter instead.
     */
    private MembersInjector<VideoEditPresenter> editToolsPresenterMembersInjector;

    private Provider<VideoEditPresenter> editToolsPresenterProvider;

    private MembersInjector<EditToolsFragment> editToolsFragmentInjector;

    private Provider<SharedPrefs> sharedPrefsProvider;

    /**
     * Injects CameraHintPresenter with SharedPrefs; that presenter ends up in CameraEditFragment
     * through cameraEditPresenterProvider.
     */
    private MembersInjector<CameraHintPresenter> cameraEditPresenterMembersInjector;

    private Provider<ErrorMessageMapper> errorMapperProvider;

    private Provider<CameraHintPresenter> cameraEditPresenterProvider;

    private Provider<Application> applicationProvider;

    /**
     * Bridge to AppComponent.userProfile(), shared by many injectors below, from
     * CameraEditFragment through to the third register step.
     */
    private Provider<ChatUserProfile> chatUserProfileProvider;

    private MembersInjector<CameraEditFragment> cameraEditFragmentInjector;

    private Provider<ImManager> imManagerProvider;

    private Provider<CacheManager> cacheManagerProvider;

    private MembersInjector<CameraSendConversationPresenter> cameraSendContactsPresenterMembersInjector;

    private Provider<TokenHolder> tokenHolderProvider;

    private Provider<CameraSendConversationPresenter> cameraSendContactsPresenterProvider;

    private Provider<PhoneContactManager> phoneContactManagerProvider;

    private MembersInjector<CameraSendContactsFragment> cameraSendContactsFragmentInjector;

    private Provider<CameraSendLabelPresenter> cameraSendLabelPresenterProvider;

    private MembersInjector<CameraSendLabelFragment> cameraSendLabelFragmentInjector;

    private MembersInjector<CameraSendLabelDetailsPresenter> cameraSendLabelDetailsPresenterMembersInjector;

    private Provider<CameraSendLabelDetailsPresenter> cameraSendLabelDetailsPresenterProvider;

    private MembersInjector<CameraSendLabelDetailsFragment> cameraSendLabelDetailsFragmentInjector;

    private Provider<BlubluDbManager> dbManagerProvider;

    private Provider<RongDbControl> rongDbControlProvider;

    private MembersInjector<ConversationPresenterImpl> conversationPresenterMembersInjector;

    private Provider<ConversationPresenterImpl> conversationPresenterProvider;

    private MembersInjector<BluConversationNewFragment> conversationFragmentInjector;

    /**
     * Read by both the BluOtherPresenter and the RegisterPresenter injectors, so it has to be
     * assigned before either of them.
     */
    private Provider<TokenBean> tokenBeanProvider;

    private MembersInjector<BluOtherPresenter> otherPresenterMembersInjector;

    private Provider<BluOtherPresenter> otherPresenterProvider;

    private MembersInjector<BluOtherNewFragment> otherFragmentInjector;

    private MembersInjector<CameraPresenter> cameraPresenterMembersInjector;

    private Provider<CameraPresenter> cameraPresenterProvider;

    private MembersInjector<BluCameraNewFragment> cameraFragmentInjector;

    private MembersInjector<CameraPreviewNewPresenter> cameraPreviewPresenterMembersInjector;

    private Provider<CameraPreviewNewPresenter> cameraPreviewPresenterProvider;

    private MembersInjector<CameraPreviewNewFragment> cameraPreviewFragmentInjector;

    private MembersInjector<CameraPreviewNullPresenter> cameraPreviewNullPresenterMembersInjector;

    private Provider<CameraPreviewNullPresenter> cameraPreviewNullPresenterProvider;

    private MembersInjector<CameraPreviewNullFragment> cameraPreviewNullFragmentInjector;

    /**
     * The three register-step injectors hold their presenter providers inside themselves, with no
     * separate field for each.
     */
    private MembersInjector<com.cyrifen.blublu.ui.base.register_new.Register_Step1Fragment> registerStep1FragmentInjector;

    private MembersInjector<com.cyrifen.blublu.ui.base.register_new.Register_Step2Fragment> registerStep2FragmentInjector;

    private MembersInjector<com.cyrifen.blublu.ui.base.register_new.Register_Step3Fragment> registerStep3FragmentInjector;

    private FragmentComponent(Builder builder) {
        // Private, so instances come only from Builder.build() after both inputs are checked; the
        // assert runs only when Java assertions are enabled.
        assert builder != null;
        initialize(builder);
    }

    /**
     * Set fragmentModule and appComponent, then call build(); build() refuses to run if either is
     * missing.
     */
    public static Builder builder() {
        // Each call returns a fresh Builder, and nothing is shared between builders.
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // This is the only place the FragmentHost is used. Every other dependency comes from the
        // AppComponent set through appComponent().
        this.activityProvider = dagger.internal.DoubleCheck.provider(ActivityProvider2.create(builder.fragmentModule));

        // Each bridge reads builder.appComponent once, when the anonymous object is created, and
        // calls the AppComponent accessor again on every get(); it never caches, so any sharing of
        // instances depends on what the AppComponent returns.
        this.apiClientProvider = new Factory<ApiClient>() {
            private final AppComponent component = builder.appComponent;

            @Override
            public ApiClient get() {
                return Preconditions.checkNotNull(
                        component.apiClient(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // noOp() stands in for the members injector of a presenter with no injected fields; the
        // factory still takes it first. With DoubleCheck the first get() creates the presenter and
        // later calls reuse it.
        this.templateFragmentPresenterProvider =
            dagger.internal.DoubleCheck.provider(
                TemplateFragmentPresenterFactory.create(
                    MembersInjectors.<TemplateFragmentPresenterImpl>noOp(),
                    apiClientProvider
                )
            );

        // The injector gets the provider rather than a presenter, so the presenter and its
        // ApiClient lookup happen on the first inject(TemplateFragment), not here; a null from the
        // AppComponent would surface then.
        this.templateFragmentInjector = TemplateFragmentMembersInjector.create(templateFragmentPresenterProvider);

        this.templateIMPresenterProvider =
            dagger.internal.DoubleCheck.provider(
                TemplateIMFragmentPresenter_Factory.create(
                    MembersInjectors.<TemplateIMFragmentPresenter>noOp(),
                    apiClientProvider
                )
            );

        this.templateIMFragmentInjector = TemplateIMFragmentMembersInjector.create(templateIMPresenterProvider);

        // Same pattern as the template presenter: no injected fields, only the ApiClient through
        // the factory.
        this.cameraTakePresenterProvider =
            dagger.internal.DoubleCheck.provider(
                CameraTakePresenter_Factory.create(
                    MembersInjectors.<CameraTakePresenter>noOp(),
                    apiClientProvider
                )
            );

        this.cameraTakeFragmentInjector = CameraTakeFragment_MembersInjector.create(cameraTakePresenterProvider);

        // Backs VideoEditFragment; the VideoEditPresenter built further down is a separate object.
        this.videoEditPresenterProvider =
            dagger.internal.DoubleCheck.provider(
                VideoEditFragmentPresenter_Factory.create(
                    MembersInjectors.<VideoEditFragmentPresenter>noOp(),
                    apiClientProvider
                )
            );

        this.videoEditFragmentInjector = VideoEditFragment_MembersInjector.create(videoEditPresenterProvider);

        this.userRepositoryProvider =
            new Factory<UserRepository>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public UserRepository get() {
                    return Preconditions.checkNotNull(
                            component.userRepository(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        // Must come before editToolsPresenterProvider, which receives it, and after
        // userRepositoryProvider, which it takes.
        this.editToolsPresenterMembersInjector = VideoEditPresenter_MembersInjector.create(userRepositoryProvider);

        this.editToolsPresenterProvider =
            dagger.internal.DoubleCheck.provider(
                VideoEditPresenter_Factory.create(
                    editToolsPresenterMembersInjector,
                    apiClientProvider
                )
            );

        // EditToolsFragment gets the memoized VideoEditPresenter provider, so repeated injections
        // share one presenter.
        this.editToolsFragmentInjector = EditToolsFragment_MembersInjector.create(editToolsPresenterProvider);

        this.sharedPrefsProvider =
            new Factory<SharedPrefs>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public SharedPrefs get() {
                    return Preconditions.checkNotNull(
                            component.preferences(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        // Needs sharedPrefsProvider, assigned just above.
        this.cameraEditPresenterMembersInjector = CameraHintPresenterMembersInjector.create(sharedPrefsProvider);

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

        // CameraHintPresenter takes ErrorMessageMapper as a third factory argument, so errorMapperProvider
        // must already be assigned at this point.
        this.cameraEditPresenterProvider =
            dagger.internal.DoubleCheck.provider(
                CameraHintPresenterFactory.create(
                    cameraEditPresenterMembersInjector,
                    apiClientProvider,
                    errorMapperProvider
                )
            );

        // Bridge to AppComponent.application(), passed to several fragment and presenter injectors
        // below.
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

        // Four arguments: the memoized CameraHintPresenter provider plus the Application,
        // SharedPrefs and ChatUserProfile bridges, all assigned above.
        this.cameraEditFragmentInjector = CameraEditFragment_MembersInjector.create(cameraEditPresenterProvider, applicationProvider, sharedPrefsProvider, chatUserProfileProvider);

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

        // Takes userRepositoryProvider from much earlier; moving the UserRepository bridge below
        // this line would pass a still-null field to create().
        this.cameraSendContactsPresenterMembersInjector =
            CameraSendConversationPresenterMembersInjector.create(imManagerProvider, chatUserProfileProvider, userRepositoryProvider, cacheManagerProvider);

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

        // Builds CameraSendConversationPresenter, which CameraSendContactsFragmentInjector takes
        // below. Its factory needs the ApiClient, TokenHolder and ErrorMessageMapper bridges, all assigned
        // above.
        this.cameraSendContactsPresenterProvider =
            dagger.internal.DoubleCheck.provider(
                CameraSendConversationPresenterFactory.create(
                    cameraSendContactsPresenterMembersInjector,
                    apiClientProvider,
                    tokenHolderProvider,
                    errorMapperProvider
                )
            );

        // Bridge to AppComponent.phoneContactManager(), reused by the contacts, label-details,
        // conversation, other and camera injectors.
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

        // The contacts fragment gets the presenter provider and the PhoneContactManager bridge
        // directly.
        this.cameraSendContactsFragmentInjector = CameraSendContactsFragmentInjector.create(cameraSendContactsPresenterProvider, phoneContactManagerProvider);

        // CameraSendLabelPresenter has no injected fields and gets only the ApiClient and
        // ErrorMessageMapper through its factory.
        this.cameraSendLabelPresenterProvider =
            dagger.internal.DoubleCheck.provider(
                CameraSendLabelPresenterFactory.create(
                    MembersInjectors.<CameraSendLabelPresenter>noOp(),
                    apiClientProvider,
                    errorMapperProvider
                )
            );

        // The label fragment receives only its memoized presenter provider.
        this.cameraSendLabelFragmentInjector = CameraSendLabelFragmentMembersInjector.create(cameraSendLabelPresenterProvider);

        // Injects PhoneContactManager into the label-details presenter, so the bridge above must
        // already be assigned.
        this.cameraSendLabelDetailsPresenterMembersInjector =
            CameraSendLabelDetailsPresenterMembersInjector.create(phoneContactManagerProvider);

        // Same factory arguments as the label presenter, but with a real members injector instead
        // of noOp().
        this.cameraSendLabelDetailsPresenterProvider =
            dagger.internal.DoubleCheck.provider(
                CameraSendLabelDetailsPresenterFactory.create(
                    cameraSendLabelDetailsPresenterMembersInjector,
                    apiClientProvider,
                    errorMapperProvider
                )
            );

        // The fragment and its presenter both receive PhoneContactManager, each through the same
        // bridge.
        this.cameraSendLabelDetailsFragmentInjector = CameraSendLabelDetailsFragmentMembersInjector.create(cameraSendLabelDetailsPresenterProvider, phoneContactManagerProvider);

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

        // Bridge to AppComponent.rongDbControl(), needed only by the conversation presenter
        // injector below.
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

        // Five providers, ImManager, ChatUserProfile, CacheManager, BlubluDbManager and
        // RongDbControl, all assigned above it.
        this.conversationPresenterMembersInjector =
            ConversationPresenterMembersInjector.create(imManagerProvider, chatUserProfileProvider, cacheManagerProvider, dbManagerProvider, rongDbControlProvider);

        // ConversationPresenterImpl here is a different type from the ConversationPresenter that
        // ConversationViewComponent builds.
        this.conversationPresenterProvider =
            dagger.internal.DoubleCheck.provider(
                ConversationPresenterFactory.create(
                    conversationPresenterMembersInjector,
                    apiClientProvider,
                    tokenHolderProvider,
                    errorMapperProvider
                )
            );

        // Six arguments, led by the conversation presenter provider from the line above.
        this.conversationFragmentInjector = ConversationFragmentMembersInjector.create(conversationPresenterProvider, imManagerProvider, dbManagerProvider, applicationProvider, sharedPrefsProvider, phoneContactManagerProvider);

        // TokenBean is used only by BluOtherPresenter, so its bridge is assigned just before that
        // presenter's injector.
        this.tokenBeanProvider =
            new Factory<TokenBean>() {
                private final AppComponent component = builder.appComponent;

                @Override
                public TokenBean get() {
                    return Preconditions.checkNotNull(
                            component.tokenBean(),
                            "Cannot return null from a non-@Nullable component method");
                }
            };

        // Four field providers; the tokenBeanProvider bridge was assigned just above.
        this.otherPresenterMembersInjector =
            BluOtherPresenter_MembersInjector.create(dbManagerProvider, chatUserProfileProvider, tokenBeanProvider, cacheManagerProvider);

        // Uses the same three bridges after the members injector as the conversation presenter
        // factory, but builds a separate memoized BluOtherPresenter.
        this.otherPresenterProvider =
            dagger.internal.DoubleCheck.provider(
                BluOtherPresenter_Factory.create(
                    otherPresenterMembersInjector,
                    apiClientProvider,
                    tokenHolderProvider,
                    errorMapperProvider
                )
            );

        // Six arguments: the presenter provider, then SharedPrefs, ChatUserProfile, Application,
        // CacheManager and PhoneContactManager bridges.
        this.otherFragmentInjector = BluOtherNewFragment_MembersInjector.create(otherPresenterProvider, sharedPrefsProvider, chatUserProfileProvider, applicationProvider, cacheManagerProvider, phoneContactManagerProvider);

        // CameraPresenter takes five injected fields but only the ApiClient and ErrorMessageMapper through
        // its factory.
        this.cameraPresenterMembersInjector =
            CameraPresenter_MembersInjector.create(imManagerProvider, dbManagerProvider, applicationProvider, phoneContactManagerProvider, sharedPrefsProvider);

        // Takes the injector from the line above, plus the ApiClient and ErrorMessageMapper
        // bridges.
        this.cameraPresenterProvider =
            dagger.internal.DoubleCheck.provider(
                CameraPresenter_Factory.create(
                    cameraPresenterMembersInjector,
                    apiClientProvider,
                    errorMapperProvider
                )
            );

        // BluCameraNewFragment gets the camera presenter and five bridges, several of which
        // CameraPresenter also receives.
        this.cameraFragmentInjector = BluCameraNewFragmentMembersInjector.create(cameraPresenterProvider, imManagerProvider, dbManagerProvider, sharedPrefsProvider, chatUserProfileProvider, phoneContactManagerProvider);

        // ImManager, BlubluDbManager and Application, each assigned above.
        this.cameraPreviewPresenterMembersInjector =
            CameraPreviewNewPresenterMembersInjector.create(imManagerProvider, dbManagerProvider, applicationProvider);

        this.cameraPreviewPresenterProvider =
            dagger.internal.DoubleCheck.provider(
                CameraPreviewNewPresenterFactory.create(
                    cameraPreviewPresenterMembersInjector,
                    apiClientProvider,
                    errorMapperProvider
                )
            );

        // The preview fragment receives only its memoized presenter provider.
        this.cameraPreviewFragmentInjector = CameraPreviewNewFragmentMembersInjector.create(cameraPreviewPresenterProvider);

        // Takes the same three bridges as the preview presenter above, yet the two presenters are
        // separate memoized objects.
        this.cameraPreviewNullPresenterMembersInjector =
            CameraPreviewNullPresenterMembersInjector.create(imManagerProvider, dbManagerProvider, applicationProvider);

        this.cameraPreviewNullPresenterProvider =
            dagger.internal.DoubleCheck.provider(
                CameraPreviewNullPresenterFactory.create(
                    cameraPreviewNullPresenterMembersInjector,
                    apiClientProvider,
                    errorMapperProvider
                )
            );

        this.cameraPreviewNullFragmentInjector = CameraPreviewNullFragmentMembersInjector.create(cameraPreviewNullPresenterProvider);

        // The step-one presenter provider is built inline; DoubleCheck still yields one presenter
        // per component, because the wrapper is made once here and kept inside the injector.
        this.registerStep1FragmentInjector = com.cyrifen.blublu.ui.base.register_new.Register_Step1Fragment_MembersInjector.create(
                dagger.internal.DoubleCheck.provider(com.cyrifen.blublu.ui.base.register_new.Register_Step1Presenter_Factory.create(
                        MembersInjectors.<com.cyrifen.blublu.ui.base.register_new.Register_Step1Presenter>noOp(), apiClientProvider, errorMapperProvider)),
                applicationProvider, sharedPrefsProvider);

        // Step two receives only its presenter provider, with a noOp injector and the ApiClient
        // and ErrorMessageMapper bridges.
        this.registerStep2FragmentInjector = com.cyrifen.blublu.ui.base.register_new.Register_Step2Fragment_MembersInjector.create(
                dagger.internal.DoubleCheck.provider(com.cyrifen.blublu.ui.base.register_new.Register_Step2Presenter_Factory.create(
                        MembersInjectors.<com.cyrifen.blublu.ui.base.register_new.Register_Step2Presenter>noOp(), apiClientProvider, errorMapperProvider)));

        // RegisterPresenter's fields come from the TokenBean, ChatUserProfile and UserRepository
        // bridges, and its factory takes ApiClient, Application and ErrorMessageMapper; the
        // fragment itself also gets SharedPrefs and ChatUserProfile, so all these bridges must be
        // assigned earlier.
        this.registerStep3FragmentInjector = com.cyrifen.blublu.ui.base.register_new.Register_Step3Fragment_MembersInjector.create(
                dagger.internal.DoubleCheck.provider(com.cyrifen.blublu.ui.base.register_new.RegisterPresenter_Factory.create(
                        com.cyrifen.blublu.ui.base.register_new.RegisterPresenter_MembersInjector.create(tokenBeanProvider, chatUserProfileProvider, userRepositoryProvider),
                        apiClientProvider, applicationProvider, errorMapperProvider)),
                sharedPrefsProvider, chatUserProfileProvider);
    }

    @Override
    public void inject(TemplateFragment templateFragment) {
        // A second TemplateFragment injected through this component gets the same presenter object
        // as the first.
        templateFragmentInjector.injectMembers(templateFragment);
    }

    @Override
    public void inject(CameraTakeFragment cameraTakeFragment) {
        cameraTakeFragmentInjector.injectMembers(cameraTakeFragment);
    }

    @Override
    public void inject(VideoEditFragment videoEditFragment) {
        videoEditFragmentInjector.injectMembers(videoEditFragment);
    }

    @Override
    public void inject(EditToolsFragment editToolsFragment) {
        editToolsFragmentInjector.injectMembers(editToolsFragment);
    }

    @Override
    public void inject(CameraEditFragment cameraEditFragment) {
        cameraEditFragmentInjector.injectMembers(cameraEditFragment);
    }

    @Override
    public void inject(CameraSendContactsFragment cameraSendContactsFragment) {
        cameraSendContactsFragmentInjector.injectMembers(cameraSendContactsFragment);
    }

    @Override
    public void inject(CameraSendLabelFragment cameraSendLabelFragment) {
        cameraSendLabelFragmentInjector.injectMembers(cameraSendLabelFragment);
    }

    @Override
    public void inject(CameraSendLabelDetailsFragment cameraSendLabelDetailsFragment) {
        cameraSendLabelDetailsFragmentInjector.injectMembers(cameraSendLabelDetailsFragment);
    }

    @Override
    public void inject(BluConversationNewFragment bluConversationNewFragment) {
        // Every BluConversationNewFragment injected here receives the one
        // ConversationPresenterImpl held by this component.
        conversationFragmentInjector.injectMembers(bluConversationNewFragment);
    }

    @Override
    public void inject(BluOtherNewFragment bluOtherNewFragment) {
        otherFragmentInjector.injectMembers(bluOtherNewFragment);
    }

    @Override
    public void inject(BluCameraNewFragment bluCameraNewFragment) {
        cameraFragmentInjector.injectMembers(bluCameraNewFragment);
    }

    @Override
    public void inject(CameraPreviewNewFragment cameraPreviewNewFragment) {
        cameraPreviewFragmentInjector.injectMembers(cameraPreviewNewFragment);
    }

    @Override
    public void inject(CameraPreviewNullFragment cameraPreviewNullFragment) {
        cameraPreviewNullFragmentInjector.injectMembers(cameraPreviewNullFragment);
    }

    @Override
    public void inject(com.cyrifen.blublu.ui.base.register_new.Register_Step1Fragment fragment) {
        // Step one receives its memoized presenter and the Application and SharedPrefs bridges.
        registerStep1FragmentInjector.injectMembers(fragment);
    }

    @Override
    public void inject(com.cyrifen.blublu.ui.base.register_new.Register_Step2Fragment fragment) {
        registerStep2FragmentInjector.injectMembers(fragment);
    }

    @Override
    public void inject(com.cyrifen.blublu.ui.base.register_new.Register_Step3Fragment fragment) {
        // Step three receives the memoized RegisterPresenter, whose fields are filled on its first
        // creation.
        registerStep3FragmentInjector.injectMembers(fragment);
    }

    /**
     * A setter called twice keeps the last value; each build() makes a new component with its own
     * presenters.
     */
    public static final class Builder {
        private FragmentHost fragmentModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public FragmentInjector build() {
            // The FragmentHost is checked first, so with both inputs missing its message is
            // thrown.
            if (fragmentModule == null) {
                throw new IllegalStateException(FragmentHost.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new FragmentComponent(this);
        }

        public Builder fragmentModule(FragmentHost fragmentModule) {
            // Null is rejected here with NullPointerException, so build() only has to catch a
            // setter never called.
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
