/*
 * Lazily builds one instance per holder with double-checked locking: the volatile field publishes
 * the built instance to other threads, and the second check inside the lock stops racing callers
 * from building twice.
 */
package com.special.utils;

public abstract class SingletonHolder<T> {
    private volatile T instance;

    protected abstract T createInstance();

    /**
     * Subclasses may override this to wrap createInstance; a null result leaves the field null, so
     * the next get builds again.
     */
    protected T create() {
        return createInstance();
    }

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
