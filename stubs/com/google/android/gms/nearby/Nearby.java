// Stand-in for Google Play services' Nearby entry point: the API token a client adds and the
// process-wide Messages medium.
package com.google.android.gms.nearby;

import com.google.android.gms.nearby.messages.Messages;

public class Nearby {
    public static final Object MESSAGES_API = new Object();
    public static final Messages Messages = new Messages();
}
