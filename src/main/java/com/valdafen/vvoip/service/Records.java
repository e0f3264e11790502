/*
 * Stores one call record and copies its five fields through a parcel: writeToParcel writes id,
 * number, time, duration and type in that order, and CREATOR passes the reads straight to the
 * constructor in the same order.
 */
package com.valdafen.vvoip.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One call record; type is one of VVoipAgent's RECORDS_TYPE_* values.
 */
public class Records implements Parcelable {
	private int id;
	private String number;
	/**
	 * The time is a long and crosses the parcel with writeLong and readLong, unlike the int fields
	 * around it.
	 */
	private long time;
	private int duration;
	private int type;

	public Records(int id, String number, long time, int duration, int type) {
		this.id = id;
		this.number = number;
		this.time = time;
		this.duration = duration;
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public String getNumber() {
		return number;
	}

	public long getTime() {
		return time;
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * Only duration and type have setters; id, number and time are fixed at construction.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(number);
		dest.writeLong(time);
		dest.writeInt(duration);
		dest.writeInt(type);
	}

	public static final Parcelable.Creator<Records> CREATOR = new Parcelable.Creator<Records>() {
		@Override
		public Records createFromParcel(Parcel source) {
			return new Records(source.readInt(), source.readString(), source.readLong(),
					source.readInt(), source.readInt());
		}

		@Override
		public Records[] newArray(int size) {
			return new Records[size];
		}
	};
}
