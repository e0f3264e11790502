/*
 * Stand-in for the friend service of the TV's IM component (and the friend server behind it):
 * a small directory of TV users (users.json beside it) and, per bound user, that user's friend
 * groups and friends, kept in memory. Queries take FriendConstant's keys: a group or friend
 * matches when each key's field equals its value; null or empty arrays match all.
 */
package com.valdafen.stubs;

import android.os.RemoteException;

import com.valdafen.friend.aidl.Friend;
import com.valdafen.friend.aidl.FriendGroup;
import com.valdafen.friend.aidl.IFriendDataFreshListener;
import com.valdafen.friend.aidl.IFriendManagerService;
import com.valdafen.friend.constants.FriendConstant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FriendManagerStub extends IFriendManagerService.Stub {

    /** refreshFaild's code for a user the directory lacks */
    public static final int USER_NOT_FOUND = 1;

    private static class UserData {
        final List<FriendGroup> groups = new ArrayList<FriendGroup>();
        final List<Friend> friends = new ArrayList<Friend>();
    }

    private final Map<Integer, JSONObject> mDirectory = new HashMap<Integer, JSONObject>();
    private final Map<Integer, UserData> mUsers = new HashMap<Integer, UserData>();
    private final List<IFriendDataFreshListener> mListeners = new ArrayList<IFriendDataFreshListener>();
    private UserData mBound;
    private String mRequestUrl;

    public FriendManagerStub() {
        JSONArray users = StubData.json("users.json").optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            mDirectory.put(user.optInt("bb"), user);
        }
    }

    /** The nick name of a TV user, or null for a bb number the directory lacks. */
    public String nickName(int bbNo) {
        JSONObject user = mDirectory.get(bbNo);
        return user == null ? null : user.optString("nick");
    }

    public synchronized String getRequestUrl() {
        return mRequestUrl;
    }

    private UserData load(JSONObject user) {
        UserData data = new UserData();
        long now = System.currentTimeMillis();
        JSONArray groups = user.optJSONArray("groups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject g = groups.optJSONObject(i);
            data.groups.add(new FriendGroup(g.optInt("id"), g.optString("name"), now, now));
        }
        JSONArray friends = user.optJSONArray("friends");
        for (int i = 0; friends != null && i < friends.length(); i++) {
            JSONObject f = friends.optJSONObject(i);
            Friend friend = newFriend(f.optInt("bb"), group(data, f.optInt("group")));
            friend.setRemarkName(f.optString("remark", null));
            data.friends.add(friend);
        }
        return data;
    }

    private Friend newFriend(int bbNo, FriendGroup group) {
        JSONObject user = mDirectory.get(bbNo);
        Friend friend = new Friend();
        friend.setFriendBb(bbNo);
        friend.setFriendName(user.optString("name"));
        friend.setFriendNickName(user.optString("nick"));
        friend.setFriendSex(user.optString("sex"));
        friend.setFriendAddress(user.optString("address"));
        friend.setFriendSignature(user.optString("signature"));
        friend.setFriendGroupId(group.getGroupId());
        friend.setFriendGroupName(group.getGroupName());
        return friend;
    }

    private static FriendGroup group(UserData data, int groupId) {
        for (FriendGroup group : data.groups) {
            if (group.getGroupId() == groupId) {
                return group;
            }
        }
        return null;
    }

    private static String field(FriendGroup group, String key) {
        if (FriendConstant.FRIENDGROUP_ID.equals(key)) {
            return String.valueOf(group.getGroupId());
        }
        return FriendConstant.FRIENDGROUP_NAME.equals(key) ? group.getGroupName() : null;
    }

    private static String field(Friend f, String key) {
        switch (key) {
            case FriendConstant.FRIEND_GROUP_ID: return String.valueOf(f.getFriendGroupId());
            case FriendConstant.FRIEND_FRIEND_NAME: return f.getFriendName();
            case FriendConstant.FRIEND_FRIEND_BBNO: return String.valueOf(f.getFriendBb());
            case FriendConstant.FRIEND_FRIEND_NICK_NAME: return f.getFriendNickName();
            case FriendConstant.FRIEND_REMARK_NAME: return f.getRemarkName();
            case FriendConstant.FRIEND_FRIEND_SEX: return f.getFriend_sex();
            case FriendConstant.FRIEND_FRIEND_ADDRESS: return f.getFriendAddress();
            case FriendConstant.FRIEND_FRIEND_EMAIL: return f.getFriendEmail();
            case FriendConstant.FRIEND_FRIEND_LOGO: return f.getFriendLogo();
            case FriendConstant.FRIEND_FRIEND_MOBILE: return f.getFriendMobile();
            case FriendConstant.FRIEND_FRIEND_SIGNATURE: return f.getFriendSignature();
            case FriendConstant.FRIEND_FRIEND_BIRTHDAY: return f.getFriendBirthday();
            case FriendConstant.FRIEND_FRIEND_DEVICE: return String.valueOf(f.getFriendDev());
            default: return null;
        }
    }

    private static boolean matches(Object item, String[] key, String[] keyData) {
        for (int i = 0; key != null && keyData != null && i < key.length; i++) {
            String value = item instanceof Friend ? field((Friend) item, key[i])
                    : field((FriendGroup) item, key[i]);
            if (value == null || !value.equals(keyData[i])) {
                return false;
            }
        }
        return true;
    }

    private static <T> List<T> select(List<T> items, String[] key, String[] keyData) {
        List<T> found = new ArrayList<T>();
        for (T item : items) {
            if (matches(item, key, keyData)) {
                found.add(item);
            }
        }
        return found;
    }

    @Override
    public synchronized void addDataRefreshListener(IFriendDataFreshListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void bindUser(int userId) throws RemoteException {
        List<IFriendDataFreshListener> listeners;
        boolean known;
        synchronized (this) {
            JSONObject user = mDirectory.get(userId);
            known = user != null;
            if (known) {
                if (!mUsers.containsKey(userId)) {
                    mUsers.put(userId, load(user));
                }
                mBound = mUsers.get(userId);
            }
            listeners = new ArrayList<IFriendDataFreshListener>(mListeners);
        }
        for (IFriendDataFreshListener listener : listeners) {
            listener.refreshBegine();
            if (known) {
                listener.refreshFinish();
            } else {
                listener.refreshFaild(USER_NOT_FOUND);
            }
        }
    }

    @Override
    public synchronized void setRequestUrl(String url) {
        mRequestUrl = url;
    }

    @Override
    public synchronized List<FriendGroup> getFriendGroup(String[] key, String[] keyData) {
        return mBound == null ? new ArrayList<FriendGroup>() : select(mBound.groups, key, keyData);
    }

    @Override
    public synchronized boolean modifyFriendGroup(String[] key, String[] keyData,
            String[] modifyKey, String[] modifyData) {
        if (mBound == null || modifyKey == null || modifyData == null) {
            return false;
        }
        for (String k : modifyKey) {
            if (!FriendConstant.FRIENDGROUP_NAME.equals(k)) {
                return false;
            }
        }
        List<FriendGroup> found = select(mBound.groups, key, keyData);
        for (FriendGroup group : found) {
            for (int i = 0; i < modifyKey.length; i++) {
                group.setGroupName(modifyData[i]);
            }
            group.setGroupModifyTime(System.currentTimeMillis());
            for (Friend friend : mBound.friends) {
                if (friend.getFriendGroupId() == group.getGroupId()) {
                    friend.setFriendGroupName(group.getGroupName());
                }
            }
        }
        return !found.isEmpty();
    }

    @Override
    public synchronized boolean addFriendGroup(String[] key, String[] keyData) {
        String name = null;
        for (int i = 0; key != null && keyData != null && i < key.length; i++) {
            if (FriendConstant.FRIENDGROUP_NAME.equals(key[i])) {
                name = keyData[i];
            }
        }
        if (mBound == null || name == null || name.length() == 0) {
            return false;
        }
        int id = 0;
        for (FriendGroup group : mBound.groups) {
            id = Math.max(id, group.getGroupId());
        }
        long now = System.currentTimeMillis();
        mBound.groups.add(new FriendGroup(id + 1, name, now, now));
        return true;
    }

    @Override
    public synchronized boolean deleteFriendGroup(String[] key, String[] keyData,
            boolean isDeleteContent) {
        if (mBound == null) {
            return false;
        }
        List<FriendGroup> found = select(mBound.groups, key, keyData);
        mBound.groups.removeAll(found);
        for (FriendGroup group : found) {
            for (Iterator<Friend> it = mBound.friends.iterator(); it.hasNext(); ) {
                Friend friend = it.next();
                if (friend.getFriendGroupId() != group.getGroupId()) {
                    continue;
                }
                if (isDeleteContent) {
                    it.remove();
                } else {
                    friend.setFriendGroupId(0);
                    friend.setFriendGroupName(null);
                }
            }
        }
        return !found.isEmpty();
    }

    @Override
    public synchronized List<Friend> getFriendList(String[] key, String[] keyData) {
        return mBound == null ? new ArrayList<Friend>() : select(mBound.friends, key, keyData);
    }

    @Override
    public synchronized Friend addFriend(int bbNo, int groupId) {
        if (mBound == null || !mDirectory.containsKey(bbNo) || group(mBound, groupId) == null
                || !select(mBound.friends, new String[] {FriendConstant.FRIEND_FRIEND_BBNO},
                        new String[] {String.valueOf(bbNo)}).isEmpty()) {
            return null;
        }
        Friend friend = newFriend(bbNo, group(mBound, groupId));
        mBound.friends.add(friend);
        return friend;
    }

    @Override
    public synchronized boolean deleteFriend(String[] key, String[] keyData) {
        return mBound != null && mBound.friends.removeAll(select(mBound.friends, key, keyData));
    }

    @Override
    public synchronized List<Friend> searchFriend(int searchMethods, String condition) {
        List<Friend> found = new ArrayList<Friend>();
        for (Friend f : mBound == null ? new ArrayList<Friend>() : mBound.friends) {
            if (String.valueOf(f.getFriendBb()).contains(condition)
                    || (f.getFriendNickName() != null && f.getFriendNickName().contains(condition))
                    || (f.getRemarkName() != null && f.getRemarkName().contains(condition))) {
                found.add(f);
            }
        }
        return found;
    }

    @Override
    public synchronized boolean removeFriendToGroup(String[] friendKey, String[] friendData,
            int groupId) {
        FriendGroup group = mBound == null ? null : group(mBound, groupId);
        if (group == null) {
            return false;
        }
        List<Friend> found = select(mBound.friends, friendKey, friendData);
        for (Friend friend : found) {
            friend.setFriendGroupId(groupId);
            friend.setFriendGroupName(group.getGroupName());
        }
        return !found.isEmpty();
    }

    @Override
    public synchronized void destroyManager() {
        mBound = null;
        mListeners.clear();
    }
}
