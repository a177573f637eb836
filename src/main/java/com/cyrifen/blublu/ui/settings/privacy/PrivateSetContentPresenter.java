/*
 * Turns each switch change into one updateUser request for the current user. The request body
 * nests a single 0 or 1 flag under "privacy". Requests go through RxSchedulers.ioToMain, and the
 * view shows loading while they run. The outcome returns as a saved callback or an error text.
 * userSession is set by member injection after construction and must be present before any setter
 * runs.
 */
package com.cyrifen.blublu.ui.settings.privacy;

import com.google.gson.JsonObject;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.ui.settings.privacy.PrivateSetContentContract.PrivateSetContentContractPresenter;
import com.cyrifen.blublu.ui.settings.privacy.PrivateSetContentContract.PrivateSetContentContractView;
import com.cyrifen.blublu.util.RxSchedulers;

import rx.Subscriber;
import rx.Subscription;

public class PrivateSetContentPresenter extends BasePresenter<PrivateSetContentContractView> implements PrivateSetContentContractPresenter {

	/**
	 * Left non-private so the members injector can assign it directly; it stays null until that
	 * injection runs.
	 */
	ChatUserProfile userSession;
	private ApiService apiService;
	private ErrorMessageMapper errorCodeMapper;

	/**
	 * Only the ApiService is kept from the client; it is fetched once here and reused by every
	 * request.
	 */
	public PrivateSetContentPresenter(ApiClient apiClient, ErrorMessageMapper errorCodeMapper) {
		this.apiService = apiClient.getApi();
		this.errorCodeMapper = errorCodeMapper;
	}


	public void setSearchByPhone(boolean searchByPhone) {
		JsonObject userPrivacy = new JsonObject();
		// For true the body becomes {"privacy":{"seachTel":1}}, and for false the flag is 0; only
		// this one key is sent.
		userPrivacy.addProperty("seachTel", searchByPhone?1:0);

		JsonObject json = new JsonObject();
		json.add("privacy", userPrivacy);

		Subscription subscription = apiService.updateUser(userSession.getUserId(), json)
				.compose(RxSchedulers.ioToMain())
				.subscribe(new Subscriber<BaseBean>() {
					@Override
					public void onCompleted() {
						view.hideLoading();
					}

					@Override
					public void onError(Throwable e) {
						view.hideLoading();
						// The network message is shown only when the base class's handleError
						// returns true for this throwable; otherwise this callback only hides
						// loading.
						if (handleError(e))
							view.showPrivacyError(ResourceTables.networkErrorMessage);
					}

					@Override
					public void onNext(BaseBean o) {
						// A response whose error is null counts as success; otherwise its code is
						// mapped to a message through the ErrorMessageMapper.
						if (o.getError() == null) {
							view.onPrivacySaved();
						} else {
							view.showPrivacyError(errorCodeMapper.getErrorMessage(o.getCode()));
						}
					}
				});

		view.showLoading();
		addSubscription(subscription);
	}

	public void setSearchById(boolean searchById) {
		JsonObject userPrivacy = new JsonObject();
		// Same request shape as setSearchByPhone, with the flag under "seachNum". Failures here go
		// to showSettingsDialog instead of showPrivacyError, and success goes to
		// onSearchByIdSaved.
		userPrivacy.addProperty("seachNum", searchById?1:0);

		JsonObject json = new JsonObject();
		json.add("privacy", userPrivacy);

		Subscription subscription = apiService.updateUser(userSession.getUserId(), json)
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
							view.showSettingsDialog(ResourceTables.networkErrorMessage);
					}

					@Override
					public void onNext(BaseBean o) {
						if (o.getError() == null) {
							view.onSearchByIdSaved();
						} else {
							view.showSettingsDialog(errorCodeMapper.getErrorMessage(o.getCode()));
						}
					}
				});

		view.showLoading();
		addSubscription(subscription);
	}

	public void setAddFriendVerify(boolean addFriendVerify) {
		JsonObject userPrivacy = new JsonObject();
		// Sends the "addVerify" flag; results use the same view callbacks as setSearchByPhone.
		userPrivacy.addProperty("addVerify", addFriendVerify?1:0);

		JsonObject json = new JsonObject();
		json.add("privacy", userPrivacy);

		Subscription subscription = apiService.updateUser(userSession.getUserId(), json)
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
							view.showPrivacyError(ResourceTables.networkErrorMessage);
					}

					@Override
					public void onNext(BaseBean o) {
						if (o.getError() == null) {
							view.onPrivacySaved();
						} else {
							view.showPrivacyError(errorCodeMapper.getErrorMessage(o.getCode()));
						}
					}
				});

		view.showLoading();
		addSubscription(subscription);
	}

}
