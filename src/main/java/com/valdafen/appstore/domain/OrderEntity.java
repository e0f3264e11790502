/*
 * Carries one purchase order as a mutable bean whose fields, amounts and times included, are all
 * kept as strings, so nothing here parses values or checks their range and callers convert them
 * themselves.
 */
package com.valdafen.appstore.domain;

/**
 * 订单实体类
 */
public class OrderEntity {

	// 币种
	private String currency;
	// 订单信息
	private String orderInfo;
	// 订单号
	private String orderNum;
	// 交易金额
	private String purchAmounts;
	// 流水号
	private String traceNum;
	// 订单时间
	private String time;
	// 支付平台类型
	private String type;
	// 订单状态
	private String status;
	// 状态描述
	private String ds;

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * The amount is stored as text exactly as given, for example "600", so comparing or summing
	 * amounts needs a conversion first.
	 */
	public String getPurchAmounts() {
		return purchAmounts;
	}

	public void setPurchAmounts(String purchAmounts) {
		this.purchAmounts = purchAmounts;
	}

	public String getTraceNum() {
		return traceNum;
	}

	public void setTraceNum(String traceNum) {
		this.traceNum = traceNum;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Status is a free string that callers set and compare; nothing here limits it to known codes.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDs() {
		return ds;
	}

	public void setDs(String ds) {
		this.ds = ds;
	}
}
