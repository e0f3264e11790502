package com.valdafen.friend.aidl;

parcelable Friend;
