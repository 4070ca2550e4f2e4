package com.melroza.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.melroza.stubserver.StubServer.op;

/** Posts (notes), feeds, likes, comments, drafts, follows, user search, nearby users, pairing, messages. */
final class SocialOps {
    private SocialOps() {
    }

    static void register() {
        op("180", true, SocialOps::publish);
        op("181", true, c -> feed(c, n -> true, Comparator.comparingDouble(n -> Store.kmOr(c.pos(), n))));
        op("182", true, SocialOps::followedFeed);
        op("183", true, c -> feed(c, n -> true, null));
        op("185", true, c -> {
            String who = c.p("otheruserid").isEmpty() ? c.uid() : c.p("otheruserid");
            return feed(c, n -> n.s("userid").equals(who), null);
        });
        op("186", true, c -> feed(c, n -> n.set("likes").contains(c.uid()), null));
        op("187", true, c -> {
            Rec n = note(c);
            if (n.i("height") <= 0 || n.s("userid").equals(c.uid()))
                n.with("width", Store.toInt(c.p("width"))).with("height", Store.toInt(c.p("height")));
            return null;
        });
        op("190", true, c -> {
            Rec n = note(c);
            n.put("browsenum", n.i("browsenum") + 1);
            return Store.obj(c.db.noteView(n, c.me, c.pos()));
        });
        op("191", true, c -> c.db.page(c.db.commentTree(note(c).s("noteid"), c.me), c));
        op("192", true, SocialOps::likeNote);
        op("193", true, SocialOps::comment);
        op("194", true, SocialOps::draft);
        op("195", true, c -> {
            List<Rec> out = new ArrayList<>();
            for (Rec d : c.db.drafts.values()) {
                if (!d.s("userid").equals(c.uid())) continue;
                Rec v = d.pick("draftid", "title", "txt", "notetag", "companyid", "image", "video", "lat", "lon");
                Rec shop = c.db.shops.get(d.s("companyid"));
                v.put("companyname", shop == null ? "" : shop.s("companyname"));
                v.put("width", d.i("width"));
                v.put("height", d.i("height"));
                v.put("ctimeAbout", Store.ago(Store.time(d)));
                out.add(0, v);
            }
            return Store.list(out);
        });
        op("196", true, c -> {
            Rec cm = c.db.comments.get(c.need("commentid", "评论不存在"));
            if (cm == null) throw new Fail("0", "评论不存在");
            if (cm.set("likes").remove(c.uid())) {
                c.info = "已取消点赞";
            } else {
                cm.set("likes").add(c.uid());
                c.info = "点赞成功";
            }
            return null;
        });
        op("197", true, c -> {
            Rec n = note(c);
            if (!n.s("userid").equals(c.uid())) throw new Fail("0", "只能删除自己的动态");
            c.db.notes.remove(n.s("noteid"));
            c.db.comments.values().removeIf(x -> x.s("noteid").equals(n.s("noteid")));
            c.info = "删除成功";
            return null;
        });
        op("200", true, c -> Store.obj(c.db.userView(other(c), c.me, c.pos())));
        op("203", true, SocialOps::follow);
        op("211", true, SocialOps::searchUsers);
        op("212", true, c -> {
            double km = c.db.cfgInt("nearbyKm");
            List<Rec> us = users(c, u -> c.db.settingsOf(u).i("invisible") != 1
                    && Store.km(c.pos(), Store.toDouble(u.s("lat")), Store.toDouble(u.s("lon"))) <= km);
            us.sort(Comparator.comparingDouble(u -> Store.kmOr(c.pos(), u)));
            return c.db.page(us.stream().map(u -> c.db.userView(u, c.me, c.pos())).collect(Collectors.toList()), c);
        });
        op("213", true, SocialOps::pairs);
        op("219", true, c -> {
            Rec to = c.db.user(c.need("touserid", "用户不存在"));
            if (to == null || to == c.me) throw new Fail("0", "用户不存在");
            if (to.set("blacks").contains(c.uid())) throw new Fail("0", "对方拒绝接收您的消息");
            if (c.db.settingsOf(to).i("strangermsg") == 1 && !to.set("friends").contains(c.uid()))
                throw new Fail("0", "对方设置了不接收陌生人消息");
            String txt = c.p("txt").isEmpty() ? "你好，很高兴认识你" : c.p("txt");
            c.db.notice(to.s("userid"), "3", "addmsg", c.me, c.uid(), "打招呼", c.me.s("username") + "向你打招呼：" + txt);
            c.info = "打招呼成功";
            return null;
        });
        op("120", true, c -> {
            List<Rec> mine = Store.where(c.db.notices, n -> n.s("to").equals(c.uid()) && n.s("type").equals(c.p("type")));
            Collections.reverse(mine);
            Rec page = c.db.page(mine, c);
            List<Rec> out = new ArrayList<>();
            for (Object o : (List<?>) page.get("list")) {
                Rec n = (Rec) o;
                n.put("read", "1");   // listed on its tab
                Rec v = n.pick("id", "type", "title", "msg");
                v.put("customObj", n.get("customObj"));
                v.put("ctimeAbout", Store.ago(Store.time(n)));
                out.add(v);
            }
            return page.with("list", out);
        });
        // The op code 121 was chosen here (no call of the app used one for the unread counts, and no
        // other operation uses it): the notices not yet listed, per m=120 type (SysMsgNumBean).
        op("121", true, c -> {
            Rec counts = new Rec();
            String[][] kinds = {{"1", "invitemsgnum"}, {"3", "attentmsgnum"}, {"4", "commentmsgnum"}, {"5", "groupmsgnum"}};
            for (String[] k : kinds) {
                counts.put(k[1], String.valueOf(Store.where(c.db.notices, n -> n.s("to").equals(c.uid())
                        && n.s("type").equals(k[0]) && !n.s("read").equals("1")).size()));
            }
            return counts;
        });
    }

