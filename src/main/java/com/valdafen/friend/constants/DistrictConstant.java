/*
 * Message codes the district refresh listener sends to the bound Handler.
 */
package com.valdafen.friend.constants;

public class DistrictConstant {
	/**
	 * 数据刷新开始
	 */
	public static final int DISTRICT_FRESHDATA_BEGINE = 0x20000001;
	
	/**
	 * 数据刷新结束
	 */
	public static final int DISTRICT_FRESHDATA_END = 0x20000002;
	
}
