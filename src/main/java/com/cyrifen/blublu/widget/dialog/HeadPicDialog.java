/*
 * Inflates dialog_head_pic and sets it as the custom view of a cancelable AlertDialogBuilder.
 * setTitle and setHeadPic write into that custom view, while the button and show calls pass
 * straight to the builder.
 */
package com.cyrifen.blublu.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;

/**
 * An AlertDialogBuilder dialog that shows a user's avatar (an OSS key) above a title, with two
 * buttons. Call init() first.
 */
public class HeadPicDialog {

    private Context context;
    private AlertDialogBuilder builder;
    private ImageView headPic;
    private TextView titleText;

    public HeadPicDialog(Context context) {
        this.context = context;
    }

    public HeadPicDialog init() {
        View headView = LayoutInflater.from(context).inflate(R.layout.dialog_head_pic, null);
        headPic = (ImageView) headView.findViewById(R.id.dialog_head_pic);
        titleText = (TextView) headView.findViewById(R.id.dialog_head_pic_title);
        // The title set on this dialog lives in the custom view, not in the builder's own title.
        builder = new AlertDialogBuilder(context).init().setCancelable(true).setCustomView(headView);
        return this;
    }

    public HeadPicDialog setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    /**
     * A blank avatar keeps the default head.
     */
    public HeadPicDialog setHeadPic(String avatar) {
        if (!StringUtils.isBlank(avatar)) {
            // The avatar string is loaded through OssFetcherFactory; the default head shows while
            // loading and on error, and AvatarTransformation is applied to the result.
            Glide.with(context)
                    .using(new OssFetcherFactory())
                    .load(avatar)
                    .placeholder(R.mipmap.icon_default_head)
                    .error(R.mipmap.icon_default_head)
                    .transform(new AvatarTransformation(context))
                    .into(headPic);
        }
        return this;
    }

    public HeadPicDialog setPositiveButton(String text, View.OnClickListener listener) {
        // As in AlertDialogBuilder, the button runs the listener and then dismisses; with no
        // button set, show adds a confirm button.
        builder.setPositiveButton(text, listener);
        return this;
    }

    public HeadPicDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public void show() {
        builder.show();
    }
}
