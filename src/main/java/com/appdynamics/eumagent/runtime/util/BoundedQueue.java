package com.appdynamics.eumagent.runtime.util;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class BoundedQueue<T> implements Iterable<T> {

    private final ArrayDeque<T> items;

    private final int capacity;

    /**
     *
     * Creates a queue with an upper bound on the number of values.
     * Once the number stored reaches the capacity, inserting a new item will delete the oldest one.
     *
     * @param capacity the maximum number of items held
     */
    public BoundedQueue(int capacity) {
        this.items = new ArrayDeque<T>();
        this.capacity = capacity;
    }

    /**
     * Synchronously appends the specified element at the end of the queue,
     * possibly removing the first element if the queue is already full.
     *
     * @param item the thing to add
     */
    public final synchronized void add(T item) {
        // Only add inserts, so size never passes capacity; an add at capacity drops the first item before
        // appending.
        if(items.size() == capacity) {
            items.removeFirst();
        }
        items.add(item);
    }

    /**
     * Retrieves an iterator over a copy of the queue's contents.
     *
     * @return an iterator
     */
    @Override
    public final synchronized Iterator<T> iterator() {
        // Iterating a clone taken under the lock avoids ConcurrentModificationException when other
        // threads add meanwhile.
        return items.clone().iterator();
    }
}
