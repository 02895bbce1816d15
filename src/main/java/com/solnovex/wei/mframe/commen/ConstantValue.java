/*
 * Holds the app's shared constants: the database settings for TableService, a server base URL, and
 * the endpoint URLs built by appending paths to it. It also holds the Intent broadcast action
 * strings, the SharedPreferences flag keys, the page sizes and the integer type codes. Every
 * member is static. SERVER_IP is a compile-time constant, so each endpoint built from it is one
 * too, and Java inlines those values into the classes that use them; after editing SERVER_IP or a
 * path, every class that uses them must be recompiled. TABLE_NAME is the only non-final field, so
 * it is set at runtime and every reader sees the same value.
 */
package com.solnovex.wei.mframe.commen;

import android.os.Environment;

/**
 * This class store all the constant variables
 * 
 */
public class ConstantValue {

    // 关于TableService数据库版本号
    public static final int DBVERSION = 1;
    // 关于TableService数据库名
    public static final String DB_NAME = "Jxau.db";
    // 关于TableService数据库表名,注意字母大小写
    public static String TABLE_NAME;

    /**
     * This is not a compile-time constant because it calls
     * Environment.getExternalStorageDirectory(). It is worked out once, when the class first
     * loads, and the value does not change afterwards. Joining the File to the folder segment uses
     * the File's toString(). The result ends in a slash, so callers can append a file name
     * directly.
     */
    public static final String DATABASE_PATH = Environment.getExternalStorageDirectory() + "/1a猴玩/";

    /**
     * The endpoint constants below are built from SERVER_IP, so changing this value does not move
     * any of them.
     */
    public static final String TEST_SERVER_IP = "http://10.0.0.14/testserver";

    /**
     * server address for send post request
     */
    public static final String SERVER_IP = "http://api.videoapp.example";

    /**
     * 关于debug tag
     */
    public final static String TAG = "JXAU";

    /**
     * 服务异常返回
     */
    public final static int SERVER_ABNORMAL = -100000;

    /**
     * 登录成功的action
     */
    public static final String LOGIN_SUCCESSFULLY = "packageName.login_successfully_action";
    /**
     * 查询action
     */
    public static final String SEARCH_ACTION = "packageName.search_action";
    /**
     * 弹框--返回
     */
    public static final String POP_BACk = "packageName.pop_back";
    /**
     * 弹框--播放
     */
    public static final String POP_ITEM_PLAY = "packageName.pop_item_play";
    /**
     * 弹框--重播
     */
    public static final String POP_REPLAY = "packageName.pop_replay";
    /**
     * 点击保存图片Action
     */
    public static final String SAVE_ACTION = "packageName.save_action";
    /**
     * 保存成功
     */
    public static final String SAVE = "packageName.save";
    /**
     * 无法保存
     */
    public static final String DONT_SAVE = "packageName.fail";
    /**
     * 视频播放结束弹框
     */
    public static final String VIDEO_COMPLETE_POP = "packageName.video_complete_pop";
    /**
     * 用户信息修改保存成功
     */
    public static final String CHANGE_USERINFO_SAVE_SUCCESSFULLY = "packageName.change_userinfo_save_successfully_action";
    /**
     * The broadcast actions here are matched by exact string comparison. Senders and receivers
     * must both use the constant, never a retyped literal.
     */
    public static final String SEARCH_HISTORY_BE_EMPTY = "packageName.search_history_be_empty";
    /** 获取搜索数据的action */
    public static final String GET_SEARCH_DATA = "packageName.get_search_data";

    /** 标记是否第一次安装APP , 是则弹出使用介绍提示*/
    public static final String IS_THE_FIRST_TIME_OPEN_APP = "IS_THE_FIRST_TIME_OPEN_APP";

