// Stand-in for the Nearby Messages medium, one for the whole process in place of the radio:
// a published message reaches every subscribed listener until it is unpublished.
package com.google.android.gms.nearby.messages;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class Messages {
    private final List<Message> published = new ArrayList<Message>();
    private final List<MessageListener> listeners = new ArrayList<MessageListener>();

    public PendingResult<Status> publish(GoogleApiClient client, Message message) {
        if (!client.isConnected()) {
            return new PendingResult<Status>(new Status(false));
        }
        published.add(message);
        for (MessageListener listener : listeners) {
            listener.onFound(message);
        }
        return new PendingResult<Status>(new Status(true));
    }

    /**
     * Ignores the client and returns nothing, while Play services' unpublish and unsubscribe each
     * return a PendingResult of the Status.
     */
    public void unpublish(GoogleApiClient client, Message message) {
        if (published.remove(message)) {
            for (MessageListener listener : listeners) {
                listener.onLost(message);
            }
        }
    }

    public PendingResult<Status> subscribe(GoogleApiClient client, MessageListener listener) {
        if (!client.isConnected()) {
            return new PendingResult<Status>(new Status(false));
        }
        listeners.add(listener);
        for (Message message : published) {
            listener.onFound(message);
        }
        return new PendingResult<Status>(new Status(true));
    }

    public void unsubscribe(GoogleApiClient client, MessageListener listener) {
        listeners.remove(listener);
    }
}
