/*
 * Serializable grouping of a type code with two lists: friends as LabelFriendsInfo and groups as
 * ContactGroupBean.
 */
package com.cyrifen.blublu.entity;

import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactBean implements Serializable {

	/**
	 * Package-private fields, so classes in this package can read or write them directly without
	 * the accessors.
	 */
	int type;

	/**
	 * Both lists start empty rather than null. The setters accept any list, null included, and
	 * replace that default.
	 */
	List<LabelFriendsInfo> contactFriendBeanList = new ArrayList<LabelFriendsInfo>();

	List<ContactGroupBean> contactGroupBeanList = new ArrayList<ContactGroupBean>();

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<LabelFriendsInfo> getContactFriendBeanList() {
		return contactFriendBeanList;
	}

	public void setContactFriendBeanList(List<LabelFriendsInfo> contactFriendBeanList) {
		this.contactFriendBeanList = contactFriendBeanList;
	}

	public List<ContactGroupBean> getContactGroupBeanList() {
		return contactGroupBeanList;
	}

	public void setContactGroupBeanList(List<ContactGroupBean> contactGroupBeanList) {
		this.contactGroupBeanList = contactGroupBeanList;
	}

}
