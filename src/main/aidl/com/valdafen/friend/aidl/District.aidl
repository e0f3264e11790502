package com.valdafen.friend.aidl;

parcelable District;
