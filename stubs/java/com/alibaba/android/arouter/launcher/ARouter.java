/*
 * Stand-in for ARouter (com.alibaba:arouter-api), which cannot route in this host: its route table comes from dex
 * scanning or its Gradle plugin. Providers are found by type through java.util.ServiceLoader
 * (src/main/resources/META-INF/services/<interface>), one instance per type, init(context) once. A path it does not
 * know (every hidden path is "") resolves to nothing, as ARouter does for a path it has no route for.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

public final class ARouter {
    private static final ARouter instance = new ARouter();
    private static Context context;
    private final Map<Class<?>, Object> providers = new HashMap<>();

    public static void init(Application application) {
        context = application;
    }

    public static ARouter getInstance() {
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public void inject(Object target) {
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> service) {
        Object provider = providers.get(service);
        if (provider == null) {
            Iterator<? extends T> found = ServiceLoader.load(service, service.getClassLoader()).iterator();
            if (!found.hasNext()) {
                return null;
            }
            provider = found.next();
            providers.put(service, provider);
            if (provider instanceof IProvider) {
                ((IProvider) provider).init(context);
            }
        }
        return (T) provider;
    }
}
