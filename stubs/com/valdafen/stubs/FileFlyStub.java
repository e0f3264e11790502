/*
 * Stand-in for the TV's FileFly component, a DLNA media server (DMS) and renderer (DMR): the two
 * running flags, the media that a phone pushes (taken only while the renderer runs), and what the
 * player reports back (position, transport state). The component stops both when it stops.
 */
package com.valdafen.stubs;

import android.content.Context;

import com.valdafen.core.service.IJRMService;
import com.valdafen.filefly.service.IFileFlyBinder;
import com.valdafen.filefly.service.IMediaRenderDeviceListener;

public class FileFlyStub extends IFileFlyBinder.Stub implements IJRMService {
    private boolean mDmsRunning;
    private boolean mDmrRunning;
    private IMediaRenderDeviceListener mListener;
    private boolean mPrintLog;
    private String mMediaUri;
    private String mMediaTitle;
    private long mMediaSize;
    private int mCurrentTime;
    private int mTotalTimeSpan;
    private int mTransportState;

    /** A phone pushes media to the TV; only a running renderer takes it. */
    public synchronized boolean pushMedia(String uri, String title, long size) {
        if (!mDmrRunning) {
            return false;
        }
        mMediaUri = uri;
        mMediaTitle = title;
        mMediaSize = size;
        return true;
    }

    public synchronized boolean isDmsRunning() {
        return mDmsRunning;
    }

    public synchronized boolean isDmrRunning() {
        return mDmrRunning;
    }

    public synchronized IMediaRenderDeviceListener getListener() {
        return mListener;
    }

    public synchronized boolean isPrintLog() {
        return mPrintLog;
    }

    /** The position the player last reported, as {current, total}. */
    public synchronized int[] getPositionInfo() {
        return new int[] {mCurrentTime, mTotalTimeSpan};
    }

    public synchronized int getTransportState() {
        return mTransportState;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onStop() {
        stopDMSAndDMR();
    }

    @Override
    public synchronized void startDLNA() {
        mDmsRunning = true;
        mDmrRunning = true;
    }

    @Override
    public synchronized void stopDMSAndDMR() {
        mDmsRunning = false;
        mDmrRunning = false;
    }

    @Override
    public synchronized void startDMSOnly() {
        mDmsRunning = true;
    }

    @Override
    public synchronized void startDMROnly() {
        mDmrRunning = true;
    }

    @Override
    public synchronized void setListener(IMediaRenderDeviceListener listener) {
        mListener = listener;
    }

    @Override
    public synchronized String getMeidaUri() {
        return mMediaUri;
    }

    @Override
    public synchronized String getMediaTitle() {
        return mMediaTitle;
    }

    @Override
    public synchronized long getMediaSize() {
        return mMediaSize;
    }

    @Override
    public synchronized void printLogOrNot(boolean print) {
        mPrintLog = print;
    }

    @Override
    public synchronized void setPositionInfo(int currentTime, int totalTimeSpan) {
        mCurrentTime = currentTime;
        mTotalTimeSpan = totalTimeSpan;
    }

    @Override
    public synchronized void setTransportInfo(int state) {
        mTransportState = state;
    }
}
