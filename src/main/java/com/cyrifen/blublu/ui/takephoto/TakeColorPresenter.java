/*
 * Presenter for TakeColorView that takes the ApiService from the supplied ApiClient at
 * construction and keeps it; it adds no other behavior.
 */
package com.cyrifen.blublu.ui.takephoto;

import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class TakeColorPresenter extends BasePresenter<TakeColorView> implements ITakeColorPresenter {

    // 需要声明一个 Model 层的接口
    private ApiService apiService;
    // 在构造方法里拿到 Model 层的实例，相当于 在初始化的时候拿到 Model 层的实例
    public TakeColorPresenter(ApiClient apiClient) {

        this.apiService = apiClient.getApi();
    }
}
