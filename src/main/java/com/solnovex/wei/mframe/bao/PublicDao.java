/*
 * Runs generic read queries on any table through SqlateHelper: counting rows, finding the largest
 * value of a column read as an integer, and summing a column with or without a where clause. Table
 * names, column names and where conditions are joined straight into the SQL text, so callers pass
 * them as ready SQL fragments. Every method closes its cursor before returning.
 */
package com.solnovex.wei.mframe.bao;

import android.database.Cursor;

import com.solnovex.wei.mframe.db.SqlateHelper;

/**
 * 
 * @info 公用查询
 *
 */
public class PublicDao {

	/**
	 * The field is static, so each new PublicDao resets the helper for all instances to the
	 * current getInstance() result.
	 */
	private static SqlateHelper dbHelper = null;

	public PublicDao() {
		dbHelper = SqlateHelper.getInstance();
	}

	// table's number
	public int countTableDataNUm(String tableName) {

		String sql = null;

		if (tableName != null) {
			if (!"".equals(tableName)) {
				sql = "select * from " + tableName;
			}
		}

		Cursor cursor = dbHelper.rawQuery(sql, null);
		// Counts by fetching every row and reading the cursor's size; an empty table gives 0.
		int count = cursor.getCount();
		cursor.close();
		System.out.println("----num------" + count);
		return count;
	}

	/**
	 * @说明： 查找指定字段中的最大值
	 * @param tableName
	 * @param findColumn
	 * @param where
	 * @return
	 */
	public String findMax(String tableName, String findColumn, String where) {

		String sql = null;

		if (where != null && !"".equals(where)) {
			// The cast makes the comparison numeric. For stored values 9 and 10, the result is 10,
			// where a text comparison would pick 9.
			sql = "select max ( cast(" + findColumn + " as int) ) as maxvalue from " + tableName + " where "+ where;
		} else {
			sql = "select max ( cast(" + findColumn + " as int) ) as maxvalue from " + tableName;
		}

		Cursor cursor = dbHelper.rawQuery(sql, null);
		String maxvalue = null;

		if (cursor.moveToFirst()) {
			maxvalue = cursor.getString(cursor.getColumnIndex("maxvalue"));
		}
		cursor.close();

		// max over no matching rows is NULL, so an empty table or an unmatched where returns "0"
		// instead of null.
		if (maxvalue == null || maxvalue.equals("")) {
			maxvalue = "0";
		}
		return maxvalue;
	}

	/**
	 * 根据 表名和 字段名，对字段求和
	 */
	public String sumField(String param, String tableName) {

		String sum = null;
		String sql = "select sum(" + param + ") as sumvalue from " + tableName;
		Cursor cursor = dbHelper.rawQuery(sql, null);

		// sum over no rows is SQL NULL, so an empty table makes this return null, unlike findMax.
		// This overload takes the column first and the table second; the three-argument form takes
		// the table first.
		if (cursor.moveToFirst()) {
			sum = cursor.getString(cursor.getColumnIndex("sumvalue"));
		}
		cursor.close();
		System.out.println("----------sumvalue-----------" + sum);
		return sum;

	}

	/**
	 * 根据 表名和 字段名，对字段求和
	 * 
	 * @params : sumTable,param,where
	 */
	public String sumField(String sumTable, String param, String where) {

		String sum = null;
		String sql = null;

		// A null or empty where sums the whole table; otherwise only matching rows are added.
		if (where != null && !"".equals(where)) {
			sql = "select sum(" + param + ") as sumvalue from " + sumTable + " where " + where;
		} else {
			sql = "select sum(" + param + ") as sumvalue from " + sumTable;
		}

		Cursor cursor = dbHelper.rawQuery(sql, null);

		if (cursor.moveToFirst()) {

			sum = cursor.getString(cursor.getColumnIndex("sumvalue"));
		}
		cursor.close();
		return sum;

	}

}
