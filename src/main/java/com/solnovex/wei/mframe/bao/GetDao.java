/*
 * Holds one lazily created instance of each of five DAO classes in private static fields. Each
 * getter builds its DAO on the first call, while the field is still null, and returns that same
 * object on every later call, so all callers share one DAO per table.
 */
package com.solnovex.wei.mframe.bao;

/**
 * @declare 各 Dao 的单例获取
 *
 */
public class GetDao {

		/**
		 * Set only by the matching getter below; null means that DAO has not been requested yet.
		 */
		private static UserDao 			mUserDao = null;					
	  private static PublicDao		publicDao = null;				
		private static NewsListDao	mNewsListDao = null;		
		private static MyAttentionDao mMyAttentionDao = null;
		private static SearchHistoryDao mSearchHistoryDao = null;

	// getInstance
		
		public static MyAttentionDao getMyAttentionDao(){
			if(mMyAttentionDao == null){
				mMyAttentionDao = new MyAttentionDao();
			}
			return mMyAttentionDao;
		}
		
		
		public static UserDao getUserDao(){
			if(mUserDao == null){
				mUserDao = new UserDao();
			}
			return mUserDao;
		}
		
		
		public static NewsListDao  getNewsListDao(){
			if(mNewsListDao == null){
				mNewsListDao = new NewsListDao();
			}
			return mNewsListDao;
		}
		
		public static PublicDao getPublicDao(){
			if(publicDao == null){
				publicDao = new PublicDao();
			}
			return publicDao;
		}
		
		public static SearchHistoryDao getSearchHistoryDao(){
			if(mSearchHistoryDao == null){
				mSearchHistoryDao = new SearchHistoryDao();
			}
			return mSearchHistoryDao;
		}
	
	
}
