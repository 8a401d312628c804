// Stand-in for the Telteria REST backend: the v10/base/... endpoints (countries, start ad, reports, app version).
package com.telteria.bm.backend;

import java.util.HashMap;
import java.util.Map;

class BaseArea implements TelteriaBackend.Area {

    @Override
    public void register(TelteriaBackend backend) {
        backend.on("v10/base/checkversion", request -> request.store.version);
        backend.on("v10/base/startad", request -> request.store.startad);
        backend.on("v10/base/country", request -> request.page(request.store.countries));
        backend.on("v10/base/reportoption", this::reportoption);
        backend.on("v10/base/report", this::report);
    }

    /** ReportOptionBean {list: the reasons a report may give}. Form: token. */
    private Object reportoption(Request request) {
        Map<String, Object> data = new HashMap<>();
        data.put("list", request.store.reportoptions);
        return data;
    }

    /** Records the user's report of a thread or a comment (type thread or post) with one of the reasons. Form: token, type, id, reason. */
    private Object report(Request request) {
        User user = request.user();
        String type = request.get("type");
        String id = request.get("id");
        if (type.equals("thread") ? request.store.thread(id) == null : !type.equals("post") || request.store.comment(id) == null) {
            throw new Refused("举报的内容不存在");
        }
        if (!request.store.reportoptions.contains(request.get("reason"))) {
            throw new Refused("请选择举报理由");
        }
        Report report = new Report();
        report.uid = user.uid;
        report.type = type;
        report.id = id;
        report.reason = request.get("reason");
        report.ctime = GroupArea.now();
        request.store.reports.add(report);
        request.say("举报成功");
        return new HashMap<String, String>();
    }
}
