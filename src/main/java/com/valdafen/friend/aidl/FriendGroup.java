/*
 * A friend group record holding an id, a name, a modify time and a create time, passed between
 * processes as a Parcelable. The id and create time are fixed once constructed. The name can
 * change only to a non-null value, while the modify time can be set freely. writeToParcel writes
 * the id, the name, the modify time and then the create time. CREATOR reads them back in that
 * order into the four-argument constructor.
 */
package com.valdafen.friend.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendGroup implements Parcelable {
	@SuppressWarnings("unused")
	private final static String TAG = "FriendGroup";
	private int mFriendGroupId;
	private String mFriendGroupName;
	private long mFriendGroupModifyTime;
	private long mFriendGroupCreateTime;

	/**
	 * Leaves the name null and every number 0; CREATOR does not use this constructor.
	 */
	public FriendGroup() {

	}

	public FriendGroup(int groupId, String name, long groupModifyTime,
			long groupCreateTime) {
		this.mFriendGroupId = groupId;
		this.mFriendGroupName = name;
		this.mFriendGroupModifyTime = groupModifyTime;
		this.mFriendGroupCreateTime = groupCreateTime;
	}

	public int getGroupId() {
		return mFriendGroupId;
	}

	public String getGroupName() {
		return mFriendGroupName;
	}

	public long getGroupModifyTime() {
		return mFriendGroupModifyTime;
	}

	public long getGroupCreateTime() {
		return mFriendGroupCreateTime;
	}

	/**
	 * Returns the previous name whether or not it changed. On null input the name is kept, a
	 * message goes to standard output and the old name comes back; for example, setGroupName(null)
	 * on a group named "A" returns "A" and leaves the name "A".
	 */
	public String setGroupName(String groupName) {
		String preGroupName = mFriendGroupName;
		if (groupName != null) {
			mFriendGroupName = groupName;
		} else {
			System.out
					.println("FriendGroup:  setGroupNameFailed, since the group name is null!");
		}
		return preGroupName;
	}

	public void setGroupModifyTime(long groupModifyTime) {
		mFriendGroupModifyTime = groupModifyTime;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mFriendGroupId);
		dest.writeString(mFriendGroupName);
		dest.writeLong(mFriendGroupModifyTime);
		dest.writeLong(mFriendGroupCreateTime);
	}

	public static final Parcelable.Creator<FriendGroup> CREATOR = new Parcelable.Creator<FriendGroup>() {
		public FriendGroup createFromParcel(Parcel source) {
			// Arguments are evaluated left to right, so the first readLong is the modify time and
			// the second the create time. This matches both the write order and the constructor's
			// parameter order; swapping either side would swap the two timestamps.
			return new FriendGroup(source.readInt(),
					source.readString(), source.readLong(), source.readLong());
		}

		public FriendGroup[] newArray(int size) {
			return new FriendGroup[size];
		}
	};
}
