package com.valdafen.friend.binder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.valdafen.friend.aidl.Friend;
import com.valdafen.friend.aidl.FriendGroup;
import com.valdafen.friend.aidl.IFriendDataFreshListener;
import com.valdafen.friend.aidl.IFriendManagerService;
import com.valdafen.friend.constants.FriendConstant;
import com.valdafen.friend.listener.OnAddFriendListener;
import com.valdafen.friend.listener.OnDeleteFriendListener;
import com.valdafen.friend.listener.OnModifyFriendListener;

import java.util.List;

/**
 * 朋友服务
 * 
 * 本类封装朋友模块的相关操作
 * 
 * 
 * 调用方法:
 * 
 * 1.得到服务。
 *       <code> IFriendManagerService mManager = IFriendManagerService.Stub.asInterface((IBinder) savedInstanceState.get("binder"));</code>
 * 
 * 2.创建服务类并初始化
 *        JRMFriendService mFriendService = new JRMFriendService(mManager);
 * 
 * 3.使用服务类去进行相应的操作
 * 		* 绑定操作
 * 		则根据用户的使用需要调用JRMFriendService类中的一些方法进行绑定操作
 *        boolean bindUser(int userId);
 *      这里需要传递一个用户编号，这个编号默认为蓝宝编号。
 * 
 * 		* 关于朋友分组:
 * 		1. 	获取分组信息
 *        		List<FriendGroup> getFriendGroup(String[] key, String[] keyData);
 *       	 这个方法可以返回所有符合条件的朋友分组信息
 * 
 * 		2.	修改一个分组信息
 * 		 	boolean modifyFriendGroup(String[] key, String[] keyData, String[] modifyKey, String[] modifyData);
 * 		这个方法主要是用来进行分组的修改，第一个和第二个参数则是查询条件，第三个和第四个参数则是修改的数据的keys和values
 * 
 * 		3.	增加一个分组
 * 			boolean addFriendGroup(String[] key, String[] keyData);
 * 			调用这个方法进行增加一个分组，前面两个数组是代表分组的一些信息
 * 
 * 		4.	删除一个分组
 * 			boolean deleteFriendGroup(String[] key, String[] keyData, boolean isDeleteContent);
 * 			调用这个方法进行删除一个分组，第一个和第二个参数代表要删除的分组信息，最后一个参数代表
 * 	是否同时删除分组所属的朋友，true代表同时删除，false代表不删除。
 * 
 * 		* 关于好友的操作
 * 		1. 	获取好友列表
 *     			List<Friend> getFriends(String[] key, String[] keyData);
 * 		 这个方法可以返回所有符合条件的朋友
 * 
 * 		2.	增加好友
 * 			boolean addFriend(int bbNo, int groupId);
 * 					调用这个方法，传递好友的蓝宝编号和一个分组编号进行添加，如果添加成功则添加的好友默认为
 *        		传入指定的分组编号
 * 					该方法在新线程中执行，结果通过setAddFriendListener设置的OnAddFriendListener回调，
 *        		回调参数：是否添加成功，以及成功时添加的好友Friend对象。
 * 
 * 		3.	删除好友 
 * 			boolean deleteFriend(String[] key, String[] keydata);
 *        		调用这个方法传递好友的条件，通过条件进行删除。
 *        		该方法在新线程中执行，结果通过setDeleteFriendListener设置的OnDeleteFriendListener回调，
 * 		回调参数：是否删除成功。
 * 
 * 		4.搜索好友信息的方法
 * 			List<Friend> searchFriends(int searchMethods, String condition);
 * 			调用这个方法进行符合条件的好友查询，参数1为搜索类型，参数2为搜索条件。
 * 
 * 		5.分配分组
 * 			boolean removeFriendToGroup(String[] friendKey, String[] friendData, int groupId);
 * 				调用该方法修改朋友的groupId，通过让一些相关条件下的好友修改
 * 		到指定的分组里面去。
 * 
 * 4.ANR问题
 * 	addFriend和deleteFriend会在新线程中执行远程调用，其他方法直接进行远程调用，
 * 开发人员需要通过多线程去调用这些方法以避免ANR
 * 
 * 5.销毁服务
 * 当整个应用程序结束时，需要通过JRMFriendService类中的destroyService，去销毁掉远程服务
 */
