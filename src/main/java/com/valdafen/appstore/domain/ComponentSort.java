/*
 * Describes one app category as a mutable bean made of plain strings plus an optional list of code
 * maps.
 */
package com.valdafen.appstore.domain;

import java.util.HashMap;
import java.util.List;

/**
 * 应用类型实体类
 */
public class ComponentSort {

	// 类型id
	private String typeId;
	// 类型名称
	private String typeName;
	// 其它（类型Logo）
	private String other;
	// 类型的"La"列表，每项含 CODE 与 CODE_VALUE
	private List<HashMap<String, String>> laList;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	/**
	 * Returns the stored list itself, so callers see and change the same maps; it is null until
	 * setLaList is called.
	 */
	public List<HashMap<String, String>> getLaList() {
		return laList;
	}

	public void setLaList(List<HashMap<String, String>> laList) {
		this.laList = laList;
	}
}
