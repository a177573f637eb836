/*
 * Runs the interest screen's network requests and reports each outcome to the View2. All methods
 * except loadInterestDetails build a request, move its delivery to the main thread with
 * RxSchedulers.ioToMain, subscribe, call view.showLoading and register the subscription with
 * addSubscription. A reply whose getError() is null goes to the success callback. Otherwise its
 * code is turned into text by errorMapper and sent to the error callback, and transport failures
 * show ResourceTables.networkErrorMessage when handleError returns true. The popular list goes
 * through cachedApi with a per-page key, and a successful save enables two caches in cacheManager.
 */
package com.cyrifen.blublu.ui.pcenter.interest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.base.subscriber.BaseSubscriber;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.entity.InterestBean;
import com.cyrifen.blublu.entity.InterestIdsBean;
import com.cyrifen.blublu.entity.InterestListBean;
import com.cyrifen.blublu.entity.NewInterestBean;
import com.cyrifen.blublu.util.RxSchedulers;

import io.rx_cache.Reply;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PCenterInterestPresenter extends BasePresenter<PCenterInterestContract.View2>
        implements PCenterInterestContract.Presenter {
    /**
     * Page size sent with each popular-list request; searchInterests passes only a page number.
     */
    private int pageSize = 10;

    /**
     * Supplies the current user id for reading and updating that user's interests; it is set by
     * field injection after the constructor, so it is still null inside the constructor.
     */
    @Inject
    ChatUserProfile userStore;

    /**
     * Decides through consumeRefresh whether a cached popular page is evicted, and has the
     * user-info and interest caches enabled after a save.
     */
    @Inject
    CacheManager cacheManager;

    private ApiService apiService;

    private CachedApi cachedApi;

    /**
     * Used only by loadInterestDetails, which hands it a subscriber and registers the subscription
     * it returns.
     */
    @Inject
    UserRepository interestApi;

    private ErrorMessageMapper errorMapper;

    /**
     * The API service and cached API are taken from their holders once here and reused for every
     * request.
     */
    @Inject
    public PCenterInterestPresenter(ApiClient apiClient,
                                    TokenHolder tokenHolder,
                                    ErrorMessageMapper errorMapper) {//构造方法注入
        this.apiService = apiClient.getApi();
        this.cachedApi = tokenHolder.getCachedApi();
        this.errorMapper = errorMapper;
    }

    public void loadMyInterestIds() {
        Subscription subscription = apiService.getUserInterestIds(userStore.getUserId())//获取兴趣id
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<InterestIdsBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // The network error message is shown only when handleError returns true
                        // for this failure.
                        if (handleError(e))
                            view.showLoadError(ResourceTables.networkErrorMessage);
                    }

                    @Override
                    public void onNext(InterestIdsBean interestIdsBean) {
                        // A reply with no error carries the id list for showMyInterests; otherwise
                        // errorMapper turns its code into the message.
                        if (interestIdsBean.getError() == null) {
                            view.showMyInterests(interestIdsBean.getInterests());
                        } else {
                            view.showLoadError(errorMapper.getMessage(interestIdsBean.getCode()));
                        }
                    }
                });
        // showLoading comes after subscribe; when this runs on the main thread, results are posted
        // to that thread later, so hideLoading still follows this call.
        view.showLoading();
        addSubscription(subscription);
    }

    //根据id查询兴趣详情
    public void loadInterestDetails(List<String> interestIds) {
        // BaseSubscriber hands onSuccess an untyped result, which must be an InterestListBean
        // because it is cast before showResult reads it.
        addSubscription(interestApi.loadInterests(interestIds, new BaseSubscriber(view) {
            @Override
            public void onFailure() {
                // Failures here always show the generic network message, not a mapped server code.
                view.showInterestDetailsError(ResourceTables.networkErrorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                showResult((InterestListBean) result);
            }

            public void showResult(InterestListBean listBean) {
                if (listBean.getError() == null) {
                    view.showInterestDetails(listBean.get_items());
                } else {
                    view.showInterestDetailsError(errorMapper.getMessage(listBean.getCode()));
                }
            }
        }));


    }


    public void loadPopularInterests(int pageIndex) {
        JsonObject wherePara = new JsonObject();
        // Only interests whose audit field is 1 are requested; addInterest creates interests with
        // audit 0, so they stay out of this list.
        wherePara.addProperty("audit", 1);//查询条件
        // Requests page pageIndex holding pageSize entries, which is 10.
        Observable observable = apiService.getInterests(wherePara, "-usedNum,-_updated", pageIndex, pageSize);
        // For pageIndex 2 the key is "cache_interests_popular2". The boolean from
        // consumeRefresh(s) goes into EvictProvider, where true evicts the cached page so it is
        // fetched again. DynamicKey(pageIndex) keeps each page cached on its own.
        String s = "cache_interests_popular" + pageIndex;
        Subscription subscription = cachedApi.refreshInterests(observable, new io.rx_cache.DynamicKey(pageIndex), new io.rx_cache.EvictProvider(cacheManager.consumeRefresh(s)))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<Reply<InterestListBean>>() {
                    @Override
                    public void onCompleted() {
                        //隐藏加载的view
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (handleError(e))//在BasePresenter中
                            view.showPopularError(ResourceTables.networkErrorMessage);
                    }

                    @Override
                    public void onNext(Reply<InterestListBean> listResponse) {
                        //显示热门界面
                        InterestListBean interestListBean = listResponse.getData();
                        if (interestListBean.getError() == null) {
                            view.showPopularInterests(interestListBean);
                        } else {
                            view.showPopularError(errorMapper.getMessage(interestListBean.getCode()));
                        }
                    }
                });
        view.showLoading();
        addSubscription(subscription);
    }

    public void searchInterests(String word, int page) {
        JsonObject wherePara = new JsonObject();
        JsonObject searchObject = new JsonObject();
        searchObject.addProperty("$regex", word);
        wherePara.add("interest", searchObject);
        Subscription subscription = apiService.getInterestPage(wherePara, page)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<InterestListBean>() {
                    @Override
                    public void onCompleted() {

                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (handleError(e))
                            view.showSearchError(ResourceTables.networkErrorMessage);
                    }

                    @Override
                    public void onNext(InterestListBean listBean) {
                        if (listBean.getError() == null) {
                            view.showSearchResults(listBean.get_items());
                        } else {
                            view.showSearchError(errorMapper.getMessage(listBean.getCode()));
                        }
                    }
                });
        view.showLoading();
        addSubscription(subscription);
    }

    public void saveInterests(ArrayList<InterestBean> selectedInterests) {
        JsonObject wherePara = new JsonObject();
        JsonArray interests = new JsonArray();
        for (InterestBean interest : selectedInterests) {
            interests.add(interest.get_id());
        }
        // Selected interests with ids "a" and "b" produce {"interests":["a","b"]}, and an empty
        // selection sends an empty array.
        wherePara.add("interests", interests);
        Subscription subscription = apiService.updateUser(userStore.getUserId(), wherePara)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (handleError(e))
                            view.showSaveError(ResourceTables.networkErrorMessage);
                    }

                    @Override
                    public void onNext(BaseBean responseBody) {
                        if (responseBody.getError() == null) {
                            // Both cache keys are enabled only on success; an error reply leaves
                            // the cache state unchanged.
                            cacheManager.enableCache("cache_user_info");
                            cacheManager.enableCache("cache_interests");
                            // The success callback receives an empty message string.
                            view.showSaveSuccess("");
                        } else {
                            view.showSaveError(errorMapper.getMessage(responseBody.getCode()));
                        }
                    }
                });
        view.showLoading();
        addSubscription(subscription);
    }

    public void addInterest(String string) {
        JsonObject wherePara = new JsonObject();
        // The word "hiking" produces {"interest":"hiking","source":2,"audit":0,"type":""}.
        wherePara.addProperty("interest", string);
        wherePara.addProperty("source", 2);
        wherePara.addProperty("audit", 0);
        wherePara.addProperty("type", "");
        Subscription subscription = apiService.createInterest(wherePara)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<NewInterestBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();

                        if (handleError(e))
                            view.showAddError(ResourceTables.networkErrorMessage);
                    }

                    @Override
                    public void onNext(NewInterestBean newInterestBean) {
                        if (newInterestBean.getError() == null) {
                            // Only the id of the created interest reaches the view, not the whole
                            // bean.
                            view.onInterestAdded(newInterestBean.get_id());
                        } else {
                            view.showAddError(errorMapper.getMessage(newInterestBean.getCode()));
                        }
                    }
                });
        view.showLoading();
        addSubscription(subscription);
    }
}
