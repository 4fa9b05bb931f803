package com.fenlavan.nearby.messageplugin;

import android.app.Fragment;
import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

    private static final String FRAGMENT_TAG = "NearbyMessagePlugin";

    public MainActivity()
    {

    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data)
    {
        // Forwards every activity result to the plugin fragment; this assumes
        // NearbyMessagePlugin.start() has already added it under this tag, otherwise the lookup
        // returns null.
        Fragment fragment = getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
