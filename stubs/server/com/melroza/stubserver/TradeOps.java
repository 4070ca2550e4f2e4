package com.melroza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.melroza.stubserver.StubServer.op;

/**
 * Shops, tasks (what a shop sells), teams (a group booking a task's time slot), orders (one per
 * member), payments and wallets. Order states: 0 cancelled, 1 unpaid, 2 paid (to check in),
 * 3 checked in, 4 verified by the shop (to rate), 5 rated. Team states: 0 created (leader unpaid),
 * 1 gathering, 2 formed, 3 confirmed by the shop, 4 cancelled. Shop states: 1 in review,
 * 3 open, 4 paused, 9 cancellation requested. Pay operations create unpaid orders; balance pay and
 * free orders are paid at once; /pay/notify (the pay provider) pays the others.
 */
final class TradeOps {
    private TradeOps() {
    }

    static void register() {
        // shops
        op("1610", true, TradeOps::applyShop);
        op("1611", true, c -> {
            Rec s = c.db.shopOf(c.me);
            return s == null ? null : Store.obj(c.db.shopView(s, c.pos()));
        });
        op("1614", true, c -> Store.obj(c.db.shopView(myShop(c, false), c.pos())));
        op("1615", true, c -> {
            Rec s = myShop(c, false);
            for (String k : new String[]{"companylogo", "companyimg", "shoptaglist", "companyname", "address", "tel", "about"})
                if (c.has(k)) s.put(k, c.p(k));
            c.info = "保存成功";
            return null;
        });
        op("1616", true, TradeOps::shopState);
        op("1617", true, c -> Store.list(slots(c, myShop(c, false))));
        op("1618", true, TradeOps::saveSlots);
        op("1630", true, TradeOps::shopList);
        op("1631", true, c -> Store.obj(c.db.shopView(shop(c), c.pos())));
        op("1632", true, c -> Store.list(slots(c, shop(c))));
        op("1633", true, c -> {
            Rec s = shop(c);
            List<Rec> out = new ArrayList<>();
            for (Rec r : c.db.ratings) {
                if (!r.s("companyid").equals(s.s("companyid"))) continue;
                Rec u = c.db.user(r.s("userid"));
                Rec v = r.pick("userid", "orderid", "score", "txt");
                v.put("username", u == null ? "" : u.s("username"));
                v.put("avatar", u == null ? "" : u.s("avatar"));
                v.put("ctimeAbout", Store.ago(Store.time(r)));
                out.add(0, v);
            }
            return c.db.page(out, c);
        });
        // tasks
        op("1505", true, TradeOps::publishTask);
        op("1510", true, c -> {
            Rec s = myShop(c, false);
            List<Rec> ts = Store.where(c.db.tasks.values(), t -> t.s("companyid").equals(s.s("companyid")));
            Collections.reverse(ts);
            return c.db.page(ts.stream().map(t -> c.db.taskView(t, c.pos())).collect(Collectors.toList()), c);
        });
        op("1507", true, c -> {
            Rec t = myTask(c);
            t.put("state", "1".equals(c.p("state")) ? "1" : "0");
            c.info = t.s("state").equals("1") ? "已上架" : "已下架";
            return null;
        });
        op("1508", true, TradeOps::refreshTask);
        op("1515", true, TradeOps::taskList);
        op("1520", true, c -> Store.obj(c.db.taskView(task(c), c.pos())));
        // teams
        op("1550", true, TradeOps::createTeam);
        op("1551", true, TradeOps::joinTeam);
        op("1555", true, TradeOps::teamList);
        op("1556", true, c -> Store.obj(c.db.teamView(team(c), c.me, c.pos())));
        op("1560", true, c -> {
            Rec s = shop(c);
            return Store.list(teams(c, t -> t.s("companyid").equals(s.s("companyid")) && "1".equals(t.s("state"))));
        });
        op("214", true, TradeOps::invite);
        op("215", true, c -> c.db.page(teams(c, t -> t.i("state") <= 2 && (t.s("userid").equals(c.uid())
                || c.db.members(t).contains(c.me))), c));
        op("1513", true, c -> {
            Rec s = myShop(c, false);
            return c.db.page(teams(c, t -> t.s("companyid").equals(s.s("companyid")) && t.s("state").equals(c.p("state"))), c);
        });
        op("1514", true, TradeOps::openOrMerge);
        op("1753", true, TradeOps::confirmTeam);
        op("1754", true, TradeOps::shopOrders);
        op("1756", true, TradeOps::verifyOrder);
        // orders
        op("1750", true, c -> {
            String type = c.p("type");
            List<Rec> os = Store.where(c.db.orders.values(), o -> o.s("userid").equals(c.uid()) && o.s("kind").equals("team")
                    && (type.isEmpty() || type.equals("-1") || o.s("state").equals(type)));
            Collections.reverse(os);
            return c.db.page(os.stream().map(o -> c.db.orderView(o, c.pos())).collect(Collectors.toList()), c);
        });
        op("1755", true, c -> Store.obj(c.db.orderView(order(c, true), c.pos())));
        op("1724", true, TradeOps::cancelOrder);
        op("1722", true, c -> {
            Rec o = order(c, false);
            if (o.i("state") != 1) throw new Fail("0", "订单不是待支付状态");
            return pay(c, o, c.p("paytype"));
        });
        op("1721", true, c -> {
            Rec o = order(c, false);
            if (o.i("state") != 2) throw new Fail("0", "订单不是待签到状态");
            Rec t = c.db.teams.get(o.s("groupid"));
            if (t == null || (t.i("state") != 2 && t.i("state") != 3)) throw new Fail("0", "队伍尚未成团，暂不能签到");
            o.with("state", "3").with("signtime", String.valueOf(Store.now())).with("order_qrcurl", "qr/order_" + o.s("orderid") + ".png");
            // what the shop console's scan reads: the order id under "a"
            c.db.files.put(o.s("order_qrcurl"), StubServer.qr("{\"a\":\"" + o.s("orderid") + "\"}"));
            c.info = "签到成功，请向商家出示核销码";
            return null;
        });
        op("1650", true, c -> {
            Rec o = order(c, false);
            if (o.i("state") != 4) throw new Fail("0", "订单不是待评分状态");
            double score = Store.toDouble(c.p("score"));
            if (score < 1 || score > 5) throw new Fail("0", "请选择评分");
            o.put("state", "5");
            c.db.ratings.add(new Rec("companyid", o.s("companyid"), "orderid", o.s("orderid"), "userid", c.uid(),
                    "score", String.valueOf(score), "txt", c.p("txt"), "ctime", String.valueOf(Store.now())));
            c.info = "评价成功";
            return null;
        });
        // wallets
        op("1670", true, c -> {
            List<Rec> out = Store.where(c.db.ref("rechargeGoods"), g -> g.s("type").equals(c.p("type").isEmpty() ? "0" : c.p("type")));
            for (int i = 0; i < out.size(); i++) out.get(i).put("is_choose", i == 0);
            return Store.list(out);
        });
        op("1672", true, TradeOps::recharge);
        op("230", true, c -> Store.obj(c.db.userView(c.me, c.me, c.pos())));
        op("232", true, c -> logs(c, "user", c.uid()));
        op("216", true, c -> {
            List<Rec> ws = Store.where(c.db.withdrawals, w -> w.s("kind").equals("user") && w.s("owner").equals(c.uid()));
            Collections.reverse(ws);
            return c.db.page(ws.stream().map(TradeOps::withdrawalView).collect(Collectors.toList()), c);
        });
        op("218", true, c -> withdraw(c, "user", c.me));
        op("240", true, c -> Store.obj(shopWallet(c, myShop(c, false))));
        op("242", true, c -> logs(c, "shop", myShop(c, false).s("companyid")));
        op("92", true, c -> withdraw(c, "shop", myShop(c, false)));
    }