    static Rec note(Ctx c) {
        Rec n = c.db.notes.get(c.need("noteid", "动态不存在"));
        if (n == null) throw new Fail("0", "动态不存在或已删除");
        return n;
    }

    static Rec other(Ctx c) {
        Rec u = c.db.user(c.p("otheruserid"));
        if (u == null) throw new Fail("0", "用户不存在");
        return u;
    }

    /**
     * The followed feed: its screen loads the image, video, avatar and shop-logo fields as given,
     * where the other feeds put the image host before them, so here they are whole URLs.
     */
    static Object followedFeed(Ctx c) {
        Rec page = feed(c, n -> c.db.follows(c.me).contains(n.s("userid")), null);
        for (Object o : (List<?>) page.get("list")) {
            Rec v = (Rec) o;
            for (String k : new String[]{"image", "video", "avatar"}) v.put(k, wholeUrls(c, v.s(k)));
            if (v.get("obj") != null) ((Rec) v.get("obj")).put("companylogo", wholeUrls(c, ((Rec) v.get("obj")).s("companylogo")));
        }
        return page;
    }

    /** Stored file names (comma-separated) as URLs of this server; whole URLs stay. */
    private static String wholeUrls(Ctx c, String files) {
        List<String> out = new ArrayList<>();
        for (String f : Store.csv(files)) out.add(f.matches("(?i)https?://.*") ? f : c.base + "/" + f);
        return String.join(",", out);
    }

    /** A page of notes, newest first unless ordered otherwise; keyword and notetag filter when given. */
    static Rec feed(Ctx c, Predicate<Rec> keep, Comparator<Rec> order) {
        String kw = c.p("keyword"), tag = c.p("notetag");
        List<Rec> ns = Store.where(c.db.notes.values(), n -> keep.test(n)
                && !c.me.set("blacks").contains(n.s("userid"))
                && (tag.isEmpty() || Store.csv(n.s("notetag")).contains(tag))
                && (kw.isEmpty() || (n.s("title") + n.s("txt") + userName(c, n)).contains(kw)));
        Collections.reverse(ns);
        if (order != null) ns.sort(order);
        return c.db.page(ns.stream().map(n -> c.db.noteView(n, c.me, c.pos())).collect(Collectors.toList()), c);
    }

