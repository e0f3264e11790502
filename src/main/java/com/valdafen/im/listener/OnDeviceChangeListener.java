/*
 * Callbacks reporting that the microphone or the camera was switched on or off.
 */
package com.valdafen.im.listener;

public interface OnDeviceChangeListener {
    /**
     * 麦克风状态发生改变 true打开，false关闭
     */
    public void onMicDeviceChange(boolean enable);

    /**
     * 摄像头状态发生改变 true打开，false关闭
     */
    public void onCameraDeviceChange(boolean enable);
}
