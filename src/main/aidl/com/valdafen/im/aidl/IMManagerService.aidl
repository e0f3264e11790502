package com.valdafen.im.aidl;

import com.valdafen.im.aidl.IChatMessageListener;
import com.valdafen.im.aidl.IFriendStateChangeListener;
import com.valdafen.im.aidl.IAddFriendRequestListener;
import com.valdafen.im.aidl.IDeviceChangeListener;
import com.valdafen.im.aidl.IFriendDeviceChangeListener;
import com.valdafen.im.aidl.UserInfo;

interface IMManagerService {
    void setChatMessageListener(IChatMessageListener l);
    void setFriendStateChangeListener(IFriendStateChangeListener l);
    void setAddFriendListener(IAddFriendRequestListener l);
    void setDeviceStateChangeListener(IDeviceChangeListener l);
    void setFriendDeviceStateChangeListener(IFriendDeviceChangeListener l);
    void setDomain(String domain);
    void setHostAndPort(String host, int port);
    void connect(int bbNo, String password);
    boolean login(int state);
    UserInfo getUserInfo();
    boolean modifyUser(in String[] key, in String[] keyvalue);
    void changeUserState(int state);
    void openChat(int bbNo);
    void pauseChat(int bbNo);
    void closeChat(int bbNo);
    void sendMessage(String msg, int bbNo);
    void disConnect();
    void sendAddFriendMessage(int bbNo);
    void acceptFriendMessage(int bbNo);
    void refuseFriendMessage(int bbNo);
}
