// Stand-in for the Telteria REST backend: one app request (its form fields) as an endpoint sees it.
package com.telteria.bm.backend;

import com.sun.net.httpserver.HttpExchange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Request {

    public final Store store;
    private final Map<String, String> form;
    private final HttpExchange exchange;
    String msg = "";

    Request(Store store, Map<String, String> form, HttpExchange exchange) {
        this.store = store;
        this.form = form;
        this.exchange = exchange;
    }

    /** A form field, "" when the app did not send it. */
    public String get(String key) {
        String value = form.get(key);
        return value == null ? "" : value;
    }

    /** The user whose token the request carries, or null (no token, or one the store did not issue). */
    public User viewer() {
        return store.userByToken(get("token"));
    }

    /** The signed-in user; refuses the request when there is none. */
    public User user() {
        if (get("token").isEmpty()) {
            throw new Refused("请先登录");
        }
        User user = viewer();
        if (user == null) {
            throw new Refused("登录已失效，请重新登录");
        }
        return user;
    }

    /** The envelope's msg on success (the app shows it as a toast); empty by default. */
    public void say(String msg) {
        this.msg = msg;
    }

    public void setCookie(String name, String value) {
        exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
    }

    /** The page of the list the form asks for (offset, pagesize), in the shape of the app's paged beans. */
    public Map<String, Object> page(List<?> all) {
        if (!get("offset").matches("\\d{1,9}") || !get("pagesize").matches("\\d{1,10}")) {
            throw new Refused("参数错误");
        }
        int offset = Math.min(Integer.parseInt(get("offset")), all.size());
        long pagesize = Math.min(Long.parseLong(get("pagesize")), Integer.MAX_VALUE);
        Map<String, Object> page = new HashMap<>();
        page.put("total", all.size());
        page.put("offset", Integer.parseInt(get("offset")));
        page.put("pagesize", pagesize);
        page.put("list", all.subList(offset, (int) Math.min(all.size(), offset + pagesize)));
        return page;
    }
}
