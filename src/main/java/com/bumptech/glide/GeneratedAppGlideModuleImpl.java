/*
 * Plugs an app-wide module into Glide so that every request manager Glide builds is a
 * GlideRequests. No other modules are excluded, and modules declared in the manifest are not
 * looked up.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.telteria.bm.httplib.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * Glide finds this class by name at start-up: it makes every RequestManager a {@link GlideRequests},
 * which is what {@link com.telteria.bm.httplib.GlideApp} hands out.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * An empty set excludes no other Glide module.
     */
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each request manager Glide creates comes from this factory, so callers can treat what
        // they get as GlideRequests.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }

    /**
     * Returning false stops Glide from reading module declarations from AndroidManifest meta-data.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
