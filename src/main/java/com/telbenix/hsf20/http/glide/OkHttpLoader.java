/*
 * Glide model loader that hands each GlideUrl to an OkHttpFetcher built on a shared OkHttp
 * Call.Factory; the nested Factory stores that Call.Factory and wraps it in a new loader each time
 * Glide calls build.
 */
package com.telbenix.hsf20.http.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

public final class OkHttpLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory mFactory;

    private OkHttpLoader(Call.Factory factory) {
        mFactory = factory;
    }

    /**
     * The GlideUrl itself is the LoadData cache key, so results are cached per URL.
     */
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(final GlideUrl model, int width, int height,
                                                          Options options) {
        return new ModelLoader.LoadData<>(model, new OkHttpFetcher(mFactory, model));
    }

    /**
     * Returns true for every GlideUrl, so this loader accepts all of them.
     */
    @Override
    public boolean handles(GlideUrl model) {
        return true;
    }

    /**
     * The default factory for {@link OkHttpLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final Call.Factory mFactory;

        Factory(Call.Factory factory) {
            mFactory = factory;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory unused) {
            return new OkHttpLoader(mFactory);
        }

        /**
         * Nothing is released here; the Call.Factory is left open for its owner.
         */
        @Override
        public void teardown() {
        }
    }
}
