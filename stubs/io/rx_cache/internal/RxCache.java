package io.rx_cache.internal;

import io.rx_cache.DynamicKey;
import io.rx_cache.DynamicKeyGroup;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.EvictDynamicKeyGroup;
import io.rx_cache.EvictProvider;
import io.rx_cache.LifeCache;
import io.rx_cache.Reply;
import io.rx_cache.RxCacheException;
import io.rx_cache.Source;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Stand-in for RxCache 1.x io.rx_cache.internal.RxCache (RxCache is not served here).
 * using(Class) returns a dynamic proxy over a providers interface. Every provider method is its own cache, named
 * by the method; its arguments are the loader Observable, optionally a DynamicKey or DynamicKeyGroup, and
 * optionally an EvictProvider (or EvictDynamicKey / EvictDynamicKeyGroup). It returns Observable&lt;Reply&lt;T&gt;&gt;
 * (or Observable&lt;T&gt;). A call answers from the cache (memory first, then the JSON file in the persistence
 * directory) while the entry is younger than the method's @LifeCache time; an expired entry is dropped. When
 * nothing valid is cached, or the evict argument says true, the loader is subscribed: its data is stored and
 * answered with Source.CLOUD, and with evict true the evict scope (provider, key, or key and group) is cleared
 * first. A failing or empty loader gives RxCacheException with the loader's error as cause.
 */
public final class RxCache {
    private static final String PREFIX_DYNAMIC_KEY = "$d$d$d$";
    private static final String PREFIX_DYNAMIC_KEY_GROUP = "$g$g$g$";
    private static final String NOT_DATA_RETURN_WHEN_CALLING_OBSERVABLE_LOADER =
            "The Loader provided did not return any data and there is not data to load from the Cache";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File cacheDirectory;
    private final GsonSpeaker jolyglot;
    /** Entries by composed key; the data is kept as JSON so every answer is a fresh copy. */
    private final Map<String, Record> memory = new HashMap<>();

    private RxCache(File cacheDirectory, GsonSpeaker jolyglot) {
        this.cacheDirectory = cacheDirectory;
        this.jolyglot = jolyglot;
    }

    public static final class Builder {

