/*
 * Thin client for a VoIP service reached through an IVVoipService binder. Each method forwards one
 * call and turns a RemoteException into a log line and a fallback value. Methods that only act
 * return nothing, so callers learn the outcome through the DBListener or registration listener
 * they pass in. Queries return the binder's result directly, or on failure an empty array, an
 * empty list or null. Friend-list and record types cross the binder as the int constants declared
 * here.
 */
package com.valdafen.vvoip.agent;

import android.net.sip.SipProfile;
import android.os.RemoteException;
import android.util.Log;

import com.valdafen.util.log.JRMLog;
import com.valdafen.vvoip.service.DBListener;
import com.valdafen.vvoip.service.DeviceCheckListener;
import com.valdafen.vvoip.service.IVVoipService;
import com.valdafen.vvoip.service.Records;
import com.valdafen.vvoip.service.VVoipRegisterListener;

import java.util.ArrayList;
import java.util.List;

public class VVoipAgent {
    public static final String TAG = VVoipAgent.class.getName();

    private IVVoipService binder;

    /**
     * 呼出
     */
    public static final int RECORDS_TYPE_OUTGOING = 1;
    /**
     * 呼入
     */
    public static final int RECORDS_TYPE_INCOMING = 2;
    /**
     * 未接
     */
    public static final int RECORDS_TYPE_MISSING = 3;

    /**
     * 黑名单
     */
    public static final int BLACK_FRIEND = 1;
    /**
     * 白名单
     */
    public static final int WHITE_FRIEND = 2;

    /**
     * 设备可用
     */
    public static final int DEVICE_USABLE = 1;
    /**
     * 设备不可用
     */
    public static final int DEVICE_UNUSABLE = 2;
    /**
     * 设备未知
     */
    public static final int DEVICE_UNKNOW = 3;

    /**
     * The binder is used exactly as given for every call; the agent adds no connection checks and
     * never reconnects.
     */
    public VVoipAgent(IVVoipService binder) {
        this.binder = binder;
    }

    // ------------------如下开放给第三应用使用-------------------
    public void registerVVoip(VVoipRegisterListener statusListener) {
        // A RemoteException is logged through JRMLog and dropped, so the caller gets neither a
        // return value nor an exception to detect the failure.
        try {
            Log.i(TAG, "agent.register...");
            binder.registerVVoip(statusListener);
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 获取设备的可用性标识
     *
     * @param deviceListener
     */
    public void checkDevice(DeviceCheckListener deviceListener) {
        // Failures here only print a stack trace instead of going through JRMLog.
        try {
            this.binder.checkDevice(deviceListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁注册服务,解除注册的listener
     * 
     * @param statusListener
     */
    public void unRegistSIPServer(VVoipRegisterListener statusListener) {
        try {
            binder.unRegistSIPServer(statusListener);
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
        }
    }

    public void test() {
        try {
            binder.test();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // -------------------数据库操作提供给第三应用使用----------
    /**
     * 添加名称到白名单
     *
     * @param number 电话号码
     */
    public void add2WhiteList(String number, DBListener listener) {
        try {
            // Both list methods go through add2FriendList and differ only in the type:
            // WHITE_FRIEND (2) here, BLACK_FRIEND (1) in add2BlackList.
            binder.add2FriendList(number, VVoipAgent.WHITE_FRIEND, listener);
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 添加名称到黑名单
     *
     * @param number 电话号码
     */
    public void add2BlackList(String number, DBListener listener) {
        try {
            binder.add2FriendList(number, VVoipAgent.BLACK_FRIEND, listener);
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 获取所有白名单
     */
    public String[] getWhiteNames() {
        try {
            // On failure this returns an empty array, while getBlackNames returns null, so callers
            // of both must handle each case.
            return binder.getAllFriends(VVoipAgent.WHITE_FRIEND);
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
            return new String[0];
        }
    }

    /**
     * 获取所有黑名单
     */
    public String[] getBlackNames() {
        try {
            return binder.getAllFriends(VVoipAgent.BLACK_FRIEND);
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * 从好友列表中删除好友
     *
     * @param number 好友号码
     */
    public void delName(String number, DBListener listener) {
        try {
            // No list type is passed, unlike the two add methods.
            binder.delFriend(number, listener);
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 添加呼叫号码到呼叫记录列表，该方法只添加呼叫记录时调用
     *
     * @param number 呼叫号码
     * @param type 呼叫类型（呼入\呼出)
     */
    public void addRecords(String number, int type) {

        try {
            // The listener is local and only logs, so a caller of addRecords cannot learn whether
            // the record was stored.
            DBListener listener = new DBListener() {

                @Override
                public void finished() throws RemoteException {
                    Log.i(TAG, "add2Records finished.");
                }

                @Override
                public void failed(int errorCode) throws RemoteException {
                    Log.i(TAG, "add2Records failed.");
                }
            };
            // The timestamp is taken here, when addRecords runs, and is not supplied by the
            // caller; the type is forwarded unchecked.
            binder.add2RecordList(number, System.currentTimeMillis(), 0, type, listener);
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 修改呼叫记录中的联系时长，通话结束后调用该方法
     *
     * @param number 电话号码
     * @param duration 通话时长
     */
    public void modifyDuration(String number, int duration) {
        try {
            DBListener listener = new DBListener() {

                @Override
                public void finished() throws RemoteException {
                    Log.i(TAG, "modifyDuration finished.");
                }

                @Override
                public void failed(int errorCode) throws RemoteException {
                    Log.i(TAG, "modifyDuration failed.");
                }
            };
            binder.modifyDuration(number, duration, listener);
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * callType is forwarded unchecked, and as with modifyDuration the outcome only reaches the
     * log.
     */
    public void modifyCallType(String number, int callType) {
        try {
            DBListener listener = new DBListener() {

                @Override
                public void finished() throws RemoteException {
                    Log.i(TAG, "modifyDuration finished.");
                }

                @Override
                public void failed(int errorCode) throws RemoteException {
                    Log.i(TAG, "modifyDuration failed.");
                }
            };
            binder.modifyCallType(number, callType, listener);
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 通过记录的id删除记录
     *
     * @param id 记录的id
     */
    public void delRecords(int id, DBListener listener) {
        try {
            binder.delRecordsById(id, listener);
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 通过电话号码,删除记录
     *
     * @param number 电话号码
     */
    public void delRecordsByNumber(String number, DBListener listener) {
        try {
            binder.delRecordsByNumber(number, listener);
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 通过电话号码获取记录
     *
     * @param phoneNumber 电话号码
     */
    public List<Records> getRecordsByNumber(String phoneNumber) {
        try {
            return binder.getRecordsByNumber(phoneNumber);
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
            // On failure a new empty list is returned rather than null, so callers can iterate
            // without a null check; getAllRecords does the same.
            return new ArrayList<Records>();
        }
    }

    /**
     * 删除所有呼叫记录
     */
    public void delAllRecords(DBListener listener) {
        try {
            binder.delAllRecords(listener);
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 获取所有呼叫记录
     */
    public List<Records> getAllRecords() {
        try {
            return binder.getAllRecords();
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
            return new ArrayList<Records>();
        }
    }

    /**
     * 获取当前注册成功的sipProfile信息
     */
    public SipProfile getLocalProflie() {
        try {
            // Returns null when the call fails, so a null result alone does not show that no
            // profile is registered.
            return binder.getLocalProfile();
        } catch (RemoteException e) {
            JRMLog.e(TAG, e.getMessage());
            return null;
        }
    }

    private void sendMsg2UI() {

    }
}
