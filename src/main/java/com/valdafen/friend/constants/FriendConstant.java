/*
 * Shared constants for the friend module: a request address, string keys naming friend group and
 * friend fields, and the message codes that JRMFriendService's data refresh listener sends to the
 * Handler bound through bindHandler.
 */
package com.valdafen.friend.constants;

public class FriendConstant {
	/**
	 * HTTP请求转换地址
	 */
	public static String REQUEST_URL = "http://service.example/interface/request.jsp";

	/**
	 * Keys for friend group fields.
	 */
	public static final String FRIENDGROUP_ID = "group_id";
	public static final String FRIENDGROUP_NAME = "group_name";
	
	/**
	 * Keys for friend fields; a friend's group is keyed as friend_group_id, which is a separate
	 * string from the group's own group_id key, so the two are not interchangeable.
	 */
	public static final String FRIEND_GROUP_ID = "friend_group_id";
	public static final String FRIEND_FRIEND_NAME= "firend_name";
	public static final String FRIEND_FRIEND_BBNO = "friend_BBNo";
	public static final String FRIEND_FRIEND_NICK_NAME ="friend_nick_name";
	public static final String FRIEND_REMARK_NAME= "remark_name";
	public static final String FRIEND_FRIEND_SEX = "friend_sex";
	public static final String FRIEND_FRIEND_ADDRESS = "friend_address";
	public static final String FRIEND_FRIEND_EMAIL = "friend_email";
	public static final String FRIEND_FRIEND_LOGO = "friend_logo";
	public static final String FRIEND_FRIEND_MOBILE = "friend_mobile";
	public static final String FRIEND_FRIEND_SIGNATURE = "friend_signature";
	public static final String FRIEND_FRIEND_BIRTHDAY = "friend_birthday";
	public static final String FRIEND_FRIEND_DEVICE = "friend_dv";
	/**
	 * 数据刷新开始
	 */
	public static final int FRIEND_DATA_REFRESH_START = 0x10000001;
	
	/**
	 * 数据刷新失败
	 */
	public static final int FRIEND_DATA_REFRESH_FAILED = 0x10000002;
	
	/**
	 * 数据刷新成功
	 */
	public static final int FRIEND_DATA_REFRESH_SUCCESS = 0x10000003;
	
}
