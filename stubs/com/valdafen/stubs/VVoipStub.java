/*
 * Stand-in for the TV's VVoip framework component. The SIP server and the camera and microphone
 * are plain stand-ins: registration always succeeds for the TV's bb number (from the TV profile
 * stand-in), and the devices report what the host sets. The white and black lists and the call
 * records are kept in memory.
 */
package com.valdafen.stubs;

import android.content.Context;
import android.net.sip.SipProfile;
import android.os.RemoteException;
import android.util.Log;

import com.valdafen.core.service.IJRMService;
import com.valdafen.vvoip.agent.VVoipAgent;
import com.valdafen.vvoip.service.IDBListener;
import com.valdafen.vvoip.service.IDeviceCheckListener;
import com.valdafen.vvoip.service.IVVoipRegisterListener;
import com.valdafen.vvoip.service.IVVoipService;
import com.valdafen.vvoip.service.Records;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class VVoipStub extends IVVoipService.Stub implements IJRMService {
    public static final String SIP_DOMAIN = "sip.tv.local";
    /** failed(): the number is already in a list */
    public static final int ERROR_EXISTS = 1;
    /** failed(): nothing matches */
    public static final int ERROR_NOT_FOUND = 2;
    /** onRegistrationFailed(): the TV has no bb number */
    public static final int ERROR_NO_USER = 3;

    private final TvProfileStub mTvProfile;
    private SipProfile mProfile;
    private boolean mCameraUsable = true;
    private boolean mMicUsable = true;
    private final Map<String, Integer> mFriends = new LinkedHashMap<String, Integer>();
    private final List<Records> mRecords = new ArrayList<Records>();
    private int mNextRecordId = 1;

    public VVoipStub(TvProfileStub tvProfile) {
        mTvProfile = tvProfile;
    }

    /** The host plugs or unplugs the TV's camera and microphone. */
    public synchronized void setDevices(boolean cameraUsable, boolean micUsable) {
        mCameraUsable = cameraUsable;
        mMicUsable = micUsable;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public synchronized void onStop() {
        mProfile = null;
    }

    @Override
    public void registerVVoip(IVVoipRegisterListener l) throws RemoteException {
        String user = mTvProfile.getBBNumer();
        l.onRegistering(user);
        if (user == null || user.length() == 0) {
            l.onRegistrationFailed(user, ERROR_NO_USER, "the TV has no bb number");
            return;
        }
        synchronized (this) {
            mProfile = new SipProfile.Builder(user, SIP_DOMAIN).build();
        }
        l.onRegistrationDone(user, Long.parseLong(user));
    }

    @Override
    public void checkDevice(IDeviceCheckListener l) throws RemoteException {
        boolean camera;
        boolean mic;
        synchronized (this) {
            camera = mCameraUsable;
            mic = mMicUsable;
        }
        l.checkCamera(camera ? VVoipAgent.DEVICE_USABLE : VVoipAgent.DEVICE_UNUSABLE);
        l.checkMicphone(mic ? VVoipAgent.DEVICE_USABLE : VVoipAgent.DEVICE_UNUSABLE);
    }

    @Override
    public synchronized void unRegistSIPServer(IVVoipRegisterListener l) {
        mProfile = null;
    }

    @Override
    public void test() {
        Log.i("VVoipStub", "test()");
    }

    private static void answer(IDBListener l, boolean done, int errorCode) throws RemoteException {
        if (done) {
            l.finished();
        } else {
            l.failed(errorCode);
        }
    }

    @Override
    public void add2FriendList(String number, int type, IDBListener l) throws RemoteException {
        boolean added;
        synchronized (this) {
            added = !mFriends.containsKey(number);
            if (added) {
                mFriends.put(number, type);
            }
        }
        answer(l, added, ERROR_EXISTS);
    }

    @Override
    public synchronized String[] getAllFriends(int type) {
        List<String> numbers = new ArrayList<String>();
        for (Map.Entry<String, Integer> e : mFriends.entrySet()) {
            if (e.getValue() == type) {
                numbers.add(e.getKey());
            }
        }
        return numbers.toArray(new String[0]);
    }

    @Override
    public void delFriend(String number, IDBListener l) throws RemoteException {
        boolean removed;
        synchronized (this) {
            removed = mFriends.remove(number) != null;
        }
        answer(l, removed, ERROR_NOT_FOUND);
    }

    @Override
    public void add2RecordList(String number, long time, int duration, int type, IDBListener l)
            throws RemoteException {
        synchronized (this) {
            mRecords.add(new Records(mNextRecordId++, number, time, duration, type));
        }
        l.finished();
    }

    /** The newest record of that number, or null. */
    private Records newest(String number) {
        Records found = null;
        for (Records r : mRecords) {
            if (r.getNumber().equals(number) && (found == null || r.getTime() >= found.getTime())) {
                found = r;
            }
        }
        return found;
    }

    /** Changes the newest record of that number; failed when it has none. */
    private void modifyNewest(String number, Consumer<Records> change, IDBListener l)
            throws RemoteException {
        Records r;
        synchronized (this) {
            r = newest(number);
            if (r != null) {
                change.accept(r);
            }
        }
        answer(l, r != null, ERROR_NOT_FOUND);
    }

    @Override
    public void modifyDuration(String number, int duration, IDBListener l) throws RemoteException {
        modifyNewest(number, r -> r.setDuration(duration), l);
    }

    @Override
    public void modifyCallType(String number, int callType, IDBListener l) throws RemoteException {
        modifyNewest(number, r -> r.setType(callType), l);
    }

    /** Deletes the records of that id and number (null: any); failed when none matched. */
    private void delete(Integer id, String number, IDBListener l) throws RemoteException {
        boolean removed = false;
        synchronized (this) {
            for (Iterator<Records> it = mRecords.iterator(); it.hasNext(); ) {
                Records r = it.next();
                if ((id == null || r.getId() == id) && (number == null || r.getNumber().equals(number))) {
                    it.remove();
                    removed = true;
                }
            }
        }
        answer(l, removed, ERROR_NOT_FOUND);
    }

    @Override
    public void delRecordsById(int id, IDBListener l) throws RemoteException {
        delete(id, null, l);
    }

    @Override
    public void delRecordsByNumber(String number, IDBListener l) throws RemoteException {
        delete(null, number, l);
    }

    @Override
    public synchronized List<Records> getRecordsByNumber(String number) {
        List<Records> found = new ArrayList<Records>();
        for (Records r : mRecords) {
            if (r.getNumber().equals(number)) {
                found.add(r);
            }
        }
        return found;
    }

    @Override
    public void delAllRecords(IDBListener l) throws RemoteException {
        delete(null, null, l);
    }

    @Override
    public synchronized List<Records> getAllRecords() {
        return new ArrayList<Records>(mRecords);
    }

    @Override
    public synchronized SipProfile getLocalProfile() {
        return mProfile;
    }
}
