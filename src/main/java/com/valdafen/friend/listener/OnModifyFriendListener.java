/*
 * Callback interface reporting whether modifying the friend identified by bbNo succeeded.
 */
package com.valdafen.friend.listener;

public interface OnModifyFriendListener {
    void onModifyFriend(boolean isSuc, String bbNo);
}
