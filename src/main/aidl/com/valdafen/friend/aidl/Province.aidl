package com.valdafen.friend.aidl;

parcelable Province;
