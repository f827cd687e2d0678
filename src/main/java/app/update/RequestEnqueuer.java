package app.update;

import b.a.a.o;

/**
 * Interface to enqueue requests.
 */
public interface RequestEnqueuer {

    /**
     * Enqueue new requests.
     */
    <T> void enqueue(o<T> request);
}