    // ---- lookups ----

    static Rec myShop(Ctx c, boolean open) {
        Rec s = c.db.shopOf(c.me);
        if (s == null) throw new Fail("0", "您还不是商家，请先提交商家申请");
        if (open && s.i("state") != 3) throw new Fail("0", "店铺不在营业状态");
        return s;
    }

    static Rec shop(Ctx c) {
        Rec s = c.db.shops.get(c.p("companyid"));
        if (s == null) throw new Fail("0", "店铺不存在");
        return s;
    }

    static Rec task(Ctx c) {
        Rec t = c.db.tasks.get(c.p("taskid"));
        if (t == null) throw new Fail("0", "任务不存在");
        return t;
    }

    static Rec myTask(Ctx c) {
        Rec t = task(c);
        if (!t.s("companyid").equals(myShop(c, false).s("companyid"))) throw new Fail("0", "任务不存在");
        return t;
    }

    static Rec team(Ctx c) {
        Rec t = c.db.teams.get(c.p("groupid"));
        if (t == null) throw new Fail("0", "队伍不存在");
        return t;
    }

    /** An order of the caller (or, when shopToo, of the caller's shop). */
    static Rec order(Ctx c, boolean shopToo) {
        Rec o = c.db.orders.get(c.p("orderid"));
        Rec s = c.db.shopOf(c.me);
        if (o == null || !(o.s("userid").equals(c.uid()) || shopToo && s != null && o.s("companyid").equals(s.s("companyid"))))
            throw new Fail("0", "订单不存在");
        return o;
    }

    static List<Rec> teams(Ctx c, Predicate<Rec> keep) {
        List<Rec> ts = Store.where(c.db.teams.values(), keep);
        Collections.reverse(ts);
        return ts.stream().map(t -> c.db.teamView(t, c.me, c.pos())).collect(Collectors.toList());
    }

    // ---- shops ----

    static Object applyShop(Ctx c) {
        Rec s = c.db.shopOf(c.me);
        if (s != null && s.i("state") >= 3 && s.i("state") != 10) throw new Fail("0", "您已经是商家");
        String cate = c.need("shopcateid", "请选择店铺分类");
        if (c.db.refById("shopCategories", "shopcateid", cate) == null) throw new Fail("0", "店铺分类不存在");
        c.need("companyname", "请输入店铺名称");
        c.need("address", "请输入店铺地址");
        c.need("tel", "请输入联系电话");
        c.need("companylogo", "请上传店铺LOGO");
        c.need("companycardimg", "请上传营业执照");
        if (s == null) {
            String id = c.db.nextId();
            s = new Rec("companyid", id, "userid", c.uid(), "ctime", String.valueOf(Store.now()), "rmbbag", "0.00",
                    "freshscore", 0, "deposit", "0.00", "shoptaglist", "", "shownum", 0);
            c.db.shops.put(id, s);
        }
        for (String k : new String[]{"companyimg", "companylogo", "companycardimg", "companyname", "address", "tel", "lat",
                "lon", "about", "cityid"}) s.put(k, c.p(k));
        s.put("shopcateid", cate);
        boolean auto = Boolean.parseBoolean(c.db.cfg("shopAutoApprove"));
        s.put("state", auto ? "3" : "1");
        c.info = auto ? "申请成功，店铺已开通" : "申请已提交，请等待审核";
        return null;
    }

