package app.update;

import com.android.volley.Request;

/**
 * Interface to enqueue requests.
 */
public interface RequestEnqueuer {

    /**
     * Enqueue new requests.
     */
    <T> void enqueue(Request<T> request);
}
