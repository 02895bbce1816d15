/*
 * Keeps app state in SharedPreferences through AppSharedPreferences: the login and IM-login flags,
 * user info, the cached banner JSON and the column data. It also manages the paging of recommended
 * content. initPage stores the server's total page count. initPageArrayList builds the list
 * 1..total and saves it in a separate "ingoreList" preferences file. getPage draws a random page
 * from that list without putting it back, and refills the list once it is empty. The banner
 * lookups parse the cached recommend_img JSON again on every call. The insert methods copy JSON
 * objects into entities and pass them to TableService.
 */
package com.solnovex.wei.mframe.commen;

import android.content.Context;
import android.content.SharedPreferences;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.example.mylogger.MLogger;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.bean.MyAttentionEntity;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.db.AppSharedPreferences;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.service.TableService;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User status for the application
 */
public class UserState {

    /**
     * 获取用户密码
     *
     * @return 用户密码
     */
    public static String getUserPassword() {
        // Returns "" when nothing has been stored, so an empty password and an unset one look the
        // same.
        return AppSharedPreferences.getString("UserPassword", "");
    }

    /**
     * 设置用户密码
     *
     * @param password 用户密码
     */
    public static void setUserPassword(String password) {
        // Overwrites any earlier value under the same key.
        AppSharedPreferences.editorPutString("UserPassword", password);
    }

    /**
     * 设置登录的状态
     *
     * @param isLogin 当前登陆状态true为登录状态
     */
    public static void setLoginStatus(boolean isLogin) {
        AppSharedPreferences.editorPutBoolean("LoginStatus", isLogin);
    }

    /**
     * 得到登录的状态
     * <p/>
     * return true表华登陆
     */
    public static boolean getLoginStatus() {
        // The default is false, so a fresh install reads as logged out.
        return AppSharedPreferences.getBoolean("LoginStatus", false);
    }

    /**
     * 设置IM的登录状态
     *
     * @param isLogin 当前IM登陆状态true为登录状态
     */
    public static void setIMLoginStatus(boolean isLogin) {
        AppSharedPreferences.editorPutBoolean("IMLoginStatus", isLogin);
    }

    /**
     * 得到IM的登录状态
     * <p/>
     * return true表华IM登陆
     */
    public static boolean getIMLoginStatus() {
        // Tracked under its own key, separate from LoginStatus; the two flags can differ.
        return AppSharedPreferences.getBoolean("IMLoginStatus", false);
    }

    /**
     * 保存用户信息
     *
     * @param userInfo 用户信息
     */
    public static void setUserInfo(String userInfo) {
        AppSharedPreferences.editorPutString("userInfo", userInfo);
    }

    /**
     * 得到用户信息
     *
     * @return 返回用户信息
     */
    public static String getUserInfo() {
        return AppSharedPreferences.getString("userInfo", "");
    }

    /**
     * 保存其他用户头像
     *
     * @param headPortrait
     */
    public static void setOtherUserHeadPortrait(String headPortrait) {
        AppSharedPreferences.editorPutString("OtherUserHeadPortrait", headPortrait);
    }

    /**
     * 得到其他用户头像
     *
     * @return 返回其他用户头像
     */
    public static String getOtherUserHeadPortrait() {
        return AppSharedPreferences.getString("OtherUserHeadPortrait", "");
    }

    /**
     * 保存轮播图片信息
     *
     * @param ImgInfo 轮播图片信息
     */
    public static void setRecommendImg(String ImgInfo) {
        // The literal equals ActionKeyValue.recommend_img. getImgId, getImgUrl and getNewsType all
        // parse this stored string.
        AppSharedPreferences.editorPutString("recommend_img", ImgInfo);
    }

    /**
     * 得到轮播图片信息
     *
     * @return 返回轮播图片信息
     */
    public static String getRecommendImg() {
        return AppSharedPreferences.getString("recommend_img", "");
    }

    /**
     * 去除轮播图片信息
     */
    public static void removeRecommendImg() {
        // After removal, getRecommendImg returns "" again.
        AppSharedPreferences.remove("recommend_img");
    }

    /**
     * 保存栏目信息
     *
     * @param ColumnDatas 栏目信息
     */
    public static void setColumnDatas(String ColumnDatas) {
        // The literal equals ActionKeyValue.ColumnDatas.
        AppSharedPreferences.editorPutString("ColumnDatas", ColumnDatas);
    }

    /**
     * 得到栏目信息
     *
     * @return 返回栏目信息
     */
    public static String getColumnDatas() {
        return AppSharedPreferences.getString("ColumnDatas", "");
    }

