/*
 * Callback interface reporting whether deleting the friend identified by bbNo succeeded.
 */
package com.valdafen.friend.listener;

public interface OnDeleteFriendListener {
    void onDeleteFriend(boolean isSuc, String bbNo);

}