    static Object shopState(Ctx c) {
        Rec s = myShop(c, false);
        int st = s.i("state");
        switch (c.p("type")) {
            case "0":
                if (st != 3) throw new Fail("0", "店铺不在营业状态");
                s.put("state", "4");
                c.info = "已暂停营业";
                break;
            case "1":
                if (st != 4) throw new Fail("0", "店铺不在暂停状态");
                s.put("state", "3");
                c.info = "已恢复营业";
                break;
            case "2":
                if (st != 3 && st != 4) throw new Fail("0", "当前状态不能申请注销");
                boolean busy = c.db.orders.values().stream().anyMatch(o -> o.s("companyid").equals(s.s("companyid"))
                        && o.i("state") >= 2 && o.i("state") <= 3);
                if (busy) throw new Fail("0", "店铺还有未完成的订单，暂不能注销");
                s.put("state", "9");
                c.info = "注销申请已提交";
                break;
            default:
                throw new Fail("0", "未知操作");
        }
        return null;
    }

    static List<Rec> slots(Ctx c, Rec shop) {
        List<Rec> out = new ArrayList<>();
        Rec states = (Rec) shop.computeIfAbsent("slots", k -> new Rec());
        for (Rec r : c.db.ref("timeSlots")) {
            r.put("state", states.s(r.s("timeid")).isEmpty() ? "1" : states.s(r.s("timeid")));
            r.put("is_check", false);
            out.add(r);
        }
        return out;
    }

    static Object saveSlots(Ctx c) {
        Rec s = myShop(c, false);
        JsonElement e = c.body.get("list");
        if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        if (e == null || !e.isJsonArray()) throw new Fail("0", "请选择营业时段");
        Rec states = (Rec) s.computeIfAbsent("slots", k -> new Rec());
        for (JsonElement x : (JsonArray) e) {
            String id = x.getAsJsonObject().get("timeid").getAsString();
            if (c.db.refById("timeSlots", "timeid", id) == null) throw new Fail("0", "时段不存在");
            states.put(id, "1".equals(x.getAsJsonObject().get("state").getAsString()) ? "1" : "0");
        }
        c.info = "保存成功";
        return null;
    }

    static Object shopList(Ctx c) {
        String cate = c.p("shopcateid"), kw = c.p("keyword");
        List<Rec> ss = Store.where(c.db.shops.values(), s -> s.i("state") == 3
                && (cate.isEmpty() || cate.startsWith("-") || cate.equals(s.s("shopcateid")))
                && (kw.isEmpty() || (s.s("companyname") + s.s("address")).contains(kw)));
        Collections.reverse(ss);
        List<Rec> out = ss.stream().map(s -> c.db.shopView(s, c.pos())).collect(Collectors.toList());
        if ("1".equals(c.p("sort"))) out.sort(Comparator.comparingDouble((Rec v) -> -Store.toDouble(v.s("score"))));
        if ("2".equals(c.p("sort"))) out.sort(Comparator.comparingInt((Rec v) -> -v.i("ordernum")));
        return c.db.page(out, c);
    }

    // ---- tasks ----

    static Object publishTask(Ctx c) {
        Rec s = myShop(c, true);
        String name = c.need("taskname", "请输入任务名称");
        String tag = c.need("tagid", "请选择任务标签");
        for (String id : Store.csv(tag))
            if (c.db.refById("taskTags", "tasktagid", id) == null) throw new Fail("0", "任务标签不存在");
        String st = c.need("stime", "请选择开始日期"), et = c.need("etime", "请选择结束日期");
        if (!st.matches("\\d{8}") || !et.matches("\\d{8}") || st.compareTo(et) > 0) throw new Fail("0", "日期不正确");
        if (Store.toInt(c.p("mannum")) <= 0) throw new Fail("0", "请输入人数");
        if (c.p("price").isEmpty() || Store.dec(c.p("price")).signum() < 0) throw new Fail("0", "请输入价格");
        String id = c.db.nextId();
        Rec t = new Rec("taskid", id, "companyid", s.s("companyid"), "taskname", name, "tagid", tag, "stime", st, "etime", et,
                "mannum", String.valueOf(Store.toInt(c.p("mannum"))), "price", Store.money(Store.dec(c.p("price"))),
                "taskimg", c.p("taskimg"), "intro", c.p("intro"), "standard", c.p("standard"), "reward", c.p("reward"),
                "state", "1", "top", 0L, "refreshtime", Store.now(), "ctime", String.valueOf(Store.now()));
        c.db.tasks.put(id, t);
        c.info = "发布成功";
        return null;
    }

    static Object refreshTask(Ctx c) {
        Rec t = myTask(c), s = myShop(c, false);
        boolean top = "1".equals(c.p("type"));
        int cost = c.db.data.getAsJsonObject("refreshCost").get(top ? "top" : "refresh").getAsInt();
        if (s.i("freshscore") < cost) throw new Fail("0", "刷新点不足，请先充值");
        if (cost > 0) {
            s.put("freshscore", s.i("freshscore") - cost);
            c.db.log("shop", s.s("companyid"), "2", top ? "置顶" : "刷新", "-" + cost, t.s("taskname"));
        }
        t.put(top ? "top" : "refreshtime", Store.now());
        c.info = top ? "置顶成功" : "刷新成功";
        return null;
    }

