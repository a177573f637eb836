package com.cyrifen.blublu.event;

/**
 * A newer version to offer in the update dialog: whether it is forced, its title (version name),
 * its description and the APK download url.
 */
public class UpdateDialogEvent {

    private boolean forceUpdate;
    private String title;
    private String content;
    private String downloadUrl;

    public UpdateDialogEvent(boolean forceUpdate, String title, String content, String downloadUrl) {
        this.forceUpdate = forceUpdate;
        this.title = title;
        this.content = content;
        this.downloadUrl = downloadUrl;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
