/*
 * Loads the contact list for the search screen and runs user searches against the server,
 * reporting both to the View2 held in the base class's view field. loadContacts either hands the
 * friend list over at once, or registers a one-shot listener on the contact manager, shows
 * loading, and hides it 500 ms after the listener reports. search turns the keyword into a phone,
 * numeric id or text id query, calls searchUsers, and passes the subscription to the base
 * presenter. Both assume a view is attached when their callbacks run.
 */
package com.cyrifen.blublu.ui.contact.search;

import com.google.gson.JsonObject;
import com.telviza.base.baseutil.ValidateUtils;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.SearchFriendsBean;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.RxSchedulers;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class SearchPresenter extends BasePresenter<SearchContract.View2> implements SearchContract.Presenter {

    private ApiService apiService;
    private ErrorMessageMapper errorMapper;
    private CachedApi cachedApi;
    /**
     * Injected after construction by SearchPresenter_MembersInjector together with userManager, so
     * both are null while the constructor runs.
     */
    CacheManager cacheManager;
    ChatUserProfile userManager;
  /**
   * Reads the API service and the cached API once at construction and keeps those references.
   */
  public SearchPresenter(ApiClient apiClient, TokenHolder tokenHolder, ErrorMessageMapper errorMapper) {
        this.apiService = apiClient.getApi();
        this.errorMapper = errorMapper;
        this.cachedApi = tokenHolder.getCachedApi();
    }
    public void loadContacts(PhoneContactManager contactManager){
            // When the network list is already loaded, the friend list is delivered synchronously
            // and no loading indicator is shown.
            if (contactManager.isNetworkLoaded()) {
                view.showLabelFriends(contactManager.getFriendList(true));
            } else {
                // The key is the simple class name, the same on every call; the callbacks use it
                // to unregister themselves.
                String subscriptionKey = getClass().getSimpleName();
                contactManager.addListener(subscriptionKey, new PhoneContactManager.ContactListener() {
                    @Override
                    public void onLocalContactsLoaded() {
                    }

                    @Override
                    public void onRefreshed() {
                        // The listener is removed first so it reports only once; the friend list
                        // is then sent, and loading is hidden 500 ms later.
                        contactManager.removeListener(subscriptionKey);
                        view.showLabelFriends(contactManager.getFriendList(true));
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .compose(RxSchedulers.ioToMain())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        view.hideLoading();
                                    }
                                });
                    }

                    @Override
                    public void onMatchFinished() {
                        // A finished match is handled exactly like a refresh.
                        onRefreshed();
                    }

                    @Override
                    public void showSettingsDialog(String msg) {
                        // Same one-shot removal and delayed hide, but the view gets the settings
                        // message instead of a friend list.
                        contactManager.removeListener(subscriptionKey);
                        view.showSettingsDialog(msg);
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .compose(RxSchedulers.ioToMain())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        view.hideLoading();
                                    }
                                });
                    }
                });
                // A network load is started only if none is running; otherwise the listener waits
                // on the load already in progress.
                if (!contactManager.isLoadingNetwork()) {
                    contactManager.loadNetworkFriends();
                }
                view.showLoading();
            }

    }

    public void search(String keyWord) {
        JsonObject e = new JsonObject();
        // Phone numbers, numeric sequence ids and blu ids are sent as different fields
        try {
            // A phone number is sent as "telphone". Otherwise a first character of 0-9 means the
            // whole keyword must parse as an int and is sent as "seqid", and any other keyword is
            // sent as "bluid". Example: "12345", if not a phone number, gives seqid 12345, while
            // "a12" gives bluid "a12".
            if (ValidateUtils.isPhoneNumber(keyWord)) {
                e.addProperty("telphone", keyWord);
            } else {
                String ch = keyWord.substring(0, 1);
                Pattern pattern = Pattern.compile("[0-9]");
                Matcher matcher = pattern.matcher(ch);

                if (matcher.matches()) {
                    e.addProperty("seqid", Integer.valueOf(Integer.parseInt(keyWord)));
                } else {
                    e.addProperty("bluid", keyWord);
                }
            }
        } catch (NumberFormatException ex) {
            // A keyword that starts with a digit but is not a whole int, such as "9abc" or one
            // beyond int range, is reported as an empty SearchFriendsBean and no request is made.
            view.showSearchResult(new SearchFriendsBean());
            return;
        }

        Subscription subscription = apiService.searchUsers(e)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<SearchFriendsBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // handleError in the base class decides whether the generic network
                        // message is shown; when it returns false, nothing more is shown here.
                        if (handleError(e)) {
                            view.showError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(SearchFriendsBean result) {
                        // A response carrying an error is turned into a message from its code
                        // through errorMapper, instead of being shown as results.
                        if(result.getError() == null) {
                            view.showSearchResult(result);
                        }else{
                            view.showError(errorMapper.getErrorMessage(result.getCode()));
                        }
                    }
                });
        // Loading is shown after subscribing; onCompleted or onError hides it again.
        view.showLoading();
        addSubscription(subscription);
    }
}