    private static String userName(Ctx c, Rec n) {
        Rec u = c.db.user(n.s("userid"));
        return u == null ? "" : u.s("username");
    }

    static Object publish(Ctx c) {
        if (c.p("txt").isEmpty() && c.p("image").isEmpty() && c.p("video").isEmpty()) throw new Fail("0", "请输入动态内容");
        if (!c.p("companyid").isEmpty() && !c.db.shops.containsKey(c.p("companyid"))) throw new Fail("0", "关联的店铺不存在");
        String id = c.db.nextId();
        Rec n = new Rec("noteid", id, "userid", c.uid(), "ctime", String.valueOf(Store.now()));
        for (String k : new String[]{"title", "txt", "notetag", "companyid", "image", "video", "lat", "lon"}) n.put(k, c.p(k));
        n.put("width", Store.toInt(c.p("width")));
        n.put("height", Store.toInt(c.p("height")));
        c.db.notes.put(id, n);
        Rec d = c.db.drafts.get(c.p("draftid"));
        if (d != null && d.s("userid").equals(c.uid())) c.db.drafts.remove(c.p("draftid"));
        c.info = "发布成功";
        return null;
    }

    static Object likeNote(Ctx c) {
        Rec n = note(c);
        if (n.set("likes").remove(c.uid())) {
            c.info = "已取消点赞";
        } else {
            n.set("likes").add(c.uid());
            c.db.notice(n.s("userid"), "4", "likemsg", c.me, n.s("noteid"), "点赞", c.me.s("username") + "赞了你的动态");
            c.info = "点赞成功";
        }
        return null;
    }

    static Object comment(Ctx c) {
        Rec n = note(c);
        String txt = c.need("txt", "请输入评论内容");
        Rec parent = c.p("commentid").isEmpty() ? null : c.db.comments.get(c.p("commentid"));
        if (!c.p("commentid").isEmpty() && (parent == null || !parent.s("noteid").equals(n.s("noteid"))))
            throw new Fail("0", "评论不存在");
        String parentId = parent == null ? "" : parent.s("parentid").isEmpty() ? parent.s("commentid") : parent.s("parentid");
        String to = c.p("touserid").isEmpty() ? (parent == null ? "" : parent.s("userid")) : c.p("touserid");
        String id = c.db.nextId();
        c.db.comments.put(id, new Rec("commentid", id, "noteid", n.s("noteid"), "userid", c.uid(), "contentxt", txt,
                "parentid", parentId, "touserid", parent == null ? "" : to, "ctime", String.valueOf(Store.now())));
        c.db.notice(n.s("userid"), "4", "commentmsg", c.me, n.s("noteid"), "评论", c.me.s("username") + "评论了你的动态：" + txt);
        if (parent != null && !to.equals(n.s("userid")))
            c.db.notice(to, "4", "replymsg", c.me, n.s("noteid"), "回复", c.me.s("username") + "回复了你：" + txt);
        c.info = "评论成功";
        return null;
    }

    static Object draft(Ctx c) {
        String type = c.p("type");
        Rec d = c.db.drafts.get(c.p("draftid"));
        if (!"0".equals(type) && (d == null || !d.s("userid").equals(c.uid()))) throw new Fail("0", "草稿不存在");
        if ("2".equals(type)) {
            c.db.drafts.remove(d.s("draftid"));
            c.info = "删除成功";
            return null;
        }
        if (d == null) {
            String id = c.db.nextId();
            d = new Rec("draftid", id, "userid", c.uid());
            c.db.drafts.put(id, d);
        }
        for (String k : new String[]{"title", "txt", "notetag", "companyid", "image", "video", "lat", "lon", "width", "height"})
            d.put(k, c.p(k));
        d.put("ctime", String.valueOf(Store.now()));
        c.info = "已保存到草稿箱";
        return null;
    }