    /** Filters shared by the task and team lists of the square: isnear, shopcateid, tagid, price range, keyword. */
    static boolean squareFilter(Ctx c, Rec task, Rec shop, BigDecimal price) {
        String cate = c.p("shopcateid"), kw = c.p("keyword");
        List<String> tags = Store.csv(c.p("tagid"));
        if (shop == null || shop.i("state") != 3) return false;
        if ("1".equals(c.p("isnear")) && Store.kmOr(c.pos(), shop) > c.db.cfgInt("nearbyKm")) return false;
        if ("2".equals(c.p("isnear")) && !c.p("cityid").isEmpty() && !c.p("cityid").equals(shop.s("cityid"))) return false;
        if (!cate.matches("|0|-.*") && !cate.equals(shop.s("shopcateid"))) return false;
        if (!tags.isEmpty() && Collections.disjoint(tags, Store.csv(task.s("tagid")))) return false;
        if (!c.p("minprice").isEmpty() && price.compareTo(Store.dec(c.p("minprice"))) < 0) return false;
        if (!c.p("maxprice").isEmpty() && Store.dec(c.p("maxprice")).signum() > 0 && price.compareTo(Store.dec(c.p("maxprice"))) > 0)
            return false;
        return kw.isEmpty() || (task.s("taskname") + task.s("intro") + shop.s("companyname")).contains(kw);
    }

    static void sortSquare(Ctx c, List<Rec> views, Comparator<Rec> smart) {
        switch (c.p("sort")) {
            case "1":
                views.sort(Comparator.comparingDouble(v -> Store.kmOr(c.pos(), v)));
                break;
            case "2":
                views.sort(Comparator.comparing(v -> Store.dec(v.s("price"))));
                break;
            case "3":
                views.sort(Comparator.comparing((Rec v) -> Store.dec(v.s("price"))).reversed());
                break;
            case "4":
                views.sort(Comparator.comparingDouble(v -> -Store.toDouble(v.s("score"))));
                break;
            case "5":
                views.sort(Comparator.comparingInt(v -> -(v.i("ordernum") + v.i("nownum"))));
                break;
            default:
                if (smart != null) views.sort(smart);
        }
    }

    static Object taskList(Ctx c) {
        List<Rec> ts = Store.where(c.db.tasks.values(), t -> t.i("state") == 1 && t.s("etime").compareTo(Store.today()) >= 0
                && squareFilter(c, t, c.db.shops.get(t.s("companyid")), t.money("price")));
        ts.sort(Comparator.comparingLong((Rec t) -> (long) t.get("top")).thenComparingLong(t -> (long) t.get("refreshtime")).reversed());
        List<Rec> views = ts.stream().map(t -> c.db.taskView(t, c.pos())).collect(Collectors.toList());
        sortSquare(c, views, null);
        return c.db.page(views, c);
    }

    // ---- teams and orders ----

    static Object createTeam(Ctx c) {
        Rec t = task(c);
        Rec s = c.db.shops.get(t.s("companyid"));
        if (t.i("state") != 1 || s == null || s.i("state") != 3) throw new Fail("0", "该任务已下架");
        if (s.s("userid").equals(c.uid())) throw new Fail("0", "不能预约自己店铺的任务");
        String day = c.need("day", "请选择日期");
        if (!day.matches("\\d{8}") || day.compareTo(Store.today()) < 0 || day.compareTo(t.s("stime")) < 0 || day.compareTo(t.s("etime")) > 0)
            throw new Fail("0", "所选日期不在任务时间内");
        String timeid = c.need("timeid", "请选择时段");
        Rec slot = null;
        for (Rec r : slots(c, s)) if (r.s("timeid").equals(timeid)) slot = r;
        if (slot == null || !"1".equals(slot.s("state"))) throw new Fail("0", "该时段不可预约");
        boolean whole = "1".equals(c.p("type"));
        for (Rec o : c.db.teams.values())
            if (o.s("companyid").equals(s.s("companyid")) && o.s("day").equals(day) && o.s("timeid").equals(timeid)
                    && o.i("state") >= 1 && o.i("state") <= 3 && (whole || "1".equals(o.s("type"))))
                throw new Fail("0", "该时段已被包场");
        String gid = c.db.nextId(), name = slot.s("timename");
        Rec team = new Rec("groupid", gid, "taskid", t.s("taskid"), "companyid", s.s("companyid"), "userid", c.uid(),
                "type", whole ? "1" : "0", "day", day, "timeid", timeid, "timestr", name,
                "stime", Store.toInt(name.replaceAll("^(\\d\\d):(\\d\\d).*", "$1$2")), "mannum", t.s("mannum"),
                "price", t.s("price"), "state", "0", "ctime", String.valueOf(Store.now()));
        c.db.teams.put(gid, team);
        BigDecimal total = whole ? t.money("price").multiply(new BigDecimal(t.s("mannum"))) : t.money("price");
        Rec o = newOrder(c, team, total);
        return pay(c, o, c.p("paytype"));
    }

