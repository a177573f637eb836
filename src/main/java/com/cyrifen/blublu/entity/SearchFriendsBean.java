/*
 * Holds a list of friend search results on top of BaseBean. Each nested ItemsBean carries id,
 * avatar, nickname, telphone, bluid and seqid strings. getBluid hands back seqid whenever bluid is
 * blank, so callers read one identifier that can come from either field.
 */
package com.cyrifen.blublu.entity;

import com.telviza.base.baseutil.StringUtils;

import java.util.List;

public class SearchFriendsBean extends BaseBean {

    /**
     * Stays null until set_items is called; the getter does not create a list.
     */
    private List<ItemsBean> _items;

    public List<ItemsBean> get_items() {
        return _items;
    }

    public void set_items(List<ItemsBean> _items) {
        this._items = _items;
    }

    public static class ItemsBean {

        private String _id;
        /**
         * avatar, bluid and seqid start as empty strings rather than null.
         */
        private String avatar = "";
        private String nickname;
        private String telphone;
        private String bluid = "";
        private String seqid = "";

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        // Falls back to the sequence id when no bluid is set
        public String getBluid() {
            return StringUtils.isBlank(bluid) ? seqid : bluid;
        }

        public void setBluid(String bluid) {
            this.bluid = bluid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getSeqid() {
            return seqid;
        }

        /**
         * Changing seqid also changes what getBluid returns while bluid is blank.
         */
        public void setSeqid(String seqid) {
            this.seqid = seqid;
        }
    }
}
