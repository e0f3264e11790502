/*
 * Holds a user's bb number and a string map of profile values and flattens both into a parcel as
 * the number, the entry count, then each key and value pair, which createFromParcel reads back in
 * the same order.
 */
package com.valdafen.im.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user's profile: the bb number and the values kept under JRMIMConstants' USER_*
 * keys.
 */
public class UserInfo implements Parcelable {
	private int bbNo;
	private Map<String, String> values = new HashMap<String, String>();

	public UserInfo(int bbNo) {
		this.bbNo = bbNo;
	}

	public int getBbNo() {
		return bbNo;
	}

	public String getValue(String key) {
		return values.get(key);
	}

	public void setValue(String key, String value) {
		values.put(key, value);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(bbNo);
		// The count goes first so the reader knows how many key and value strings follow; an empty
		// map writes only a zero.
		dest.writeInt(values.size());
		for (Map.Entry<String, String> e : values.entrySet()) {
			dest.writeString(e.getKey());
			dest.writeString(e.getValue());
		}
	}

	public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
		@Override
		public UserInfo createFromParcel(Parcel source) {
			UserInfo info = new UserInfo(source.readInt());
			for (int n = source.readInt(); n > 0; n--) {
				// The key is read before the value because arguments are evaluated left to right.
				info.setValue(source.readString(), source.readString());
			}
			return info;
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};
}
