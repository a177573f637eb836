/*
 * Drives the fast-send recipient screen in three steps. First it asks the IM manager for the
 * conversation list and shows it. Then it requests the user's label list through a cached API
 * keyed by user id and shows the label items. Separately, it shows label friends from a phone
 * contact manager. The API service and cached API come from constructor arguments, while
 * imManager, userProfile, userRepository and cacheManager are package-private fields set by the
 * members injector after construction, so loadConversations must not run before injection. Results
 * go to the view held by the base presenter.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.friends.LabelListBean;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.RxSchedulers;
import com.cyrifen.function.im.ErrorMessages;
import com.cyrifen.function.im.callback.Callback;
import com.cyrifen.function.im.messaging.ImManager;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class CameraSendConversationPresenter extends BasePresenter<CameraSendContract.CameraSendContractView> implements CameraSendContract.CameraSendContractPresenter {

    /**
     * Source of the request observable built by getUserRows, which the cached API wraps.
     */
    private ApiService labelApi;
    /**
     * Caching layer taken from the token holder; getLabelList stores replies per dynamic key.
     */
    private CachedApi cachedApi;

    public CameraSendConversationPresenter(ApiClient apiClient, TokenHolder tokenHolder, ErrorMessageMapper errorMessageMapper) {
        labelApi = apiClient.getApi();
        cachedApi = tokenHolder.getCachedApi();
    }

    ImManager imManager;
    ChatUserProfile userProfile;
    UserRepository userRepository;
    CacheManager cacheManager;

    // Shows the conversation list first, then loads the user's labels through the cache.
    public void loadConversations() {
        // The callback-based conversation fetch is wrapped in an Observable so the label request
        // in flatMap starts only after the conversation list arrives or fails. BUFFER keeps the
        // single emission if downstream has not yet requested it. The whole chain is handed to
        // addSubscription.
        addSubscription(rx
                .Observable
                .create(new rx.functions.Action1<rx.Emitter<List<Conversation>>>() {
                    @Override
                    public void call(final rx.Emitter<List<Conversation>> subscriber) {
                        imManager.getConversationList(new Callback<List<Conversation>>() {
                            @Override
                            public void onSuccess(List<Conversation> conversations) {
                                // The view gets the conversations inside the callback, before
                                // labels are requested; the list passed downstream is only a
                                // trigger for flatMap.
                                view.showConversations(conversations);
                                // Each callback emits exactly one list and then completes, so one
                                // call to loadConversations leads to one label request.
                                subscriber.onNext(conversations);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(ErrorMessages errorMessage) {
                                // The error is only printed and the view receives no conversations
                                // on this branch.
                                System.out.println("!!! " + errorMessage.getMessage());
                                // Without chats, the labels (and through them the friends) still load.
                                subscriber.onNext(new ArrayList<Conversation>());
                                subscriber.onCompleted();
                            }
                        });
                    }
                }, rx.Emitter.BackpressureMode.BUFFER)
                .compose(RxSchedulers.<List<Conversation>>ioToIo())
                .flatMap(new rx.functions.Func1<List<Conversation>, rx.Observable<io.rx_cache.Reply<LabelListBean>>>() {
                    @Override
                    public rx.Observable<io.rx_cache.Reply<LabelListBean>> call(List<Conversation> conversations) {
                        // The user id serves both as the request argument and as the cache
                        // DynamicKey, so each user's labels are cached apart. The EvictProvider
                        // flag comes from consumeRefresh("cache_label"), which decides whether
                        // this call drops the cached reply and fetches again.
                        return cachedApi.getLabelList(labelApi.getUserRows(userProfile.getUserId()), new io.rx_cache.DynamicKey(userProfile.getUserId()),
                                new io.rx_cache.EvictProvider(cacheManager.consumeRefresh("cache_label")));
                    }

                })
                .compose(RxSchedulers.<io.rx_cache.Reply<LabelListBean>>ioToMain())
                .subscribe(new rx.functions.Action1<io.rx_cache.Reply<LabelListBean>>(){
                    @Override
                    public void call(io.rx_cache.Reply<LabelListBean> response) {
                        LabelListBean bean = response.getData();
                        // Labels reach the view only when the response carries no error object;
                        // otherwise the view is left unchanged.
                        if(bean.getError() == null){
                            view.showLabels(bean.get_items());
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure in the chain after the conversation step, such as the label
                        // request, ends here; it is printed and the view is not told.
                        System.out.println("!!! " + throwable.getMessage());
                    }
                })
        );
    }

    /**
     * If the contact manager's network list is already loaded, the friends are shown at once with
     * getFriendList(false). Otherwise a listener is registered and waits for the next refresh.
     */
    public void syncContacts(final PhoneContactManager contactManager) {
        if(contactManager.isNetworkLoaded()){
            view.showLabelFriends(contactManager.getFriendList(false));
        }
        else{
            // The class's simple name is the listener key; removing it in onRefreshed or
            // showSettingsDialog ends this registration after its first outcome.
            final String tag = getClass().getSimpleName();
            contactManager.addListener(tag, new PhoneContactManager.ContactListener() {
                @Override
                public void onMatchFinished() {

                }

                @Override
                public void onRefreshed() {
                    contactManager.removeListener(tag);
                    view.showLabelFriends(contactManager.getFriendList(false));
                }

                @Override
                public void onLocalContactsLoaded() {

                }

                @Override
                public void showSettingsDialog(String errorMessage) {
                    // On a settings-dialog event the listener is dropped without updating the
                    // view, so no friends are shown for this attempt.
                    contactManager.removeListener(tag);
                }
            });
            // A network load starts only when none is running; otherwise the listener waits for
            // the refresh of the load already in progress.
            if(!contactManager.isLoadingNetwork())
                contactManager.loadNetworkFriends();
        }

    }

}
