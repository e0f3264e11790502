/*
 * Holds one app store component's catalogue data: identity, package and launch activity, version,
 * media URLs, rating, size, pricing flag and package checksum. Plain getters and setters expose
 * each field. The object can cross process boundaries through Android's Parcel, and can also be
 * Java-serialized. For the Parcel path, writeToParcel and CREATOR.createFromParcel must visit the
 * same fields in the same order, with the same read and write types.
 */
package com.valdafen.appstore.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 应用组件信息实体类
 */
public class Component implements Parcelable, Serializable {
	
	/**
	 * A fixed serial ID keeps previously serialized Component streams readable as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = -7804622781565004883L;

	// 组件Id
	private String comId;
	// 组件名称
	private String compName;
	// 组件发布者
	private String compDeveloper;
	// 组件Logo下载地址
	private String compLogoURL;
	// 组件预览图下载地址
	private String[] compPrintScreenURL = new String[10];
	// 组件包名
	private String compPackage;
	// 组件默认执行activity
	private String compActClass;
	// 组件版本号
	private int versionCode;
	// 组件版本名称
	private String versionName;
	// 组件描述
	private String compDescribe;
	// 组件最新版本更新时间
	private String compUpdateTime;
	// 组件评分
	private int compStar;
	// 组件大小
	private int compSize;
	// 上架时间
	private String publishTime;
	// 组件下载地址
	private String compDownloadURL;
	// 组件分类
	private String compType;
	// 是否收费
	private boolean compCharge;
	// 组件标志位
	private int compFlag;
	
	// 组件包MD5
	private String md5;
	
	// 组件版本描述
    private String compVerDes;
    
	// 获得组件版本描述
    public String getCompVerDes() {
        return compVerDes;
    }

    // 设置组件版本描述
    public void setCompVerDes(String compVerDes) {
        this.compVerDes = compVerDes;
    }

    // 获得组件Id
	public String getComId() {
		return comId;
	}

	// 设置组件Id
	public void setComId(String comId) {
		this.comId = comId;
	}

	// 获得组件发布者
	public String getCompDeveloper() {
		return compDeveloper;
	}

	// 设置组件发布者
	public void setCompDeveloper(String compDeveloper) {
		this.compDeveloper = compDeveloper;
	}

	// 获得组件名称
	public String getCompName() {
		return compName;
	}

	// 设置组件名称
	public void setCompName(String compName) {
		this.compName = compName;
	}

	// 获得组件Logo下载地址
	public String getCompLogoURL() {
		return compLogoURL;
	}

	// 设置组件Logo下载地址
	public void setCompLogoURL(String compLogoURL) {
		this.compLogoURL = compLogoURL;
	}

	// 获得组件包名
	public String getCompPackage() {
		return compPackage;
	}

	// 设置组件包名
	public void setCompPackage(String compPackage) {
		this.compPackage = compPackage;
	}

	// 获得组件默认执行Activity
	public String getCompActClass() {
		return compActClass;
	}

	// 设置组件默认执行Activity
	public void setCompActClass(String compActClass) {
		this.compActClass = compActClass;
	}

	// 获得组件版本名称
	public String getVersionName() {
		return versionName;
	}

	// 设置组件版本名称
	public void setVersionName(String compVersion) {
		this.versionName = compVersion;
	}

	// 获得组件描述
	public String getCompDescribe() {
		return compDescribe;
	}

	// 设置组件描述
	public void setCompDescribe(String compDescribe) {
		this.compDescribe = compDescribe;
	}

	// 获得组件最新版本更新时间
	public String getCompUpdateTime() {
		return compUpdateTime;
	}

	// 设置组件最新版本更新时间
	public void setCompUpdateTime(String compUpdateTime) {
		this.compUpdateTime = compUpdateTime;
	}

	// 获得组件评分
	public int getCompStar() {
		return compStar;
	}

	// 设置组件评分
	public void setCompStar(int compStar) {
		this.compStar = compStar;
	}

	// 获得组件大小
	public int getCompSize() {
		return compSize;
	}

	// 设置组件大小
	public void setCompSize(int compSize) {
		this.compSize = compSize;
	}

	// 获得组件上架时间
	public String getPublishTime() {
		return publishTime;
	}

	// 设置组件上架时间
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	// 获得组件下载地址
	public String getCompDownloadURL() {
		return compDownloadURL;
	}

	// 设置组件下载地址
	public void setCompDownloadURL(String compDownloadURL) {
		this.compDownloadURL = compDownloadURL;
	}

	// 获得组件分类
	public String getCompType() {
		return compType;
	}

	// 设置组件分类
	public void setCompType(String compType) {
		this.compType = compType;
	}

	// 获得组件是否收费
	public boolean isCompCharge() {
		return compCharge;
	}

	// 设置组件是否收费
	public void setCompCharge(boolean compCharge) {
		this.compCharge = compCharge;
	}

	// 获得组件标志位
	public int getCompFlag() {
		return compFlag;
	}

	// 设置组件标志位
	public void setCompFlag(int compFlag) {
		this.compFlag = compFlag;
	}

	// 设置组件版本号
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	// 获得组件版本号
	public int getVersionCode() {
		return versionCode;
	}

	// 设置组件预览图数组
	public void setCompPrintScreenURL(String[] compPrintScreenURL) {
		// The setter stores the caller's array reference, replacing the default ten-slot array of
		// nulls. Later changes to that array by the caller show up here.
		this.compPrintScreenURL = compPrintScreenURL;
	}

	// 获得组件预览图数组
	public String[] getCompPrintScreenURL() {
		// The getter returns the internal array itself, so a caller that writes into it changes
		// this component.
		return compPrintScreenURL;
	}

	@Override
	public String toString() {
		// The string covers most fields but leaves out md5 and compVerDes. The screenshot array is
		// expanded with Arrays.toString.
		return "Component [comId=" + comId + ", compName=" + compName
				+ ", compDeveloper=" + compDeveloper + ", compLogoURL="
				+ compLogoURL + ", compPrintScreenURL="
				+ Arrays.toString(compPrintScreenURL) + ", compPackage="
				+ compPackage + ", compActClass=" + compActClass
				+ ", versionCode=" + versionCode + ", versionName="
				+ versionName + ", compDescribe=" + compDescribe
				+ ", compUpdateTime=" + compUpdateTime + ", compStar="
				+ compStar + ", compSize=" + compSize + ", publishTime="
				+ publishTime + ", compDownloadURL=" + compDownloadURL
				+ ", compType=" + compType + ", compCharge="
				+ compCharge + ", compFlag="
				+ compFlag + "]";
	}
	
	// 设置组件包MD5
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    // 获得组件包MD5
    public String getMd5() {
        return md5;
    }
	
	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in createFromParcel field for field.
		dest.writeString(comId);
		dest.writeString(compName);
		dest.writeString(compDeveloper);
		dest.writeString(compLogoURL);
		// writeStringArray records a length before the elements. A null array is written so that
		// createStringArray reads it back as null.
		dest.writeStringArray(compPrintScreenURL);
		dest.writeString(compPackage);
		dest.writeString(compActClass);
		// The version number goes in as an int between the id and name strings. Moving it would
		// shift every later read in createFromParcel.
		dest.writeInt(versionCode);
		dest.writeString(versionName);
		dest.writeString(compDescribe);
		dest.writeString(compUpdateTime);
		dest.writeInt(compStar);
		dest.writeInt(compSize);
		dest.writeString(publishTime);
		dest.writeString(compDownloadURL);
		dest.writeString(compType);
		dest.writeInt(compFlag);
		dest.writeString(md5);
		// Parcel has no boolean write here, so the charge flag travels as 1 or 0. It is written
		// after md5 and before compVerDes.
		dest.writeInt(compCharge ? 1 : 0);
		dest.writeString(compVerDes);
	}

	/**
	 * Android looks up this static CREATOR field to rebuild Components from a Parcel. It must stay
	 * public and keep this name.
	 */
	public static final Parcelable.Creator<Component> CREATOR = new Parcelable.Creator<Component>() {
		@Override
		public Component createFromParcel(Parcel source) {
			// Fields are assigned directly in the same sequence as writeToParcel. Reading one out
			// of order would put every later value into the wrong field.
			Component mComponent = new Component();
			mComponent.comId = source.readString();
			mComponent.compName = source.readString();
			mComponent.compDeveloper = source.readString();
			mComponent.compLogoURL = source.readString();
			mComponent.compPrintScreenURL = source.createStringArray();
			mComponent.compPackage = source.readString();
			mComponent.compActClass = source.readString();
			mComponent.versionCode = source.readInt();
			mComponent.versionName = source.readString();
			mComponent.compDescribe = source.readString();
			mComponent.compUpdateTime = source.readString();
			mComponent.compStar = source.readInt();
			mComponent.compSize = source.readInt();
			mComponent.publishTime = source.readString();
			mComponent.compDownloadURL = source.readString();
			mComponent.compType = source.readString();
			mComponent.compFlag = source.readInt();
			mComponent.md5 = source.readString();
			// Any nonzero int reads as true, which mirrors the 1/0 encoding used when writing.
			mComponent.compCharge = source.readInt() != 0;
			mComponent.compVerDes = source.readString();
			return mComponent;
		}

		@Override
		public Component[] newArray(int size) {
			// Used by Parcel to allocate typed arrays when unparcelling Component lists.
			return new Component[size];
		}
	};

}