    static Object joinTeam(Ctx c) {
        Rec team = team(c);
        List<Rec> ms = c.db.members(team);
        if (!"1".equals(team.s("state"))) throw new Fail("0", "该队伍当前不可加入");
        if (ms.contains(c.me)) throw new Fail("0", "您已在该队伍中");
        if (ms.size() >= team.i("mannum")) throw new Fail("0", "队伍人数已满");
        for (Rec o : c.db.orders.values())
            if (o.s("groupid").equals(team.s("groupid")) && o.s("userid").equals(c.uid()) && o.i("state") == 1)
                return pay(c, o, c.p("paytype"));
        Rec o = newOrder(c, team, "1".equals(team.s("type")) ? BigDecimal.ZERO : team.money("price"));
        return pay(c, o, c.p("paytype"));
    }

    static Rec newOrder(Ctx c, Rec team, BigDecimal total) {
        String id = c.db.nextId();
        String seller = c.p("otheruserid");
        Rec o = new Rec("orderid", id, "order_sn", Store.fmt(Store.now(), "yyyyMMddHHmmss") + id, "kind", "team",
                "userid", c.uid(), "groupid", team.s("groupid"), "taskid", team.s("taskid"), "companyid", team.s("companyid"),
                "totalrmb", Store.money(total), "state", "1", "paytype", "",
                "selluserid", c.db.user(seller) != null && !seller.equals(c.uid()) ? seller : "", "ctime", String.valueOf(Store.now()));
        c.db.orders.put(id, o);
        return o;
    }

