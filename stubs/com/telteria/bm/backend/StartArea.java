// Stand-in for the Telteria REST backend: the v10/start/... endpoints (home feed, about card, news flash, the
// sections' full lists, the experts).
package com.telteria.bm.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class StartArea implements TelteriaBackend.Area {

    @Override
    public void register(TelteriaBackend backend) {
        backend.on("v10/start/index", this::index);
        backend.on("v10/start/about", request -> request.store.about);
        backend.on("v10/start/newslist", request -> request.page(request.store.news));
        backend.on("v10/start/activitylist", this::activitylist);
        backend.on("v10/start/expert", this::expert);
    }

    /** HomeInfoBean: the stored feed, the experts among the users, and the custom plan of the token's user. */
    private Object index(Request request) {
        JsonObject home = request.store.home.deepCopy();
        JsonArray experts = new JsonArray();
        for (JsonObject expert : experts(request.store)) {
            experts.add(expert);
        }
        home.add("expert_list", experts);
        User user = request.viewer();
        User.Plan plan = user == null ? null : user.plan;
        JsonObject customData = new JsonObject();
        customData.addProperty("immigration_id", plan == null ? 0 : plan.immigration_id);
        customData.addProperty("img", plan == null ? "" : plan.img);
        home.addProperty("custom", plan == null ? 0 : 1);
        home.add("custom_data", customData);
        return home;
    }

    /** ActivityBean: a page of the section list id (Home's top_id, middle_id, bottom_id). Form: id, offset, pagesize. */
    private Object activitylist(Request request) {
        List<JsonObject> list = request.store.lists.get(request.get("id"));
        if (list == null) {
            throw new Refused("列表不存在");
        }
        return request.page(list);
    }

    /** ExpertInfoBean: a page of the experts. Form: token, offset, pagesize. */
    private Object expert(Request request) {
        return request.page(experts(request.store));
    }

    /** The users with an expert record, as Home's expert list and ExpertInfoBean read them. */
    private static List<JsonObject> experts(Store store) {
        List<JsonObject> experts = new ArrayList<>();
        for (User user : store.users) {
            if (user.expert != null) {
                JsonObject expert = new JsonObject();
                expert.addProperty("uid", user.uid);
                expert.addProperty("img", user.avatar);
                expert.addProperty("name", user.username);
                expert.addProperty("name_en", user.expert.name_en);
                expert.addProperty("title", user.expert.title);
                expert.addProperty("country", user.expert.country);
                expert.addProperty("workyears", user.expert.workyears);
                experts.add(expert);
            }
        }
        return experts;
    }
}
