/*
 * Checks that parcelable types survive a write and read through an Android Parcel under
 * Robolectric: a shared helper writes the value, rewinds and rebuilds it with a CREATOR, and each
 * test compares the copy field by field.
 */
package com.valdafen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdafen.appstore.domain.Component;
import com.valdafen.friend.aidl.District;
import com.valdafen.friend.aidl.Friend;
import com.valdafen.friend.aidl.FriendGroup;
import com.valdafen.im.aidl.JRMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What crosses a binder comes back whole: every field that writeToParcel writes. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /**
     * The value and the creator are not tied by type, so the caller must pass the CREATOR of the
     * value's own class or the fields are misread.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is rewound to 0 before
        // reading.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // The copy is built before the parcel is recycled.
        parcel.recycle();
        return copy;
    }

    @Test
    public void componentRoundTrip() {
        Component c = new Component();
        c.setComId("1001");
        c.setCompName("Snake");
        c.setCompDeveloper("Valdafen");
        c.setCompLogoURL("logo");
        c.setCompPrintScreenURL(new String[] {"a", "b"});
        c.setCompPackage("com.valdafen.snake");
        c.setCompActClass("Main");
        c.setVersionCode(12);
        c.setVersionName("1.2");
        c.setCompDescribe("game");
        c.setCompUpdateTime("2014");
        c.setCompStar(4);
        c.setCompSize(2048);
        c.setPublishTime("2014-03-01");
        c.setCompDownloadURL("url");
        c.setCompType("Game");
        c.setCompFlag(7);
        c.setMd5("md5");
        c.setCompCharge(true);
        c.setCompVerDes("fixes");
        Component copy = roundTrip(c, Component.CREATOR);
        // Besides the toString comparison, the screenshot array, md5 and version notes are
        // asserted directly, so their values are checked whatever toString includes.
        assertEquals(c.toString(), copy.toString());
        assertArrayEquals(c.getCompPrintScreenURL(), copy.getCompPrintScreenURL());
        assertEquals("md5 fixes", copy.getMd5() + " " + copy.getCompVerDes());
    }

    @Test
    public void friendRoundTripKeepsNameAndNickName() {
        // The constructor takes the bb number and nickname, while setFriendName sets a separate
        // name; the checks below confirm both survive as distinct values.
        Friend f = new Friend(80020001, "芳芳");
        f.setFriendName("Wang Fang");
        f.setRemarkName("妈妈");
        f.setFriendGroupName("家人");
        f.setFriendSex("f");
        f.setFriendAddress("杭州");
        f.setFriendEmail("e");
        f.setFriendLogo("l");
        f.setFriendMobile("m");
        f.setFriendSignature("s");
        f.setShowFlag(1);
        f.setFriendDeve(2);
        f.setFriendGroupId(3);
        Friend copy = roundTrip(f, Friend.CREATOR);
        assertEquals(80020001, copy.getFriendBb());
        assertEquals("Wang Fang", copy.getFriendName());
        assertEquals("芳芳", copy.getFriendNickName());
        // The fields are joined with spaces so one assertion shows which value came back wrong or
        // out of place.
        assertEquals("妈妈 家人 f 杭州 e l m s", copy.getRemarkName() + " " + copy.getFriendGroupName() + " "
                + copy.getFriend_sex() + " " + copy.getFriendAddress() + " " + copy.getFriendEmail() + " "
                + copy.getFriendLogo() + " " + copy.getFriendMobile() + " " + copy.getFriendSignature());
        assertEquals("1 2 3", copy.getShowFlag() + " " + copy.getFriendDev() + " " + copy.getFriendGroupId());
    }

    @Test
    public void groupDistrictAndMessageRoundTrips() {
        FriendGroup g = roundTrip(new FriendGroup(2, "同事", 200L, 100L), FriendGroup.CREATOR);
        assertEquals("2 同事 200 100", g.getGroupId() + " " + g.getGroupName() + " "
                + g.getGroupModifyTime() + " " + g.getGroupCreateTime());

        District d = roundTrip(new District(33, 3301, "杭州"), District.CREATOR);
        assertEquals("33 3301 杭州", d.getProvinceId() + " " + d.getDistrictId() + " " + d.getDistrictName());

        JRMMessage m = new JRMMessage();
        // JRMMessage fields are public and are set directly rather than through setters.
        m.sender = 1;
        m.to = 2;
        m.bbNO = 3;
        m.timeStamp = 4L;
        m.messageBody = "hi";
        JRMMessage copy = roundTrip(m, JRMMessage.CREATOR);
        assertEquals("1 2 3 4 hi", copy.sender + " " + copy.to + " " + copy.bbNO + " " + copy.timeStamp
                + " " + copy.messageBody);
    }
}
