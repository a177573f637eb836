/*
 * Colour picker that TakeOrGetPhotoActivity starts for a result. initView builds a
 * ColorChooseAdapter over the colour strings from resources and shows it in the RecyclerView as a
 * vertical list; the adapter's callback then ends the screen with the picked colour.
 * TakeOrGetPhotoActivity reads the "color" extra and passes it on as its own "filename".
 */
package com.cyrifen.blublu.ui.takephoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.base.callback.OssDateCallback;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;

import java.util.Arrays;

/**
 * Lists the colours of the book bag (R.array.book_bag_colors); choosing one finishes with
 * RESULT_OK and the colour, such as "#FF0000", as the "color" extra.
 */
public class TakeColorFromBookBagActivity extends TestBaseActivity<TakeColorPresenter> implements TakeColorView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_color_from_book_bag;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar, getString(R.string.camera_dialog_color));
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ColorChooseAdapter adapter = new ColorChooseAdapter(
                Arrays.asList(getResources().getStringArray(R.array.book_bag_colors)));
        adapter.setListener(new OssDateCallback() {
            @Override
            public void onOssDate(String color) {
                Intent intent = new Intent();
                intent.putExtra("color", color);
                // Only this path sets a result, so leaving with back keeps Android's default
                // RESULT_CANCELED, which the caller treats as no choice.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        RecyclerView colorList = (RecyclerView) findViewById(R.id.color_list);
        colorList.setLayoutManager(new LinearLayoutManager(this));
        colorList.setAdapter(adapter);
    }
}