    static Object follow(Ctx c) {
        Rec u = other(c);
        if (u == c.me) throw new Fail("0", "不能关注自己");
        if ("1".equals(c.p("type"))) {
            if (c.db.follows(c.me).add(u.s("userid")))
                c.db.notice(u.s("userid"), "3", "attentmsg", c.me, c.uid(), "关注", c.me.s("username") + "关注了你");
            c.info = "关注成功";
        } else {
            c.db.follows(c.me).remove(u.s("userid"));
            c.info = "已取消关注";
        }
        return null;
    }

    static Object searchUsers(Ctx c) {
        String kw = c.need("keyword", "请输入搜索内容");
        List<Rec> out = new ArrayList<>();
        for (Rec u : c.db.users.values()) {
            if (u == c.me || !(u.s("username").contains(kw) || u.s("mobile").equals(kw) || u.s("userid").equals(kw))) continue;
            Rec v = u.pick("userid", "username", "avatar", "imusername", "sex", "sign");
            v.put("isfriend", c.me.set("friends").contains(u.s("userid")) ? 1 : 0);
            out.add(v);
        }
        return c.db.page(out, c);
    }

    /** Other users passing the filters sex, agemin/agemax, levelmin/levelmax, enjoylist, charactertaglist (when given). */
    static List<Rec> users(Ctx c, Predicate<Rec> more) {
        String sex = c.p("sex");
        int ageMin = Store.toInt(c.p("agemin")), ageMax = c.p("agemax").isEmpty() ? 200 : Store.toInt(c.p("agemax"));
        int lvMin = Store.toInt(c.p("levelmin")), lvMax = c.p("levelmax").isEmpty() ? 100 : Store.toInt(c.p("levelmax"));
        List<String> enjoy = Store.csv(c.p("enjoylist")), chars = Store.csv(c.p("charactertaglist"));
        return Store.where(c.db.users.values(), u -> u != c.me
                && !c.me.set("blacks").contains(u.s("userid"))
                && (sex.isEmpty() || sex.equals("-1") || (sex.equals("1") == u.s("sex").equals("1")))
                && c.db.age(u) >= ageMin && c.db.age(u) <= ageMax
                && c.db.level(u) >= lvMin && c.db.level(u) <= lvMax
                && (enjoy.isEmpty() || Store.csv(u.s("enjoy")).stream().anyMatch(enjoy::contains))
                && (chars.isEmpty() || Store.csv(u.s("charactertag")).stream().anyMatch(chars::contains))
                && more.test(u));
    }

    static Object pairs(Ctx c) {
        List<Rec> out = new ArrayList<>();
        if ("1".equals(c.p("type"))) {
            List<Rec> leaders = users(c, u -> true);
            List<Rec> ts = new ArrayList<>(c.db.teams.values());
            Collections.reverse(ts);
            for (Rec t : ts) {
                Rec leader = c.db.user(t.s("userid"));
                List<Rec> ms = c.db.members(t);
                if (!"1".equals(t.s("state")) || !leaders.contains(leader) || ms.contains(c.me) || ms.size() >= t.i("mannum")) continue;
                Rec v = c.db.userView(leader, c.me, c.pos());
                v.put("groupid", t.s("groupid"));
                Rec task = c.db.tasks.get(t.s("taskid"));
                v.put("taskname", task == null ? "" : task.s("taskname"));
                out.add(v);
            }
        } else {
            Rec team = c.db.teams.get(c.p("groupid"));
            List<Rec> ms = team == null ? new ArrayList<>() : c.db.members(team);
            for (Rec u : users(c, u -> !ms.contains(u))) out.add(c.db.userView(u, c.me, c.pos()));
        }
        return c.db.page(out, c);
    }
}
