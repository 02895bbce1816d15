/*
 * Stores and reads followed items in the MyAttention table through the SqlateHelper fetched at
 * construction. insert maps one MyAttentionEntity onto twelve named columns and turns the returned
 * row id into a boolean. Both query methods run SQL through rawQuery and map each cursor row back
 * onto a new entity by the same column names, so a column added on one side has to be added on the
 * other.
 */
package com.solnovex.wei.mframe.bao;

import android.content.ContentValues;
import android.database.Cursor;

import com.example.mylogger.MLogger;
import com.solnovex.wei.mframe.bean.MyAttentionEntity;
import com.solnovex.wei.mframe.db.SqlateHelper;
import com.solnovex.wei.mframe.service.TableService;
import com.solnovex.wei.mframe.utils.MDebug;

import java.util.ArrayList;
import java.util.List;

/**
 * @declare 关注对象实体管理
 * 
 */
public class MyAttentionDao extends GetDao {

	/**
	 * Fetched once in the constructor and shared by all methods; insert calls close() on it, while
	 * the query methods close only their cursors.
	 */
	private SqlateHelper dbHelper = null;

	public MyAttentionDao() {
		dbHelper = SqlateHelper.getInstance();
	};

	public boolean insert(MyAttentionEntity _bean) {

		boolean tag = false;
		try {
			ContentValues cValue = new ContentValues();
			cValue.put("id", _bean.getId());
			cValue.put("type", _bean.getType());
			cValue.put("createTime", _bean.getCreateTime());
			cValue.put("title", _bean.getTitle());
			cValue.put("thumb", _bean.getThumb());
			cValue.put("objectType", _bean.getObjectType());
			cValue.put("des", _bean.getDes());
			cValue.put("number", _bean.getNumber());
			cValue.put("viewCount", _bean.getViewCount());
			cValue.put("userId", _bean.getUserId());
			cValue.put("nickname", _bean.getNickname());
			cValue.put("img", _bean.getImg());

			// A failed insert returns -1, which the check below turns into false. An exception
			// from the mapping or the insert also leaves tag false, because it is caught and only
			// printed.
			long row = dbHelper.insert("MyAttention", null, cValue);
			if (row != -1) {
				tag = true;
			} else {
				tag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs whether the insert succeeded, failed or threw, so every insert ends with
			// close() on the helper.
			dbHelper.close();
		}
		MDebug.debug("MyAttentionEntity插入----" + tag);
		return tag;

	}

	/**
	 * 按创建时间倒序分页查询
	 * @param limit  小于等于 0 时取 10，不超过表中总数
	 * @param offset
	 * @return
	 */
	public List<MyAttentionEntity> query(int limit, int offset) {
		List<MyAttentionEntity> list = new ArrayList<MyAttentionEntity>();

		// The row count caps the page size. With 25 rows, limit 0 becomes 10, limit 40 becomes 25
		// and limit 5 stays 5. With an empty table and limit 3, the cap sets limit to 0, so no
		// rows come back.
		int number = TableService.countTableDataNUm("MyAttention");
		
		if(limit <= 0){
			limit = 10;
		}else if(limit >= number){
			limit = number;
		}
		
		// Rows are sorted by createTime in descending order before limit and offset pick the page;
		// limit 10 with offset 20 returns rows 21 to 30.
		String sql = "select * from MyAttention order by createTime desc limit "
				+ limit + " offset " + offset;
		Cursor cursor = dbHelper.rawQuery(sql, null);

		// Each row becomes a fresh entity. Columns are looked up by name, so the result set must
		// carry all twelve names.
		while (cursor.moveToNext()) {

			MyAttentionEntity bean = new MyAttentionEntity();
			bean.setId(cursor.getString(cursor.getColumnIndex("id")));
			bean.setType(cursor.getString(cursor.getColumnIndex("type")));
			bean.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			bean.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
			bean.setObjectType(cursor.getString(cursor.getColumnIndex("objectType")));
			bean.setDes(cursor.getString(cursor.getColumnIndex("des")));
			bean.setNumber(cursor.getString(cursor.getColumnIndex("number")));
			bean.setViewCount(cursor.getString(cursor.getColumnIndex("viewCount")));
			bean.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			bean.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			bean.setImg(cursor.getString(cursor.getColumnIndex("img")));
			list.add(bean);
			bean = null;
		}
		cursor.close();
		return list;
	}

	/**
	 * 自定义
	 */
	public List<MyAttentionEntity> query(String sql, String[] values) {

		// The caller supplies the whole statement and the values for its ? placeholders. The
		// result must contain every one of the twelve mapped columns, as select * on MyAttention
		// does, because each one is read by name.
		List<MyAttentionEntity> list = new ArrayList<MyAttentionEntity>();
		Cursor cursor = dbHelper.rawQuery(sql, values);

		while (cursor.moveToNext()) {

			MyAttentionEntity bean = new MyAttentionEntity();
			bean.setId(cursor.getString(cursor.getColumnIndex("id")));
			bean.setType(cursor.getString(cursor.getColumnIndex("type")));
			bean.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			bean.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
			bean.setObjectType(cursor.getString(cursor.getColumnIndex("objectType")));
			bean.setDes(cursor.getString(cursor.getColumnIndex("des")));
			bean.setNumber(cursor.getString(cursor.getColumnIndex("number")));
			bean.setViewCount(cursor.getString(cursor.getColumnIndex("viewCount")));
			bean.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			bean.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			bean.setImg(cursor.getString(cursor.getColumnIndex("img")));
			list.add(bean);
			bean = null;
		}
		cursor.close();
		// Logs the whole list at error level on every call, including when it is empty.
		MLogger.e("---查询--MyAttentionEntity----" + list);
		return list;
	}

}
