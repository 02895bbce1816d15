/*
 * Persists message-related records in a SQLite table through a process-wide singleton that wraps a
 * DbOpenHelper. The table name, column names, SQL text and log strings all come from the decoded
 * keys array, looked up by index. A caller first opens the connection with openDatabase, which
 * stores it in the shared db field. Every other instance method then uses that field while holding
 * a lock on the instance, and closeDatabase ends the cycle. Query methods return cursors already
 * moved to the first row, and readRecord turns such a cursor into a LocalRecord.
 */
package cn.jiguang.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jiguang.logging.Logger2;

public final class LocalDatabase {
	/**
	 * Declared volatile so that other threads see a fully built object after the double-checked
	 * creation in getInstance.
	 */
	private static volatile LocalDatabase instance = null;
	private DbOpenHelper helper = null;
	private SQLiteDatabase db = null;

	private static final int[] XOR_KEY = { 127, 32, 54, 69, 51 };

	/**
	 * Decoded once when the class loads, and each index has one fixed role, such as table name (3)
	 * or log tag (5). Reordering the array therefore changes what every caller reads.
	 */
	private static final String[] keys = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

	private LocalDatabase(Context context) {
		helper = new DbOpenHelper(context);
	}

	// XOR-decodes a stored string with a repeating five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			// Position i uses key entry i % 5, so index 7 is combined with XOR_KEY[2]. The intern
			// call below makes equal results share one instance.
			chars[i] = (char) (chars[i] ^ XOR_KEY[i % 5]);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	/**
	 * Only the context from the first call builds the helper; contexts passed after the instance
	 * exists are ignored.
	 */
	public static LocalDatabase getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new LocalDatabase(context);
				}
			}
		}
		return instance;
	}

	/**
	 * On failure the exception is logged and db keeps its previous value, so callers must check
	 * for a false result before querying.
	 */
	private boolean openWritable() {
		synchronized (this) {
			boolean result = false;
			try {
				db = helper.getWritableDatabase();
				result = true;
			} catch (Exception e) {
				Logger2.severe(keys[5], keys[6] + e.getMessage());
			}
			return result;
		}
	}

	private boolean openReadable() {
		synchronized (this) {
			boolean result = false;
			try {
				db = helper.getReadableDatabase();
				result = true;
			} catch (Exception e) {
				Logger2.severe(keys[5], keys[19] + e.getMessage());
			}
			return result;
		}
	}

	/**
	 * Must succeed before any other instance method runs, because db starts null and is only set
	 * through this path.
	 */
	public boolean openDatabase(boolean writable) {
		synchronized (this) {
			boolean result = false;
			if (writable) {
				result = this.openWritable();
			} else {
				result = this.openReadable();
			}
			return result;
		}
	}

	/**
	 * The db field is not cleared here, so openDatabase has to be called again before the database
	 * is used again.
	 */
	public void closeDatabase() {
		synchronized (this) {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Runs one fixed statement taken from keys; failures are printed and otherwise ignored.
	 */
	public void runSetupSql() {
		synchronized (this) {
			String sql = keys[1];
			try {
				db.execSQL(sql);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails, or 0 if an
	 * exception is caught.
	 */
	public long insertRecord(String appKey, String packageName, String msgId, String requestId, String extra, int realSend,
			int serverReplied, int serverCode, int clientCode, int disturb, int interceptFlag) {
		synchronized (this) {
			long result = 0;
			ContentValues values = new ContentValues();
			values.put(keys[14], appKey);
			values.put(keys[9], packageName);
			values.put(keys[7], msgId);
			values.put(keys[13], requestId);
			values.put(keys[17], extra);
			values.put(keys[11], realSend);
			// Two columns get fixed values here (1 and 0) rather than caller arguments.
			values.put(keys[10], 1);
			values.put(keys[16], serverCode);
			values.put(keys[8], clientCode);
			values.put(keys[15], disturb);
			values.put(keys[12], 0);

			try {
				result = db.insert(keys[3], null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Overwrites every listed column in rows matching appKey. Returns true only when at least one
	 * row changed, and false on no match or on error.
	 */
	public boolean updateRecord(String appKey, String packageName, String msgId, String requestId, String extra,
			int orderId, int realSend, int serverReplied, int serverCode, int clientCode, int taskStatus) {
		synchronized (this) {
			boolean result = false;
			// The key is spliced straight into the where text, so it becomes part of the SQL and
			// must already fit the form that fragment expects.
			String where = keys[2] + appKey + "";
			ContentValues values = new ContentValues();
			values.put(keys[14], appKey);
			values.put(keys[9], packageName);
			values.put(keys[7], msgId);
			values.put(keys[13], requestId);
			values.put(keys[17], extra);
			values.put(keys[11], orderId);
			values.put(keys[10], realSend);
			values.put(keys[16], serverReplied);
			values.put(keys[8], serverCode);
			values.put(keys[15], clientCode);
			values.put(keys[12], taskStatus);
			try {
				result = db.update(keys[3], values, where, null) > 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Runs a query built from keys[18] and the key, and reports presence when the first column of
	 * the first row is nonzero. Any exception yields false.
	 */
	public boolean existsKey(String key) {
		synchronized (this) {
			boolean result = false;
			Cursor cursor = null;
			String sql = keys[18] + key + "";
			try {
				cursor = db.rawQuery(sql, null);
				if (cursor != null) {
					cursor.moveToFirst();
					result = cursor.getInt(0) != 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return result;
		}
	}

	/**
	 * Uses keys[10] when the flag is set and keys[11] otherwise, places that column between two
	 * SQL fragments, and returns the first integer of the result, or 0 on error.
	 */
	public int countRecords(boolean fromClientTable) {
		synchronized (this) {
			int result = 0;
			String column = keys[11];
			if (fromClientTable) {
				column = keys[10];
			}
			String sql = keys[22] + column + keys[21];

			Cursor cursor = null;
			try {
				cursor = db.rawQuery(sql, null);
				if (cursor != null) {
					cursor.moveToFirst();
					result = cursor.getInt(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return result;
		}
	}

	/**
	 * Returns an open cursor on its first row, or null if the query throws. The caller must close
	 * it, and reads from it happen after the lock is released.
	 */
	public Cursor queryLatest() {
		synchronized (this) {
			String sql = keys[0];
			Cursor cursor = null;
			try {
				cursor = db.rawQuery(sql, null);
				if (cursor != null) {
					cursor.moveToFirst();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return cursor;
		}
	}

	/**
	 * Column order used by queryByKey. readRecord reads values by these positions, so the two must
	 * change together.
	 */
	public final static String[] columns = new String[] { keys[14], decode(""), keys[9], keys[7], keys[13], keys[17],
			keys[11], keys[10], keys[16], keys[8], keys[15], keys[12] };

	/**
	 * Guards only the creation of the singleton; instance methods lock on the instance itself.
	 */
	private final static Object lock = new Object();

	/**
	 * Same contract as queryLatest, but runs the fixed query in keys[20].
	 */
	public Cursor queryPending() {
		synchronized (this) {
			Cursor cursor = null;
			String query = keys[20];
			try {
				cursor = db.rawQuery(query, null);
				if (cursor != null) {
					cursor.moveToFirst();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return cursor;
		}
	}

	/**
	 * Runs a distinct query over columns, filtered by the key spliced into the where text. Returns
	 * the cursor on its first row, or null on error.
	 */
	public Cursor queryByKey(String key) {
		synchronized (this) {
			Cursor cursor = null;
			try {
				String where = keys[2] + key + "";
				cursor = db.query(true, keys[3], columns, where, null, null, null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return cursor;
		}
	}

	/**
	 * Maps the cursor's current row by index: position 1 fills appKey, and positions 2 through 11
	 * follow the remaining fields in columns order. If a read fails, the record is still returned
	 * with only part of its fields filled.
	 */
	public LocalRecord readRecord(Cursor cursor) {
		synchronized (this) {
			LocalRecord record = null;
			// A null or empty cursor yields null after a debug log.
			if (cursor == null || cursor.getCount() == 0) {
				Logger2.debug(keys[5], keys[4]);
			} else {
				record = new LocalRecord();
				try {
					record.setAppKey(cursor.getString(1));
					record.setPackageName(cursor.getString(2));
					record.setMsgId(cursor.getString(3));
					record.setRequestId(cursor.getString(4));
					record.setExtra(cursor.getString(5));
					record.setOrderId(cursor.getInt(6));
					record.setRealSend(cursor.getInt(7));
					record.setServerReplied(cursor.getInt(8));
					record.setServerCode(cursor.getInt(9));
					record.setClientCode(cursor.getInt(10));
					record.setTaskStatus(cursor.getInt(11));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Logger2.verbose(keys[5], record.toString());
			}
			return record;
		}
	}
}
