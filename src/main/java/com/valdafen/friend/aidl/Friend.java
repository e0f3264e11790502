/*
 * A mutable friend profile passed between processes as a Parcelable. It starts either empty or
 * with a number and nickname and is filled in through setters. writeToParcel and CREATOR must stay
 * in step: fourteen values go out as one int, ten strings and three ints. CREATOR reads them back
 * in the same order into a fresh Friend through its setters.
 */
package com.valdafen.friend.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class Friend implements Parcelable {
	private int friendBb;
	private String friendNickName;
	private String remarkName;
	private String friendSex;
	private String friendEmail;
	private String friendAddress;
	private String friendMobile;
	private String friendSignature;
	private String friendBirthday;
	private String friendLogo;
	private String friendName;
	private int showFlag;
	private String friendGroupName;
	private int friendDev;
	private int friendGroupId;

	/**
	 * Used by CREATOR, which then sets each parcelled field one by one; any field it does not set
	 * keeps its Java default of null or 0.
	 */
	public Friend() {

	}

	/**
	 * Sets only the number and nickname. friendName is a separate field and stays null, as do all
	 * the other strings.
	 */
	public Friend(int bb, String name) {
		this.friendBb = bb;
		this.friendNickName = name;
	}

	public int getFriendBb() {
		return friendBb;
	}

	public void setFriendBb(int friendBb) {
		this.friendBb = friendBb;
	}

	public String getFriendNickName() {
		return friendNickName;
	}

	public void setFriendNickName(String friendNickName) {
		this.friendNickName = friendNickName;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public String getFriendGroupName() {
		return friendGroupName;
	}

	public void setFriendGroupName(String friendGroupName) {
		this.friendGroupName = friendGroupName;
	}

	public String getFriend_sex() {
		return friendSex;
	}

	public void setFriendSex(String friendSex) {
		this.friendSex = friendSex;
	}

	public String getFriendAddress() {
		return friendAddress;
	}

	public void setFriendAddress(String friendAddress) {
		this.friendAddress = friendAddress;
	}

	public String getFriendEmail() {
		return friendEmail;
	}

	public void setFriendEmail(String friendMail) {
		this.friendEmail = friendMail;
	}

	public String getFriendLogo() {
		return friendLogo;
	}

	public void setFriendLogo(String friendLogo) {
		this.friendLogo = friendLogo;
	}

	public String getFriendMobile() {
		return friendMobile;
	}

	public void setFriendMobile(String friendMobile) {
		this.friendMobile = friendMobile;
	}

	public String getFriendSignature() {
		return friendSignature;
	}

	public void setFriendSignature(String friendSignature) {
		this.friendSignature = friendSignature;
	}

	public String getFriendBirthday() {
		return friendBirthday;
	}

	public void setFriendBirthday(String friendBirthday) {
		this.friendBirthday = friendBirthday;
	}

	public int getShowFlag() {
		return showFlag;
	}

	public void setShowFlag(int showFlag) {
		this.showFlag = showFlag;
	}

	public int getFriendGroupId() {
		return friendGroupId;
	}

	public void setFriendGroupId(int groupId) {
		this.friendGroupId = groupId;
	}

	public int getFriendDev() {
		return friendDev;
	}

	public void setFriendDeve(int dev) {
		this.friendDev = dev;
	}

	public void setFriendName(String name) {
		this.friendName = name;
	}

	public String getFriendName() {
		return friendName;
	}

	/**
	 * Returning 0 marks the parcel as holding no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is friendBb, then friendName before friendNickName, then the remark, group
		// name, sex, address, email, logo, mobile and signature strings, then showFlag, friendDev
		// and friendGroupId. CREATOR reads in exactly this order. A Parcel carries no field names,
		// so reordering one side without the other shifts values into the wrong fields; for
		// example, swapping the name and nickname writes would swap the two on every read.
		dest.writeInt(friendBb);
		dest.writeString(friendName);
		dest.writeString(friendNickName);
		dest.writeString(remarkName);
		dest.writeString(friendGroupName);
		dest.writeString(friendSex);
		dest.writeString(friendAddress);
		dest.writeString(friendEmail);
		dest.writeString(friendLogo);
		dest.writeString(friendMobile);
		dest.writeString(friendSignature);
		dest.writeInt(showFlag);
		dest.writeInt(friendDev);
		dest.writeInt(friendGroupId);
	}

	/**
	 * Parcel looks up a public static field named CREATOR by reflection when it unparcels a
	 * Friend, so this field's name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<Friend> CREATOR = new Parcelable.Creator<Friend>() {
		public Friend createFromParcel(Parcel source) {
			Friend f = new Friend();
			// Each read consumes the next value in the parcel, so these calls must mirror the
			// write order exactly, including the int reads at both ends.
			f.setFriendBb(source.readInt());
			f.setFriendName(source.readString());
			f.setFriendNickName(source.readString());
			f.setRemarkName(source.readString());
			f.setFriendGroupName(source.readString());
			f.setFriendSex(source.readString());
			f.setFriendAddress(source.readString());
			f.setFriendEmail(source.readString());
			f.setFriendLogo(source.readString());
			f.setFriendMobile(source.readString());
			f.setFriendSignature(source.readString());
			f.setShowFlag(source.readInt());
			f.setFriendDeve(source.readInt());
			f.setFriendGroupId(source.readInt());
			return f;
		}

		// Lets Parcel allocate a typed Friend array when it reads one; every entry starts as null.
		public Friend[] newArray(int size) {
			return new Friend[size];
		}
	};
}