    /**
     * 去除栏目信息
     */
    public static void removeColumnDatas() {
        AppSharedPreferences.remove("ColumnDatas");
    }


	
/*	-----------------------------------提取配置信息-------------------------------------------   */
	/*
     * 首次启动需要请求的配置信息
	 */
	/**
	 * 提取配置信息
	 *
	 * @param config 配置信息
	 * @param context
	 */
	public static void initPage(String config , Context context) {
		// The config is processed only when the status is 1. Any other status shows the server's
		// error text as a long toast and leaves the stored pages untouched.
		if (JsonUtils.getStatus(config) == 1) {
			try {
				String recommend_page = JsonUtils.getString(config, "data", "articleRecommendTotal");
				
				MLogger.v("页码--:" + recommend_page);

				// "0" is the default of getFirstRecommendPage, so it means nothing has been stored
				// yet. On a first run with total "5", both keys become "5". The check below then
				// compares "5" with "5" and skips it, so the page list is built later by getPage,
				// when it finds the list empty. If a later launch returns "8", the stored "5"
				// differs, so both keys become "8" and the list is rebuilt as 1..8.
				if (getFirstRecommendPage().equals("0")) {
					// 存储首次启动后台的页码
					setRecommendPage(recommend_page);

					// 存储用于判断是否启动后台发生改变的页码
					setFirstRecommendPage(recommend_page);
				}

				// 判断页码是否发生变化
				if (!(getFirstRecommendPage().equals(recommend_page))) {
					setRecommendPage(recommend_page);
					setFirstRecommendPage(recommend_page);
					//初始化页码数组
					initPageArrayList(context);
				}

			} catch (Exception e) {
				// Any exception, such as a missing field, is printed and swallowed, and the
				// previous page values stay as they were.
				e.printStackTrace();
			}
		} else {
			MToast.makeLongText(JsonUtils.getError(config));
		}

	}

	/**
	 * 存储首次启动后台的页码
	 *
	 */
	public static void setFirstRecommendPage(String page) {
		AppSharedPreferences.editorPutString(ActionKeyValue.first_recommend_page, page);
	}

	public static String getFirstRecommendPage() {
		// The "0" default is the "never stored" marker that initPage checks for.
		return AppSharedPreferences.getString(ActionKeyValue.first_recommend_page, "0");

	}

	/**
	 * 存储推荐页码
	 */
	public static void setRecommendPage(String page) {
		AppSharedPreferences.editorPutString(ActionKeyValue.recommend_page, page);
	}
	