public class JRMFriendService {
	/**
	 * 好友服务接口对象
	 */
	private IFriendManagerService mFriendManager = null;
	/**
	 * 数据刷新监听需要使用的Handler对象
	 */
	private Handler handler;
	
	/**
	 * 删除好友操作消息
	 */
	private static final int DELETEFRIEND = 0x01000001;
	
	/**
	 * 添加好友操作消息
	 */
	private static final int ADDFRIEND = 0x01000003;
	
	/**
	 * 修改好友操作消息
	 */
	private static final int MODIFYFRIEND = 0x01000005;
	
	/**
	 * 查询好友操作消息
	 */
	private static final int SEARCHFRIEND = 0x01000007;
	
	/**
	 * 删除好友监听类
	 */
	private OnDeleteFriendListener mDeleteFriendListener = null;
	
	/**
	 * 添加好友监听类
	 */
	private OnAddFriendListener mAddFriendListener = null;
	
	/**
	 * 修改好友监听类
	 */
	private OnModifyFriendListener mModifyFriendListener = null;
	
	/**
	 * 完成操作监听的Handler对象
	 */
	private Handler mHandler = new Handler(){

		// mHandler uses the no-arg Handler constructor, so it is tied to the Looper of the thread
		// that constructs this object. All add and delete results are delivered on that thread.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes without a case here are ignored.
			switch(msg.what){
			case DELETEFRIEND:
				// With no listener set, the result is discarded. The message string passed on is
				// always empty.
				if(mDeleteFriendListener != null)
					mDeleteFriendListener.onDeleteFriend(msg.getData().getBoolean("result"), "");
				break;
			case ADDFRIEND:
				// "friend" is only put in the bundle on success, so the second argument is null
				// whenever the result is false.
				if(mAddFriendListener != null)
					mAddFriendListener.onAddFriend(msg.getData().getBoolean("result"), (Friend) msg.getData().get("friend"));
				break;
			case MODIFYFRIEND:
				if(mModifyFriendListener != null)
					mModifyFriendListener.onModifyFriend(msg.getData().getBoolean("result"), "");
				break;
				
			}
		}
		
	};
	

	
	/**
	 * 服务构造方法
	 * 
	 * @param friendManager 服务对象接口
	 */
	public JRMFriendService(IFriendManagerService friendManager){
		// Build this object on a thread that has a Looper, because mHandler's no-arg Handler needs
		// one. If registration throws, refresh events are never reported.
		this.mFriendManager = friendManager;
		if(mFriendManager != null){
			try {
				this.mFriendManager.addDataRefreshListener(new FriendFreshDataListener());
			}catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 绑定用户
	 * 
	 * 调用该方法进行用户的绑定操作
	 * 
	 * @param userId 用户BBNO，默认可以是用户蓝宝编号
	 * @return 返回用户绑定操作的结果，true=成功、false=失败
	 */
	public boolean bindUser(int userId){
		if(mFriendManager != null){
			try {
				mFriendManager.bindUser(userId);
				// True only means the remote call did not throw. Nothing the service reports is
				// checked.
				return true;
			}catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * 切换请求地址
	 * 
	 * 设置服务使用的请求url地址
	 * 
	 * @param url 请求地址
	 */
	public void setURL(String url){
		// A null url is ignored and nothing is sent.
		if(url != null && mFriendManager != null){
			try {
				mFriendManager.setRequestUrl(url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 得到好友分组信息
	 * 
	 * 调用该方法进行获取好友分组信息操作
	 * 
	 * @param key 搜索数据的key
	 * @param keyData 搜索数据的value
	 */
	public List<FriendGroup> getFriendGroup(String[] key, String[] keyData){
		if(mFriendManager != null){
			try {
				return mFriendManager.getFriendGroup(key, keyData);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 修改好友分组信息
	 * 
	 * 调用该方法进行修改好友分组的信息操作
	 * 
	 * @param key 搜索条件key
	 * @param keyData 搜索条件的value
	 * @param modifyKey 需要修改的key
	 * @param modifyData 需要修改后的数据
	 * @return 操作的结果，true=成功、false=失败
	 */
	public boolean modifyFriendGroup(String[] key, String[] keyData, String[] modifyKey, String[] modifyData){
		if(mFriendManager != null){
			try {
				return mFriendManager.modifyFriendGroup(key, keyData, modifyKey, modifyData);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * 新增分组
	 * 
	 * 调用该方法进行新增分组操作
	 * 
	 * @param key 分组信息key
	 * @param keyData 分组信息的value
	 * @return 操作的结果，true=成功、false=失败
	 */
	public boolean addFriendGroup(String[] key, String[] keyData){
		if(mFriendManager != null){
			try {
				return mFriendManager.addFriendGroup(key, keyData);
			}catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * 绑定Handler接口
	 * 
	 * 用于设置刷新监听事件所需要用到的Handler对象
	 * 
	 * @param handler Handler对象
	 */
	public void bindHandler(Handler handler){
		this.handler = handler;
	}

	/**
	 * 删除一个分组
	 * 
	 * 调用该方法进行删除一个分组
	 * 其中的boolean参数是控制是否删除分组里面的朋友
	 * 如果为true则删除
	 * 
	 * @param key 搜索条件key
	 * @param keyData 搜索条件value
	 * @param isDeleteContent 是否删除分组的好友的信息
	 * @return 操作的结果，true=成功、false=失败
	 */
	public boolean deleteFriendGroup(String[] key, String[] keyData, boolean isDeleteContent){
		if(mFriendManager != null){
			try {
				return mFriendManager.deleteFriendGroup(key, keyData, isDeleteContent);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * 获取好友信息列表
	 * 
	 * 该方法可以依据提供的key和value条件来搜索朋友的信息

	 * @param key 搜索条件key
	 * @param keyData 搜索条件的value
	 * @return 返回List<Friend>结果
	 */
	public List<Friend> getFriends(String[] key, String[] keyData){
		if(mFriendManager != null){
			try {
				return mFriendManager.getFriendList(key, keyData);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 添加好友
	 * 
	 * 该方法在新线程中添加好友，结果通过OnAddFriendListener回调
	 * 
	 * @param bbNo 蓝宝编号
	 * @param groupId 需要加入的组别编号
	 * @return 总是返回true，操作结果见回调
	 */
	public boolean addFriend(final int bbNo, final int groupId){
		if(mFriendManager != null){
			// Each call starts its own thread. Results of overlapping calls can reach the listener
			// in any order.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Friend f = mFriendManager.addFriend(bbNo, groupId);
						Bundle bundle = new Bundle();
						// A null Friend from the service is reported as failure, and no friend is
						// attached.
						if (f != null) {
							bundle.putBoolean("result", true);
							bundle.putParcelable("friend", f);
						} else
							bundle.putBoolean("result", false);
						Message msg = new Message();
						msg.what = ADDFRIEND;
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					} catch (RemoteException e) {
						e.printStackTrace();
						// an empty message reads as result false with no friend
						mHandler.sendEmptyMessage(ADDFRIEND);
					}
				}
			}).start();
		}else{
			// With no manager, failure is still reported through the handler. The listener runs
			// later on mHandler's thread, not inside this call.
			Bundle bundle = new Bundle();
			bundle.putBoolean("result", false);
			Message msg = new Message();
			msg.what = ADDFRIEND;
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
		// Always true, even with no manager. The real outcome arrives only through
		// OnAddFriendListener.
		return true;
	}

	/**
	 * 删除好友
	 * 
	 * 该方法在新线程中依据条件进行删除好友操作，结果通过OnDeleteFriendListener回调
	 * 
	 * @param key 搜索条件key 一般为蓝宝编号
	 * @param keydata 搜索条件的value，一般为蓝宝编号的值
	 * @return 总是返回true，操作结果见回调
	 */
	public boolean deleteFriend(final String[] key, final String[] keydata){
		if(mFriendManager != null){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						// Runs off the calling thread, so the key arrays must not be changed by
						// the caller until the callback arrives.
						boolean deleteFlag = mFriendManager.deleteFriend(key, keydata);
						Bundle bundle = new Bundle();
						bundle.putBoolean("result", deleteFlag);
						Message msg = new Message();
						msg.what = DELETEFRIEND;
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					} catch (RemoteException e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(DELETEFRIEND);
					}
				}
			}).start();
		}else{
			// The no-manager failure is delivered asynchronously, the same as a remote result.
			Bundle bundle = new Bundle();
			bundle.putBoolean("result", false);
			Message msg = new Message();
			msg.what = DELETEFRIEND;
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
		// Always true; the outcome arrives only through OnDeleteFriendListener.
		return true;
	}
	
	/***
	 * 设置删除好友的监听
	 * 
	 * @param listener 删除好友的监听
	 */
	public void setDeleteFriendListener(OnDeleteFriendListener listener){
		// Null is ignored, so a listener once set cannot be cleared with this method.
		if(listener != null)
			mDeleteFriendListener = listener;
	}
	
	/**
	 * 设置添加好友的监听
	 * 
	 * @param listener 添加好友的监听
	 */
	public void setAddFriendListener(OnAddFriendListener listener){
		if(listener != null)
			mAddFriendListener = listener;
	}
	
	
	/**
	 * 搜索好友
	 * 
	 * 该方法依据提供的搜索方式提供搜索
	 * 
	 * @param searchMethods 搜索类型
	 * @param condition 搜索条件
	 * @return 搜索结果List<Friend>
	 */
	public List<Friend> searchFriends(int searchMethods, String condition){
		if(mFriendManager != null){
			try {
				return mFriendManager.searchFriend(searchMethods, condition);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 通过搜索分配分组
	 * 
	 * @param friendKey key
	 * @param friendData value
	 * @param groupId groupId
	 * @return 结果
	 */
	public boolean removeFriendToGroup(String[] friendKey, String[] friendData, int groupId){
		if(mFriendManager != null){
			try {
				return mFriendManager.removeFriendToGroup(friendKey, friendData, groupId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * 销毁服务
	 * 
	 */
	public void destroyService(){
		if(mFriendManager != null){
			try {
				// Only the remote manager is destroyed. The refresh listener and any set callbacks
				// stay in place.
				mFriendManager.destroyManager();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 数据刷新监听
	 * 
	 * 刷新开始、失败和完成时通过Handler发送对应的消息
	 * 
	 */
	private class FriendFreshDataListener extends IFriendDataFreshListener.Stub{
		/**
		 * This handler is the one passed to bindHandler, not mHandler. Events are dropped while it
		 * is null.
		 */
		@Override
		public void refreshBegine() throws RemoteException {
			if(handler != null){
				handler.sendEmptyMessage(FriendConstant.FRIEND_DATA_REFRESH_START);
			}
		}

		/**
		 * failedCode is not passed on; the handler only receives the generic failure code.
		 */
		@Override
		public void refreshFaild(int failedCode) throws RemoteException {
			if(handler != null){
				handler.sendEmptyMessage(FriendConstant.FRIEND_DATA_REFRESH_FAILED);
			}
		}

		@Override
		public void refreshFinish() throws RemoteException {
			if(handler != null){
				handler.sendEmptyMessage(FriendConstant.FRIEND_DATA_REFRESH_SUCCESS);
			}
		}
	}
}
