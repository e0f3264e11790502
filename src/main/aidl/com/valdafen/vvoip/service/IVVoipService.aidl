package com.valdafen.vvoip.service;

import android.net.sip.SipProfile;
import com.valdafen.vvoip.service.IVVoipRegisterListener;
import com.valdafen.vvoip.service.IDeviceCheckListener;
import com.valdafen.vvoip.service.IDBListener;
import com.valdafen.vvoip.service.Records;

interface IVVoipService {
    void registerVVoip(IVVoipRegisterListener l);
    void checkDevice(IDeviceCheckListener l);
    void unRegistSIPServer(IVVoipRegisterListener l);
    void test();
    void add2FriendList(String number, int type, IDBListener l);
    String[] getAllFriends(int type);
    void delFriend(String number, IDBListener l);
    void add2RecordList(String number, long time, int duration, int type, IDBListener l);
    void modifyDuration(String number, int duration, IDBListener l);
    void modifyCallType(String number, int callType, IDBListener l);
    void delRecordsById(int id, IDBListener l);
    void delRecordsByNumber(String number, IDBListener l);
    List<Records> getRecordsByNumber(String number);
    void delAllRecords(IDBListener l);
    List<Records> getAllRecords();
    SipProfile getLocalProfile();
}
