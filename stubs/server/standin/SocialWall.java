// Stand-in server's social wall (api/CRM_MVCWebAPI/socialwall): posts, their comments and likes, and
// the likes of a record itself, kept in memory for the records of every area (business and sales
// reports, visit history, guest communication), each keyed by the record id the app posts as objGUID.
//
// API for the record endpoints of any area (all package-private, static):
//   SocialWall.seed(server, "file.json")   seeds walls from stubs/server/data/file.json: a list of
//       {"record": id, "logicalName": "...", "likes": [account...],
//        "posts": [{"id", "account", "name", "text", "createTime", "likes": [account...],
//                   "comments": [{"id", "account", "name", "text", "createTime"}]}]}
//       ("name" is needed only for people who are not seeded accounts; "id"s are optional).
//   SocialWall.posts(recordId, account)    the record's posts for a reply's data.post, as the
//       Businessreportpost/Visithistorypost models read them (isOwner/isLiker seen by account).
//   SocialWall.putLikes(map, recordId, account)  puts likeCount, isLiker and likeList of the record
//       itself into map (the record object of a reply, as Businessreportrecord reads them).
//   SocialWall.recordOf(postId)            the record id a post belongs to, or null.
// Endpoints: createPost {objGUID: record id, text, logicalName}, createPostComment {objGUID: post
// Id, text, logicalName}, deletePost / deletePostComment {objGUID} (only the author's: NO_PERMISSION;
// unknown id: NO_DATA), switchPostLike {objGUID: post Id}, switchReportLike {objGUID: record id}.
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class SocialWall {
    static final String WALL = "/mobilefpc/api/CRM_MVCWebAPI/socialwall/";

    static final class Comment {
        String id;
        String account;
        String name;
        String text;
        String createTime;
    }

    static final class Post {
        String id;
        String record;
        String logicalName;
        String account;
        String name;
        String text;
        String createTime;
        Set<String> likes = new LinkedHashSet<>();
        List<Comment> comments = new ArrayList<>();
    }

    /** One seed entry: a record's own likes and its posts. */
    static final class Wall {
        String record;
        String logicalName;
        Set<String> likes = new LinkedHashSet<>();
        List<Post> posts = new ArrayList<>();
    }

    private static StandInServer server;
    /** Posts by id, in the order they were made. */
    private static final Map<String, Post> posts = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    /** The accounts that like each record, by record id. */
    private static final Map<String, Set<String>> recordLikes = new ConcurrentHashMap<>();
    /** Names of the people seeded walls name who are not accounts. */
    private static final Map<String, String> names = new ConcurrentHashMap<>();

    static void register(StandInServer s) {
        server = s;
        s.register(WALL + "createPost", call -> {
            StandInServer.Account me = call.session().account;
            Post p = new Post();
            p.id = UUID.randomUUID().toString();
            p.record = call.field("objGUID");
            p.logicalName = call.field("logicalName");
            p.account = me.account;
            p.text = call.field("text");
            p.createTime = BusinessReportEndpoints.now(server);
            posts.put(p.id, p);
            return Map.of("data", Map.of("Id", p.id));
        });
        s.register(WALL + "createPostComment", call -> {
            StandInServer.Account me = call.session().account;
            Post p = post(call.field("objGUID"));
            Comment c = new Comment();
            c.id = UUID.randomUUID().toString();
            c.account = me.account;
            c.text = call.field("text");
            c.createTime = BusinessReportEndpoints.now(server);
            synchronized (posts) {
                p.comments.add(c);
            }
            return Map.of("data", Map.of("Id", c.id));
        });
        s.register(WALL + "deletePost", call -> {
            Post p = post(call.field("objGUID"));
            if (!p.account.equals(call.session().account.account)) throw new StandInServer.Reply("NO_PERMISSION");
            posts.remove(p.id);
            return Map.of();
        });
        s.register(WALL + "deletePostComment", call -> {
            String account = call.session().account.account;
            synchronized (posts) {
                for (Post p : posts.values()) {
                    for (Comment c : p.comments) {
                        if (!c.id.equals(call.field("objGUID"))) continue;
                        if (!c.account.equals(account)) throw new StandInServer.Reply("NO_PERMISSION");
                        p.comments.remove(c);
                        return Map.of();
                    }
                }
            }
            throw new StandInServer.Reply("NO_DATA");
        });
        s.register(WALL + "switchPostLike", call -> {
            Post p = post(call.field("objGUID"));
            boolean liker = toggle(p.likes, call.session().account.account);
            return Map.of("data", Map.of("isLiker", liker, "likeCount", p.likes.size()));
        });
        s.register(WALL + "switchReportLike", call -> {
            Set<String> likes = recordLikes.computeIfAbsent(call.field("objGUID"), k -> ConcurrentHashMap.newKeySet());
            boolean liker = toggle(likes, call.session().account.account);
            return Map.of("data", Map.of("isLiker", liker, "likeCount", likes.size()));
        });
    }

    /** Adds the walls of a seed file in stubs/server/data to the store. */
    static void seed(StandInServer s, String file) {
        List<Wall> walls = s.seed(file, new TypeToken<List<Wall>>() { });
        for (Wall w : walls) {
            if (!w.likes.isEmpty()) {
                recordLikes.computeIfAbsent(w.record, k -> ConcurrentHashMap.newKeySet()).addAll(w.likes);
            }
            for (Post p : w.posts) {
                p.record = w.record;
                p.logicalName = w.logicalName;
                if (p.id == null) p.id = UUID.randomUUID().toString();
                if (p.name != null) names.put(p.account, p.name);
                for (Comment c : p.comments) {
                    if (c.id == null) c.id = UUID.randomUUID().toString();
                    if (c.name != null) names.put(c.account, c.name);
                }
                posts.put(p.id, p);
            }
        }
    }

    /** The record's posts, oldest first, as a reply's data.post; isOwner and isLiker as account sees them. */
    static List<Map<String, Object>> posts(String recordId, String account) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (posts) {
            for (Post p : posts.values()) {
                if (!p.record.equals(recordId)) continue;
                Map<String, Object> post = new LinkedHashMap<>();
                post.put("Id", p.id);
                post.put("postID", ref(p.id, "gcrm_post", p.text));
                post.put("text", p.text);
                post.put("createTime", p.createTime);
                post.put("createUserID", user(p.account));
                post.put("QueryUserId", account);
                post.put("isOwner", p.account.equals(account));
                post.put("isLiker", p.likes.contains(account));
                List<Map<String, Object>> likes = new ArrayList<>();
                for (String liker : p.likes) {
                    likes.add(Map.of("postLikeID", ref(p.id + ":" + liker, "gcrm_postlike", ""),
                            "createUserID", user(liker), "workflowUser", worker(liker)));
                }
                post.put("likeList", likes);
                List<Map<String, Object>> comments = new ArrayList<>();
                for (Comment c : p.comments) {
                    comments.add(Map.of("commentID", ref(c.id, "gcrm_postcomment", c.text), "text", c.text,
                            "createTime", c.createTime, "createUserID", user(c.account), "isOwner", c.account.equals(account)));
                }
                post.put("commentList", comments);
                list.add(post);
            }
        }
        return list;
    }

    /** Puts the record's own likes (likeCount, isLiker, likeList) into a reply's record object. */
    static void putLikes(Map<String, Object> record, String recordId, String account) {
        Set<String> likes = recordLikes.getOrDefault(recordId, Set.of());
        List<Map<String, Object>> list = new ArrayList<>();
        for (String liker : likes) {
            list.add(Map.of("reportLikeID", ref(recordId + ":" + liker, "gcrm_reportlike", ""),
                    "createUserID", user(liker), "workflowUser", worker(liker)));
        }
        record.put("likeCount", likes.size());
        record.put("isLiker", likes.contains(account));
        record.put("likeList", list);
    }

    /** The id of the record a post is on, or null for an unknown post. */
    static String recordOf(String postId) {
        Post p = posts.get(postId);
        return p == null ? null : p.record;
    }

    private static Post post(String id) throws StandInServer.Reply {
        Post p = posts.get(id);
        if (p == null) throw new StandInServer.Reply("NO_DATA");
        return p;
    }

    /** Adds or removes account; true when it now likes. */
    private static boolean toggle(Set<String> likes, String account) {
        synchronized (likes) {
            if (likes.remove(account)) return false;
            likes.add(account);
            return true;
        }
    }

    private static String name(String account) {
        StandInServer.Account a = server.accounts.get(account);
        return a != null ? a.name : names.getOrDefault(account, account);
    }

    private static Map<String, Object> ref(String id, String logicalName, String name) {
        return Map.of("Id", id, "LogicalName", logicalName, "Name", name);
    }

    private static Map<String, Object> user(String account) {
        return ref(account, "systemuser", name(account));
    }

    private static Map<String, Object> worker(String account) {
        return Map.of("HumanId", account, "HumanName", name(account));
    }
}
