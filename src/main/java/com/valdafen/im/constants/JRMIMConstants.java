/*
 * Shared constants for the IM component: integer codes for connect and login progress, and the
 * short string keys used for message fields and user profile fields.
 */
package com.valdafen.im.constants;

public class JRMIMConstants {


	/**
	 * Connect codes sit at 16 to 18 and login codes at 32 to 34, so each stage keeps begin,
	 * failure and success consecutive and the two groups never overlap.
	 */
	public static final int CONNECT_BEGINT = 16;
    public static final int CONNECT_FAILED = 17;
    public static final int CONNECT_SUCCESS = 18;
    
    public static final int LOGIN_BEGIN = 32;
    public static final int LOGIN_FAILE = 33;
    public static final int LOGIN_SUCCESS = 34;
    
    
    /**
     * Keys for a message's object, sender, recipient, timestamp and body fields.
     */
    public static final String MESSAGE_OBJECT = "msg_object"; 
    public static final String MESSAGE_SENDER = "sender";
    public static final String MESSAGE_TO = "to";
    public static final String MESSAGE_TIMESTAMP = "time";
    public static final String MESSAGE_BODY = "body";
    
    
    public static final String USER_NIKE_NAME = "nk";		//昵称
    public static final String USER_SIGNUATURE = "sg";      //签名
    public static final String USER_BRITHEDAY = "bh";       //生日
    public static final String USER_SEX = "sx";             //性别
    public static final String USER_CITY = "ct";       		//城市
    public static final String USER_MOBILE = "mp";			//手机号码
    public static final String USER_EMAIL = "ml";			//电子邮箱
    public static final String USER_JOG = "jb";				//职业
    public static final String USER_PID = "id";				//电视机唯一标识PID号
    public static final String USER_LOGO = "lo";			//头像
    public static final String USER_OTHER = "ot";			//其它
    
    public static final String USER_ADDFRIEND_TAG = "fg";   //添加好友是否需要对方同意


}
