/*
 * Reads and writes users in the UserInfo table, using the phone number as the lookup key. insert
 * adds a user from a UserBean, and query fetches a user by phoneNum. updata rewrites the other six
 * columns of each row with that phoneNum. Every method uses the helper fetched in the constructor;
 * insert and updata close it when they finish.
 */
package com.solnovex.wei.mframe.bao;

import android.content.ContentValues;
import android.database.Cursor;

import com.solnovex.wei.mframe.bean.UserBean;
import com.solnovex.wei.mframe.db.SqlateHelper;

/**
 * @说明: 用户表管理实体
 */
public class UserDao {

	private SqlateHelper 	dbHelper = null;

	public UserDao() {
		dbHelper = SqlateHelper.getInstance();
	};

	/**
	 * @说明 插入数据库
	 * @param _publicBean
	 * @return
	 */
	public boolean insert(UserBean _publicBean) {

		boolean tag = false;
		try {
			ContentValues cValue = new ContentValues();
			cValue.put("userName", _publicBean.getUserName());
			cValue.put("password", _publicBean.getPassword());
			cValue.put("identityNum", _publicBean.getIdentityNum());
			cValue.put("phoneNum", _publicBean.getPhoneNum());
			cValue.put("sex", _publicBean.getSex());
			cValue.put("balance", _publicBean.getBalance());
			cValue.put("cardNum", _publicBean.getCardNum());

			// Stores seven columns, including phoneNum, which query and updata later match on. A
			// -1 row id or a caught exception makes the result false.
			long row = dbHelper.insert("UserInfo", null, cValue);
			if (row != -1) {
				tag = true;
			} else {
				tag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.close();
		}
		return tag;

	}

	/**
	 * @说明 根据 手机号查询 该 用户的信息
	 * @param phoneNum
	 * @return
	 */
	public UserBean query(String phoneNum) {
		UserBean bean = null;
		String phoneNumArgs[] = { phoneNum };

		// The phone number is bound to the ? placeholder. If several rows match, each pass
		// overwrites bean, so the last row wins; with no match the method returns null.
		Cursor cursor = dbHelper.rawQuery("select * from UserInfo where phoneNum=? ", phoneNumArgs);
		while (cursor.moveToNext()) {

			bean = new UserBean(); 
			
			bean.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			bean.setPassword(cursor.getString(cursor.getColumnIndex("password")));
			bean.setIdentityNum(cursor.getString(cursor.getColumnIndex("identityNum")));
			bean.setPhoneNum(cursor.getString(cursor.getColumnIndex("phoneNum")));
			bean.setSex(cursor.getString(cursor.getColumnIndex("sex")));
			bean.setBalance(cursor.getString(cursor.getColumnIndex("balance")));
			bean.setCardNum(cursor.getString(cursor.getColumnIndex("cardNum")));
		}
		cursor.close();

		return bean;
	}

	/**
	 * @说明 修改用户（按手机号）
	 * @param _UserBean
	 * @return
	 */
	public boolean updata(UserBean _UserBean) {

		boolean tag = false;
		try {
			ContentValues cValue = new ContentValues();
			// phoneNum is left out of the values because the where clause uses it to choose the
			// rows; it is never changed here.
			cValue.put("userName", _UserBean.getUserName()); 
			cValue.put("password", _UserBean.getPassword());
			cValue.put("identityNum", _UserBean.getIdentityNum());
			cValue.put("sex", _UserBean.getSex());
			cValue.put("balance", _UserBean.getBalance());
			cValue.put("cardNum", _UserBean.getCardNum());

			long row = dbHelper.update("UserInfo", cValue, "phoneNum = ?",
					new String[] { _UserBean.getPhoneNum() });
			// update returns the number of rows changed. 0 means no user had this phone number, so
			// the result is false; two matching rows give 2, and the result is true.
			if (row > 0) {  
				tag = true;
			} else {
				tag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.close();
		}
		return tag;
	}

}