    /** Starts paying an order: answers AliPayBean {paytype, params, groupid, orderid, order_sn}. */
    static Object pay(Ctx c, Rec o, String paytype) {
        Rec ver = (Rec) AccountOps.version(c);
        Rec sw = (Rec) ver.get("obj");
        BigDecimal total = o.money("totalrmb");
        Rec r = new Rec("paytype", paytype, "params", "", "groupid", o.s("groupid"), "orderid", o.s("orderid"), "order_sn", o.s("order_sn"));
        o.put("paytype", paytype);
        if (total.signum() == 0) {
            markPaid(c.db, o);
            r.put("paytype", "4");
            c.info = "支付成功";
            return r;
        }
        switch (paytype) {
            case "4":
                if ("recharge".equals(o.s("kind"))) throw new Fail("0", "充值请选择其他支付方式");
                if (sw.i("rmbBagPay") == 0) throw new Fail("0", "余额支付暂未开放");
                if (c.me.money("rmbbag").compareTo(total) < 0) throw new Fail("0", "余额不足");
                c.me.put("rmbbag", Store.money(c.me.money("rmbbag").subtract(total)));
                c.db.log("user", c.uid(), "0", "余额支付", "-" + Store.money(total), o.s("order_sn"));
                markPaid(c.db, o);
                c.info = "支付成功";
                return r;
            case "0":
                if (sw.i("androidAliPay") == 0) throw new Fail("0", "支付宝支付暂未开放");
                String biz = "{\"out_trade_no\":\"" + o.s("order_sn") + "\",\"total_amount\":\"" + Store.money(total)
                        + "\",\"subject\":\"" + subject(c, o) + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
                // The order string carries no sign or sign_type field, unlike a real Alipay
                // app-pay order string, which must be signed with the merchant's private key
                // before the Alipay SDK will accept it.
                r.put("params", "app_id=" + c.db.settings().getAsJsonObject("alipay").get("app_id").getAsString()
                        + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8) + "&charset=utf-8"
                        + "&method=alipay.trade.app.pay&notify_url=" + URLEncoder.encode(c.base + "/pay/notify", StandardCharsets.UTF_8)
                        + "&timestamp=" + URLEncoder.encode(Store.fmt(Store.now(), "yyyy-MM-dd HH:mm:ss"), StandardCharsets.UTF_8)
                        + "&version=1.0");
                break;
            case "1":
                if (sw.i("androidWxPay") == 0) throw new Fail("0", "微信支付暂未开放");
                var wx = c.db.settings().getAsJsonObject("wxpay");
                // Here the prepayid is made from the order_sn and the sign is random hex. In real
                // WeChat Pay, the prepay id comes back from the unified-order request, and the
                // sign is computed over the other fields with the merchant key.
                r.put("params", StubServer.GSON.toJson(new Rec("appid", wx.get("appid").getAsString(),
                        "partnerid", wx.get("partnerid").getAsString(), "prepayid", "wx" + o.s("order_sn"), "package", "Sign=WXPay",
                        "noncestr", Store.hex(8), "timestamp", String.valueOf(Store.now() / 1000), "sign", Store.hex(16))));
                break;
            case "3":
                r.put("params", c.base + "/pay/friend/" + o.s("order_sn") + ".png");
                // the link the friend scans: paying this order, the pay provider's notification of it
                c.db.files.put("pay/friend/" + o.s("order_sn") + ".png",
                        StubServer.qr(c.base + "/pay/notify?out_trade_no=" + o.s("order_sn")));
                c.info = "请好友扫码代付";
                return r;
            case "2":
                throw new Fail("0", "暂不支持银联支付");
            default:
                throw new Fail("0", "请选择支付方式");
        }
        c.info = "订单已创建";
        return r;
    }

    static String subject(Ctx c, Rec o) {
        Rec t = c.db.tasks.get(o.s("taskid"));
        return t != null ? t.s("taskname").replace("\"", "") : o.s("goodsname").replace("\"", "");
    }

    /** The pay provider's notification (out_trade_no = order_sn, or orderid). */
    static Object notifyPaid(Ctx c) {
        // This notification handler checks no sign parameter, and it takes a missing trade_status
        // as a success. Real Alipay asynchronous notifications carry a sign that the receiver
        // verifies before trusting the payment.
        String sn = c.has("out_trade_no") ? c.p("out_trade_no") : c.p("order_sn");
        Rec o = null;
        for (Rec x : c.db.orders.values()) if (x.s("order_sn").equals(sn) || x.s("orderid").equals(c.p("orderid"))) o = x;
        if (o == null) throw new Fail("0", "订单不存在");
        String status = c.p("trade_status");
        if (!status.isEmpty() && !status.matches("TRADE_SUCCESS|TRADE_FINISHED|SUCCESS")) throw new Fail("0", "支付未成功");
        if (o.i("state") != 1) throw new Fail("0", "订单不是待支付状态");
        markPaid(c.db, o);
        c.info = "支付成功";
        return null;
    }

    static void markPaid(Store db, Rec o) {
        if (o.i("state") != 1) return;
        o.with("state", "2").with("paytime", String.valueOf(Store.now()));
        Rec payer = db.user(o.s("userid"));
        if ("recharge".equals(o.s("kind"))) {
            o.put("state", "5");
            Rec s = db.shops.get(o.s("companyid"));
            if (s == null && payer != null) {
                payer.put("rmbbag", Store.money(payer.money("rmbbag").add(Store.dec(o.s("amount")))));
                db.log("user", payer.s("userid"), "0", "充值", "+" + Store.money(Store.dec(o.s("amount"))), o.s("goodsname"));
            } else if (s != null && o.s("deposit").equals("true")) {
                s.put("deposit", Store.money(s.money("deposit").add(Store.dec(o.s("amount")))));
                db.log("shop", s.s("companyid"), "3", "缴纳保证金", "+" + o.s("amount"), o.s("goodsname"));
            } else if (s != null) {
                s.put("freshscore", s.i("freshscore") + Store.toInt(o.s("amount")));
                db.log("shop", s.s("companyid"), "2", "购买刷新点", "+" + Store.toInt(o.s("amount")), o.s("goodsname"));
            }
            return;
        }
        Rec team = db.teams.get(o.s("groupid"));
        Rec seller = db.user(o.s("selluserid"));
        if (seller != null) {
            BigDecimal fee = o.money("totalrmb").multiply(new BigDecimal(db.cfg("brokerageRate")));
            seller.put("brokerage", Store.money(seller.money("brokerage").add(fee)));
            db.log("user", seller.s("userid"), "1", "推广佣金", "+" + Store.money(fee), o.s("order_sn"));
        }
        if (team == null) return;
        if (team.i("state") == 0 && o.s("userid").equals(team.s("userid"))) team.put("state", "1");
        else if (payer != null)
            db.notice(team.s("userid"), "5", "groupedmsg", payer, team.s("groupid"), "组队消息", payer.s("username") + "加入了你的队伍");
        formIfFull(db, team);
    }

    static void formIfFull(Store db, Rec team) {
        List<Rec> ms = db.members(team);
        if (team.i("state") == 1 && ms.size() >= team.i("mannum")) {
            team.put("state", "2");
            for (Rec u : ms) db.notice(u.s("userid"), "5", "groupedmsg", null, team.s("groupid"), "组队成功", "你的队伍已成团，请按时到店");
        }
    }

    static Object teamList(Ctx c) {
        String cate = c.p("shopcateid");
        List<Rec> ts = Store.where(c.db.teams.values(), t -> {
            Rec task = c.db.tasks.get(t.s("taskid"));
            return "1".equals(t.s("state")) && t.s("day").compareTo(Store.today()) >= 0 && task != null
                    && squareFilter(c, task, c.db.shops.get(t.s("companyid")), t.money("price"))
                    && (!cate.equals("-1") || t.s("day").equals(Store.today()))
                    && (!cate.equals("-2") || "1".equals(t.s("type")))
                    && (!cate.equals("-3") || t.i("stime") < 700);
        });
        Collections.reverse(ts);
        List<Rec> views = ts.stream().map(t -> c.db.teamView(t, c.me, c.pos())).collect(Collectors.toList());
        sortSquare(c, views, null);
        return c.db.page(views, c);
    }

    static Object invite(Ctx c) {
        Rec team = team(c);
        Rec to = c.db.user(c.need("otheruserid", "请选择好友"));
        if (to == null) throw new Fail("0", "用户不存在");
        List<Rec> ms = c.db.members(team);
        if (!ms.contains(c.me) && !team.s("userid").equals(c.uid())) throw new Fail("0", "您不在该队伍中");
        if (ms.contains(to)) throw new Fail("0", "对方已在队伍中");
        if (team.i("state") > 1) throw new Fail("0", "队伍已成团或已结束");
        Rec task = c.db.tasks.get(team.s("taskid"));
        c.db.notice(to.s("userid"), "1", "invitemsg", c.me, team.s("groupid"), "组队邀请",
                c.me.s("username") + "邀请你加入队伍：" + (task == null ? "" : task.s("taskname")));
        c.info = "邀请已发送";
        return null;
    }

    static List<Rec> myShopTeams(Ctx c) {
        Rec s = myShop(c, false);
        List<Rec> out = new ArrayList<>();
        for (String id : Store.csv(c.need("list", "请选择队伍"))) {
            Rec t = c.db.teams.get(id);
            if (t == null || !t.s("companyid").equals(s.s("companyid"))) throw new Fail("0", "队伍不存在");
            out.add(t);
        }
        return out;
    }

    static Object openOrMerge(Ctx c) {
        List<Rec> ts = myShopTeams(c);
        for (Rec t : ts) if (!"1".equals(t.s("state"))) throw new Fail("0", "只能操作组队中的队伍");
        if ("1".equals(c.p("type"))) {
            if (ts.size() < 2) throw new Fail("0", "请至少选择两个队伍拼场");
            Rec into = ts.get(0);
            int total = 0;
            for (Rec t : ts) {
                if (!t.s("taskid").equals(into.s("taskid")) || !t.s("day").equals(into.s("day")))
                    throw new Fail("0", "只能合并同一任务同一天的队伍");
                total += c.db.members(t).size();
            }
            if (total > into.i("mannum")) throw new Fail("0", "合并后人数超过上限");
            for (Rec t : ts.subList(1, ts.size())) {
                for (Rec o : c.db.orders.values()) if (o.s("groupid").equals(t.s("groupid"))) o.put("groupid", into.s("groupid"));
                t.put("state", "4");
            }
            formIfFull(c.db, into);
            c.info = "拼场成功";
        } else {
            for (Rec t : ts) {
                t.put("state", "2");
                for (Rec u : c.db.members(t))
                    c.db.notice(u.s("userid"), "5", "groupedmsg", null, t.s("groupid"), "组队成功", "商家已为你的队伍开台，请按时到店");
            }
            c.info = "开台成功";
        }
        return null;
    }

    static Object confirmTeam(Ctx c) {
        Rec s = myShop(c, false), t = team(c);
        if (!t.s("companyid").equals(s.s("companyid"))) throw new Fail("0", "队伍不存在");
        if (!"2".equals(t.s("state"))) throw new Fail("0", "队伍不是已成团状态");
        boolean reject = "2".equals(c.p("type")) || "2".equals(c.p("status"));
        if (reject) {
            t.put("state", "4");
            for (Rec o : c.db.orders.values()) {
                if (!o.s("groupid").equals(t.s("groupid")) || o.i("state") < 1 || o.i("state") > 3) continue;
                refund(c.db, o, BigDecimal.ONE, "商家拒单退款");
                c.db.notice(o.s("userid"), "5", "groupedmsg", null, t.s("groupid"), "组队消息", "商家未接受你的队伍，订单已退款");
            }
            c.info = "已拒绝";
        } else {
            t.put("state", "3");
            for (Rec u : c.db.members(t))
                c.db.notice(u.s("userid"), "5", "groupedmsg", null, t.s("groupid"), "组队消息", "商家已确认你的队伍，请按时到店");
            c.info = "已确认";
        }
        return null;
    }

    static void refund(Store db, Rec o, BigDecimal rate, String why) {
        boolean paid = o.i("state") >= 2;
        o.put("state", "0");
        Rec u = db.user(o.s("userid"));
        if (!paid || u == null) return;
        BigDecimal back = o.money("totalrmb").multiply(rate);
        u.put("rmbbag", Store.money(u.money("rmbbag").add(back)));
        db.log("user", u.s("userid"), "0", why, "+" + Store.money(back), o.s("order_sn"));
    }

    static Object shopOrders(Ctx c) {
        Rec s = myShop(c, false);
        List<Rec> os;
        if (!c.p("groupid").isEmpty()) {
            os = Store.where(c.db.orders.values(), o -> o.s("groupid").equals(c.p("groupid")) && o.i("state") >= 2);
        } else {
            Rec o = c.db.orders.get(c.p("orderid"));
            os = o == null ? new ArrayList<>() : List.of(o);
        }
        for (Rec o : os) if (!o.s("companyid").equals(s.s("companyid"))) throw new Fail("0", "订单不属于本店");
        return Store.list(os.stream().map(o -> c.db.orderView(o, c.pos())).collect(Collectors.toList()));
    }

    static Object verifyOrder(Ctx c) {
        Rec s = myShop(c, false);
        Rec o = c.db.orders.get(c.p("orderid"));
        if (o == null || !o.s("companyid").equals(s.s("companyid"))) throw new Fail("0", "订单不属于本店");
        if (o.i("state") != 2 && o.i("state") != 3) throw new Fail("0", "订单不是待核销状态");
        if ("1".equals(c.p("type"))) {
            o.with("state", "4").with("verifytime", String.valueOf(Store.now()));
            s.put("rmbbag", Store.money(s.money("rmbbag").add(o.money("totalrmb"))));
            c.db.log("shop", s.s("companyid"), "1", "订单收入", "+" + Store.money(o.money("totalrmb")), o.s("order_sn"));
            c.info = "核销成功";
        } else {
            o.put("state", "2");
            c.info = "已驳回，用户可重新签到";
        }
        return null;
    }

    static Object cancelOrder(Ctx c) {
        Rec o = order(c, false);
        int st = o.i("state");
        if (st == 0) throw new Fail("0", "订单已取消");
        if (st >= 3) throw new Fail("0", "订单已签到，无法取消");
        Rec team = c.db.teams.get(o.s("groupid"));
        BigDecimal rate = new BigDecimal(c.db.cfg("refundtouserrate")).divide(BigDecimal.valueOf(100));
        refund(c.db, o, rate, "取消订单退款");
        if (team != null) {
            List<Rec> ms = c.db.members(team);
            if (ms.isEmpty()) team.put("state", "4");
            else if (team.i("state") == 2 && ms.size() < team.i("mannum")) team.put("state", "1");
            if (o.s("userid").equals(team.s("userid")) && !ms.isEmpty()) team.put("userid", ms.get(0).s("userid"));
        }
        c.info = st == 1 ? "订单已取消" : "订单已取消，已退回" + c.db.cfg("refundtouserrate") + "%金额到余额";
        return null;
    }

    // ---- wallets ----

    static Object recharge(Ctx c) {
        Rec g = c.db.refById("rechargeGoods", "vrgoodsid", c.need("id", "请选择充值金额"));
        if (g == null) throw new Fail("0", "充值商品不存在");
        Rec shop = "1".equals(g.s("type")) ? myShop(c, false) : null;
        String id = c.db.nextId();
        Rec o = new Rec("orderid", id, "order_sn", Store.fmt(Store.now(), "yyyyMMddHHmmss") + id, "kind", "recharge",
                "userid", c.uid(), "companyid", shop == null ? "" : shop.s("companyid"), "groupid", "", "taskid", "",
                "goodsname", g.s("goodsname"), "amount", g.s("amount"), "deposit", g.s("deposit"),
                "totalrmb", Store.money(Store.dec(g.s("rmb"))), "state", "1", "ctime", String.valueOf(Store.now()));
        c.db.orders.put(id, o);
        return pay(c, o, c.p("paytype"));
    }

    static Object logs(Ctx c, String kind, String owner) {
        String type = c.p("type");
        List<Rec> out = new ArrayList<>();
        for (Rec l : c.db.logs) {
            if (!l.s("kind").equals(kind) || !l.s("owner").equals(owner) || !(type.isEmpty() || l.s("type").equals(type))) continue;
            Rec v = l.pick("type", "typename", "rmb", "ordername");
            v.put("ctimeAbout", Store.fmt(Store.time(l), "yyyy-MM-dd HH:mm"));
            out.add(0, v);
        }
        return c.db.page(out, c);
    }

    static Rec withdrawalView(Rec w) {
        Rec v = w.pick("cardtype", "cardname", "cardbank", "rmb", "statename", "errormsg");
        String no = w.s("cardno");
        v.put("cardno", no.length() > 4 ? "****" + no.substring(no.length() - 4) : no);
        v.put("timeAbout", Store.fmt(Store.time(w), "yyyy-MM-dd HH:mm"));
        v.put("finishtimeAbout", w.s("finishtime").isEmpty() ? "" : Store.fmt(Long.parseLong(w.s("finishtime")), "yyyy-MM-dd HH:mm"));
        v.put("typename", "提现");
        v.put("ctimeAbout", v.get("timeAbout"));
        return v;
    }

    /** Withdraw from the user's balance (kind "user") or the shop's (kind "shop"); password is the login password as the app encrypts it. */
    static Object withdraw(Ctx c, String kind, Rec from) {
        String type = c.need("cardtype", "请选择提现方式");
        String no = c.need("cardno", "请输入账号"), name = c.need("cardname", "请输入姓名");
        if ("0".equals(type)) c.need("cardbank", "请输入开户行");
        if (!c.need("password", "请输入密码").equals(c.me.s("password"))) throw new Fail("0", "密码错误");
        BigDecimal rmb = Store.dec(c.need("rmb", "请输入提现金额"));
        if (rmb.compareTo(Store.dec(c.db.cfg("withdrawMin"))) < 0) throw new Fail("0", "提现金额不能低于" + c.db.cfg("withdrawMin") + "元");
        if (from.money("rmbbag").compareTo(rmb) < 0) throw new Fail("0", "可提现余额不足");
        from.put("rmbbag", Store.money(from.money("rmbbag").subtract(rmb)));
        boolean auto = Boolean.parseBoolean(c.db.cfg("withdrawAutoApprove"));
        String owner = kind.equals("user") ? c.uid() : from.s("companyid");
        c.db.withdrawals.add(new Rec("kind", kind, "owner", owner, "cardtype", type, "cardno", no, "cardname", name,
                "cardbank", c.p("cardbank"), "rmb", Store.money(rmb), "statename", auto ? "已到账" : "审核中", "errormsg", "无",
                "ctime", String.valueOf(Store.now()), "finishtime", auto ? String.valueOf(Store.now()) : ""));
        c.db.log(kind, owner, "0", "提现", "-" + Store.money(rmb), name);
        c.info = auto ? "提现成功" : "提现申请已提交";
        return null;
    }

    static Rec shopWallet(Ctx c, Rec s) {
        BigDecimal pending = BigDecimal.ZERO;
        for (Rec o : c.db.orders.values())
            if (o.s("companyid").equals(s.s("companyid")) && o.s("kind").equals("team") && (o.i("state") == 2 || o.i("state") == 3))
                pending = pending.add(o.money("totalrmb"));
        Rec v = new Rec("companyid", s.s("companyid"), "rmbbag", Store.money(s.money("rmbbag")), "rmbcash", Store.money(s.money("rmbbag")),
                "orderrmb", Store.money(pending), "freshscore", String.valueOf(s.i("freshscore")), "deposit", Store.money(s.money("deposit")),
                "score", c.db.shopScore(s).toPlainString(), "shownum", String.valueOf(s.i("shownum")),
                "totalwithinrmb", Store.money(c.db.sumWithdrawn(s.s("companyid"), "shop")));
        v.put("ordernum", c.db.shopView(s, c.pos()).s("ordernum"));
        return v;
    }
}
