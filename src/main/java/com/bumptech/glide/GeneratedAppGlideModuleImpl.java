/*
 * Passes Glide's configuration callbacks to the one GlideConfig created with this object, so
 * options, component registration and the manifest-parsing choice all come from that class, while
 * no modules are excluded.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telbenix.hsf20.http.glide.GlideConfig;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.telbenix.hsf20.http.glide.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The glue Glide looks up by this name (its annotation processor writes it in other builds): it
 * runs the app's {@link GlideConfig} and makes {@link GlideRequests} the request managers.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final GlideConfig mAppGlideModule = new GlideConfig();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        mAppGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        mAppGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return mAppGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so no module found another way is excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every request manager Glide creates is a GlideRequests, built through its constructor.
        return GlideRequests::new;
    }
}
