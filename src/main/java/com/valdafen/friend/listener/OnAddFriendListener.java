/*
 * Callback interface reporting whether adding a friend succeeded, passing the Friend involved.
 */
package com.valdafen.friend.listener;

import com.valdafen.friend.aidl.Friend;

public interface OnAddFriendListener {
    void onAddFriend(boolean isSuc, Friend friend);
}
