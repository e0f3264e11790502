/*
 * Extends the component record with a price, a rating count, a list of operation strings and an
 * upgrade task. Neither writeToParcel nor CREATOR is overridden, so parcelling keeps only the base
 * Component fields.
 */
package com.valdafen.appstore.domain;

import com.valdafen.core.container.cmps.upgrade.TaskModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Price and rating count are kept as strings, not numbers.
 */
public class ComponentCharge extends Component{

	private static final long serialVersionUID = 1L;
	
	// 组件收费价格
	private String compPrice;
	
	// 组件的评分人数
	private String compGrdCount;
	
	// 组件操作
	private List<String> oper = new ArrayList<String>();
	
	// 任务
	private TaskModel task;
	
	 // 获得任务
    public TaskModel getTask() {
        return task;
    }
   
    // 设置任务
    public void setTask(TaskModel task) {
        this.task = task;
    }

	// 获得组件收费价格
	public String getCompPrice() {
		return compPrice;
	}
	
	// 设置组件收费价格
	public void setCompPrice(String compPrice) {
		this.compPrice = compPrice;
	}

	// 获得组件的评分人数
	public String getCompGrdCount() {
		return compGrdCount;
	}

	// 设置组件的评分人数
	public void setCompGrdCount(String compGrdCount) {
		this.compGrdCount = compGrdCount;
	}

	// 获得组件操作
	public List<String> getOper() {
		// Returns the live list, which starts empty. Adding to it changes this object.
		return oper;
	}

	// 设置组件操作
	public void setOper(List<String> oper) {
		this.oper = oper;
	}

}
