/*
 * Sends the edited address to the server and reports the outcome to the view. saveAddress turns
 * the AddressBean into a JSON object under "address" with item0, item1 and item2, then posts it
 * with the current user's id. It shows loading while the request runs. On completion it either
 * returns the original bean to the view or shows an error message.
 */
package com.cyrifen.blublu.ui.pcenter.details.address;

import com.google.gson.JsonObject;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.util.RxSchedulers;
import com.cyrifen.blublu.entity.AddressBean;
import com.cyrifen.blublu.entity.BaseBean;

import rx.Subscriber;
import rx.Subscription;

public class PcenterAddressPresenter extends BasePresenter<PcenterAddressContract.View2> implements PcenterAddressContract.Presenter {
    private ErrorMessageMapper errorTranslator;
    private ApiService httpService;

    /**
     * Set by PcenterAddressPresenter_MembersInjector after construction, so it is null inside the
     * constructor and must not be used there.
     */
    ChatUserProfile userProfile;

    public PcenterAddressPresenter(ApiClient apiClient, ErrorMessageMapper errorTranslator) {
        this.httpService = apiClient.getApi();
        this.errorTranslator = errorTranslator;
    }

    /**
     * Precondition: item0, item1 and item2 must all be non-null; the activity creates the last two
     * if they are missing before calling.
     */
    public void saveAddress(final AddressBean addressBean) {
        JsonObject item0 = new JsonObject();
        item0.addProperty("province", addressBean.getItem0().getProvince());
        item0.addProperty("city", addressBean.getItem0().getCity());
        item0.addProperty("region", addressBean.getItem0().getRegion());
        item0.addProperty("detail", addressBean.getItem0().getDetail());

        // Only item0 carries province, city and region; item1 and item2 send empty strings for
        // those and only their detail text.
        JsonObject item1 = new JsonObject();
        item1.addProperty("province", "");
        item1.addProperty("city", "");
        item1.addProperty("region", "");
        item1.addProperty("detail", addressBean.getItem1().getDetail());

        JsonObject item2 = new JsonObject();
        item2.addProperty("province", "");
        item2.addProperty("city", "");
        item2.addProperty("region", "");
        item2.addProperty("detail", addressBean.getItem2().getDetail());

        JsonObject address = new JsonObject();
        address.add("item0", item0);
        address.add("item1", item1);
        address.add("item2", item2);
        JsonObject properties = new JsonObject();
        properties.add("address", address);

        // The request runs on an IO thread and its callbacks are delivered on the main thread,
        // where they touch the view.
        Subscription subscription = httpService.updateUser(userProfile.getUserId(), properties)
                .compose(RxSchedulers.<BaseBean>ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // The network error message is shown only when handleError returns true
                        // for this failure.
                        if (handleError(e)) {
                            view.showSettingsDialog(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // A response with no error counts as success, and the bean passed in is
                        // handed back rather than the server's reply. Otherwise the response code
                        // is turned into a message through errorTranslator.
                        if (bean.getError() == null) {
                            view.onAddressSaved(addressBean);
                        } else {
                            view.showSettingsDialog(errorTranslator.getErrorMessage(bean.getCode()));
                        }
                    }
                });
        view.showLoading();
        // The subscription is registered with the base presenter rather than being dropped.
        addSubscription(subscription);
    }
}
