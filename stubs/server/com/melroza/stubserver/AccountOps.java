package com.melroza.stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.melroza.stubserver.StubServer.op;

/** Start, account, profile, settings, reference lists, reports, sign-in and upload operations. */
final class AccountOps {
    private AccountOps() {
    }

    static void register() {
        op("9010", false, AccountOps::version);
        op("14", false, c -> {
            sendCode(c, c.need("mobile", "请输入手机号码"));
            return null;
        });
        op("15", false, c -> {
            checkCode(c.db, c.need("mobile", "请输入手机号码"), c.need("code", "请输入验证码"));
            c.info = "验证成功";
            return null;
        });
        op("11", false, AccountOps::login);
        op("12", false, AccountOps::loginByOpenid);
        op("13", false, AccountOps::register);
        op("9012", false, c -> tags(c, "enjoyTags", "enjoyid", c.me == null ? "" : c.me.s("enjoy")));
        op("9013", false, c -> tags(c, "shopCategories", "shopcateid", ""));
        op("9014", false, c -> {
            Rec shop = c.me == null ? null : c.db.shopOf(c.me);
            return tags(c, "shopTags", "shoptagid", shop == null ? "" : shop.s("shoptaglist"));
        });
        op("9015", false, c -> tags(c, "taskTags", "tasktagid", ""));
        op("9016", false, c -> tags(c, "jobTags", "jobsid", c.me == null ? "" : c.me.s("jobs")));
        op("9017", false, c -> tags(c, "noteTags", "actiontagid", ""));
        op("9018", false, c -> tags(c, "characterTags", "charactertagid", c.me == null ? "" : c.me.s("charactertag")));
        op("46", false, c -> Store.list(c.db.ref("reportReasons")));
        op("222", false, c -> Store.list(c.db.ref("banners")));
        op("99", false, c -> Store.list(c.db.ref("serviceAccounts")));
        op("111", true, c -> Store.obj(c.db.userView(c.me, c.me, c.pos())));
        op("116", true, AccountOps::saveProfile);
        op("61", true, c -> {
            c.db.tokens.values().removeIf(c.uid()::equals);
            c.info = "已退出登录";
            return null;
        });
        op("65", true, AccountOps::deleteAccount);
        op("119", true, AccountOps::syncFriends);
        op("123", true, AccountOps::realName);
        op("124", true, c -> {
            c.db.notices.removeIf(n -> n.s("to").equals(c.uid()));
            c.info = "已清空";
            return null;
        });
        op("126", true, c -> {
            Rec s = c.db.settingsOf(c.me);
            for (String k : new ArrayList<>(s.keySet())) if (c.has(k)) s.put(k, Store.toInt(c.p(k)) == 1 ? 1 : 0);
            c.info = "设置成功";
            return null;
        });
        op("127", true, c -> Store.obj(c.db.settingsOf(c.me)));
        op("128", true, c -> {
            String link = c.db.cfg("shareUrl") + "?type=9&objectid=" + c.uid() + "&sellerid=" + c.uid();
            c.db.files.put("qrcode/" + c.uid() + ".png", StubServer.qr(link));
            return new Rec("qrcodeimg", c.base + "/qrcode/" + c.uid() + ".png", "shareurl", link);
        });
        op("45", true, AccountOps::report);
        op("118", true, AccountOps::signToday);
        op("122", true, AccountOps::signDays);
    }

    static Object version(Ctx c) {
        Rec v = new Rec();
        for (Map.Entry<String, JsonElement> e : c.db.data.getAsJsonObject("version").entrySet()) {
            JsonElement x = e.getValue();
            v.put(e.getKey(), x.getAsJsonPrimitive().isNumber() ? (Object) x.getAsInt() : x.getAsString());
        }
        String url = v.s("downloadurl");
        if (url.startsWith("/")) v.put("downloadurl", c.base + url);
        return Store.obj(v);
    }

    // ---- SMS codes ----

    static void sendCode(Ctx c, String phone) {
        if (!Store.isMobile(phone)) throw new Fail("0", "手机号码格式不正确");
        String code = Store.random(Math.max(4, c.db.cfgInt("smsCodeLength")));
        c.db.sms.put(phone, new Rec("code", code, "time", Store.now()));
        // The code only goes to this server's log, unlike the real service, which sends it by SMS
        // to the phone.
        StubServer.log("SMS to " + phone + ": 您的验证码是 " + code);
        c.info = "验证码已发送";
    }

