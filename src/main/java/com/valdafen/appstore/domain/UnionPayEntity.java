/*
 * Holds the merchant and terminal settings for a UnionPay payment request: key index, merchant ID
 * and name, BIN codes, terminal ID, target package and class, notice URL and description. Plain
 * getters and setters expose them.
 */
package com.valdafen.appstore.domain;

public class UnionPayEntity {

	/**
	 * Each field starts as an empty string, so a getter returns "" rather than null unless a
	 * setter was given null. The fields have package access, so same-package code can read or
	 * write them directly, without the accessors.
	 */
	String pubKeyIndex = "";
    String merID = "";
    String merName = "";
    String acqBIN = "";
    String fwdBIN = "";
    String tp = "";
    String termID = "";
    String packageName = "";
    String packageClass = "";
    String noticeURL = "";
    String des = "";
    public String getPubKeyIndex() {
        return pubKeyIndex;
    }
    public void setPubKeyIndex(String pubKeyIndex) {
        this.pubKeyIndex = pubKeyIndex;
    }
    public String getMerID() {
        return merID;
    }
    public void setMerID(String merID) {
        this.merID = merID;
    }
    public String getMerName() {
        return merName;
    }
    public void setMerName(String merName) {
        this.merName = merName;
    }
    public String getAcqBIN() {
        return acqBIN;
    }
    public void setAcqBIN(String acqBIN) {
        this.acqBIN = acqBIN;
    }
    public String getFwdBIN() {
        return fwdBIN;
    }
    public void setFwdBIN(String fwdBIN) {
        this.fwdBIN = fwdBIN;
    }
    public String getTp() {
        return tp;
    }
    public void setTp(String tp) {
        this.tp = tp;
    }
    public String getTermID() {
        return termID;
    }
    public void setTermID(String termID) {
        this.termID = termID;
    }
    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public String getPackageClass() {
        return packageClass;
    }
    public void setPackageClass(String packageClass) {
        this.packageClass = packageClass;
    }
    public String getNoticeURL() {
        return noticeURL;
    }
    public void setNoticeURL(String noticeURL) {
        this.noticeURL = noticeURL;
    }
    public String getDes() {
        return des;
    }
    public void setDes(String des) {
        this.des = des;
    }
}
