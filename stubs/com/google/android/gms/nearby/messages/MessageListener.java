// Stand-in for the Nearby listener told when a published message is found or lost.
package com.google.android.gms.nearby.messages;

public interface MessageListener {
    void onFound(Message message);

    void onLost(Message message);
}