    static void checkCode(Store db, String phone, String code) {
        Rec r = db.sms.get(phone);
        if (r == null || !r.s("code").equals(code)) throw new Fail("0", "验证码错误");
        if (Store.now() - (long) r.get("time") > db.cfgInt("smsCodeMinutes") * 60_000L) throw new Fail("0", "验证码已过期，请重新获取");
    }

    // ---- log in and register ----

    static Rec loginBean(Ctx c, Rec u) {
        Rec obj = c.db.userView(u, u, c.pos());
        obj.put("impassword", u.s("impassword"));
        obj.put("sex", u.s("sex"));
        obj.put("userlevel", String.valueOf(obj.get("userlevel")));
        String token = c.db.login(u);
        obj.put("apptoken", token);
        c.info = "登录成功";
        return new Rec("apptoken", token, "userid", u.s("userid"), "chat_time", String.valueOf(Store.now()), "obj", obj);
    }

    static Object login(Ctx c) {
        String mobile = c.need("mobile", "请输入手机号码");
        Rec u = c.db.userBy("mobile", mobile);
        if ("0".equals(c.p("type"))) {
            checkCode(c.db, mobile, c.need("code", "请输入验证码"));
            if (u == null) throw new Fail("100", "该手机号未注册，请完善资料");
            c.db.sms.remove(mobile);
        } else {
            String pwd = c.need("password", "请输入密码");
            if (u == null) throw new Fail("100", "该手机号未注册，请完善资料");
            if (!pwd.equals(u.s("password"))) throw new Fail("0", "密码错误");
        }
        return loginBean(c, u);
    }

    static Object loginByOpenid(Ctx c) {
        String wx = c.p("wxopenid"), qq = c.p("qqopenid");
        if (wx.isEmpty() && qq.isEmpty()) throw new Fail("0", "缺少第三方账号");
        Rec u = wx.isEmpty() ? c.db.userBy("qqopenid", qq) : c.db.userBy("wxopenid", wx);
        if (u == null) throw new Fail("100", "该账号未绑定手机号，请完善资料");
        return loginBean(c, u);
    }

    static Object register(Ctx c) {
        String mobile = c.need("mobile", "请输入手机号码");
        if (!Store.isMobile(mobile)) throw new Fail("0", "手机号码格式不正确");
        checkCode(c.db, mobile, c.need("code", "请输入验证码"));
        Rec u = c.db.userBy("mobile", mobile);
        String wx = c.p("wxopenid"), qq = c.p("qqopenid");
        if (u != null) {
            if (wx.isEmpty() && qq.isEmpty()) throw new Fail("0", "该手机号已注册，请直接登录");
            bindOpenids(c, u, wx, qq);
            c.db.sms.remove(mobile);
            Rec bean = loginBean(c, u);
            c.info = "绑定成功";
            return bean;
        }
        String name = c.need("username", "请输入昵称");
        String pwd = c.need("password", "请设置登录密码");
        String id = c.db.nextId();
        u = new Rec("userid", id, "mobile", mobile, "password", pwd, "username", name, "avatar", c.p("avatar"),
                "birthday", c.p("birthday"), "sex", c.p("sex").isEmpty() ? "1" : c.p("sex"), "enjoy", c.p("idlist"),
                "introduceId", c.p("introduceId"), "imusername", c.db.cfg("imPrefix") + "_" + id,
                "impassword", Store.hex(8), "score", 0, "rmbbag", "0.00", "brokerage", "0.00",
                "isrealauth", "0", "ctime", String.valueOf(Store.now()));
        c.db.users.put(id, u);
        bindOpenids(c, u, wx, qq);
        c.db.sms.remove(mobile);
        Rec bean = loginBean(c, u);
        c.info = "注册成功";
        return bean;
    }

    private static void bindOpenids(Ctx c, Rec u, String wx, String qq) {
        if (!wx.isEmpty()) {
            if (c.db.userBy("wxopenid", wx) != null) throw new Fail("0", "该微信已绑定其他账号");
            u.with("wxopenid", wx).with("wxname", c.p("wxname"));
        }
        if (!qq.isEmpty()) {
            if (c.db.userBy("qqopenid", qq) != null) throw new Fail("0", "该QQ已绑定其他账号");
            u.with("qqopenid", qq).with("qqname", c.p("qqname"));
        }
    }

    // ---- /user/ operations (form fields) ----

    static Object sendResetCode(Ctx c) {
        String phone = c.need("phone", "请输入手机号码");
        if (c.db.userBy("mobile", phone) == null) throw new Fail("0", "该手机号未注册");
        sendCode(c, phone);
        return null;
    }

