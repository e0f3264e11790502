/*
 * Stand-in for the IM service of the TV's IM component and the IM server behind it: no network
 * is opened. It keeps the account, login and profile, each chat's state, and the add-friend
 * requests; what a remote user or the TV's devices would do comes in through the host-side calls
 * (receiveMessage, friendStateChanged, cameraChanged, ...). Messages go into the history of the
 * message service stand-in.
 */
package com.valdafen.stubs;

import android.content.Context;
import android.os.RemoteException;

import com.valdafen.core.service.IJRMService;
import com.valdafen.im.aidl.IAddFriendRequestListener;
import com.valdafen.im.aidl.IChatMessageListener;
import com.valdafen.im.aidl.IDeviceChangeListener;
import com.valdafen.im.aidl.IFriendDeviceChangeListener;
import com.valdafen.im.aidl.IFriendStateChangeListener;
import com.valdafen.im.aidl.IMManagerService;
import com.valdafen.im.aidl.UserInfo;
import com.valdafen.im.constants.JRMIMConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IMManagerStub extends IMManagerService.Stub implements IJRMService {
    public static final String CHAT_OPEN = "open";
    public static final String CHAT_PAUSED = "paused";
    public static final String CHAT_CLOSED = "closed";

    private static final List<String> USER_KEYS = Arrays.asList(JRMIMConstants.USER_NIKE_NAME,
            JRMIMConstants.USER_SIGNUATURE, JRMIMConstants.USER_BRITHEDAY, JRMIMConstants.USER_SEX,
            JRMIMConstants.USER_CITY, JRMIMConstants.USER_MOBILE, JRMIMConstants.USER_EMAIL,
            JRMIMConstants.USER_JOG, JRMIMConstants.USER_PID, JRMIMConstants.USER_LOGO,
            JRMIMConstants.USER_OTHER, JRMIMConstants.USER_ADDFRIEND_TAG);

    private final FriendManagerStub mDirectory;
    private final MessageServiceStub mHistory;
    private IChatMessageListener mChatListener;
    private IFriendStateChangeListener mFriendStateListener;
    private IAddFriendRequestListener mAddFriendListener;
    private IDeviceChangeListener mDeviceListener;
    private IFriendDeviceChangeListener mFriendDeviceListener;
    private String mDomain;
    private String mHost;
    private int mPort;
    private int mAccount;
    private String mPassword;
    private UserInfo mUser;
    private int mUserState;
    private final Map<Integer, String> mChats = new HashMap<Integer, String>();
    private final Set<Integer> mSentRequests = new HashSet<Integer>();
    private final Map<Integer, String> mIncomingRequests = new HashMap<Integer, String>();
    private final Map<Integer, Boolean> mAnswers = new HashMap<Integer, Boolean>();

    public IMManagerStub(FriendManagerStub directory, MessageServiceStub history) {
        mDirectory = directory;
        mHistory = history;
    }

    // ---- what the host sees and does, standing for the server, remote users and devices ----

    public synchronized String getServer() {
        return mDomain + " " + mHost + ":" + mPort;
    }

    public synchronized int getUserState() {
        return mUserState;
    }

    public synchronized String getChatState(int bbNo) {
        return mChats.containsKey(bbNo) ? mChats.get(bbNo) : CHAT_CLOSED;
    }

    /** A remote user's message arrives. */
    public void receiveMessage(int from, String text) throws RemoteException {
        long time = System.currentTimeMillis();
        boolean open;
        IChatMessageListener listener;
        synchronized (this) {
            mHistory.addMessage(from, from, mAccount, time, text);
            open = CHAT_OPEN.equals(mChats.get(from));
            listener = mChatListener;
        }
        if (listener == null) {
            return;
        }
        if (open) {
            listener.openedChatMessage(from, text, time);
        } else {
            listener.unOpenedChatMessage(from, mDirectory.nickName(from), time);
        }
    }

    public void friendStateChanged(int bbNo, int state) throws RemoteException {
        if (mFriendStateListener != null) {
            mFriendStateListener.friendStateChanged(bbNo, state);
        }
    }

    public void cameraChanged(boolean plugIn) throws RemoteException {
        if (mDeviceListener != null) {
            mDeviceListener.onCameraDeviceChange(plugIn);
        }
    }

    public void micChanged(boolean plugIn) throws RemoteException {
        if (mDeviceListener != null) {
            mDeviceListener.onMicDeviceChange(plugIn);
        }
    }

    public void friendDeviceChanged(int bbNo, int deviceId, boolean plugIn) throws RemoteException {
        if (mFriendDeviceListener != null) {
            mFriendDeviceListener.onFriendDeviceChange(bbNo, deviceId, plugIn);
        }
    }

    /** The user asked by sendAddFriendMessage answers; false when no such request is pending. */
    public boolean answerAddFriend(int bbNo, boolean agree) throws RemoteException {
        synchronized (this) {
            if (!mSentRequests.remove(bbNo)) {
                return false;
            }
        }
        if (mAddFriendListener != null) {
            if (agree) {
                mAddFriendListener.requestAgree(bbNo);
            } else {
                mAddFriendListener.requestRefuse(bbNo);
            }
        }
        return true;
    }

    /** A remote user asks to become this user's friend. */
    public void requestFriend(int bbNo, String description) throws RemoteException {
        synchronized (this) {
            mIncomingRequests.put(bbNo, description);
        }
        if (mAddFriendListener != null) {
            mAddFriendListener.requestComing(bbNo, description);
        }
    }

    /** How this user answered a remote user's request: true, false, or null when not answered. */
    public synchronized Boolean getAnswer(int bbNo) {
        return mAnswers.get(bbNo);
    }

    // ---- the service ----

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onStop() {
        disConnect();
    }

    @Override
    public synchronized void setChatMessageListener(IChatMessageListener l) {
        mChatListener = l;
    }

    @Override
    public synchronized void setFriendStateChangeListener(IFriendStateChangeListener l) {
        mFriendStateListener = l;
    }

    @Override
    public synchronized void setAddFriendListener(IAddFriendRequestListener l) {
        mAddFriendListener = l;
    }

    @Override
    public synchronized void setDeviceStateChangeListener(IDeviceChangeListener l) {
        mDeviceListener = l;
    }

    @Override
    public synchronized void setFriendDeviceStateChangeListener(IFriendDeviceChangeListener l) {
        mFriendDeviceListener = l;
    }

    @Override
    public synchronized void setDomain(String domain) {
        mDomain = domain;
    }

    @Override
    public synchronized void setHostAndPort(String host, int port) {
        mHost = host;
        mPort = port;
    }

    @Override
    public synchronized void connect(int bbNo, String password) {
        mAccount = bbNo;
        mPassword = password;
    }

    @Override
    public synchronized boolean login(int state) {
        if (mAccount == 0 || mPassword == null || mPassword.length() == 0) {
            return false;
        }
        mUser = new UserInfo(mAccount);
        mUser.setValue(JRMIMConstants.USER_NIKE_NAME, mDirectory.nickName(mAccount));
        mUserState = state;
        return true;
    }

    @Override
    public synchronized UserInfo getUserInfo() {
        return mUser;
    }

    @Override
    public synchronized boolean modifyUser(String[] key, String[] keyvalue) {
        if (mUser == null || key == null || keyvalue == null || !USER_KEYS.containsAll(Arrays.asList(key))) {
            return false;
        }
        for (int i = 0; i < key.length; i++) {
            mUser.setValue(key[i], keyvalue[i]);
        }
        return true;
    }

    @Override
    public synchronized void changeUserState(int state) {
        mUserState = state;
    }

    @Override
    public synchronized void openChat(int bbNo) {
        mChats.put(bbNo, CHAT_OPEN);
    }

    @Override
    public synchronized void pauseChat(int bbNo) {
        mChats.put(bbNo, CHAT_PAUSED);
    }

    @Override
    public synchronized void closeChat(int bbNo) {
        mChats.put(bbNo, CHAT_CLOSED);
    }

    @Override
    public synchronized void sendMessage(String msg, int bbNo) {
        if (mUser != null) {
            mHistory.addMessage(bbNo, mAccount, bbNo, System.currentTimeMillis(), msg);
        }
    }

    @Override
    public synchronized void disConnect() {
        mUser = null;
        mAccount = 0;
        mPassword = null;
    }

    @Override
    public synchronized void sendAddFriendMessage(int bbNo) {
        if (mUser != null) {
            mSentRequests.add(bbNo);
        }
    }

    @Override
    public synchronized void acceptFriendMessage(int bbNo) {
        if (mIncomingRequests.remove(bbNo) != null) {
            mAnswers.put(bbNo, true);
        }
    }

    @Override
    public synchronized void refuseFriendMessage(int bbNo) {
        if (mIncomingRequests.remove(bbNo) != null) {
            mAnswers.put(bbNo, false);
        }
    }
}
