/*
 * Last-in, first-out store of reusable objects, with an optional factory for when it runs empty.
 * Nothing is counted or capped: every object put in is kept until it is taken again.
 */
package com.dalbenia.incarnationsmontessori.Assymetric;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayDeque;

/**
 * Keeps returned objects for reuse. Without a factory, get returns null once the pool is empty.
 */
public final class ObjectPool<T> implements Parcelable {

    /**
     * Nothing is written to the parcel, so an unparcelled pool starts empty and without a factory.
     */
    public static final Parcelable.Creator<ObjectPool<?>> CREATOR = new ObjectPoolCreator();

    private final ArrayDeque<T> objects = new ArrayDeque<>();
    private ObjectFactory<T> factory;

    ObjectPool() {
    }

    ObjectPool(final ObjectFactory<T> factory) {
        this.factory = factory;
    }

    /**
     * Hands out the most recently returned object, or a new one from the factory when none is left.
     */
    T get() {
        // poll gives null when the deque is empty; only then is the factory used, and without a
        // factory the null is passed on.
        final T object = objects.poll();
        if (object == null && factory != null) {
            return factory.create();
        }
        return object;
    }

    void put(final T object) {
        // null is dropped, since ArrayDeque does not accept null elements.
        if (object != null) {
            objects.push(object);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }
}
