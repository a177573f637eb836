/*
 * Binds a school row's name text and choose button from the inflated row view to the ViewHolder's
 * fields, failing if either id is missing.
 */
package com.cyrifen.blublu.ui.pcenter.details.school.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class SchoolSearchAdapter$ViewHolder_ViewBinding<T extends SchoolSearchAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public SchoolSearchAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup fails unless the view is a TextView.
        target.tvShoolName = Utils.findRequiredViewAsType(source, R.id.tv_shool_name, "field 'tvShoolName'", TextView.class);
        target.btnChose = Utils.findRequiredViewAsType(source, R.id.btn_chose, "field 'btnChose'", PressTranslateButton.class);
    }

    @Override
    public void unbind() {

    }
}
