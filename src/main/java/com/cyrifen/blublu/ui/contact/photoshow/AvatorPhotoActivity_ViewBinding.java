/*
 * Wires AvatorPhotoActivity's avator_photo view. It stores the view in target.photoView and sends
 * its clicks, debounced, to target.click. unbind detaches the listener and clears every reference.
 */
package com.cyrifen.blublu.ui.contact.photoshow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telviza.widget.photoview.PhotoView;
import com.cyrifen.blublu.R;

public class AvatorPhotoActivity_ViewBinding<T extends AvatorPhotoActivity> implements Unbinder {
    protected T target;

    private View viewAvatorPhoto;

    public AvatorPhotoActivity_ViewBinding(T target, View source) {
        this.target = target;


        View view;
        // findRequiredView throws if the layout lacks the id; the message names the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.avator_photo, "field 'photoView' and method 'click'");
        target.photoView = Utils.castView(view, R.id.avator_photo, "field 'photoView'", PhotoView.class);
        // Kept so that unbind can remove the click listener from the same view.
        viewAvatorPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call reaches this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.photoView = null;

        viewAvatorPhoto.setOnClickListener(null);
        viewAvatorPhoto = null;

        this.target = null;
    }
}
