/*
 * String codes shared across the app store client: recommendation and category keys, the payment
 * success code, the order status and order update result codes, and input-device operation tags.
 * All values are plain strings, so callers compare them with equals rather than ==.
 */
package com.valdafen.appstore.agent;

public class AppStoreConstants {
	
	/** 服务容器 */
	public static final String JRM_CONTAINER_SERVICE = "com.valdafen.core.container.ServiceContainerService";
	
	/** 广告推荐区域 */
	public static final String AD_AREA = "ads_home";
	
	/** 组件分类类型 */
	public static final String COMP_TYPE_EDU = "app_edu";
	
	/**
	 * Category keys all share the "app_" prefix. A component's type string is matched against one
	 * of these.
	 */
	public static final String COMP_TYPE_ENT = "app_ent";
	
	public static final String COMP_TYPE_INFO = "app_info";
	
	public static final String COMP_TYPE_GAME = "app_game";
	
    public static final String COMP_TYPE_SOCIAL = "app_social";
    
    public static final String COMP_TYPE_LIFE = "app_life";
    
    /** 支付成功返回结果码*/
    public static final String PAY_RETURN_RESULT = "00";
    
    /** 订单数据 通道订单状态：1-支付中 2-支付成功 3-支付失败 4-其他*/
    public static final String ORDER_STATUS_PAYING = "1";
    /**
     * A successful channel order is "2". The payment return code for success is the separate value
     * "00".
     */
    public static final String ORDER_STATUS_SUCCESS = "2";
    public static final String ORDER_STATUS_FAIL = "3";
    public static final String ORDER_STATUS_OTHER = "4";
    
    /** 订单状态变更响应，0：成功 1：失败*/
    public static final String ORDER_UPDATE_RESULT_SUCCESS = "0";
    /**
     * Update-result codes start at "0" for success, unlike the order status codes, which start at
     * "1".
     */
    public static final String ORDER_UPDATE_RESULT_FAIL = "1";
    
    /** 操作标识-遥控器 */
    public static final String OPER_CODE_RC = "rc";
    /** 操作标识-鼠标 */
    public static final String OPER_CODE_MOUSE = "mouse";
	
}
