package com.cyrifen.blublu.dimvp.glide.loader;

import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;

/**
 * Glide model loader for an image named by its OSS object key (e.g. an avatar key); the stream is
 * fetched from OSS as OssFetcherFactory does.
 */
public class ImageModelLoader extends OssFetcherFactory {
}
