package com.cyrifen.blublu.ui.contact.thirdplatform;

import android.view.View;

import butterknife.Unbinder;

import com.cyrifen.blublu.R;

/**
 * Sends clicks from both platform buttons to target.click, where the view id tells them apart.
 */
public class ThirdPlatformActivity_ViewBinding<T extends ThirdPlatformActivity>
        implements Unbinder {
    protected T target;

    private android.view.View qqButton;

    private android.view.View wechatButton;

    public ThirdPlatformActivity_ViewBinding(final T target, View source) {
        this.target = target;

          // The id and the description text must match a view in the layout and the click method.
          qqButton =  butterknife.a.b_2.a(source, R.id
                        .find_friends_platform_qq,
                "method 'click'");
        qqButton.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(android.view.View p0) {
                target.click(p0);
            }
        });

           wechatButton =  butterknife.a.b_2.a(source, R.id
                        .find_friends_platform_wechat,
                "method 'click'");
        wechatButton.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(android.view.View p0) {
                target.click(p0);
            }
        });

    }

}
