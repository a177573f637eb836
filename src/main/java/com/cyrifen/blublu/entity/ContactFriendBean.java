/*
 * Serializable friend record that can convert itself into a LabelItemBean and derive a display
 * name. format2LabelItem copies the identity, name, photo and flag fields across. getDisplayName
 * keeps the preferred name in a private cache field.
 */
package com.cyrifen.blublu.entity;

import com.telviza.base.baseutil.StringUtils;

import java.io.Serializable;

public class ContactFriendBean implements Serializable{
	
	private String friendUid;

	private String userNum;

	private String friendNickName;

	private String friendPhoto;

	private String telPhone;

	private String remarkDesc;

	private boolean isFirend;
	//是否黑名单
	private boolean isBlack;
	//是否免打扰
	private boolean noDisturbing;

	/**
	 * Builds a new LabelItemBean on each call, so later changes to this object do not reach a copy
	 * that was already made. The isFirend flag and the cached display name are not copied.
	 */
	public LabelItemBean format2LabelItem() {
		LabelItemBean item = new LabelItemBean();
		item.setFriendUid(this.friendUid);
		item.setUserNum(this.userNum);
		item.setFriendNickName(this.friendNickName);
		item.setRemarkDesc(this.getRemarkDesc());
		// A phone number that StringUtils.isBlank reports as blank is written as "" instead of its
		// original value. The other string fields are copied as they are.
		item.setTelPhone(StringUtils.isBlank(this.telPhone) ? "" : this.telPhone);
		item.setFriendPhoto(this.friendPhoto);
        item.setBlack(isBlack);
        item.setNoDisturbing(noDisturbing);
		return item;
	}

	public String getFriendUid() {
		return friendUid;
	}

	public void setFriendUid(String friendUid) {
		this.friendUid = friendUid;
	}

	public String getUserNum() {
		return userNum;
	}

	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}

	public String getFriendNickName() {
		return friendNickName;
	}

	public void setFriendNickName(String friendNickName) {
		this.friendNickName = friendNickName;
	}

	public String getFriendPhoto() {
		return friendPhoto;
	}

	public void setFriendPhoto(String friendPhoto) {
		this.friendPhoto = friendPhoto;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

	public String getRemarkDesc() {
		return remarkDesc;
	}

	public void setRemarkDesc(String remarkDesc) {
		this.remarkDesc = remarkDesc;
	}

	
	/**
	 * Computed on first use and then cached. Once the display name is non-blank, later changes to
	 * remarkDesc are no longer reflected. It falls back to friendNickName when remarkDesc is
	 * blank. If that fallback is blank too, the value is worked out again on every call.
	 */
	public String getDisplayName() {
		if (StringUtils.isBlank(displayName)) {
			displayName = StringUtils.isBlank(remarkDesc) ? friendNickName
					: remarkDesc;
		}
		return displayName;
	}

	/**
	 * The only cache behind getDisplayName. No setter touches it, so it changes only inside that
	 * getter.
	 */
	private String displayName;

	public boolean isFirend() {
		return isFirend;
	}

	public void setFirend(boolean isFirend) {
		this.isFirend = isFirend;
	}

	public boolean isBlack() {
		return isBlack;
	}

	public void setBlack(boolean isBlack) {
		this.isBlack = isBlack;
	}

	public boolean isNoDisturbing() {
		return noDisturbing;
	}

	public void setNoDisturbing(boolean noDisturbing) {
		this.noDisturbing = noDisturbing;
	}

}
