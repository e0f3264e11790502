/*
 * Holds the outcome of one payment as three caller-set strings.
 */
package com.valdafen.appstore.domain;

/**
 * 支付结果实体类
 */
public class PaymentResultEntity {

	// 支付结果码，"00" 为成功
	private String payResult;
	// 订单号
	private String orderNumber;
	// 结果描述
	private String describeContents;

	public String getPayResult() {
		return payResult;
	}

	public void setPayResult(String payResult) {
		this.payResult = payResult;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	// 获得结果描述
	public String describeContents() {
		// Shares the name of Parcelable's describeContents but returns the stored description
		// text; this class does not implement Parcelable.
		return describeContents;
	}

	public void setDescribeContents(String describeContents) {
		this.describeContents = describeContents;
	}
}
