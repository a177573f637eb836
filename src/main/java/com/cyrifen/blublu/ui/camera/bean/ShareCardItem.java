package com.cyrifen.blublu.ui.camera.bean;

/**
 * A user's card to share in a chat: the user id the conversation opens with, the name shown as
 * its title and the avatar.
 */
public class ShareCardItem {

    private String targetId;
    private String title;
    private String imageUri;

    public ShareCardItem(String targetId, String title, String imageUri) {
        this.targetId = targetId;
        this.title = title;
        this.imageUri = imageUri;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUri() {
        return imageUri;
    }
}
