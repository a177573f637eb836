/*
 * Defines what the add-friend second-step presenter can tell its view: the request outcome, three
 * kinds of error message, a retry prompt for the label assignment, label and label-friend data, a
 * cache reset and final success. The presenter interface adds nothing to the base presenter type.
 */
package com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.util.List;

public interface AddFriendSecondStepContract {

    interface View2 extends BaseView {

        /**
         * Receives ready-made message text; the activity displays it the same way as the error
         * callbacks, through showMessage3.
         */
        void showSettingsDialog(String s);

        /**
         * 添加好友结果( 是否成功,结果消息)
         */
        void onAddFriendResult(boolean flag, String s);

        /**
         * 显示服务器返回的错误信息
         */
        void showRequestError(String msg);

        /**
         * 显示网络错误信息 根据提供的错误信息进行显示
         */
        void showNetworkError(String msg);

        /**
         * 显示数据错误信息 根据提供的错误信息进行显示
         */
        void showDataError(String msg);

        /**
         * 显示重新请求重试的提示框
         */
        void showRetryDialog(String nickName);

        /**
         * 显示标签分组
         */
        void showLabels(List<LabelBean> labels);

        /**
         * 清空缓存的标签好友信息
         */
        void clearLabelCache();

        /**
         * 显示标签好友信息
         */
        void showLabelFriends(List<LabelFriendsInfo> items);

        /**
         * 发送添加好友请求成功
         */
        void onAddFriendSucceeded();
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {}

}
