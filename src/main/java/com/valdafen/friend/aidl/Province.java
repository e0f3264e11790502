/*
 * Carries a province id and name across a binder: writeToParcel writes the id and then the name,
 * and CREATOR reads them back in that order through the constructor.
 */
package com.valdafen.friend.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class Province implements Parcelable {
	private int mProvinceId;
	private String mProvinceName;

	public Province(int provinceId, String provinceName) {
		mProvinceId = provinceId;
		mProvinceName = provinceName;
	}

	public int getProvinceId() {
		return mProvinceId;
	}

	public String getProvinceName() {
		return mProvinceName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mProvinceId);
		dest.writeString(mProvinceName);
	}

	public static final Parcelable.Creator<Province> CREATOR = new Creator<Province>() {
		@Override
		public Province createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the int is read before the string,
			// matching the write order.
			return new Province(source.readInt(), source.readString());
		}

		@Override
		public Province[] newArray(int size) {
			return new Province[size];
		}
	};
}
