/*
 * A Glide model loader that treats each string model as an OSS object key and streams it through
 * OssDownloader. Both cancel and cleanup cancel any task registered under that key in OssManager.
 */
package com.cyrifen.blublu.dimvp.oss;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * 数据加载
 */

public class OssFetcherFactory implements StreamModelLoader<String> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {

        return new DataFetcher<InputStream>() {

            @Override
            public InputStream loadData(Priority priority) throws Exception {
                InputStream stream = OssDownloader.openObjectStream(model);
                if (stream == null) {
                    // A null stream means the first request failed. Dropping the tasks and the
                    // cached token makes the retry fetch new credentials, and a second null goes
                    // to Glide unchanged.
                    OssManager.clearTasks();
                    stream = OssDownloader.openObjectStream(model);
                }

                return stream;
            }

            @Override
            public void cleanup() {
                OssManager.cancelTask(model);
            }

            @Override
            public String getId() {
                return model;
            }

            @Override
            public void cancel() {
                OssManager.cancelTask(model);
            }
        };
    }
}
