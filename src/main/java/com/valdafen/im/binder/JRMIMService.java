/*
 * Wraps a remote IMManagerService for an app. Outgoing calls (configuration, connect, login, chat,
 * friend requests) go straight to the service, with each RemoteException printed and swallowed and
 * results reduced to null, false or nothing. The constructor registers five callback stubs with
 * the service; they run on binder threads and forward events to listener fields the app sets.
 * Connect and login progress is posted as empty messages to a Handler supplied through bindHander.
 * Friend states reported by the service are cached, replayed to newly added listeners and dropped
 * on disConnect.
 */
package com.valdafen.im.binder;

import android.os.Handler;
import android.os.RemoteException;

import com.valdafen.im.aidl.IAddFriendRequestListener;
import com.valdafen.im.aidl.IChatMessageListener;
import com.valdafen.im.aidl.IDeviceChangeListener;
import com.valdafen.im.aidl.IFriendDeviceChangeListener;
import com.valdafen.im.aidl.IFriendStateChangeListener;
import com.valdafen.im.aidl.IMManagerService;
import com.valdafen.im.aidl.UserInfo;
import com.valdafen.im.constants.JRMIMConstants;
import com.valdafen.im.listener.OnAddFriendListener;
import com.valdafen.im.listener.OnDeviceChangeListener;
import com.valdafen.im.listener.OnFriendDeviceStateListener;
import com.valdafen.im.listener.OnFriendStateChangeListener;
import com.valdafen.im.listener.OnMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JRMIMService {
	/**
	 * Null when no service was given; each remote call is then skipped and its method returns
	 * null, false or nothing.
	 */
	private IMManagerService mIMManagerService = null;
	/**
	 * Receives connect and login progress messages; while null those messages are simply not sent,
	 * so bind it before calling connect or login.
	 */
	private Handler handler;
	/**
	 * These single-listener fields hold one app listener each; the binder-side stubs read them
	 * when an event arrives and drop the event if the field is null at that moment.
	 */
	private OnMessageListener mMessageListener;
	private OnAddFriendListener mAddFriendListener;
	private OnDeviceChangeListener mDeviceStateListener;
	private OnFriendDeviceStateListener mFriendDeviceStateListener;

	// Binder threads report states while the app's thread registers, queries and disconnects.
	private List<OnFriendStateChangeListener> mFriendStateListenerList = new CopyOnWriteArrayList<OnFriendStateChangeListener>();
	/**
	 * Last known status per friend, at most one entry per bbNo as maintained by
	 * friendStateChanged; filled only from service reports.
	 */
	private List<FriendStatus> mFriendStateList = new CopyOnWriteArrayList<JRMIMService.FriendStatus>();

	public JRMIMService(IMManagerService managerService) {
		mIMManagerService = managerService;
		if (mIMManagerService == null) {
			return;
		}
		// All registrations share one try block, so if one throws, the registrations after it are
		// never made and their events never reach this object.
		try {
			mIMManagerService.setChatMessageListener(new ChatListener());
			mIMManagerService
					.setFriendStateChangeListener(new FriendStateChangeListener());
			mIMManagerService.setAddFriendListener(new AddFriendListener());
			mIMManagerService
					.setDeviceStateChangeListener(new DeviceChangeListener());
			mIMManagerService
					.setFriendDeviceStateChangeListener(new FriendDeviceChangeListener());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setDomain(String domain) {
		if (mIMManagerService == null) {
			return;
		}
		try {
			mIMManagerService.setDomain(domain);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void setHostAndPort(String host, int port) {
		if (mIMManagerService != null) {
			try {
				mIMManagerService.setHostAndPort(host, port);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void bindHander(Handler handler) {
		this.handler = handler;
	}

	/**
	 * The handler gets CONNECT_BEGINT only when a service exists, and it is sent before the remote
	 * connect call.
	 */
	public void connect(int bbNo, String password) {
		if (mIMManagerService != null) {
			try {
				if (handler != null) {
					handler.sendEmptyMessage(JRMIMConstants.CONNECT_BEGINT);
				}
				mIMManagerService.connect(bbNo, password);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The handler always receives LOGIN_BEGIN first, even without a service. It then receives
	 * LOGIN_FAILE when the service is missing, the call throws or login returns false, and
	 * LOGIN_SUCCESS only on a true result.
	 */
	public void login(int state) {
		boolean isLogin = false;

		if (handler != null) {
			handler.sendEmptyMessage(JRMIMConstants.LOGIN_BEGIN);
		}

		if (mIMManagerService != null) {
			try {
				isLogin = mIMManagerService.login(state);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		if (handler != null) {
			if (isLogin == false) {
				handler.sendEmptyMessage(JRMIMConstants.LOGIN_FAILE);
			} else {
				handler.sendEmptyMessage(JRMIMConstants.LOGIN_SUCCESS);
			}
		}
	}

	public UserInfo getUserInfo() {
		if (mIMManagerService != null) {
			try {
				return mIMManagerService.getUserInfo();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return null;
		} else {
			return null;
		}

	}

	/**
	 * False covers a remote false, a failed call and a missing service alike.
	 */
	public boolean modifyUser(String[] key, String[] keyvalue) {
		if (mIMManagerService != null) {
			try {
				return mIMManagerService.modifyUser(key, keyvalue);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return false;
		}
		return false;
	}

	public boolean changeUserState(int state) {
		if (mIMManagerService != null) {
			try {
				// This remote call returns nothing, so true only means it did not throw, not that
				// the state was applied.
				mIMManagerService.changeUserState(state);
				return true;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return false;
		}
		return false;
	}

	public void openChat(int bbNo) {
		if (mIMManagerService != null) {
			try {
				mIMManagerService.openChat(bbNo);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}

	public void pauseChat(int bbNo) {
		if (mIMManagerService != null) {
			try {
				mIMManagerService.pauseChat(bbNo);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void closeChat(int bbNo) {
		if (mIMManagerService != null) {
			try {
				mIMManagerService.closeChat(bbNo);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void sendMessage(int bbNo, String msg) {
		if (mIMManagerService != null) {
			try {
				// The remote method takes the text first and the friend number second, the reverse
				// of this method's parameters.
				mIMManagerService.sendMessage(msg, bbNo);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adding the same listener twice registers it twice, so it then receives each change twice.
	 * The replay runs on the caller's thread before this method returns.
	 */
	public void setFriendStateChangeListener(OnFriendStateChangeListener friendStateChangeListener) {
		if (mFriendStateListenerList != null && friendStateChangeListener != null) {
			mFriendStateListenerList.add(friendStateChangeListener);
			// replay the known friend states to the new listener
			if (mFriendStateList != null) {
				for (FriendStatus m: mFriendStateList) {
					friendStateChangeListener.onFriendStateChange(m.friendBBNo, m.friendStatus);
				}
			}
		}
	}
	
	public void removeFriendStateChangeListener(OnFriendStateChangeListener friendStateChangeListener) {
		if (mFriendStateListenerList != null && friendStateChangeListener != null) {
			mFriendStateListenerList.remove(friendStateChangeListener);
		}
	}

	/**
	 * A null argument is ignored rather than clearing the listener; clearing goes through the
	 * matching remove method.
	 */
	public void setMessageListener(OnMessageListener messageListener) {
		if (messageListener != null) {
			mMessageListener = messageListener;
		}
	}

	public void removeMessageListener() {
		mMessageListener = null;
	}

	public void setAddFriendListener(OnAddFriendListener addFriendListener) {
		if (addFriendListener != null) {
			mAddFriendListener = addFriendListener;
		}
	}

	public void removeAddFriendListener() {
		mAddFriendListener = null;
	}
	
	public void setFriendDeviceStateChangeListener(OnFriendDeviceStateListener deviceListener) {
		if (deviceListener != null) {
			mFriendDeviceStateListener = deviceListener;
		}
	}
	
	public void setDeviceStateChangeListener(OnDeviceChangeListener deviceListener) {
		if (deviceListener != null) {
			mDeviceStateListener = deviceListener;
		}
	}

	public void removeDeviceStateChangeListener() {
		mDeviceStateListener = null;
	}
	
	public void disConnect() {
		if (mIMManagerService != null) {
			try {
				mIMManagerService.disConnect();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// The cache and listener list are cleared even when there is no service or the remote call
		// throws. After reconnecting, listeners must register again, and states are relearned from
		// new reports.
		if (mFriendStateList != null) {
			mFriendStateList.clear();
		}
		if (mFriendStateListenerList != null) {
			mFriendStateListenerList.clear();
		}
	}

	public void sendAddFriendMessage(int bbNo) {
		if (mIMManagerService != null) {
			try {
				mIMManagerService.sendAddFriendMessage(bbNo);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void acceptFriendMessage(int bbNo) {
		if (mIMManagerService != null) {
			try {
				mIMManagerService.acceptFriendMessage(bbNo);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void refuseFriendMessage(int bbNo) {
		if (mIMManagerService != null) {
			try {
				mIMManagerService.refuseFriendMessage(bbNo);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Linear scan of the cache, so only friends reported since the last disConnect are found.
	 */
	public int getFriendState(int bbNo) {
		for (FriendStatus f : mFriendStateList) {
			if (f.friendBBNo == bbNo) {
				return f.friendStatus;
			}
		}
		
		// state reported for a friend with no known status
		return 100;
	}
	
	/**
	 * Forwards both kinds of incoming chat message to the matching OnMessageListener method, with
	 * sender, text and timestamp unchanged.
	 */
	private class ChatListener extends IChatMessageListener.Stub {

		@Override
		public void unOpenedChatMessage(int from, String text, long timeStamp) throws RemoteException {
			if (mMessageListener != null) {
				mMessageListener.OnUnopenMessageCome(from, text, timeStamp);
			}
		}

		@Override
		public void openedChatMessage(int from, String text, long timeStamp) throws RemoteException {
			if (mMessageListener != null) {
				mMessageListener.OnOpenMessageCome(from, text, timeStamp);
			}
		}
	}

	private class FriendStateChangeListener extends
			IFriendStateChangeListener.Stub {
		/**
		 * The constructor creates one instance of this stub, so synchronized serializes reports
		 * arriving on different binder threads. getFriendState and the replay in
		 * setFriendStateChangeListener read the cache without taking this lock.
		 */
		public synchronized void friendStateChanged(int bbNo, int friendState)
				throws RemoteException {
			// A friend's first report is only cached and not sent to listeners; later reports
			// notify listeners only when the value differs. For example, reports (7, 1), (7, 1),
			// (7, 2) cache 1 silently, ignore the repeat, then store 2 and send (7, 2) to every
			// registered listener.
			boolean isFound = false;
			if (mFriendStateListenerList != null && mFriendStateList != null) {
				for (FriendStatus t : mFriendStateList) {
					if (t.friendBBNo == bbNo) {
						isFound = true;
						if (t.friendStatus != friendState) {
							// The entry is updated in place, so the list keeps one entry per
							// friend.
							t.friendStatus = friendState;

							for (OnFriendStateChangeListener listener : mFriendStateListenerList) {
								listener.onFriendStateChange(bbNo, friendState);
							}
							break;
						} else {
							break;
						}
					}
				}

				if (isFound == false) {
					FriendStatus friendStatus = new FriendStatus(bbNo, friendState);
					mFriendStateList.add(friendStatus);
				}
			}
		}
	}

	/**
	 * Forwards camera and microphone plug events, and drops them while no listener is set.
	 */
	private class DeviceChangeListener extends IDeviceChangeListener.Stub {
		@Override
		public void onCameraDeviceChange(boolean isPlugIn)
				throws RemoteException {
			if (mDeviceStateListener != null) {
				mDeviceStateListener.onCameraDeviceChange(isPlugIn);
			}
		}

		@Override
		public void onMicDeviceChange(boolean isPlugIn) throws RemoteException {
			if (mDeviceStateListener != null) {
				mDeviceStateListener.onMicDeviceChange(isPlugIn);
			}
		}
	}
	
	private class FriendDeviceChangeListener extends IFriendDeviceChangeListener.Stub {
		@Override
		public void onFriendDeviceChange(int friendBBNo, int deviceID, boolean isPlugIn) throws RemoteException {
			if (mFriendDeviceStateListener != null) {
				mFriendDeviceStateListener.onDeviceStateChange(friendBBNo, deviceID, isPlugIn);
			}
		}
	}
	
	/**
	 * Passes incoming requests, agreements and refusals through unchanged; events arriving while
	 * no listener is set are dropped, not queued.
	 */
	private class AddFriendListener extends IAddFriendRequestListener.Stub {
		public AddFriendListener() {
		}

		public void requestComing(int bbNo, String description)
				throws RemoteException {
			if (mAddFriendListener != null) {
				mAddFriendListener.requestComing(bbNo, description);
			}
		}

		@Override
		public void requestAgree(int bbNo) throws RemoteException {
			if (mAddFriendListener != null) {
				mAddFriendListener.requestAgree(bbNo);
			}
		}

		@Override
		public void requestRefuse(int bbNo)
				throws RemoteException {
			if (mAddFriendListener != null) {
				mAddFriendListener.requestRefuse(bbNo);
			}
		}
	}
	
	/**
	 * Non-static inner class, so creating one needs an enclosing JRMIMService; the cached
	 * instance's status field is overwritten when that friend's state changes.
	 */
	public class FriendStatus {
		public int friendBBNo;
		public int friendStatus;
		
		public FriendStatus(int bbNo, int status) {
			friendBBNo = bbNo;
			friendStatus = status;
		}
	}
}