        /**
         * The SDK's builder throws for a null, missing or unwritable directory. This stub accepts
         * any directory, even null, and with null writeRecord skips the disk.
         */
        public RxCache persistence(File cacheDirectory, GsonSpeaker jolyglot) {
            return new RxCache(cacheDirectory, jolyglot);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> classProviders) {
        return (T) Proxy.newProxyInstance(classProviders.getClassLoader(), new Class<?>[]{classProviders},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        return getData(method, args);
                    }
                });
    }

    /** One record, in memory and on disk: the data's JSON, when it was stored and how long it lives (0 = ever). */
    private static final class Record {
        String data;
        long timeAtWhichWasPersisted;
        long lifeTime;
    }

    @SuppressWarnings("unchecked")
    private Observable<Object> getData(Method method, Object[] args) {
        Observable<Object> loader = null;
        String dynamicKey = "";
        String group = "";
        EvictProvider evict = new EvictProvider(false);
        for (Object arg : args) {
            if (arg instanceof Observable) {
                loader = (Observable<Object>) arg;
            } else if (arg instanceof DynamicKey) {
                dynamicKey = String.valueOf(((DynamicKey) arg).getDynamicKey());
            } else if (arg instanceof DynamicKeyGroup) {
                dynamicKey = String.valueOf(((DynamicKeyGroup) arg).getDynamicKey());
                group = String.valueOf(((DynamicKeyGroup) arg).getGroup());
            } else if (arg instanceof EvictProvider) {
                evict = (EvictProvider) arg;
            }
        }
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        final long lifeTime = lifeCache == null ? 0 : lifeCache.timeUnit().toMillis(lifeCache.duration());

        // Observable<Reply<T>> answers the Reply, Observable<T> only its data.
        Type observed = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        final boolean detailed = observed instanceof ParameterizedType
                && ((ParameterizedType) observed).getRawType() == Reply.class;
        final Type dataType = detailed ? ((ParameterizedType) observed).getActualTypeArguments()[0] : observed;

        final String providerKey = method.getName();
        final String key = providerKey + PREFIX_DYNAMIC_KEY + dynamicKey + PREFIX_DYNAMIC_KEY_GROUP + group;
        final String keyPrefix = providerKey + PREFIX_DYNAMIC_KEY + dynamicKey + PREFIX_DYNAMIC_KEY_GROUP;
        final Observable<Object> source = loader;
        final EvictProvider evictProvider = evict;

        return Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                Reply<Object> cached = evictProvider.evict() ? null : retrieve(key, dataType);
                Observable<Reply<Object>> reply = cached != null ? Observable.just(cached)
                        : source.onErrorResumeNext(new Func1<Throwable, Observable<Object>>() {
                            @Override
                            public Observable<Object> call(Throwable error) {
                                clearKeysIfApply(evictProvider, providerKey, key, keyPrefix);
                                return Observable.error(new RxCacheException(
                                        NOT_DATA_RETURN_WHEN_CALLING_OBSERVABLE_LOADER + " " + providerKey, error));
                            }
                        }).flatMap(new Func1<Object, Observable<Reply<Object>>>() {
                            @Override
                            public Observable<Reply<Object>> call(Object data) {
                                clearKeysIfApply(evictProvider, providerKey, key, keyPrefix);
                                if (data == null) {
                                    return Observable.error(new RxCacheException(
                                            NOT_DATA_RETURN_WHEN_CALLING_OBSERVABLE_LOADER + " " + providerKey));
                                }
                                save(key, data, lifeTime);
                                return Observable.just(new Reply<Object>(data, Source.CLOUD));
                            }
                        });
                return reply.map(new Func1<Reply<Object>, Object>() {
                    @Override
                    public Object call(Reply<Object> r) {
                        return detailed ? r : r.getData();
                    }
                });
            }
        });
    }

    private synchronized Reply<Object> retrieve(String key, Type dataType) {
        Source source = Source.MEMORY;
        Record record = memory.get(key);
        if (record == null) {
            record = readRecord(key);
            if (record == null) {
                return null;
            }
            source = Source.PERSISTENCE;
            memory.put(key, record);
        }
        // An expired entry is always dropped here. The SDK can instead keep it and answer with it
        // when the loader fails, if the builder was given
        // useExpiredDataIfLoaderNotAvailable(true); this stub has no such option.
        if (record.lifeTime > 0 && System.currentTimeMillis() > record.timeAtWhichWasPersisted + record.lifeTime) {
            memory.remove(key);
            fileOf(key).delete();
            return null;
        }
        Object data = jolyglot.fromJson(record.data, dataType);
        return new Reply<Object>(data, source);
    }

    private synchronized void save(String key, Object data, long lifeTime) {
        Record record = new Record();
        record.data = jolyglot.toJson(data);
        record.timeAtWhichWasPersisted = System.currentTimeMillis();
        record.lifeTime = lifeTime;
        memory.put(key, record);
        writeRecord(key, record);
    }

    /**
     * EvictDynamicKeyGroup drops the one entry, EvictDynamicKey every group of the key, EvictProvider every
     * entry of the provider.
     */
    private synchronized void clearKeysIfApply(EvictProvider evictProvider, String providerKey, String key,
                                               String keyPrefix) {
        if (!evictProvider.evict()) {
            return;
        }
        if (evictProvider instanceof EvictDynamicKeyGroup) {
            memory.remove(key);
            fileOf(key).delete();
        } else if (evictProvider instanceof EvictDynamicKey) {
            evictByPrefix(keyPrefix);
        } else {
            evictByPrefix(providerKey + PREFIX_DYNAMIC_KEY);
        }
    }

    private void evictByPrefix(String prefix) {
        Iterator<String> keys = memory.keySet().iterator();
        while (keys.hasNext()) {
            if (keys.next().startsWith(prefix)) {
                keys.remove();
            }
        }
        String[] names = cacheDirectory == null ? null : cacheDirectory.list();
        if (names == null) {
            return;
        }
        String filePrefix = fileName(prefix);
        for (String name : names) {
            if (name.startsWith(filePrefix)) {
                new File(cacheDirectory, name).delete();
            }
        }
    }

    private File fileOf(String key) {
        return new File(cacheDirectory, fileName(key));
    }

    private static String fileName(String key) {
        try {
            return URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Record readRecord(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return jolyglot.fromJson(new String(bytes, 0, read, UTF_8), Record.class);
        } catch (Exception e) {
            // An unreadable record counts as missing.
            file.delete();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void writeRecord(String key, Record record) {
        if (cacheDirectory == null) {
            return;
        }
        cacheDirectory.mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            out.write(jolyglot.toJson(record).getBytes(UTF_8));
        } catch (IOException e) {
            // The entry stays in memory only.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
