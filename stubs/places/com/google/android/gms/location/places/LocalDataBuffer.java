// Part of the Places API stand-in: a result list of places held in memory.
package com.google.android.gms.location.places;

import android.os.Bundle;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A successful lookup's results, kept in a list. */
abstract class LocalDataBuffer<T> implements DataBuffer<T>, Result {
    private final List<T> items;
    private boolean closed;

    LocalDataBuffer(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public Status getStatus() {
        return Status.RESULT_SUCCESS;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T get(int position) {
        return items.get(position);
    }

    @Override
    public Bundle getMetadata() {
        return null;
    }

    @Override
    public void close() {
        release();
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    @Override
    public Iterator<T> singleRefIterator() {
        // The same iterator as iterator(); in Play services this one reuses a single object for
        // every item.
        return iterator();
    }

    @Override
    public void release() {
        closed = true;
    }
}
