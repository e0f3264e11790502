package com.valdafen.im.aidl;

parcelable UserInfo;
