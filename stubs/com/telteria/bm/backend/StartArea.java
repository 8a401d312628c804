// Stand-in for the Telteria REST backend: the v10/start/... endpoints (home feed, about card).
package com.telteria.bm.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class StartArea implements TelteriaBackend.Area {

    @Override
    public void register(TelteriaBackend backend) {
        backend.on("v10/start/index", this::index);
        backend.on("v10/start/about", request -> request.store.about);
    }

    /** HomeInfoBean: the stored feed, the experts among the users, and the custom plan of the token's user. */
    private Object index(Request request) {
        JsonObject home = request.store.home.deepCopy();
        JsonArray experts = new JsonArray();
        for (User user : request.store.users) {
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
}
