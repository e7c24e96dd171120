/*
 * A Glide app module that swaps Glide's default URL loader for one backed by the HTTP client from
 * EasyConfig, so image downloads share that client's settings.
 */
package com.telbenix.hsf20.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.hjq.http.EasyConfig;

import java.io.InputStream;

/**
 * The app's Glide module: images load through the same OkHttp client as the app's requests.
 */
public final class GlideConfig extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace, not append, drops Glide's built-in GlideUrl to InputStream loaders, so every
        // such load goes through OkHttpLoader.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpLoader.Factory(EasyConfig.getInstance().getClient()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false makes Glide skip scanning the manifest for older-style Glide modules.
        return false;
    }
}
