/*
 * Stand-in for the platform's android.net.sip.SipProfile, which android-all 15 no longer has:
 * only what the library and its stand-ins use (user name and SIP domain, built with a Builder,
 * carried across a binder).
 */
package android.net.sip;

import android.os.Parcel;
import android.os.Parcelable;

public class SipProfile implements Parcelable {
    private final String userName;
    private final String sipDomain;

    private SipProfile(String userName, String sipDomain) {
        this.userName = userName;
        this.sipDomain = sipDomain;
    }

    public String getUserName() {
        return userName;
    }

    public String getSipDomain() {
        return sipDomain;
    }

    public static class Builder {
        private final String userName;
        private final String serverDomain;

        public Builder(String userName, String serverDomain) {
            this.userName = userName;
            this.serverDomain = serverDomain;
        }

        public SipProfile build() {
            return new SipProfile(userName, serverDomain);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(sipDomain);
    }

    public static final Parcelable.Creator<SipProfile> CREATOR = new Parcelable.Creator<SipProfile>() {
        public SipProfile createFromParcel(Parcel source) {
            return new SipProfile(source.readString(), source.readString());
        }

        public SipProfile[] newArray(int size) {
            return new SipProfile[size];
        }
    };
}
