/*
 * Holds one advertisement entry as a plain bean: each field is set and read through its matching
 * accessor with no checks, so an unset value stays null, or 0 for the id.
 */
package com.valdafen.appstore.domain;

/**
 * 广告信息实体类
 */
public class AD {

	// 广告id
	private int adId;
	// 广告名称
	private String adName;
	// 广告图片地址
	private String logoURL;
	// 广告位置
	private String adLocation;
	// 广告描述
	private String adDescribe;
	// 统计地址
	private String tjUrl;
	// 应用包名
	private String pkgName;

	/**
	 * The id defaults to 0 until setAdId is called, so 0 cannot be told apart from an id that was
	 * never set.
	 */
	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getLogoURL() {
		return logoURL;
	}

	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}

	public String getAdLocation() {
		return adLocation;
	}

	public void setAdLocation(String adLocation) {
		this.adLocation = adLocation;
	}

	public String getAdDescribe() {
		return adDescribe;
	}

	public void setAdDescribe(String adDescribe) {
		this.adDescribe = adDescribe;
	}

	public String getTjUrl() {
		return tjUrl;
	}

	public void setTjUrl(String tjUrl) {
		this.tjUrl = tjUrl;
	}

	public String getPkgName() {
		return pkgName;
	}

	/**
	 * The package name may stay null when an advertisement points at no app, so callers must check
	 * before using it.
	 */
	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
}
