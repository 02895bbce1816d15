/*
 * Part of the back-end stand-in (see BackendServer): the API's state in memory, seeded from
 * seed.tsv, and one method per call of the app's back-end API. Every answer is the envelope
 * {"status","msg","data"}; inside data, ids, flags, counts and times are strings.
 */
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Api {
    /** SysConfig/init's articleRecommendTotal counts the recommended list in pages of this size. */
    static final int RECOMMEND_PSIZE = 6;
    /** Play tickets a user starts with; each vote spends one. */
    static final int START_TICKETS = 10;
    static final String MEDIA = "http://media.example";

    static final class User {
        long id, createTime, updateTime, lastLoginTime;
        int loginCount, tickets = START_TICKETS;
        String phone = "", password = "", nickname = "", img = "", sex = "0", birthday = "", sign = "";
        String otherType = "", otherId = "";
    }

    static final class Column {
        long id;
        String name, logoPath, des;
    }

    static final class Article {
        long id, columnId, authorId, createTime;
        int viewCount, ticketCount, shareCount, duration;
        String categoryId, title, thumb, url = "", source = "", summary = "", sd = "", ld = "", hd = "";
        final List<String> labels = new ArrayList<>();
    }

    static final class Comment {
        long id, articleId, userId, pid, beId, createTime;
        String content;
        final Set<Long> likes = new HashSet<>();
    }

    static final class Follow {
        long id, userId, targetId, createTime;
        String type;
    }

    static final class Collect {
        long id, userId, articleId, createTime;
    }

    static final class Vote {
        long userId, articleId, createTime;
    }

    final Map<Long, User> users = new TreeMap<>();
    final Map<Long, Column> columns = new TreeMap<>();
    final Map<Long, Article> articles = new TreeMap<>();
    final Map<Long, Comment> comments = new TreeMap<>();
    final List<Follow> follows = new ArrayList<>();
    final List<Collect> collects = new ArrayList<>();
    final List<Vote> votes = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    private final Map<String, Long> labelIds = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastUser, lastComment, lastFollow, lastCollect;

    /** Reads the seed: tab-separated rows whose first column names the kind (see seed.tsv). */
    void load(Reader reader) throws IOException {
        BufferedReader in = new BufferedReader(reader);
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            switch (f[0]) {
                case "user": {
                    User u = new User();
                    u.id = Long.parseLong(f[1]);
                    u.phone = f[2];
                    u.password = f[3];
                    u.nickname = f[4];
                    u.img = f[5];
                    u.sex = f[6];
                    u.sign = f[7];
                    u.createTime = u.updateTime = Long.parseLong(f[8]);
                    users.put(u.id, u);
                    lastUser = Math.max(lastUser, u.id);
                    break;
                }
                case "column": {
                    Column c = new Column();
                    c.id = Long.parseLong(f[1]);
                    c.name = f[2];
                    c.logoPath = f[3];
                    c.des = f[4];
                    columns.put(c.id, c);
                    break;
                }
                case "news": case "video": case "link": {
                    Article a = new Article();
                    a.categoryId = f[0].equals("news") ? "1" : f[0].equals("video") ? "2" : "3";
                    a.id = Long.parseLong(f[1]);
                    a.columnId = Long.parseLong(f[2]);
                    a.authorId = Long.parseLong(f[3]);
                    a.createTime = Long.parseLong(f[4]);
                    a.viewCount = Integer.parseInt(f[5]);
                    a.ticketCount = Integer.parseInt(f[6]);
                    a.title = f[7];
                    a.thumb = f[8];
                    for (String label : f[9].split(",")) {
                        if (!label.isBlank()) {
                            a.labels.add(label.trim());
                            labelIds.putIfAbsent(label.trim(), (long) labelIds.size() + 1);
                        }
                    }
                    a.summary = f[10];
                    if (a.categoryId.equals("2")) {
                        a.duration = Integer.parseInt(f[11]);
                        a.sd = f[12];
                        a.ld = f[13];
                        a.hd = f[14];
                        a.url = a.sd;
                    } else {
                        a.url = f[11];
                        a.source = f[12];
                    }
                    articles.put(a.id, a);
                    break;
                }
                case "hotword":
                    searches.put(f[1], Integer.parseInt(f[2]));
                    break;
                default:
                    throw new IOException("seed: unknown row kind " + f[0]);
            }
        }
    }

    /** One request: its parameters (query and form together) and the caller from the URL tail. */
    private static final class Req {
        final Map<String, String> p;
        final User me;

        Req(Map<String, String> p, User me) {
            this.p = p;
            this.me = me;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        long l(String key) {
            try {
                return Long.parseLong(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int psize(int fallback) {
            long n = l("psize");
            return n > 0 ? (int) n : fallback;
        }
    }

    /** The calls that act as the caller: without a known userId in the URL tail they are refused. */
    private static final Set<String> NEEDS_LOGIN = Set.of("sysconfig/alists", "comment/addcomments",
            "comment/replycomments", "comment/praisecomment", "comment/reportcomment", "user/updateuser",
            "user/getmyreply", "userfans/adduserfans", "userfans/deluserfans", "userfans/getmyattention",
            "userfans/getattentionmy", "userfans/followhome", "collect/addcollect", "collect/delcollect",
            "collect/getmycollect", "playticket/postvotearticle");

    /** Answers the call named route ("controller/action", lower case), or null for no such call. */
    synchronized Map<String, Object> call(String route, Map<String, String> params, long callerId) {
        Req r = new Req(params, users.get(callerId));
        try {
            refuseIf(r.me == null && NEEDS_LOGIN.contains(route), "请先登录");
            return answer(route, r);
        } catch (Refused e) {
            return envelope(e.status, e.getMessage(), map());
        }
    }

    private Map<String, Object> answer(String route, Req r) {
        switch (route) {
            case "login/sendcaptcha": return sendCaptcha(r);
            case "login/checkcaptcha": return checkCaptcha(r);
            case "login/regist": return regist(r);
            case "login/forgetpwd": return forGetPwd(r);
            case "login/phonelogin": return phoneLogin(r);
            case "login/othenlogin": return othenLogin(r);
            case "sysconfig/init": return init();
            case "sysconfig/alists": return alists(r);
            case "article/getinitarticlenewestlist":
            case "article/getpullarticlenewestlist": return newestList(r, false);
            case "article/getnextarticlenewestlist": return newestList(r, true);
            case "article/getarticlerecommendlist": return recommendList(r);
            case "article/getarticlenewsdetail": return newsDetail(r);
            case "article/getarticlevideodetail": return videoDetail(r);
            case "article/getarticlecomments": return articleComments(r);
            case "article/callbacksharecount": return callbackShareCount(r);
            case "comment/getcommentdetail": return commentDetail(r);
            case "comment/addcomments": return addComments(r);
            case "comment/replycomments": return replyComments(r);
            case "comment/praisecomment": return praiseComment(r);
            case "comment/reportcomment": return reportComment(r);
            case "user/getuserinfo": return getUserInfo(r);
            case "user/updateuser": return updateUser(r);
            case "user/feedback": return feedBack(r);
            case "user/getuserdynamiclist": return userDynamicList(r);
            case "user/getmyreply": return myReply(r);
            case "user/getauthorarticle": return authorArticles(r, false);
            case "user/getauthorvideo": return authorArticles(r, true);
            case "userfans/adduserfans": return addUserFans(r);
            case "userfans/deluserfans": return delUserFans(r);
            case "userfans/getmyattention": return myAttention(r);
            case "userfans/getattentionmy": return attentionMy(r);
            case "userfans/followhome": return followHome(r);
            case "collect/addcollect": return addCollect(r);
            case "collect/delcollect": return delCollect(r);
            case "collect/getmycollect": return myCollect(r);
            case "playticket/postvotearticle": return postVoteArticle(r);
            case "find/getfindcomprehlist": return findComprehList(r);
            case "find/getfindvideolist": return findList(r, "2");
            case "find/getfindnewslist": return findList(r, "1");
            case "find/getfindauthorlist": return findAuthorList(r);
            case "find/gethotkeywordlist": return hotKeywordList(r);
            case "find/getsearchsuggest": return searchSuggest(r);
            default: return null;
        }
    }

    synchronized String lastCaptcha(String phone) {
        return captchas.get(phone);
    }

    /** The article page of id (for http://media.example/page/<id>.html), or null. */
    synchronized String page(long id) {
        Article a = articles.get(id);
        if (a == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(a.title)
                + "</title></head><body><h1>" + html(a.title) + "</h1><p>" + html(user(a.authorId).nickname)
                + " · " + html(a.source) + "</p><p>" + html(a.summary) + "</p></body></html>";
    }

    // ---------------------------------------------------------------- Login

    private Map<String, Object> sendCaptcha(Req r) {
        String phone = r.s("phone");
        refuseIf(!phone.matches("1\\d{10}"), "手机号码格式不正确");
        refuseIf(r.s("type").equals("1") && byPhone(phone) != null, "该手机号已注册");
        refuseIf(r.s("type").equals("2") && byPhone(phone) == null, "该手机号未注册");
        captchas.put(phone, String.format("%06d", random.nextInt(1000000)));
        return ok(map("phone", phone));
    }

    private Map<String, Object> checkCaptcha(Req r) {
        refuseIf(!captchaMatches(r), "验证码错误");
        return ok(map("phone", r.s("phone")));
    }

    private Map<String, Object> regist(Req r) {
        refuseIf(byPhone(r.s("phone")) != null, "该手机号已注册");
        refuseIf(!captchaMatches(r), "验证码错误");
        refuseIf(r.s("password").length() < 6, "密码应为6-16个任意字符");
        refuseIf(r.s("nickname").isEmpty(), "请输入昵称");
        captchas.remove(r.s("phone"));
        User u = newUser(r.s("nickname"));
        u.phone = r.s("phone");
        u.password = r.s("password");
        return ok(userView(u, u));
    }

    private Map<String, Object> forGetPwd(Req r) {
        User u = byPhone(r.s("phone"));
        refuseIf(u == null, "该手机号未注册");
        refuseIf(!captchaMatches(r), "验证码错误");
        refuseIf(r.s("password").length() < 6, "密码应为6-16个任意字符");
        captchas.remove(u.phone);
        u.password = r.s("password");
        u.updateTime = now();
        return ok(map("phone", u.phone));
    }

    private Map<String, Object> phoneLogin(Req r) {
        User u = byPhone(r.s("phone"));
        refuseIf(u == null, "该手机号未注册");
        refuseIf(!u.password.equals(r.s("password")), "密码错误");
        u.lastLoginTime = now();
        u.loginCount++;
        return ok(userView(u, u));
    }

    private Map<String, Object> othenLogin(Req r) {
        refuseIf(r.s("otherId").isEmpty(), "第三方账号无效");
        User found = null;
        for (User u : users.values()) {
            if (u.otherId.equals(r.s("otherId")) && u.otherType.equals(r.s("otherType"))) {
                found = u;
            }
        }
        if (found == null) {
            found = newUser(r.s("nickname"));
            found.otherId = r.s("otherId");
            found.otherType = r.s("otherType");
            found.img = r.s("img");
            found.sex = r.s("sex").equals("1") ? "1" : "0";
        }
        found.lastLoginTime = now();
        found.loginCount++;
        return ok(userView(found, found));
    }

    // ---------------------------------------------------------------- System

    private Map<String, Object> init() {
        return ok(map("articleRecommendTotal", (articles.size() + RECOMMEND_PSIZE - 1) / RECOMMEND_PSIZE));
    }

    /** Storage settings for the avatar upload; they name the OSS stand-in's local store. */
    private Map<String, Object> alists(Req r) {
        return ok(map("accesskeyid", "standin-" + r.me.id, "accesskeysecret", token(), "securitytoken", token(),
                "endpoint", "http://oss.example", "bucket", "avatars", "dir", "avatar/" + r.me.id + "/",
                "domain", MEDIA + "/avatars"));
    }

    // ---------------------------------------------------------------- Articles

    /**
     * Init and Pull answer the newest page (the app replaces its whole list with it and takes
     * both cursors from it); Next answers the page older than lastId. column is the array of
     * columns for columnId "0" (or none), else that column.
     */
    private Map<String, Object> newestList(Req r, boolean next) {
        Column column = null;
        refuseIf(r.l("columnId") > 0 && (column = columns.get(r.l("columnId"))) == null, "栏目不存在");
        Column only = column;
        List<Map<String, Object>> rows = items(newestFirst(), a -> only == null || a.columnId == only.id);
        Map<String, Object> data = page(rows, next ? after(rows, r.l("lastId"), null) : 0, r.psize(10));
        if (column != null) {
            data.put("column", columnView(column, r.me));
        } else {
            List<Object> all = new ArrayList<>();
            for (Column c : columns.values()) {
                all.add(columnView(c, r.me));
            }
            data.put("column", all);
        }
        return ok(data);
    }

    /** Every article, the most voted first, in pages p of psize (RECOMMEND_PSIZE by default). */
    private Map<String, Object> recommendList(Req r) {
        List<Article> list = newestFirst();
        list.sort(Comparator.comparingInt((Article a) -> -a.ticketCount));
        List<Map<String, Object>> rows = items(list, a -> true);
        int psize = r.psize(RECOMMEND_PSIZE);
        return ok(page(rows, (int) (Math.max(1, r.l("p")) - 1) * psize, psize));
    }

    private Map<String, Object> newsDetail(Req r) {
        Article a = articles.get(r.l("id"));
        refuseIf(a == null, 404, "内容不存在或已删除");
        a.viewCount++;
        User author = user(a.authorId);
        Map<String, Object> d = item(a);
        d.putAll(map("content", a.url, "sign", author.sign, "sourceInfo", a.source,
                "isFollow", flag(following(r.me, "1", a.authorId)), "isCollect", flag(collect(r.me, a.id) != null),
                "shareUrl", shareUrl(a), "label", labels(a), "hotCommentList", hotComments(a, r.me)));
        return ok(d);
    }

    private Map<String, Object> videoDetail(Req r) {
        Article a = articles.get(r.l("id"));
        refuseIf(a == null || !a.categoryId.equals("2"), 404, "视频不存在或已删除");
        a.viewCount++;
        User author = user(a.authorId);
        List<Map<String, Object>> related = new ArrayList<>();
        for (boolean sameColumn : new boolean[] {true, false}) {
            for (Article v : newestFirst()) {
                if (v.categoryId.equals("2") && v.id != a.id && (v.columnId == a.columnId) == sameColumn) {
                    related.add(item(v));
                }
            }
        }
        Map<String, Object> d = item(a);
        d.putAll(map("videoUrl", a.sd, "threeVideo", Json.write(map("SD", a.sd, "LD", a.ld, "HD", a.hd)),
                "sign", author.sign, "shareCount", a.shareCount, "collectCount", collectCount(a),
                "isFollow", flag(following(r.me, "1", a.authorId)), "isCollect", flag(collect(r.me, a.id) != null),
                "shareUrl", shareUrl(a), "label", labels(a),
                "relatedVideo", related.subList(0, Math.min(4, related.size())),
                "hotCommentList", hotComments(a, r.me),
                // what the video page's report button sends: the video, its author and title
                "objectId", a.id, "userId", a.authorId, "userName", author.nickname, "content", a.title));
        return ok(d);
    }

    private Map<String, Object> articleComments(Req r) {
        Article a = articles.get(r.l("id"));
        refuseIf(a == null, "内容不存在或已删除");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment c : topComments(a)) {
            rows.add(commentView(c, r.me));
        }
        Map<String, Object> data = page(rows, after(rows, r.l("lastId"), null), r.psize(10));
        data.put("commentTotal", String.valueOf(rows.size()));
        data.put("hotCommentList", hotComments(a, r.me));
        return ok(data);
    }

    private Map<String, Object> callbackShareCount(Req r) {
        Article a = articles.get(r.l("objectId"));
        refuseIf(a == null, "内容不存在或已删除");
        a.shareCount++;
        return ok(map("shareCount", a.shareCount));
    }

    // ---------------------------------------------------------------- Comments

    /** list[0] is the comment itself (on the first page), then its replies, newest first. */
    private Map<String, Object> commentDetail(Req r) {
        Comment c = comments.get(r.l("id"));
        refuseIf(c == null, "评论不存在或已删除");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment reply : replies(c)) {
            rows.add(commentView(reply, r.me));
        }
        if (r.l("lastId") <= 0) {
            rows.add(0, commentView(c, r.me));
        }
        return ok(page(rows, after(rows, r.l("lastId"), null), r.psize(10) + (r.l("lastId") <= 0 ? 1 : 0)));
    }

    private Map<String, Object> addComments(Req r) {
        Article a = articles.get(r.l("objectId"));
        refuseIf(a == null, "内容不存在或已删除");
        refuseIf(r.s("content").isEmpty(), "评论内容不能为空");
        return ok(commentView(newComment(r.me, a.id, 0, 0, r.s("content")), r.me));
    }

    /** A reply (text in beCommentContent) to comment beId under the top comment pid. */
    private Map<String, Object> replyComments(Req r) {
        Comment parent = comments.get(r.l("pid"));
        if (parent != null && parent.pid != 0) {
            parent = comments.get(parent.pid);
        }
        refuseIf(parent == null, "评论不存在或已删除");
        Comment be = comments.containsKey(r.l("beId")) ? comments.get(r.l("beId")) : parent;
        refuseIf(r.s("beCommentContent").isEmpty(), "回复内容不能为空");
        return ok(commentView(newComment(r.me, parent.articleId, parent.id, be.id, r.s("beCommentContent")), r.me));
    }

    /** type "0" likes comment pid, "1" takes the like back. */
    private Map<String, Object> praiseComment(Req r) {
        Comment c = comments.get(r.l("pid"));
        refuseIf(c == null, "评论不存在或已删除");
        if (r.s("type").equals("1")) {
            refuseIf(!c.likes.remove(r.me.id), "还没有点赞");
        } else {
            refuseIf(!c.likes.add(r.me.id), "已经点过赞了");
        }
        return ok(map("likeCount", c.likes.size(), "isLike", flag(c.likes.contains(r.me.id))));
    }

    private Map<String, Object> reportComment(Req r) {
        refuseIf(r.s("content").isEmpty(), "请选择举报原因");
        Map<String, Object> report = map("id", reports.size() + 1, "userId", r.me.id, "objectId", r.s("objectId"),
                "objectType", r.s("objectType"), "beReportUserId", r.s("beReportUserId"),
                "beReportUserName", r.s("beReportUserName"), "beReportContent", r.s("beReportContent"),
                "content", r.s("content"), "createTime", now());
        reports.add(report);
        return ok(report);
    }

    // ---------------------------------------------------------------- Users

    /** The user id (adds isFollow), else the caller. */
    private Map<String, Object> getUserInfo(Req r) {
        User u = r.l("id") > 0 ? users.get(r.l("id")) : r.me;
        refuseIf(u == null, r.l("id") > 0 ? "用户不存在" : "请先登录");
        return ok(userView(u, r.me));
    }

    private Map<String, Object> updateUser(Req r) {
        User u = r.me;
        refuseIf(r.p.containsKey("nickname") && r.s("nickname").isEmpty(), "昵称不能为空");
        if (r.p.containsKey("img")) {
            u.img = r.s("img");
        }
        if (r.p.containsKey("nickname")) {
            u.nickname = r.s("nickname");
        }
        if (r.p.containsKey("birthday")) {
            u.birthday = r.s("birthday");
        }
        if (r.s("sex").equals("0") || r.s("sex").equals("1")) {
            u.sex = r.s("sex");
        }
        if (r.p.containsKey("sign")) {
            u.sign = r.s("sign");
        }
        u.updateTime = now();
        return ok(userView(u, u));
    }

    private Map<String, Object> feedBack(Req r) {
        refuseIf(r.s("content").isEmpty(), "请输入反馈内容");
        refuseIf(r.s("contact").isEmpty(), "请输入联系方式");
        Map<String, Object> feedback = map("id", feedbacks.size() + 1, "userId", r.me == null ? 0 : r.me.id,
                "content", r.s("content"), "contact", r.s("contact"), "createTime", now());
        feedbacks.add(feedback);
        return ok(feedback);
    }

    /** The activity of user id (or the caller), newest first; the cursor is the last row's id and type. */
    private Map<String, Object> userDynamicList(Req r) {
        User u = r.l("id") > 0 ? users.get(r.l("id")) : r.me;
        refuseIf(u == null, r.l("id") > 0 ? "用户不存在" : "请先登录");
        List<Map<String, Object>> rows = dynamics(u);
        return ok(page(rows, after(rows, r.l("lastId"), r.s("type")), r.psize(10)));
    }

    /** Replies to the caller's comments, and comments on the caller's articles (beCommentContent ""). */
    private Map<String, Object> myReply(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment c : comments(c -> true)) {
            Comment be = c.pid == 0 ? null : comments.get(c.beId);
            Article a = articles.get(c.articleId);
            boolean toMe = be != null ? be.userId == r.me.id : a.authorId == r.me.id;
            if (toMe && c.userId != r.me.id) {
                User u = user(c.userId);
                rows.add(map("id", c.id, "userId", u.id, "userName", u.nickname, "userImg", u.img,
                        "createTime", c.createTime, "content", c.content,
                        "beCommentContent", be == null ? "" : be.content, "beUserName", r.me.nickname,
                        "articleTitle", a.title, "objectType", a.categoryId, "objectId", a.id));
            }
        }
        return ok(page(rows, after(rows, r.l("lastId"), null), r.psize(10)));
    }

    /** The articles (news and links) or the videos of author id (or the caller), newest first. */
    private Map<String, Object> authorArticles(Req r, boolean videos) {
        User u = r.l("id") > 0 ? users.get(r.l("id")) : r.me;
        refuseIf(u == null, r.l("id") > 0 ? "用户不存在" : "请先登录");
        List<Map<String, Object>> rows = items(newestFirst(), a -> a.authorId == u.id && a.categoryId.equals("2") == videos);
        return ok(page(rows, after(rows, r.l("lastId"), null), r.psize(10)));
    }

    // ---------------------------------------------------------------- Follows, collects, votes

    /** The caller follows befollowed: a user (type "1") or a column (type "2"). */
    private Map<String, Object> addUserFans(Req r) {
        String type = r.s("type");
        long target = r.l("befollowed");
        refuseIf(type.equals("1") && !users.containsKey(target), "用户不存在");
        refuseIf(type.equals("1") && target == r.me.id, "不能关注自己");
        refuseIf(type.equals("2") && !columns.containsKey(target), "栏目不存在");
        refuseIf(!type.equals("1") && !type.equals("2"), "关注类型错误");
        refuseIf(following(r.me, type, target), "已经关注了");
        Follow f = new Follow();
        f.id = ++lastFollow;
        f.userId = r.me.id;
        f.type = type;
        f.targetId = target;
        f.createTime = now();
        follows.add(f);
        return ok(map("isFollow", "1", "fansCount", fans(type, target)));
    }

    private Map<String, Object> delUserFans(Req r) {
        for (Follow f : follows) {
            if (f.userId == r.me.id && f.type.equals(r.s("type")) && f.targetId == r.l("befollowed")) {
                follows.remove(f);
                return ok(map("isFollow", "0", "fansCount", fans(f.type, f.targetId)));
            }
        }
        throw new Refused(0, "还没有关注");
    }

    /** Whom the caller follows: users (type "1", id = the follow) or columns (type "2", id = the column). */
    private Map<String, Object> myAttention(Req r) {
        String type = r.s("type").equals("2") ? "2" : "1";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            Follow f = follows.get(i);
            if (f.userId == r.me.id && f.type.equals(type)) {
                if (type.equals("2")) {
                    rows.add(columnView(columns.get(f.targetId), r.me));
                } else {
                    User u = user(f.targetId);
                    rows.add(map("id", f.id, "userId", u.id, "nickname", u.nickname, "img", u.img, "sign", u.sign));
                }
            }
        }
        return ok(page(rows, after(rows, r.l("lastId"), null), r.psize(10)));
    }

    /** The caller's followers (id = the follow). */
    private Map<String, Object> attentionMy(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            Follow f = follows.get(i);
            if (f.type.equals("1") && f.targetId == r.me.id) {
                User u = user(f.userId);
                rows.add(map("id", f.id, "userId", u.id, "nickname", u.nickname, "img", u.img, "sign", u.sign,
                        "isFollow", flag(following(r.me, "1", u.id))));
            }
        }
        return ok(page(rows, after(rows, r.l("lastId"), null), r.psize(10)));
    }

    /**
     * The feed of what the caller follows (the activity of followed users, the news and videos of
     * followed columns; the feed's rows open no links) newer than createTime, oldest first (the
     * app reverses it); count is its size.
     */
    private Map<String, Object> followHome(Req r) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Follow f : follows) {
            if (f.userId != r.me.id) {
                continue;
            }
            if (f.type.equals("1")) {
                for (Map<String, Object> row : dynamics(user(f.targetId))) {
                    rows.putIfAbsent(row.get("type") + "/" + row.get("id") + "/" + row.get("userId"), row);
                }
            } else {
                for (Article a : articles.values()) {
                    if (a.columnId == f.targetId && !a.categoryId.equals("3")) {
                        rows.putIfAbsent("4/" + a.id + "/" + a.authorId, dynamic("4", a, a.createTime, user(a.authorId)));
                    }
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows.values()) {
            if (num(row.get("createTime")) > r.l("createTime")) {
                list.add(row);
            }
        }
        list.sort(Comparator.comparingLong(row -> num(row.get("createTime"))));
        return ok(map("count", list.size(), "list", list));
    }

    private Map<String, Object> addCollect(Req r) {
        Article a = articles.get(r.l("objectId"));
        refuseIf(a == null, "内容不存在或已删除");
        refuseIf(collect(r.me, a.id) != null, "已经收藏了");
        Collect c = new Collect();
        c.id = ++lastCollect;
        c.userId = r.me.id;
        c.articleId = a.id;
        c.createTime = now();
        collects.add(c);
        return ok(map("isCollect", "1", "collectCount", collectCount(a)));
    }

    private Map<String, Object> delCollect(Req r) {
        Collect c = collect(r.me, r.l("objectId"));
        refuseIf(c == null, "还没有收藏");
        collects.remove(c);
        return ok(map("isCollect", "0"));
    }

    /** The caller's collects, newest first; objectType is the article's category. */
    private Map<String, Object> myCollect(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = collects.size() - 1; i >= 0; i--) {
            Collect c = collects.get(i);
            if (c.userId == r.me.id) {
                Article a = articles.get(c.articleId);
                rows.add(map("id", c.id, "objectId", a.id, "objectType", a.categoryId, "title", a.title,
                        "thumb", a.thumb, "img", a.thumb, "author", user(a.authorId).nickname,
                        "viewCount", a.viewCount, "PlayTicketCount", a.ticketCount, "createTime", c.createTime));
            }
        }
        return ok(page(rows, after(rows, r.l("lastId"), null), r.psize(10)));
    }

    /** The caller spends one play ticket on article id. */
    private Map<String, Object> postVoteArticle(Req r) {
        Article a = articles.get(r.l("id"));
        refuseIf(a == null, "内容不存在或已删除");
        refuseIf(r.me.tickets <= 0, "会玩票不足");
        r.me.tickets--;
        a.ticketCount++;
        Vote v = new Vote();
        v.userId = r.me.id;
        v.articleId = a.id;
        v.createTime = now();
        votes.add(v);
        return ok(map("ticketCount", a.ticketCount, "playTicketCount", r.me.tickets));
    }

    // ---------------------------------------------------------------- Search

    private Map<String, Object> findComprehList(Req r) {
        String kw = r.s("keyword");
        if (r.l("p") <= 1 && !kw.isEmpty()) {
            searches.merge(kw, 1, Integer::sum);
        }
        List<Article> found = found(kw);
        Map<String, Object> data = findPage(r, found);
        int videos = 0;
        for (Article a : found) {
            videos += a.categoryId.equals("2") ? 1 : 0;
        }
        List<User> authors = foundAuthors(kw, found);
        Column column = null;
        for (Column c : columns.values()) {
            if (column == null && contains(c.name, kw)) {
                column = c;
            }
        }
        if (column == null && !found.isEmpty()) {
            column = columns.get(found.get(0).columnId);
        }
        User author = authors.isEmpty() ? null : authors.get(0);
        data.putAll(map("videoCount", videos, "newsCount", found.size() - videos, "authorCount", authors.size(),
                "author", author == null ? map() : map("userId", author.id, "img", author.img, "nickname", author.nickname, "sign", author.sign),
                "column", column == null ? map() : map("id", column.id, "logoPath", column.logoPath, "name", column.name, "des", column.des),
                "isfollowAuthor", flag(author != null && following(r.me, "1", author.id)),
                "isfollowColumn", flag(column != null && following(r.me, "2", column.id))));
        return ok(data);
    }

    /** Videos (category "2") or the rest (news and links) matching keyword, in pages p. */
    private Map<String, Object> findList(Req r, String category) {
        List<Article> found = found(r.s("keyword"));
        found.removeIf(a -> a.categoryId.equals("2") != category.equals("2"));
        return ok(findPage(r, found));
    }

    /** Authors matching keyword (by name, or by their matching articles); lastId (a userId) or p pages. */
    private Map<String, Object> findAuthorList(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : foundAuthors(r.s("keyword"), found(r.s("keyword")))) {
            rows.add(map("id", u.id, "userId", u.id, "nickname", u.nickname, "img", u.img, "sign", u.sign,
                    "isFollow", flag(following(r.me, "1", u.id))));
        }
        int psize = r.psize(10);
        int start = r.l("lastId") > 0 ? after(rows, r.l("lastId"), null) : (int) (Math.max(1, r.l("p")) - 1) * psize;
        return ok(page(rows, start, psize));
    }

    /** Keywords by how often they were searched, most first. */
    private Map<String, Object> hotKeywordList(Req r) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(searches.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries.subList(0, Math.min(r.psize(10), entries.size()))) {
            list.add(map("name", e.getKey(), "count", e.getValue()));
        }
        return ok(map("list", list));
    }

    /** Titles containing keyword, as list[]{suggestion}. */
    private Map<String, Object> searchSuggest(Req r) {
        List<Object> list = new ArrayList<>();
        for (Article a : newestFirst()) {
            if (!r.s("keyword").isEmpty() && contains(a.title, r.s("keyword")) && list.size() < 10) {
                list.add(map("suggestion", a.title));
            }
        }
        return ok(map("list", list));
    }

    private Map<String, Object> findPage(Req r, List<Article> found) {
        List<Map<String, Object>> rows = items(found, a -> true);
        int psize = r.psize(10);
        return page(rows, (int) (Math.max(1, r.l("p")) - 1) * psize, psize);
    }

    /** Articles whose title, author, column or a label contains keyword (all for an empty one), newest first. */
    private List<Article> found(String kw) {
        List<Article> list = new ArrayList<>();
        for (Article a : newestFirst()) {
            Column c = columns.get(a.columnId);
            boolean hit = contains(a.title, kw) || contains(user(a.authorId).nickname, kw)
                    || (c != null && contains(c.name, kw));
            for (String label : a.labels) {
                hit |= contains(label, kw);
            }
            if (hit) {
                list.add(a);
            }
        }
        return list;
    }

    private List<User> foundAuthors(String kw, List<Article> found) {
        Set<User> set = new LinkedHashSet<>();
        for (User u : users.values()) {
            if (!kw.isEmpty() && contains(u.nickname, kw)) {
                set.add(u);
            }
        }
        for (Article a : found) {
            set.add(user(a.authorId));
        }
        return new ArrayList<>(set);
    }

    // ---------------------------------------------------------------- Views

    private Map<String, Object> userView(User u, User me) {
        int tickets = articles.values().stream().filter(a -> a.authorId == u.id).mapToInt(a -> a.ticketCount).sum();
        long articleCount = articles.values().stream().filter(a -> a.authorId == u.id).count();
        long atte = follows.stream().filter(f -> f.userId == u.id).count();
        return map("id", u.id, "phone", me == u ? u.phone : "", "nickname", u.nickname,
                "img", u.img, "sex", u.sex, "birthday", u.birthday, "sign", u.sign, "createTime", u.createTime,
                "updateTime", u.updateTime, "lastLoginTime", u.lastLoginTime, "loginCount", u.loginCount,
                "atteCount", atte, "fansCount", fans("1", u.id), "playTicketCount", u.tickets,
                "getPlayTicketCount", tickets, "articleCount", articleCount, "dynamicCount", dynamics(u).size(),
                "isFollow", flag(following(me, "1", u.id)));
    }

    /** An article as list rows show it (both the camelCase and the Find calls' snake_case names). */
    private Map<String, Object> item(Article a) {
        User author = user(a.authorId);
        return map("id", a.id, "title", a.title, "author", author.nickname, "authorId", author.id,
                "authorImg", author.img, "thumb", a.thumb, "categoryId", a.categoryId, "category_id", a.categoryId,
                "columnId", a.columnId, "viewCount", a.viewCount, "ticketCount", a.ticketCount,
                "ticket_count", a.ticketCount, "commentCount", topComments(a).size(), "createTime", a.createTime,
                "duration", a.duration, "url", a.url, "abstract", a.url);
    }

    private Map<String, Object> columnView(Column c, User me) {
        return map("id", c.id, "name", c.name, "logoPath", c.logoPath, "des", c.des, "sort", fans("2", c.id),
                "isFollow", flag(following(me, "2", c.id)));
    }

    private Map<String, Object> commentView(Comment c, User me) {
        User u = user(c.userId);
        List<Object> latest = new ArrayList<>();
        List<Comment> replies = replies(c);
        for (Comment reply : replies.subList(0, Math.min(3, replies.size()))) {
            latest.add(map("id", reply.id, "userName", user(reply.userId).nickname, "content", reply.content));
        }
        return map("id", c.id, "userId", u.id, "userName", u.nickname, "userImg", u.img,
                "createTime", c.createTime, "content", c.content, "likeCount", c.likes.size(),
                "isLike", flag(me != null && c.likes.contains(me.id)), "commentCount", replies.size(),
                "latest3Comment", latest, "objectId", c.articleId, "objectType", articles.get(c.articleId).categoryId,
                "pid", c.pid, "beId", c.beId);
    }

    /**
     * What user u did, newest first, one row per (type, object): "1" voted for, "2" commented on,
     * "3" followed a column, "4" published (news and videos only). id is the object's id (the
     * article or the column).
     */
    private List<Map<String, Object>> dynamics(User u) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Vote v : votes) {
            if (v.userId == u.id) {
                keepLatest(rows, dynamic("1", articles.get(v.articleId), v.createTime, u));
            }
        }
        for (Comment c : comments.values()) {
            if (c.userId == u.id) {
                keepLatest(rows, dynamic("2", articles.get(c.articleId), c.createTime, u));
            }
        }
        for (Follow f : follows) {
            if (f.userId == u.id && f.type.equals("2")) {
                Column c = columns.get(f.targetId);
                int fans = fans("2", c.id);
                keepLatest(rows, map("id", c.id, "type", "3", "objectType", "0", "objectId", c.id,
                        "createTime", f.createTime, "title", c.name, "des", c.des, "thumb", c.logoPath,
                        "viewCount", fans, "number", fans, "duration", 0,
                        "userId", u.id, "nickname", u.nickname, "img", u.img));
            }
        }
        for (Article a : articles.values()) {
            if (a.authorId == u.id && !a.categoryId.equals("3")) {
                keepLatest(rows, dynamic("4", a, a.createTime, u));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>(rows.values());
        list.sort(Comparator.comparingLong(row -> -num(row.get("createTime"))));
        return list;
    }

    private Map<String, Object> dynamic(String type, Article a, long time, User actor) {
        return map("id", a.id, "type", type, "objectType", a.categoryId, "objectId", a.id, "createTime", time,
                "title", a.title, "des", user(a.authorId).nickname, "thumb", a.thumb, "viewCount", a.viewCount,
                "number", a.ticketCount, "duration", a.duration,
                "userId", actor.id, "nickname", actor.nickname, "img", actor.img);
    }

    private static void keepLatest(Map<String, Map<String, Object>> rows, Map<String, Object> row) {
        String key = row.get("type") + "/" + row.get("id");
        Map<String, Object> old = rows.get(key);
        if (old == null || num(old.get("createTime")) < num(row.get("createTime"))) {
            rows.put(key, row);
        }
    }

    private List<Object> labels(Article a) {
        List<Object> list = new ArrayList<>();
        for (String label : a.labels) {
            list.add(map("id", labelIds.get(label), "name", label));
        }
        return list;
    }

    /** Up to three top comments of a, the most liked first. */
    private List<Object> hotComments(Article a, User me) {
        List<Comment> list = topComments(a);
        list.sort(Comparator.comparingInt((Comment c) -> -c.likes.size()));
        List<Object> hot = new ArrayList<>();
        for (Comment c : list.subList(0, Math.min(3, list.size()))) {
            hot.add(commentView(c, me));
        }
        return hot;
    }

    // ---------------------------------------------------------------- Helpers

    /** The list rows of the articles in list that pass test, in list's order. */
    private List<Map<String, Object>> items(List<Article> list, Predicate<Article> test) {
        return list.stream().filter(test).map(this::item).collect(Collectors.toList());
    }

    private List<Article> newestFirst() {
        List<Article> list = new ArrayList<>(articles.values());
        Collections.reverse(list);
        return list;
    }

    /** Comments matching test, newest first. */
    private List<Comment> comments(Predicate<Comment> test) {
        List<Comment> list = comments.values().stream().filter(test).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    private List<Comment> topComments(Article a) {
        return comments(c -> c.articleId == a.id && c.pid == 0);
    }

    private List<Comment> replies(Comment parent) {
        return comments(c -> c.pid == parent.id);
    }

    private Comment newComment(User by, long articleId, long pid, long beId, String content) {
        Comment c = new Comment();
        c.id = ++lastComment;
        c.userId = by.id;
        c.articleId = articleId;
        c.pid = pid;
        c.beId = beId;
        c.content = content;
        c.createTime = now();
        comments.put(c.id, c);
        return c;
    }

    private User newUser(String nickname) {
        User u = new User();
        u.id = ++lastUser;
        u.nickname = nickname;
        u.img = MEDIA + "/img/avatar" + u.id + ".png";
        u.createTime = u.updateTime = now();
        users.put(u.id, u);
        return u;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (!phone.isEmpty() && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private User user(long id) {
        return users.get(id);
    }

    private boolean captchaMatches(Req r) {
        String code = captchas.get(r.s("phone"));
        return code != null && code.equals(r.s("captcha"));
    }

    private boolean following(User me, String type, long target) {
        return me != null && follows.stream().anyMatch(f -> f.userId == me.id && f.type.equals(type) && f.targetId == target);
    }

    private int fans(String type, long target) {
        return (int) follows.stream().filter(f -> f.type.equals(type) && f.targetId == target).count();
    }

    private Collect collect(User me, long articleId) {
        return me == null ? null
                : collects.stream().filter(c -> c.userId == me.id && c.articleId == articleId).findFirst().orElse(null);
    }

    private int collectCount(Article a) {
        return (int) collects.stream().filter(c -> c.articleId == a.id).count();
    }

    private static String shareUrl(Article a) {
        return MEDIA + "/page/" + a.id + ".html";
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private static boolean contains(String text, String kw) {
        return text.toLowerCase().contains(kw.toLowerCase());
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static long num(Object v) {
        try {
            return Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Where the page after cursor lastId starts in rows (newest first): just after the row with
     * that id (and type, when given), else at the first row with a smaller id.
     */
    private static int after(List<Map<String, Object>> rows, long lastId, String type) {
        if (lastId <= 0) {
            return 0;
        }
        for (int i = 0; i < rows.size(); i++) {
            if (num(rows.get(i).get("id")) == lastId && (type == null || type.equals(rows.get(i).get("type")))) {
                return i + 1;
            }
        }
        for (int i = 0; type == null && i < rows.size(); i++) {
            if (num(rows.get(i).get("id")) < lastId) {
                return i;
            }
        }
        return rows.size();
    }

    /** data{isfinal, list}: isfinal is "1" while rows remain after this page, "0" at the end. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, int start, int psize) {
        int from = Math.min(Math.max(start, 0), rows.size());
        int to = Math.min(from + psize, rows.size());
        return map("isfinal", flag(to < rows.size()), "list", new ArrayList<Object>(rows.subList(from, to)));
    }

    /** A JSON object from key, value pairs; numbers become strings, as the app reads them. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            m.put((String) kv[i], v instanceof Number ? String.valueOf(v) : v);
        }
        return m;
    }

    /** A refused call: its envelope carries status (0, or 404 for content that is gone) and the message. */
    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Refused(int status, String msg) {
            super(msg, null, false, false);
            this.status = status;
        }
    }

    private static void refuseIf(boolean refused, String msg) {
        refuseIf(refused, 0, msg);
    }

    private static void refuseIf(boolean refused, int status, String msg) {
        if (refused) {
            throw new Refused(status, msg);
        }
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(1, "成功", data);
    }

    static Map<String, Object> envelope(int status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }
}
