// Stand-in for the Telteria REST backend: the v10/base/... endpoints (countries, start ad, reports, app version).
package com.telteria.bm.backend;

class BaseArea implements TelteriaBackend.Area {

    @Override
    public void register(TelteriaBackend backend) {
        backend.on("v10/base/checkversion", request -> request.store.version);
        backend.on("v10/base/startad", request -> request.store.startad);
        backend.on("v10/base/country", request -> request.page(request.store.countries));
    }
}