    static Object resetPassword(Ctx c) {
        String phone = c.need("phone", "请输入手机号码");
        checkCode(c.db, phone, c.need("messageCode", "请输入验证码"));
        String pwd = c.need("password", "请输入新密码");
        Rec u = c.db.userBy("mobile", phone);
        if (u == null) throw new Fail("0", "该手机号未注册");
        u.put("password", pwd);
        c.db.sms.remove(phone);
        c.db.logoutAll(u.s("userid"));
        c.info = "密码重置成功，请重新登录";
        return null;
    }

    static Object changePassword(Ctx c) {
        String pwd = c.need("password", "请输入新密码");
        String old = c.has("oldpassword") ? c.p("oldpassword") : c.p("oldPassword");
        if (!old.isEmpty() && !old.equals(c.me.s("password"))) throw new Fail("0", "原密码错误");
        c.me.put("password", pwd);
        c.db.logoutAll(c.uid());
        c.info = "密码修改成功，请重新登录";
        return null;
    }

    // ---- profile, friends, settings ----

    static Object saveProfile(Ctx c) {
        if (c.has("username") && c.p("username").isEmpty()) throw new Fail("0", "昵称不能为空");
        for (String k : new String[]{"username", "avatar", "photolist", "jobs", "homeplace", "school", "sign", "enjoy",
                "charactertag", "birthday", "sex"})
            if (c.has(k)) c.me.put(k, c.p(k));
        c.info = "保存成功";
        return null;
    }

    static Object deleteAccount(Ctx c) {
        String id = c.uid();
        if (c.db.orders.values().stream().anyMatch(o -> o.s("userid").equals(id) && (o.i("state") == 2 || o.i("state") == 3)))
            throw new Fail("0", "您还有未完成的订单，暂不能注销");
        Rec shop = c.db.shopOf(c.me);
        if (shop != null && shop.i("state") == 3) throw new Fail("0", "请先注销店铺");
        c.db.users.remove(id);
        c.db.logoutAll(id);
        c.db.notes.values().removeIf(n -> n.s("userid").equals(id));
        c.db.comments.values().removeIf(x -> x.s("userid").equals(id) || !c.db.notes.containsKey(x.s("noteid")));
        c.db.drafts.values().removeIf(d -> d.s("userid").equals(id));
        c.db.notices.removeIf(n -> n.s("to").equals(id));
        for (Rec u : c.db.users.values()) {
            u.set("follows").remove(id);
            u.set("friends").remove(id);
            u.set("blacks").remove(id);
        }
        for (Rec n : c.db.notes.values()) n.set("likes").remove(id);
        c.info = "账号已注销";
        return null;
    }

    static Object syncFriends(Ctx c) {
        List<Rec> friends = new ArrayList<>(), blacks = new ArrayList<>();
        Set<String> fs = c.me.set("friends"), bs = c.me.set("blacks");
        fs.clear();
        bs.clear();
        for (String im : Store.csv(c.p("friendlist"))) {
            Rec u = c.db.userByIm(im);
            if (u != null) fs.add(u.s("userid"));
            Rec v = friendInfo(c, im, u);
            if (v != null) friends.add(v);
        }
        for (String im : Store.csv(c.p("blacklist"))) {
            Rec u = c.db.userByIm(im);
            if (u != null) bs.add(u.s("userid"));
            Rec v = friendInfo(c, im, u);
            if (v != null) blacks.add(v);
        }
        return new Rec("friendlist", friends, "blacklist", blacks, "list", friends);
    }

    private static Rec friendInfo(Ctx c, String im, Rec u) {
        if (u != null) return u.pick("userid", "avatar", "username", "sex", "sign", "imusername");
        Rec gm = c.db.refById("serviceAccounts", "imusername", im);
        return gm == null ? null : new Rec("userid", "", "avatar", gm.s("avatar"), "username", gm.s("username"),
                "sex", "", "sign", "", "imusername", im);
    }

    static Object realName(Ctx c) {
        String name = c.need("cardname", "请输入真实姓名");
        String no = c.need("cardno", "请输入身份证号码").toUpperCase();
        if (!no.matches("\\d{15}|\\d{17}[0-9X]")) throw new Fail("0", "身份证号码格式不正确");
        String front = c.need("IMAGE0", "请上传身份证正面照片"), back = c.need("IMAGE1", "请上传身份证反面照片");
        boolean auto = Boolean.parseBoolean(c.db.cfg("realnameAutoApprove"));
        c.me.with("cardname", name).with("cardno", no).with("cardimg", front + "," + back)
                .with("isrealauth", auto ? "1" : "2");
        c.info = auto ? "实名认证成功" : "实名认证已提交，请等待审核";
        return null;
    }

