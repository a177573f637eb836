/*
 * Plain holder for the fields of an added-friend message: a sequence id, a source id, and the
 * bluid, nickname, avatar and telphone of a user. It has no logic.
 */
package com.cyrifen.blublu.entity;

public class IMAddedFriendMsgBean {

	/**
	 * seqid and sourceId are ints, so a value that was never set reads as 0 rather than null.
	 */
	private int seqid;
	private String avatar;
	private String bluid;
	private String nickname;
	private int sourceId;
	private String telphone;

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public int getSeqid() {
		return seqid;
	}

	public void setSeqid(int seqid) {
		this.seqid = seqid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBluid() {
		return bluid;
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
}