    /** 关于我的视频是否产生新数据时发出广播action */
    public static final String VIDEO_COUNT = "packageNamevideoCount";
    /** 关于我的新闻是否产生新数据时发出广播action */
    public static final String NEWS_COUNT = "packageNamenewsCount";
    /**
     * Like VIDEO_COUNT and NEWS_COUNT above, this value has no dot after the prefix. The exact
     * spelling is what receivers match on, so it must not be normalised unless every sender and
     * receiver changes with it.
     */
    public static final String KEYWORD = "packageNamekeyword";
    /**
     * Same undotted pattern as KEYWORD; an IntentFilter matches the full string, so keep it
     * unchanged.
     */
    public static final String AUTHOR_COUNT = "packageNameauthorCount";
    /** 登出成功的action */
    public static final String LOGOUT_SUCCESSFULLY = "packageName.logout_successfully_action";
    /** 退出登录弹窗广播action */
    public static final String LOGOUT_HINT_ACTION = "packageName.logout_hint_action";
    /** 用户信息保存成功的广播action */
    public static final String USERINFO_CHANGE_ACTION = "packageName.userinfo_change_action";
    /** ivew--回收资源接{@linkplain TempVideoView#onDestroy()}的广播*/
    public static final String ONDESTROY= "packageName.onDestroy";
    /** 是否已经登出 如果处于登出状态,再次登陆直接选中我的*/
    public static final String LOGOUT_AFFIRM = "packageName.LOGOUT_AFFIRM";
    /** 其他用户信息 返回成功的广播*/
    public static final String OTHER_USERINFO_SUCCESSFULLY = "packageName.other_userinfo_successfully";
    /** 未读信息 返回的广播*/
    public static final String ATTENTION_UNREAD_ACTION = "packageName.attention_unread_action";
    /**登陆*/
    public static final String LOGIN_VALIDATE = SERVER_IP +"/Login/phoneLogin";
    /**一键登陆*/
    public static final String OTHENLOGIN = SERVER_IP +"/Login/othenLogin";
    /**验证*/
    public static final String CHECKCAPTCHA = SERVER_IP +"/Login/checkCaptcha";
    /**注册*/
    public static final String REGISTER = SERVER_IP +"//Login/regist";
    /**忘记密码(重置密码)*/
    public static final String RESETPASSWOED = SERVER_IP +"/Login/forGetPwd";
    /**获取验证码*/
    public static final String GETCODE =SERVER_IP+"/Login/sendCaptcha";

    /** 视频首页广告图/固定好视频*/
    public static final String getAdList =SERVER_IP+"/Ad/getAdList";

    /** 获取首页新视频*/
    public static final String getInitArticleNewestList =SERVER_IP+"/Article/getInitArticleNewestList";
    /** 下拉视频刷新 */
    public static final String getPullArticleNewestList =SERVER_IP+"/Article/getPullArticleNewestList";
    /** 上拉加载更多视频 */
    public static final String getNextArticleNewestList =SERVER_IP+"/Article/getNextArticleNewestList";
    //-----------------精彩视频播放页------------//
    /** 获取对应id的视频--自选视频*/
    public static final String getArticleVideoDetail =SERVER_IP+"/Article/getArticleVideoDetail";
    /** 获取推荐视频--自选视频*/
    public static final String getarticlerecommendlist =SERVER_IP+"/Article/getArticleRecommendList";
    //-----------------新闻评论列表和评论详情，新闻详情页-----//
    /**获取评论列表/cmtList*/
    public static final String getArticleComments=SERVER_IP+ "/Article/getArticleComments";
    /**获取评论详情/cmtInfo*/
    public static final String getCommentDetail =SERVER_IP+"/Comment/getCommentDetail";
    /**获取正文详情/newInfo*/
    public static final String getArticleNewsDetail=SERVER_IP+"/Article/getArticleNewsDetail";
    /**举报/jubao*/
    public static final String REPORTCOMMENT =SERVER_IP+"/Comment/reportComment";
    /**点赞/addPrise*/
    public static final String praiseComment =SERVER_IP+"/Comment/praiseComment";
    //-----------------评论回复页（文章评论/评论回复）------//
    /**新增评论/replyedit --replyInfo*/
    public static final String addComments =SERVER_IP+"/Comment/addComments";
    /**评论回复*/
    public static final String replyComments =SERVER_IP+"/Comment/replyComments";
    //==============我的部分
    //-----------------个人中心--------------------------//
    /**获取用户信息/获取用户*/
    public static final String getUserInfo = SERVER_IP+"/User/getUserInfo";
    /**回传分享次数 */
    public static final String callbackShareCount = SERVER_IP+"/Article/callbackShareCount";
    /**获取首页配置信息*/
    public static final String initPage = SERVER_IP+"/SysConfig/init";
    /** 判断是否已关注--- 返回 isAttention 的 0 表示未关注 1表示已关注
     * string === userId 被查看人的id, selfId:自己的id---*/
    public static final String followHome = SERVER_IP+"/UserFans/followHome";
    /** 关注 --- userId:被关注人id，type:被关注人类型,1个人 0是媒体号selfId
          指关注人
     */
    public static final String addUserFans = SERVER_IP+"/UserFans/addUserFans";
    /** 取消关注 --- userId:被取消人id, selfId:自己的id*/
    public static final String delUserFans = SERVER_IP+"/UserFans/delUserFans";
    /** 我的关注列表 --- userId:查看人的id, selfId:自己的id*/
    public static final String getMyAttention =SERVER_IP+"/UserFans/getMyAttention";
    /**服务热线/alists*/
    public static final String alists =SERVER_IP+"/Sysconfig/alists";
    /**意见建议/feedback --that*/
    public static final String FEEDBACK =SERVER_IP+"/User/feedBack";
    /**获取票*/
    public static final String GETTICKET =SERVER_IP+"/User/getTicket";
    /**获取用户收藏列表mySave--  我的收藏  */
    public static final String getMyCollect =SERVER_IP+"/Collect/getMyCollect";
    /**添加收藏  cId(收藏对象Id) */
    public static final String addCollect =SERVER_IP+"/Collect/addCollect";
    /** delCollect 取消收藏： userId（用户id） */
    public static final String delCollect =SERVER_IP+"/Collect/delCollect";
    /** 保存用户更改后的信息  --that */
    public static final String save_userinfo = SERVER_IP+"/User/updateUser";
    /** 搜索联想*/
	public static final String getSearchSuggest = SERVER_IP +"/Find/getSearchSuggest";
    //-----------------发现用户--------------------------//
    /** 综合 --- id为0的时候，作者、视频、新闻都做轮播 */
    public static final String getFindComprehList = SERVER_IP +"/Find/getFindComprehList";
    /** 视频 --- id为0的时候，作者，视频，新闻都做轮播 */
    public static final String getFindVideoList = SERVER_IP +"/Find/getFindVideoList";
    /** 新闻 --- id为0的时候，作者，视频，新闻都做轮播 */
    public static final String getFindNewsList = SERVER_IP +"/Find/getFindNewsList";
    /** 作者 --- id为0的时候，作者，视频，新闻都做轮播 */
    public static final String getFindAuthorList = SERVER_IP +"/Find/getFindAuthorList";

