package com.solnovex.wei.mframe.commen;

/**
 * SharedPreferences 存储数据时使用的键
 * 
 */
public class ActionKeyValue {

	// 首次请求页码
	public static final String first_recommend_page = "first_recommend_page";

	// 推荐页码
	public static final String recommend_page = "recommend_page";

	// 推荐轮播图
	public static final String recommend_img = "recommend_img";
	
	//栏目数据
	public static final String ColumnDatas = "ColumnDatas";
}
