// Stand-in for Google Play services' failed-connection result: it may carry an activity
// intent that lets the user resolve the failure.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
    private final Intent resolution;

    public ConnectionResult(Intent resolution) {
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        // Plain Intent; the real one uses a PendingIntent.
        activity.startActivityForResult(resolution, requestCode);
    }
}
