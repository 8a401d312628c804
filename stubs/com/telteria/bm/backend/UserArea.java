// Stand-in for the Telteria REST backend: the v10/user/... endpoints (SMS codes, sign-in and sign-up, passwords,
// logout, IM chat token, talk list).
package com.telteria.bm.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class UserArea implements TelteriaBackend.Area {

    private final Random random = new Random();

    @Override
    public void register(TelteriaBackend backend) {
        backend.on("v10/user/sms", this::sms);
        backend.on("v10/user/signin", this::signin);
        backend.on("v10/user/signup", this::signup);
        backend.on("v10/user/findpass", this::findpass);
        backend.on("v10/user/checkneedoldpw", this::checkneedoldpw);
        backend.on("v10/user/editpw", this::editpw);
        backend.on("v10/user/logout", this::logout);
        backend.on("v10/user/createchat", this::createchat);
        backend.on("v10/user/talklist", this::talklist);
    }

    /**
     * Makes a 6-digit code for the mobile and usage (type: signin, signup or findpass) and keeps it in
     * {@link Store#sms} (the "SMS" it would send). oauth: "" or a third-party account to bind to the mobile when the
     * code signs in, written as the sign-in type and the openid, e.g. "openid_weixin:OPENID". Form: mobile, type, oauth.
     */
    private Object sms(Request request) {
        String mobile = request.get("mobile");
        String type = request.get("type");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refused("请输入正确的手机号");
        }
        if (!type.matches("signin|signup|findpass") || !request.get("oauth").matches("|openid_(weixin|qq|weibo):.+")) {
            throw new Refused("参数错误");
        }
        if (type.equals("signup") && request.store.userByMobile(mobile) != null) {
            throw new Refused("该手机号已注册");
        }
        if (type.equals("findpass") && request.store.userByMobile(mobile) == null) {
            throw new Refused("该手机号未注册");
        }
        Store.Sms sms = new Store.Sms();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.oauth = request.get("oauth");
        request.store.sms.put(mobile + ":" + type, sms);
        request.say("验证码已发送");
        return new HashMap<String, String>();
    }

    /** The code sent to the mobile for this usage, used up; refuses a wrong or missing one. */
    private static Store.Sms useCode(Request request, String type) {
        String key = request.get("mobile") + ":" + type;
        Store.Sms sms = request.store.sms.get(key);
        if (sms == null || !sms.code.equals(request.get("code"))) {
            throw new Refused("验证码错误");
        }
        request.store.sms.remove(key);
        return sms;
    }

    /**
     * RegisterInfoBean {token, alert}. Form: type, mobile, code, device. type sms: code is the SMS code (a mobile not
     * yet known becomes a new user; a code sent with an oauth account binds it); password: code is the password;
     * openid_weixin|openid_qq|openid_weibo: code is the openid the platform gave (alert OpenidNotFound when unbound).
     */
    private Object signin(Request request) {
        String type = request.get("type");
        User user;
        if (type.startsWith("openid_")) {
            String platform = type.substring("openid_".length());
            if (!platform.matches("weixin|qq|weibo") || request.get("code").isEmpty()) {
                throw new Refused("参数错误");
            }
            user = request.store.userByOpenid(platform, request.get("code"));
            if (user == null) {
                return registerInfo(null, "OpenidNotFound");
            }
        } else if (type.equals("sms")) {
            Store.Sms sms = useCode(request, "signin");
            user = request.store.userByMobile(request.get("mobile"));
            if (user == null) {
                user = request.store.addUser(request.get("mobile"), null);
            }
            if (!sms.oauth.isEmpty()) {
                String[] account = sms.oauth.substring("openid_".length()).split(":", 2);
                user.openids.put(account[0], account[1]);
            }
        } else if (type.equals("password")) {
            user = request.store.userByMobile(request.get("mobile"));
            if (user == null || user.password == null || !user.password.equals(request.get("code"))) {
                throw new Refused("手机号或密码错误");
            }
        } else {
            throw new Refused("不支持的登录方式");
        }
        request.say("登录成功");
        return signedIn(request, user);
    }

    /** Registers the mobile with a password, checking the signup code; signs the new user in. Form: mobile, code, type, pw, device. */
    private Object signup(Request request) {
        if (request.store.userByMobile(request.get("mobile")) != null) {
            throw new Refused("该手机号已注册");
        }
        checkPassword(request.get("pw"), request.get("pw"));
        useCode(request, "signup");
        request.say("注册成功");
        return signedIn(request, request.store.addUser(request.get("mobile"), request.get("pw")));
    }

    private static Object signedIn(Request request, User user) {
        user.device = request.get("device");
        String token = request.store.signIn(user);
        request.setCookie("token", token);
        return registerInfo(token, "");
    }

    private static Map<String, String> registerInfo(String token, String alert) {
        Map<String, String> data = new HashMap<>();
        if (token != null) {
            data.put("token", token);
        }
        data.put("alert", alert);
        return data;
    }

    private static void checkPassword(String pw, String again) {
        if (pw.length() < 6) {
            throw new Refused("密码至少6位");
        }
        if (!pw.equals(again)) {
            throw new Refused("两次输入的密码不一致");
        }
    }

    /** Sets a new password with the findpass code. Form: type, mobile, code, newpw, renewpw. */
    private Object findpass(Request request) {
        User user = request.store.userByMobile(request.get("mobile"));
        if (user == null) {
            throw new Refused("该手机号未注册");
        }
        checkPassword(request.get("newpw"), request.get("renewpw"));
        useCode(request, "findpass");
        user.password = request.get("newpw");
        request.say("密码已重置，请重新登录");
        return new HashMap<String, String>();
    }

    /** CheckNeedOldPwBean: needoldpw 1 when the user has a password (signed up with one), else 0. Form: token. */
    private Object checkneedoldpw(Request request) {
        Map<String, String> data = new HashMap<>();
        data.put("needoldpw", request.user().password == null ? "0" : "1");
        return data;
    }

    /** Changes the password; a user who has one must give it as oldpw. Form: token, oldpw, newpw, renewpw. */
    private Object editpw(Request request) {
        User user = request.user();
        if (user.password != null && !user.password.equals(request.get("oldpw"))) {
            throw new Refused("原密码错误");
        }
        checkPassword(request.get("newpw"), request.get("renewpw"));
        user.password = request.get("newpw");
        request.say("密码修改成功");
        return new HashMap<String, String>();
    }

    /** Ends the token's session (a token already gone is logged out too). Form: token. */
    private Object logout(Request request) {
        request.store.tokens.remove(request.get("token"));
        request.say("已退出登录");
        return new HashMap<String, String>();
    }

    /** YunXinIMBean {user: the IM token of the token's user, touid}. Form: token, touid. */
    private Object createchat(Request request) {
        User user = request.user();
        User to = request.store.user(request.get("touid"));
        if (to == null) {
            throw new Refused("用户不存在");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("user", user.im_token);
        data.put("touid", Integer.parseInt(to.uid));
        return data;
    }

    /**
     * ChatBean: the users the token's user chatted with, each with the last message between the two, the latest
     * first. Form: token, offset, pagesize.
     */
    private Object talklist(Request request) {
        User user = request.user();
        List<Chat> chats = new ArrayList<>(request.store.chats);
        chats.sort((a, b) -> b.time.compareTo(a.time));
        Map<String, Chat> last = new LinkedHashMap<>();
        for (Chat chat : chats) {
            String other = chat.from.equals(user.uid) ? chat.to : chat.to.equals(user.uid) ? chat.from : null;
            if (other != null && request.store.user(other) != null && !last.containsKey(other)) {
                last.put(other, chat);
            }
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Chat> entry : last.entrySet()) {
            User other = request.store.user(entry.getKey());
            String time = entry.getValue().time;
            Map<String, Object> item = new HashMap<>();
            item.put("uid", Integer.parseInt(other.uid));
            item.put("username", other.username);
            item.put("img", other.avatar);
            item.put("content", entry.getValue().content);
            item.put("showtime", time.startsWith(today) ? time.substring(11) : time.substring(5, 10));
            list.add(item);
        }
        return request.page(list);
    }
}
