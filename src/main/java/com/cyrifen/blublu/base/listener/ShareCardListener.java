package com.cyrifen.blublu.base.listener;

import com.cyrifen.blublu.ui.camera.bean.ShareCardItem;

/**
 * Asks to share the card of the user in cardItem.
 */
public interface ShareCardListener {

    void onShareCard(ShareCardItem cardItem);
}
