/*
 * Chat message record that crosses process boundaries as an Android Parcel. writeToParcel and
 * CREATOR must use the same field order, which is sender, messageBody, to, bbNO, timeStamp rather
 * than the declaration order. Reordering only one side silently scrambles fields on the receiving
 * end.
 */
package com.valdafen.im.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class JRMMessage implements Parcelable {
	public int sender;
	public int to;
	public String messageBody;
	public int bbNO;
	public long timeStamp;
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sender);
		dest.writeString(messageBody);
		dest.writeInt(to);
		dest.writeInt(bbNO);
		dest.writeLong(timeStamp);
	}

	 public static final Parcelable.Creator<JRMMessage> CREATOR = 
		new Parcelable.Creator<JRMMessage>() {
		 
		      @Override
		      public JRMMessage createFromParcel(Parcel source){
			          JRMMessage msg = new JRMMessage();
			          msg.sender = source.readInt();
			          msg.messageBody = source.readString();
			          msg.to = source.readInt();
			          msg.bbNO = source.readInt();
			          msg.timeStamp = source.readLong();

			          return msg;
		      }
		      @Override
		      public JRMMessage[] newArray(int size) {
			          return new JRMMessage[size];
		     }
	};


}
