// Stand-in for the Telteria REST backend: the v10/immigration/... and v10/visa/... endpoints (projects, visas, hot
// activities, the evaluation and the plan it makes).
package com.telteria.bm.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class ImmigrationArea implements TelteriaBackend.Area {

    @Override
    public void register(TelteriaBackend backend) {
        backend.on("v10/immigration/immigrationlist", request -> request.page(inCountry(request,
                request.store.immigrations, immigration -> immigration.country_id)));
        backend.on("v10/visa/visalist", request -> request.page(inCountry(request,
                request.store.visas, visa -> visa.get("country_id").getAsString())));
        backend.on("v10/immigration/hotactivity", request -> request.page(request.store.activities));
        backend.on("v10/immigration/options", request -> request.page(request.store.options));
        backend.on("v10/immigration/detail", this::detail);
        backend.on("v10/immigration/custom", this::custom);
    }

    /** The records of the form's country_id, all of them when it is empty. */
    private static <T> List<T> inCountry(Request request, List<T> all, Function<T, String> countryOf) {
        String country = request.get("country_id");
        List<T> list = new ArrayList<>();
        for (T record : all) {
            if (country.isEmpty() || country.equals(countryOf.apply(record))) {
                list.add(record);
            }
        }
        return list;
    }

    /** ImmigrationDetailBean {immigration_id, isfav}. Form: token (may be absent), immigration_id. */
    private Object detail(Request request) {
        Immigration immigration = request.store.immigration(request.get("immigration_id"));
        if (immigration == null) {
            throw new Refused("项目不存在");
        }
        User user = request.viewer();
        Map<String, String> detail = new HashMap<>();
        detail.put("immigration_id", immigration.immigration_id);
        detail.put("isfav", user != null && user.favs.contains("immigration:" + immigration.immigration_id) ? "1" : "0");
        return detail;
    }

    /**
     * Records the user's evaluation and makes the plan from it: the first project of the country an answer names
     * (else the first project); writes the user's evaluation page h5/evaluate/UID. Form: token, options = JSON
     * {options_id: [indexes of the chosen options]}, every question answered with 1 to max choices.
     */
    private Object custom(Request request) {
        User user = request.user();
        Map<String, List<Integer>> answers;
        try {
            answers = new Gson().fromJson(request.get("options"), new TypeToken<Map<String, List<Integer>>>() {
            }.getType());
        } catch (JsonParseException e) {
            answers = null;
        }
        if (answers == null) {
            throw new Refused("参数错误");
        }
        String country = "";
        StringBuilder page = new StringBuilder("<html><body><h3>我的移民评估</h3>");
        for (JsonObject question : request.store.options) {
            String title = question.get("title").getAsString();
            List<Integer> chosen = answers.get(question.get("options_id").getAsString());
            JsonArray options = question.getAsJsonArray("options");
            if (chosen == null || chosen.isEmpty() || chosen.size() > question.get("max").getAsInt()) {
                throw new Refused("请回答：" + title);
            }
            List<String> texts = new ArrayList<>();
            for (int i : chosen) {
                if (i < 0 || i >= options.size()) {
                    throw new Refused("参数错误");
                }
                texts.add(options.get(i).getAsString());
                for (JsonObject c : request.store.countries) {
                    if (c.get("name").getAsString().equals(options.get(i).getAsString())) {
                        country = c.get("country_id").getAsString();
                    }
                }
            }
            page.append("<p>").append(title).append(' ').append(String.join("、", texts)).append("</p>");
        }
        Immigration project = request.store.immigrations.get(0);
        for (Immigration immigration : request.store.immigrations) {
            if (immigration.country_id.equals(country)) {
                project = immigration;
                break;
            }
        }
        user.plan = new User.Plan();
        user.plan.immigration_id = Integer.parseInt(project.immigration_id);
        user.plan.img = project.img;
        user.plan.answers = answers;
        page.append("<p>推荐项目：").append(project.name).append("</p></body></html>");
        request.store.pages.put("evaluate/" + user.uid, page.toString());
        request.say("提交成功");
        return new HashMap<String, String>();
    }
}
