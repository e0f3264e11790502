/*
 * An immutable province and district record that crosses process boundaries as a Parcelable.
 * writeToParcel writes the province id, the district id and the name in that order. CREATOR reads
 * them back in the same order and passes them straight to the constructor.
 */
package com.valdafen.friend.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class District implements Parcelable {
	private int mProvinceId;
	private int mDistrictId;
	private String mDistrictName;

	public District(int provinceId, int districtId, String districtName) {
		mProvinceId = provinceId;
		mDistrictId = districtId;
		mDistrictName = districtName;
	}

	public int getProvinceId() {
		return mProvinceId;
	}

	public int getDistrictId() {
		return mDistrictId;
	}

	public String getDistrictName() {
		return mDistrictName;
	}

	@Override
	public int describeContents() {
		// Returning 0 marks the parcel as holding no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mProvinceId);
		dest.writeInt(mDistrictId);
		dest.writeString(mDistrictName);
	}
	
	public static final Parcelable.Creator<District> CREATOR = new Creator<District>() {
		@Override
		public District createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the first readInt becomes the province id
			// and the second the district id, matching the write order. Swapping the two writes
			// would silently swap the ids, because a Parcel carries no field names.
			return new District(source.readInt(),
					source.readInt(), source.readString());
		}

		@Override
		public District[] newArray(int size) {
			// Lets Parcel allocate a typed District array when it reads one; every entry starts as
			// null.
			return new District[size];
		}
	};
}
