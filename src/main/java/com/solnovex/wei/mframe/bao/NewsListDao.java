/*
 * Writes news rows into one of three tables, newestEventNews, recommend or browsing_history,
 * always with the same eight columns. It also reads those columns back into NewsListEntity
 * objects. insert chooses its target through the static ConstantValue.TABLE_NAME, so where a row
 * lands can depend on earlier calls. query(int,int) pages through browsing_history only, and
 * query(String,String[]) maps any caller-supplied result that has the same columns.
 */
package com.solnovex.wei.mframe.bao;

import android.content.ContentValues;
import android.database.Cursor;

import com.example.mylogger.MLogger;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.commen.ConstantValue;
import com.solnovex.wei.mframe.db.SqlateHelper;
import com.solnovex.wei.mframe.service.TableService;

import java.util.ArrayList;
import java.util.List;

/**
 * @declare 新闻列表实体类管理
 */
public class NewsListDao extends GetDao {

	/**
	 * Fetched once in the constructor; insert closes it after each write, and the query methods
	 * close only their cursors.
	 */
	private SqlateHelper dbHelper = null;

	public NewsListDao() {
		dbHelper = SqlateHelper.getInstance();
	};

	/**
	 * Writes one news row into the table chosen by tableCode. The choice is stored in the shared
	 * ConstantValue.TABLE_NAME, so it also decides where later inserts with other codes go.
	 */
	public boolean insert(NewsListEntity _bean, int tableCode) {

		boolean tag = false;
		try {
			ContentValues cValue = new ContentValues();
			cValue.put("id", _bean.getId());
			cValue.put("title", _bean.getNewsTitle());
			cValue.put("viewCount", _bean.getViewCount());
			cValue.put("ticketCount", _bean.getTicketCount());
			cValue.put("thumb", _bean.getThumb());
			cValue.put("author", _bean.getAuthor());
			cValue.put("categoryId", _bean.getCategoryId());
			// The entity's abstract URL goes into the column named abstract, which both query
			// methods read back under that name.
			cValue.put("abstract", _bean.getAbstractUrl());
			// 其他取值沿用上一次的表名
			if (tableCode == ConstantValue.NEWS_TYPE_NEWEST_EVENT) {
				ConstantValue.TABLE_NAME = "newestEventNews";
			} else if (tableCode == ConstantValue.NEWS_TYPE_RECOMMEND_NEWS) {
				ConstantValue.TABLE_NAME = "recommend";
			} else if(tableCode == ConstantValue.BROWSING_HISTORY){
				ConstantValue.TABLE_NAME = "browsing_history";
			}

			// Example: insert(a, NEWS_TYPE_RECOMMEND_NEWS) then insert(b, c), where c matches none
			// of the three constants, writes both rows to recommend. A -1 row id or a caught
			// exception makes the result false.
			long row = dbHelper.insert(ConstantValue.TABLE_NAME, null, cValue);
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
	 * 分页查询浏览历史
	 * @param limit  小于等于 0 时取 10，不超过表中总数
	 * @param offset
	 * @return
	 */
	public List<NewsListEntity> query(int limit, int offset) {
		List<NewsListEntity> list = new ArrayList<NewsListEntity>();

		// The browsing_history row count caps limit. With 8 rows, limit 0 becomes 10, limit 20
		// becomes 8 and limit 3 stays 3. An empty table turns any positive limit into 0.
		int number = TableService.countTableDataNUm("browsing_history");
		
		if(limit <= 0){
			limit = 10;
		}else if(limit >= number){
			limit = number;
		}
		
		// There is no order by clause, so pages follow the table's natural row order; limit 10
		// with offset 10 skips the first ten rows.
		String sql = "select * from browsing_history  limit "	+ limit + " offset " + offset;
		Cursor cursor = dbHelper.rawQuery(sql, null);

		// Maps the eight columns written by insert. The title column fills newsTitle and abstract
		// fills abstractUrl.
		while (cursor.moveToNext()) {

			NewsListEntity bean = new NewsListEntity();
			bean.setAbstractUrl(cursor.getString(cursor.getColumnIndex("abstract")));
			bean.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
			bean.setCategoryId(cursor.getString(cursor.getColumnIndex("categoryId")));
			bean.setId(cursor.getString(cursor.getColumnIndex("id")));
			bean.setNewsTitle(cursor.getString(cursor.getColumnIndex("title")));
			bean.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
			bean.setTicketCount(cursor.getString(cursor.getColumnIndex("ticketCount")));
			bean.setViewCount(cursor.getString(cursor.getColumnIndex("viewCount")));
			list.add(bean);
			bean = null;
		}
		cursor.close();
		return list;
	}

	/**
	 * 自定义
	 */
	public List<NewsListEntity> query(String sql, String[] values) {

		List<NewsListEntity> list = new ArrayList<NewsListEntity>();
		// The caller's statement must return all eight mapped columns, such as select * from any
		// of the three news tables, because each column is read by name.
		Cursor cursor = dbHelper.rawQuery(sql, values);

		while (cursor.moveToNext()) {

			NewsListEntity bean = new NewsListEntity();
			bean.setAbstractUrl(cursor.getString(cursor.getColumnIndex("abstract")));
			bean.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
			bean.setCategoryId(cursor.getString(cursor.getColumnIndex("categoryId")));
			bean.setId(cursor.getString(cursor.getColumnIndex("id")));
			bean.setNewsTitle(cursor.getString(cursor.getColumnIndex("title")));
			bean.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
			bean.setTicketCount(cursor.getString(cursor.getColumnIndex("ticketCount")));
			bean.setViewCount(cursor.getString(cursor.getColumnIndex("viewCount")));
			list.add(bean);
			bean = null;
		}
		cursor.close();
		MLogger.e("---查询--NewsListEntity----" + list);
		return list;
	}

}
