package com.cyrifen.blublu.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Both lists start empty, so the getters return non-null values unless a setter passes null. The
 * getters hand out the live lists, so a caller's edits change this bean.
 */
public class ContactBean implements Serializable {

	int type;

	List<LabelFriendInfo> contactFriendBeanList = new ArrayList<LabelFriendInfo>();

	List<ContactGroupBean> contactGroupBeanList = new ArrayList<ContactGroupBean>();

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<LabelFriendInfo> getContactFriendBeanList() {
		return contactFriendBeanList;
	}

	public void setContactFriendBeanList(List<LabelFriendInfo> contactFriendBeanList) {
		this.contactFriendBeanList = contactFriendBeanList;
	}

	public List<ContactGroupBean> getContactGroupBeanList() {
		return contactGroupBeanList;
	}

	public void setContactGroupBeanList(List<ContactGroupBean> contactGroupBeanList) {
		this.contactGroupBeanList = contactGroupBeanList;
	}

}
