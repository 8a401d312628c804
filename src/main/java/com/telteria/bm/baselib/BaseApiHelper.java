package com.telteria.bm.baselib;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BaseApiHelper {
    private final List<WeakReference<Call>> callList = new ArrayList<>();

    public void addCall(Call call) {
        callList.add(new WeakReference<>(call));
    }

    public void cancelAllCall() {
        for (WeakReference<Call> call : callList) {
            if (call.get() != null) {
                call.get().cancel();
                call.clear();
            }
        }
        callList.clear();
    }
}
