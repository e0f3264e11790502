package com.valdafen.friend.aidl;

import com.valdafen.friend.aidl.Friend;
import com.valdafen.friend.aidl.FriendGroup;
import com.valdafen.friend.aidl.IFriendDataFreshListener;

interface IFriendManagerService {
    void addDataRefreshListener(IFriendDataFreshListener listener);
    void bindUser(int userId);
    void setRequestUrl(String url);
    List<FriendGroup> getFriendGroup(in String[] key, in String[] keyData);
    boolean modifyFriendGroup(in String[] key, in String[] keyData, in String[] modifyKey, in String[] modifyData);
    boolean addFriendGroup(in String[] key, in String[] keyData);
    boolean deleteFriendGroup(in String[] key, in String[] keyData, boolean isDeleteContent);
    List<Friend> getFriendList(in String[] key, in String[] keyData);
    Friend addFriend(int bbNo, int groupId);
    boolean deleteFriend(in String[] key, in String[] keyData);
    List<Friend> searchFriend(int searchMethods, String condition);
    boolean removeFriendToGroup(in String[] friendKey, in String[] friendData, int groupId);
    void destroyManager();
}