    /**
     * Built by appending a path to SERVER_IP, like every endpoint here, so it follows any change
     * to the base URL.
     */
    public static final String getAttentionMy =SERVER_IP+"/UserFans/getAttentionMy";
    /**
     * Also built from SERVER_IP; the path segment selects the server handler.
     */
    public static final String getUserDynamicList =SERVER_IP+"/User/getUserDynamicList";

    /**
     * Built from SERVER_IP like the endpoints around it.
     */
    public static final String getMyReply =SERVER_IP+"/User/getMyReply";

    /** 获取作者文章列表***/
    public static final String getAuthorArticle = SERVER_IP+ "/User/getAuthorArticle";
    /**
     * Sits next to getAuthorArticle and uses the same User path prefix on SERVER_IP.
     */
    public static final String getAuthorVideo = SERVER_IP+ "/User/getAuthorVideo";
    /*** getHotKeywordList--获取热门搜索关键词 */
    public static final String getHotKeywordList = SERVER_IP+ "/Find/getHotKeywordList";

    /**
     * 图片上传的地址
     */
    public final static String IMAGE_UPLOAD_URL = "/";
    /*
    * for request time delay time of the counter
    */
    public static final int REFRESH_TIME = 200;

	/*
     * 投票
	 */
    public static final String postVoteArticle = SERVER_IP + "/PlayTicket/postVoteArticle";

    /** 每页数据最大数10 */
    public static final String MAX_PAGE_NUM_10 = "10";
    /** 每页数据最大数6 */
    public static final String MAX_PAGE_NUM = "6";


    /**
     * These table codes are passed as the second argument of TableService.addNewsList to choose
     * the stored list. UserState.insertNewestData uses 1002 and insertRecommendData uses 1003.
     * Each code must stay distinct, or the rows of two lists would mix.
     */
    public static final int BROWSING_HISTORY = 1004;//最近播放数据表
    public static final int NEWS_TYPE_NEWEST_EVENT = 1002;//最新事件数据表
    public static final int NEWS_TYPE_RECOMMEND_NEWS = 1003;//推荐新闻数据表

    /**
     * This is a plain int code, compared by value wherever it is used, so it must not equal
     * TO_LOGIN.
     */
    public static final int STATUS_USERCENTER = 6;

    /**
     * An int code kept distinct from STATUS_USERCENTER so the two can be told apart when compared.
     */
    public static final int TO_LOGIN = 7;


}
