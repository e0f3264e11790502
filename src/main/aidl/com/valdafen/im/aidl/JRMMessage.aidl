package com.valdafen.im.aidl;

parcelable JRMMessage;
