/*
 * Response to a version check: the BaseBean status and error plus a list of ItemsBean entries.
 * Each entry describes one release with an integer verCode, a verName string, a description, a
 * download url, and a patch version and patch url. The int fields devType, isForce and isOpen are
 * passed through as received. Nothing in this class interprets them, so callers decide which entry
 * applies and how.
 */
package com.cyrifen.blublu.entity;

import java.util.List;

public class CheckVersionBean extends BaseBean {

    /**
     * Null until it is set. The getter returns it as is, with no empty-list default.
     */
    private List<ItemsBean> _items;

    public List<ItemsBean> get_items() {
        return _items;
    }

    public void set_items(List<ItemsBean> _items) {
        this._items = _items;
    }

    /**
     * Static nested class, so entries can be created without an enclosing CheckVersionBean. All of
     * its accessors pass values through unchanged.
     */
    public static class ItemsBean {
        private String _id;
        private int devType;
        private int isForce;
        private int isOpen;
        private String url;
        private String verDesc;
        private int verCode;
        private String verName;
        private String patchVer;
        private String patchUrl;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public int getDevType() {
            return devType;
        }

        public void setDevType(int devType) {
            this.devType = devType;
        }

        public int getIsForce() {
            return isForce;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVerDesc() {
            return verDesc;
        }

        public void setVerDesc(String verDesc) {
            this.verDesc = verDesc;
        }

        public int getVerCode() {
            return verCode;
        }

        public void setVerCode(int verCode) {
            this.verCode = verCode;
        }

        public String getVerName() {
            return verName;
        }

        public void setVerName(String verName) {
            this.verName = verName;
        }

        public String getPatchVer() {
            return patchVer;
        }

        public void setPatchVer(String patchVer) {
            this.patchVer = patchVer;
        }

        public String getPatchUrl() {
            return patchUrl;
        }

        public void setPatchUrl(String patchUrl) {
            this.patchUrl = patchUrl;
        }
    }
}
