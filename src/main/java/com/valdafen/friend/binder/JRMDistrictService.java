package com.valdafen.friend.binder;

import android.os.Handler;
import android.os.RemoteException;

import com.valdafen.friend.aidl.District;
import com.valdafen.friend.aidl.IDistrictDataRefreshListener;
import com.valdafen.friend.aidl.IDistrictManager;
import com.valdafen.friend.aidl.Province;
import com.valdafen.friend.constants.DistrictConstant;

import java.util.List;

/**
 * 地区信息获取类
 * 
 * 本类封装市级信息的相关操作，针对设备如果未取到市级信息
 * 这种情况需要注册一个数据刷新的监听来提供数据更新的回调，当数据更新
 * 完成后再次调用获取方法即可得到市级信息。
 * 
 * <pre>
 * 调用方法:
 * 
 * 1.得到服务。
 *       IDistrictManager mManager = IDistrictManager.Stub.asInterface((IBinder) savedInstanceState.get("binder"));
 * 
 * 2.创建服务类并初始化
 *       JRMDistrictService mDistrictService = new JRMDistrictService(mManager);
 * 
 * 3.使用服务类去进行相应的操作
 * 		* 获取省份信息
 *        <code>List<Province> getProvinces();</code>
 * 
 * 		* 获取市级别信息
 *        <code>List<District> getDistricts(int provinceId);</code>
 * 
 * 			该方法需要传递一个省份的编号作为参数，这里的省份编号需要通过获取省份信息的方法得到
 * 
 * 		* 根据省份编号获取一个省份
 *        <code>Province getProvincesById(int provinceId);</code>
 * 
 * 			该方法通过省份编号返回一个省份对象
 * 
 * 		* 根据市级编号获取一个市级对象
 * 		  <code>District getDistrictById(int districtId);</code>
 * 
 * 			该方法通过市级编号返回一个市级对象
 * 
 * 4.ANR问题
 * 因为aidl机制的原因很容易造成ANR问题，所以本类的操作尽量都用多线程的方式进行操作，
 * 开发人员需要注意
 * 
 * 5.销毁服务
 * 当整个应用程序结束时，需要通过JRMDistrictService类中的destroyService，去销毁掉远程服务
 *  </pre>
 */
public class JRMDistrictService {
	/**
	 * 获取地区服务的AIDL对象
	 */
	private IDistrictManager mDistrictService = null;
	/**
	 * 回调使用的Handler对象
	 */
	private Handler handler;
	/**
	 * 注册地区刷新数据的监听
	 */
	private DistrictDataFreshListener listener;
	
	/**
	 * JRMDistrictService的构造方法
	 * 
	 * 通过构造方法中传递地址AIDL进行初始化
	 * @param districtService 地区服务接口
	 */
	public JRMDistrictService(IDistrictManager districtService){
		// A null manager is accepted; every method then returns null or does nothing instead of
		// throwing.
		this.mDistrictService = districtService;
		if(mDistrictService != null){
			try {
				// Initialisation runs before the listener is registered. If it throws, the
				// listener is never created or registered, and refresh events are not reported.
				this.mDistrictService.initDistrictManager();
				this.listener = new DistrictDataFreshListener();
				this.mDistrictService.addDistrictRefreshListener(listener);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 设置回调Handler接口
	 * 
	 * 在刷新地区数据的监听中需要用到一个Handler对象提供回调，该
	 * 方法则为Handler对象进行初始化
	 * 
	 * @param handler Handler对象
	 */
	public void bindHandler(Handler handler){
		// The handler can be set or replaced at any time. Refresh events that arrive while it is
		// null are dropped, not queued.
		this.handler = handler;
	}
	
	/**
	 * 获取省份信息
	 * 
	 * 该方法可以返回所有的省份信息的一个List
	 * @return 返回省份信息的List
	 */
	public List<Province> getProvinces(){
		if(mDistrictService != null){
			try {
				return mDistrictService.getProvinces();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// Null means there is no manager or the remote call threw. Callers cannot tell this apart
		// from the service itself returning null.
		return null;
	}
	
	/**
	 * 获取地区信息
	 * 
	 * 获取一个省份下属的所有地区信息，将返回一个List
	 * 
	 * @param provinceId 省份编号，注意:该编号必须通过List<Province> getProvinces();得到的省份里面的省份编号
	 * @return 返回省份下属地区的结果
	 */
	public List<District> getDistricts(int provinceId){
		if(mDistrictService != null){
			try {
				return mDistrictService.getDistricts(provinceId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取省份对象
	 * 
	 * 通过省份编号获取省份对象
	 * @param provinceId 省份编号
	 * @return 返回省份对象
	 */
	public Province getProvincesById(int provinceId){
		if(mDistrictService != null){
			try {
				return mDistrictService.getProvincesById(provinceId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取市级别对象
	 * 
	 * 通过市级编号获取市级对象
	 * @param districtId 市级别编号
	 * @return 返回市级别对象
	 */
	public District getDistrictById(int districtId){
		if(mDistrictService != null){
			try {
				return mDistrictService.getDistrictById(districtId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 销毁远程服务
	 * 
	 * 关闭地区管理并注销数据刷新监听
	 */
	public void destroyService(){
		if(mDistrictService != null){
			try {
				// The manager is closed before the listener is removed. If closing throws, the
				// remove call is skipped.
				this.mDistrictService.closeManager();
				this.mDistrictService.removeDistrictRefreshListener(listener);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 刷新地区信息监听类
	 * 
	 * 地区数据刷新开始和结束时通过Handler发送对应的消息
	 * 
	 */
	private class DistrictDataFreshListener extends IDistrictDataRefreshListener.Stub{

		/**
		 * The service calls this on a binder thread. The handler moves the event onto its own
		 * Looper, and the message carries only the code.
		 */
		@Override
		public void districtDataRefreshBegine() throws RemoteException {
			if(handler != null){
				handler.sendEmptyMessage(DistrictConstant.DISTRICT_FRESHDATA_BEGINE);
			}
		}

		@Override
		public void districtDataRefreshEnd() throws RemoteException {
			if(handler != null){
				handler.sendEmptyMessage(DistrictConstant.DISTRICT_FRESHDATA_END);
			}
		}
		
	}
}
