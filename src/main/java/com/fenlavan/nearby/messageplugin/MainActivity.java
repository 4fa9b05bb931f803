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
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the plugin fragment, once NearbyMessagePlugin.start()
        // has added it under this tag.
        Fragment fragment = getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
