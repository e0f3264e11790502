/*
 * Fronts an IFileFlyBinder to start and stop DLNA media server and renderer roles, register a
 * renderer listener, read the current media's URI, title and size, and push playback position and
 * transport state. The start, stop and listener calls catch every Throwable and log it under the
 * tag "rooterror", so they always return normally. printLogOrNot, setPositionInfo and
 * setTransportInfo catch only RemoteException. The three media getters pass every exception to the
 * caller. The agent's only state is the binder handle.
 */
package com.valdafen.filefly.agent;

import android.os.RemoteException;

import com.valdafen.filefly.service.IFileFlyBinder;
import com.valdafen.filefly.service.IMediaRenderDeviceListener;
import com.valdafen.util.log.JRMLog;

public class FileFlyAgent {
	/**
	 * The status, seek-mode and channel constants are not read anywhere in this class; they exist
	 * for callers to pass or compare.
	 */
	public static final int PLAYER_STATUS_NO_MEDIA_PRESENT  = 0x11;
	public static final int PLAYER_STATUS_STOPPED           = 0x12;
	public static final int PLAYER_STATUS_PLAYING           = 0x13;
	   
	public static final int SEEK_MODE_TRACK_NR              = 1;
	public static final int SEEK_MODE_REL_TIME      		= 2;
	
	public static final int CHANNAL_MASTER_CHANNEL 			= 3;
	
	private IFileFlyBinder fileFlyBinder;

	public FileFlyAgent(IFileFlyBinder iFileFlyBinder) {
		this.fileFlyBinder = iFileFlyBinder;
	}

	public void startDLNA() {
		try {
			fileFlyBinder.startDLNA();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			JRMLog.e("rooterror", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Makes a single stopDMSAndDMR call on the binder; this class offers no way to stop one role
	 * on its own.
	 */
	public void stopDLNA() {
		try {
			fileFlyBinder.stopDMSAndDMR();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			JRMLog.e("rooterror", e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void startDMSOnly(){
		try {
			fileFlyBinder.startDMSOnly();
		} catch (RemoteException e) {
			// Unlike startDLNA, these handlers log only the message and print no stack trace.
			JRMLog.e("rooterror", e.getMessage());
		}catch (Throwable e){
			JRMLog.e("rooterror", e.getMessage());
		}
    }
    
	public void startDMROnly(){
		try {
			fileFlyBinder.startDMROnly();
		} catch (RemoteException e) {
			JRMLog.e("rooterror", e.getMessage());
		}catch (Throwable e){
			JRMLog.e("rooterror", e.getMessage());
		}
	}
	
	public void setListener(IMediaRenderDeviceListener listener){
		try {
			fileFlyBinder.setListener(listener);
		} catch (RemoteException e) {
			JRMLog.e("rooterror", e.getMessage());
		}catch (Throwable e){
			JRMLog.e("rooterror", e.getMessage());
		}
	}
	
	/**
	 * Forwards to the binder's getMeidaUri; like the title and size getters, it catches nothing.
	 */
	public String getMediaUri() throws RemoteException, Throwable{
		return fileFlyBinder.getMeidaUri();
	}
	public String getMediaTitle() throws RemoteException, Throwable{
		return fileFlyBinder.getMediaTitle();
	}
	public long getMediaSize() throws RemoteException, Throwable{
		return fileFlyBinder.getMediaSize();
	}
	/**
	 * Always passes true; this agent offers no way to pass false.
	 */
	public void printLogOrNot(){
		try {
			fileFlyBinder.printLogOrNot(true);
		} catch (RemoteException e) {
			JRMLog.e("rooterror", e.getMessage());
		}
	}
	public void setPositionInfo(int m_currentTime, int m_totalTimeSpan) 
	{
		try {
			// Both ints are passed through unchanged with no range check. Only RemoteException is
			// caught, so a runtime exception from the binder reaches the caller.
			fileFlyBinder.setPositionInfo(m_currentTime, m_totalTimeSpan);
		} catch (RemoteException e) {
			JRMLog.e("rooterror", e.getMessage());
		}
		
	}

	
	public void setTransportInfo(int state){
		try {
			// state is sent as given; nothing here checks it against the PLAYER_STATUS constants.
			fileFlyBinder.setTransportInfo(state);
		} catch (RemoteException e) {
			JRMLog.e("rooterror", e.getMessage());
		}
		
	}
}
