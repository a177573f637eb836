/*
 * Connects the QQ and WeChat buttons in the layout to ThirdPlatformActivity.click. The constructor
 * looks up both views, failing if either is missing, and attaches debouncing listeners that
 * forward the clicked view. unbind detaches the listeners and drops all references.
 */
package com.cyrifen.blublu.ui.contact.thirdplatform;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class ThirdPlatformActivity_ViewBinding<T extends ThirdPlatformActivity>
        implements Unbinder {
    protected T target;

    private android.view.View qqButton;

    private android.view.View wechatButton;

    public ThirdPlatformActivity_ViewBinding(final T target, View source) {
        this.target = target;

          // The message names the bound method for the error raised when the view is absent.
          qqButton =  Utils.findRequiredView(source, R.id
                        .find_friends_platform_qq,
                "method 'click'");
        qqButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.click(p0);
            }
        });

           wechatButton =  Utils.findRequiredView(source, R.id
                        .find_friends_platform_wechat,
                "method 'click'");
        wechatButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.click(p0);
            }
        });

    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is already null.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        qqButton.setOnClickListener(null);
        qqButton = null;
        wechatButton.setOnClickListener(null);
        wechatButton = null;

        this.target = null;
    }

}
