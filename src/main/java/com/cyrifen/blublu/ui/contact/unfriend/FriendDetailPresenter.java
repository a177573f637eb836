/*
 * Each load call sends one repository request and turns its outcome into exactly one view call. A
 * response whose error field is null goes to the matching show method. A response carrying an
 * error has its code mapped to text and shown as an error. A failed request shows the fixed
 * network message. Both requests are registered through addSubscription, and useCase must already
 * be injected before either load method runs.
 */
package com.cyrifen.blublu.ui.contact.unfriend;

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
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.InterestListBean;

import java.util.List;

/**
 * Loads a friend's details and interests and routes each result to the view. The constructor sets
 * the API, cache and error mapper. userProfile, cacheManager and useCase are set afterwards by
 * FriendDetailPresenter_MembersInjector.
 */
public class FriendDetailPresenter extends BasePresenter<FriendDetailContract.View2> implements FriendDetailContract.Presenter {

    ChatUserProfile userProfile;
    CacheManager cacheManager;
    UserRepository useCase;



    private ApiService apiService;
    private CachedApi cachedApi;
    private ErrorMessageMapper errorMapper;

    /**
     * useCase is not set here and stays null until member injection, so a presenter built only
     * through this constructor cannot load anything yet.
     */
    public FriendDetailPresenter(ApiClient apiClient, TokenHolder tokenHolder, ErrorMessageMapper errorMapper) {

        this.apiService = apiClient.getApi();
        this.cachedApi = tokenHolder.getCachedApi();
        this.errorMapper = errorMapper;
    }



    public void loadFriendDetails(String userId) {


        addSubscription(useCase.loadFriendDetails(userId, new BaseSubscriber<FriendDetailsBean>(view) {
            @Override
            public void onSuccess(FriendDetailsBean friendDetailsBean) {
                handleDetails(friendDetailsBean);
            }

            public void handleDetails(FriendDetailsBean friendDetailsBean) {
                // The branch depends on the error field, not on the payload: a bean with a
                // non-null error is treated as a refusal, and its code is looked up in
                // errorMapper.
                if (friendDetailsBean.getError() == null) {
                    view.showFriendDetails(friendDetailsBean);
                } else {
                    view.showSettingsDialog(errorMapper.getMessage(friendDetailsBean.getCode()));
                }
            }

            @Override
            public void onFailure() {
                // Reached when the request itself fails, so there is no response code to map and
                // the fixed network message is shown instead.
                view.showSettingsDialog(ResourceTables.networkErrorMessage);
            }
        }));
    }

    public void loadInterests(List<String> interestsName) {
        addSubscription(useCase.loadInterests(interestsName, new BaseSubscriber<InterestListBean>(view) {
            @Override
            public void onSuccess(InterestListBean interestBeans) {
                handleInterests(interestBeans);
            }

            public void handleInterests(InterestListBean interestBeans) {
                // Same rule as for details: a null error shows the items list, otherwise the code
                // is mapped to a message for showInterestError.
                if (interestBeans.getError() == null) {
                    view.showInterests(interestBeans.get_items());
                } else {
                    view.showInterestError(errorMapper.getMessage(interestBeans.getCode()));
                }
            }

            @Override
            public void onFailure() {
                view.showInterestError(ResourceTables.networkErrorMessage);
            }
        }));

    }


}