    static Object tags(Ctx c, String name, String idKey, String checked) {
        List<String> on = Store.csv(checked);
        List<Rec> out = new ArrayList<>();
        int i = 0;
        for (Rec r : c.db.ref(name)) {
            r.put("is_check", on.contains(r.s(idKey)));
            r.put("sortnavbar", String.valueOf(i));
            r.put("sortv", String.valueOf(i++));
            out.add(r);
        }
        return Store.list(out);
    }

    static Object report(Ctx c) {
        String tipid = c.need("tipid", "请选择举报原因");
        if (c.db.refById("reportReasons", "tipid", tipid) == null) throw new Fail("0", "举报原因不存在");
        String id = c.need("object_id", "举报对象不存在"), type = c.p("type");
        boolean found = "0".equals(type) ? c.db.notes.containsKey(id) : "1".equals(type) ? c.db.teams.containsKey(id)
                : "2".equals(type) ? c.db.tasks.containsKey(id) || c.db.orders.containsKey(id)
                : "3".equals(type) ? c.db.shops.containsKey(id) : c.db.users.containsKey(id);
        if (!found) throw new Fail("0", "举报对象不存在");
        c.db.reports.add(new Rec("reportid", c.db.nextId(), "userid", c.uid(), "object_id", id, "type", type,
                "tipid", tipid, "txt", c.p("txt"), "imgurl", c.p("imgurl"), "ctime", String.valueOf(Store.now())));
        c.info = "举报成功，我们会尽快处理";
        return null;
    }

    // ---- daily sign-in (points) ----

    /** Days signed in a row up to today (or yesterday when today is not signed yet). */
    private static int streak(Rec u) {
        List<String> days = u.list("signdays");
        Calendar cal = Calendar.getInstance();
        if (!days.contains(Store.today())) cal.add(Calendar.DAY_OF_MONTH, -1);
        int n = 0;
        while (days.contains(Store.fmt(cal.getTimeInMillis(), "yyyyMMdd"))) {
            n++;
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        return n;
    }

    private static int[] scores(Store db) {
        var a = db.settings().getAsJsonArray("signScores");
        int[] out = new int[a.size()];
        for (int i = 0; i < out.length; i++) out[i] = a.get(i).getAsInt();
        return out;
    }

    static Object signToday(Ctx c) {
        if (c.me.list("signdays").contains(Store.today())) throw new Fail("0", "今天已经签到过了");
        int[] sc = scores(c.db);
        int day = streak(c.me) % sc.length;
        c.me.list("signdays").add(Store.today());
        c.me.put("signday", Store.today());
        c.me.put("score", c.me.i("score") + sc[day]);
        c.db.log("user", c.uid(), "2", "签到奖励", "+" + sc[day], "第" + (day + 1) + "天签到");
        c.info = "签到成功，获得" + sc[day] + "积分";
        return null;
    }

    static Object signDays(Ctx c) {
        int[] sc = scores(c.db);
        int done = streak(c.me) % sc.length;
        if (done == 0 && c.me.list("signdays").contains(Store.today())) done = sc.length;
        List<Rec> out = new ArrayList<>();
        for (int i = 0; i < sc.length; i++)
            out.add(new Rec("days", String.valueOf(i + 1), "score", String.valueOf(sc[i]), "state", i < done ? "1" : "0"));
        Rec r = Store.list(out);
        r.put("score", String.valueOf(c.me.i("score")));
        r.put("issign", c.me.list("signdays").contains(Store.today()) ? "1" : "0");
        return r;
    }

    // ---- /upload ----

    static Object upload(Ctx c, Map<String, byte[]> files) {
        if (files.isEmpty()) throw new Fail("0", "请选择要上传的文件");
        Rec urls = new Rec();
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            String orig = c.p(f.getKey() + "#filename"), ext = orig.contains(".") ? orig.substring(orig.lastIndexOf('.')) : "";
            if (!ext.matches("\\.[A-Za-z0-9]{1,5}")) ext = "";
            String name = "img/" + Store.today() + "/" + c.db.nextId() + "_" + Store.hex(4) + ext.toLowerCase();
            c.db.files.put(name, f.getValue());
            urls.put(f.getKey(), name);
        }
        c.info = "上传成功";
        return new Rec("URLList", urls);
    }
}
