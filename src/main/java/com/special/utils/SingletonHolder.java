package com.special.utils;

public abstract class SingletonHolder<T> {
    private volatile T instance;

    protected abstract T createInstance();

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = createInstance();
                }
            }
        }
        return instance;
    }
}
