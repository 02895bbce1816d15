/*
 * Manages the SearchHistory table. A static delete removes rows by id, and insert stores a search
 * text. query maps the rows of caller-supplied SQL into SearchHistoryEntity objects with id,
 * mainbody and viewCount.
 */
package com.solnovex.wei.mframe.bao;

import android.content.ContentValues;
import android.database.Cursor;

import com.example.mylogger.MLogger;
import com.solnovex.wei.mframe.bean.SearchHistoryEntity;
import com.solnovex.wei.mframe.db.SqlateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @declare 搜索历史实体类管理
 */
public class SearchHistoryDao extends GetDao {

	private SqlateHelper dbHelper = null;

	public SearchHistoryDao() {
		dbHelper = SqlateHelper.getInstance();
	};

	/**
	 * Needs no instance: it fetches its own helper, deletes every row whose id equals the argument
	 * (none if nothing matches), then closes that helper.
	 */
	public static void delete(String id) {
		String sql = " id=?";
		SqlateHelper dbHelper = null;
		dbHelper = SqlateHelper.getInstance();
		dbHelper.delete("SearchHistory", sql, new String[] { id });
		dbHelper.close();
	}

	public boolean insert(SearchHistoryEntity _bean) {

		boolean tag = false;
		try {
			ContentValues cValue = new ContentValues();
			cValue.put("mainbody", _bean.getMainbody());
			// viewCount is always written as the fixed text 查询次数 rather than taken from the
			// entity, and id is not set here. A -1 row id or a caught exception gives false.
			cValue.put("viewCount", "查询次数");
			long row = dbHelper.insert("SearchHistory", null, cValue);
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
		MLogger.e("-----SearchHistoryDao插入----" + tag);
		return tag;

	}
	/**
	 * 自定义
	 */
	public List<SearchHistoryEntity> query(String sql, String[] values) {

		List<SearchHistoryEntity> list = new ArrayList<SearchHistoryEntity>();
		// The statement must return the id, mainbody and viewCount columns, because each one is
		// read by name.
		Cursor cursor = dbHelper.rawQuery(sql, values);
		
		while (cursor.moveToNext()) {

			SearchHistoryEntity bean = new SearchHistoryEntity();
			bean.setId(cursor.getString(cursor.getColumnIndex("id")));
			bean.setMainbody(cursor.getString(cursor.getColumnIndex("mainbody")));
			bean.setViewCount(cursor.getString(cursor.getColumnIndex("viewCount")));
			list.add(bean);
			bean = null;
		}
		cursor.close();
		MLogger.i("---查询--SearchHistoryEntity----"+list);
		return list;
	}

}