	public static String getRecommendPage() {
		// With the default "0", initPageArrayList builds an empty list.
		return AppSharedPreferences.getString(ActionKeyValue.recommend_page, "0");

	}
	
	
	/**
	 * 初始化轮播图数据
	 */
	public static void setMsgShowImg(String imgs , BGABanner banner1) {
		
		// 轮播图
		ArrayList<JSONObject> imgList = JsonUtils.getJSONArrayListByResult(imgs, "data", "list");

		MDebug.debug("轮播图--imgList-" + imgList);
		
		// 推荐图片数组
		ArrayList<Object> mArrayList = new ArrayList<>();

		// setWWFData runs inside the loop, so the banner receives the growing list once per image,
		// and the last call carries them all. An item with no "img" throws JSONException and is
		// skipped alone. An empty list never updates the banner.
		for (int i = 0; i < imgList.size(); i++) {
			try {
				mArrayList.add(imgList.get(i).get("img"));
				MLogger.v("轮播图--mArrayList-" + mArrayList);
				banner1.setWWFData(mArrayList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 得到轮播图对象id
	 */
	public static String getImgId(int position) {
		// Returns null when the entry has no objectId. Only JSONException is caught, so a position
		// outside the list throws IndexOutOfBoundsException to the caller.
		String objectId = null;
		// Parses the cached banner JSON again on every call, so the position must index that
		// stored list.
		ArrayList<JSONObject> imgList = JsonUtils.getJSONArrayListByResult(getRecommendImg(), "data", "list");
		
		try {
			objectId = imgList.get(position).get("objectId").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return objectId;
	}
	
	/**
	 * 得到轮播图URL
	 */
	public static String getImgUrl(int position) {
		String url = null;
		ArrayList<JSONObject> imgList = JsonUtils.getJSONArrayListByResult(getRecommendImg(), "data", "list");
		
		try {
			// Same lookup as getImgId, reading the "url" field; null when it is absent.
			url = imgList.get(position).get("url").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return url;
	}
	
	/**
	 * 得到类型
	 */
	public static String getNewsType(int position) {
		String jumpType = null;
		ArrayList<JSONObject> imgList = JsonUtils.getJSONArrayListByResult(getRecommendImg(), "data", "list");
		
		try {
			// Same lookup reading "jumpType"; null when it is absent.
			jumpType = imgList.get(position).get("jumpType").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jumpType;
	}
	
/*	-------------------------------------------页码数组----------------------------------------------   */
	
	/**
	 * 从页码数组中随机取出一个页码
	 * @param context 上下文
	 * @return 页码
	 */
	public static String getPage(Context context) {
		// "1" is returned whenever the stored list is empty.
		String page = "1";
		ArrayList<Integer> arrayList = new ArrayList<>();
		// 获取页码数组信息
		loadArray(arrayList,context);
		
		// If the list is empty, the else branch rebuilds it from the stored total, and this call
		// still returns "1".
		if (arrayList.size()>0 && arrayList != null ) {
			int size = arrayList.size();
			
			// Math.random() gives a value in [0,1), so the cast gives an index from 0 to size-1.
			// For example, size 5 and random 0.73 give 3.65, which becomes index 3.
			int index = (int) (Math.random() * size);
			page = arrayList.get(index).toString();
			
			// Removing the page and saving the list means each page is drawn once until the list
			// runs out.
			arrayList.remove(index);
			saveArray(arrayList,context);
			MLogger.v("请求页码数组-" + arrayList);
			MLogger.v("请求页码--Str-" + page);
			
			// The list from initPageArrayList starts at 1, but loadArray reads a missing entry as
			// 0, so 0 is mapped to 1.
			if (page.equals("0")) {
				page = "1";
			}
		}else {
			// 初始化页码数组
			initPageArrayList(context);
		}
		
		MLogger.v("请求页码数组-" + arrayList);
		MLogger.v("请求页码--page-" + page);
		
		return page;
	}
	
	/**
	 * 初始化页码数组
	 */
	public static void initPageArrayList(Context context) {
		// A stored page that is not a number makes parseInt throw. This shows the service_anomaly
		// toast and leaves the saved list unchanged.
		try {
			// 最大页码数
			int maxPage = Integer.parseInt(getRecommendPage());

			// 页码数组
			ArrayList<Integer> pageArrayList = new ArrayList<>();

			// Covers 1 to maxPage inclusive, so "3" gives [1,2,3]; a maxPage of 0 or less gives an
			// empty list.
			for (int i = 1; i <= maxPage; i++) {
				pageArrayList.add(i);
			}
			
			saveArray(pageArrayList,context);
			
			MLogger.i("初始化页码数组(首页--推荐)--" + pageArrayList);

		} catch (Exception e) {
			MToast.makeShortText(R.string.service_anomaly);
			MLogger.e(e.toString());
			e.printStackTrace();
		}
	}
	
	/** 
     * 保存数组
     * @param array (要保存的数组)
     * @param context 上下文
       */  
    public static boolean saveArray(ArrayList<Integer> array, Context context){
    	// Uses its own private file, "ingoreList", not the AppSharedPreferences store.
    	SharedPreferences preferences = context.getSharedPreferences("ingoreList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();//获取编辑器  

        // The size is what loadArray reads to know how many entries to load. Entries left over
        // from a longer, older list stay in the file but are never read.
        editor.putInt("Status_size", array.size());
  
        for(int i=0;i<array.size();i++)  
        {  
            editor.remove("Status_" + i);  
            editor.putInt("Status_" + i, array.get(i));
              
        }  
  
        // commit() writes synchronously and returns whether the write succeeded.
        return editor.commit();  
    }  
  
	/** 
     * 加载数组
     * @param array (用于接收数据的数组)
     * @param context 上下文
     */  
    public static ArrayList<Integer> loadArray(ArrayList<Integer> array, Context context){
    	SharedPreferences preferences = context.getSharedPreferences("ingoreList", Context.MODE_PRIVATE);
        // The caller's list is cleared and refilled, and that same object is returned.
        array.clear();  
        int size = preferences.getInt("Status_size", 0);  
  
        for(int i=0;i<size;i++)  
        {  
            // A missing entry reads as 0, which getPage turns into page 1.
            array.add(preferences.getInt("Status_" + i, 0));  
        }  
          
        return array;  
    } 

	/**
	 * 把JsonArray放着数据库里面
	 */
	public static void insertNewestData(ArrayList<JSONObject> dataList) {
		// Each item is built and inserted on its own. getString throws JSONException when a field
		// is missing, which skips only that item; items already inserted stay in the table.
		for (int i = 0; i < dataList.size(); i++) {
			NewsListEntity newsListEntity = new NewsListEntity();

			try {
				newsListEntity.setAbstractUrl(dataList.get(i).getString("abstract"));
				newsListEntity.setAuthor(dataList.get(i).getString("author"));
				newsListEntity.setCategoryId(dataList.get(i).getString("categoryId"));
				newsListEntity.setId(dataList.get(i).getString("id"));
                newsListEntity.setNewsTitle(dataList.get(i).getString("title"));
				newsListEntity.setThumb(dataList.get(i).getString("thumb"));
				newsListEntity.setTicketCount(dataList.get(i).getString("ticketCount"));
				newsListEntity.setViewCount(dataList.get(i).getString("viewCount"));

				// ConstantValue.NEWS_TYPE_NEWEST_EVENT (1002) picks the table these rows go into.
				TableService.addNewsList(newsListEntity, ConstantValue.NEWS_TYPE_NEWEST_EVENT);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 把JsonArray放着数据库里面
	 */
	public static void insertRecommendData(ArrayList<JSONObject> dataList) {
		// Works the same as insertNewestData, except that rows are filed under
		// NEWS_TYPE_RECOMMEND_NEWS (1003).
		for (int i = 0; i < dataList.size(); i++) {
			NewsListEntity newsListEntity = new NewsListEntity();

			try {
				newsListEntity.setAbstractUrl(dataList.get(i).getString("abstract"));
				newsListEntity.setAuthor(dataList.get(i).getString("author"));
				newsListEntity.setCategoryId(dataList.get(i).getString("categoryId"));
				newsListEntity.setId(dataList.get(i).getString("id"));
				newsListEntity.setNewsTitle(dataList.get(i).getString("title"));
				newsListEntity.setThumb(dataList.get(i).getString("thumb"));
				newsListEntity.setTicketCount(dataList.get(i).getString("ticketCount"));
				newsListEntity.setViewCount(dataList.get(i).getString("viewCount"));

				TableService.addNewsList(newsListEntity, ConstantValue.NEWS_TYPE_RECOMMEND_NEWS);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 我的关注把JsonArray放着数据库里面
	 */
	public static void insertMyAttentionAData(ArrayList<JSONObject> dataList) {
		// All twelve fields are read with getString, so one missing field skips that whole item.
		for (int i = 0; i < dataList.size(); i++) {
			MyAttentionEntity myAttentionEntity=new MyAttentionEntity();
			try {


				myAttentionEntity.setId(dataList.get(i).getString("id"));
				myAttentionEntity.setType(dataList.get(i).getString("type"));
				myAttentionEntity.setCreateTime(dataList.get(i).getString("createTime"));
				myAttentionEntity.setTitle(dataList.get(i).getString("title"));
				myAttentionEntity.setThumb(dataList.get(i).getString("thumb"));
				myAttentionEntity.setObjectType(dataList.get(i).getString("objectType"));
				myAttentionEntity.setDes(dataList.get(i).getString("des"));
				myAttentionEntity.setNumber(dataList.get(i).getString("number"));
				myAttentionEntity.setViewCount(dataList.get(i).getString("viewCount"));
				myAttentionEntity.setUserId(dataList.get(i).getString("userId"));
				myAttentionEntity.setNickname(dataList.get(i).getString("nickname"));
				myAttentionEntity.setImg(dataList.get(i).getString("img"));

				// Each entity is inserted as soon as it is complete, one insert per JSON object.
				TableService.addMyAttention(myAttentionEntity);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置/获取关注的FirstCreateTime
	 */
	public static String getMyAttentionFirstCreateTime(){
		// The default "0" means nothing has been stored yet. This key and the FirstId and
		// FirstType keys share the global AppSharedPreferences store under short, generic names.
		return AppSharedPreferences.getString("FirstCreateTime","0");
	}

	public static void setMyAttentionFirstCreateTime(String FirstCreateTime){
		AppSharedPreferences.editorPutString("FirstCreateTime",FirstCreateTime);
	}

	/**
	 * 设置/获取关注的FirstId
	 */
	public static String getMyAttentionFirstId(){
		// Also returns "0" when unset, matching FirstCreateTime.
		return AppSharedPreferences.getString("FirstId","0");
	}

	public static void setMyAttentionFirstId(String FirstId){
		AppSharedPreferences.editorPutString("FirstId",FirstId);
	}

	/**
	 * 设置/获取关注的FirstType
	 */
	public static String getMyAttentionFirstType(){
		// Also returns "0" when unset, so all three getters report "not stored" the same way.
		return AppSharedPreferences.getString("FirstType","0");
	}

	public static void setMyAttentionFirstType(String FirstType){
		AppSharedPreferences.editorPutString("FirstType",FirstType);
	}

}
