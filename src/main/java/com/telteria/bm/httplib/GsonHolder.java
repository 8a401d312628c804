/*
 * Lazily builds one shared Gson in a nested holder class that is loaded on first use, so every
 * call to getGson returns that same instance.
 */
package com.telteria.bm.httplib;

import com.google.gson.Gson;

public class GsonHolder {
	private Gson gson;

	private GsonHolder() {
		gson = new Gson();
	}

	private static GsonHolder getInstance() {
		return SingleHolder.INSTANCE;
	}

	public static Gson getGson() {
		return GsonHolder.getInstance().gson;
	}

	static class SingleHolder {
		private final static GsonHolder INSTANCE = new GsonHolder();
	}
}
