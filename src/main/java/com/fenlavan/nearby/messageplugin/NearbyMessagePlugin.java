/*
 * Runs the Nearby Messages API on behalf of a Unity game as a headless fragment added to the Unity
 * activity. start() attaches the fragment, onCreate builds the message listener, and Unity-side
 * code then calls ApiInit to build and connect a GoogleApiClient before publishing or subscribing.
 * Connection and publish/subscribe outcomes go to the "NearbyMsgManager" game object's
 * ReceiveApiConnectionResult as the string codes "0", "1" or "2". Messages that are found or lost
 * go to ReceiveFindMessages or ReceiveLostMessages. A resolvable connection failure opens a system
 * dialog whose result comes back through MainActivity into onActivityResult, which reconnects.
 */
package com.fenlavan.nearby.messageplugin;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageListener;
import com.google.android.gms.nearby.messages.Strategy;
import com.unity3d.player.UnityPlayer;

import java.nio.charset.Charset;

public class NearbyMessagePlugin extends Fragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {



    /**
     * Replaced by each start() call and gives static access to the most recently created fragment.
     */
    public static NearbyMessagePlugin instance;
    private static final String TAG = "Unity";
    /**
     * Passed to startResolutionForResult and matched again in onActivityResult to recognise the
     * resolution result.
     */
    private static final int REQUEST_RESOLVE_ERROR = 1001;
    /**
     * 60 * 3 = 180 seconds.
     */
    private static final int TTL_IN_SECONDS = 60 * 3; // Three minutes.
    private static final Strategy PUB_SUB_STRATEGY = new Strategy.Builder()
            .setTtlSeconds(TTL_IN_SECONDS).build();

    private GoogleApiClient mGoogleApiClient;
    /**
     * Kept so unpublish can hand back the same Message object; each PublishMessage call replaces
     * it, so only the latest message is unpublished.
     */
    private Message mPubMessage;
    /**
     * Stays null until onCreate runs; while it is null, Unsubscribe does nothing.
     */
    private MessageListener mMessageListener;

    /**
     * Sent as strings through String.valueOf, so NearbySuccess arrives in Unity as "1".
     */
    final int NearbyPermissionDenied = 0;
    final int NearbySuccess = 1;
    final int NearbyFail = 2;

    /**
     * The tag must equal MainActivity's FRAGMENT_TAG, or activity results are not forwarded here.
     * commit() only schedules the transaction, so onCreate, and with it the listener, comes later.
     */
    public static void start()
    {
        instance = new NearbyMessagePlugin();
        UnityPlayer.currentActivity.getFragmentManager()
                .beginTransaction()
                .add(instance, "NearbyMessagePlugin")
                .commit();
    }

    /**
     * Silently does nothing unless a client exists, is connected and a message has been published.
     */
    private void unpublish() {
        if(mGoogleApiClient != null)
        {
            if(mGoogleApiClient.isConnected())
            {
                if(mPubMessage != null)
                {
                    Log.d(TAG, "Unpublishing.");
                    Nearby.Messages.unpublish(mGoogleApiClient, mPubMessage);
                }
            }
        }
    }

    /**
     * Unpublishing and unsubscribing come before disconnect because both check isConnected(); in
     * the reverse order both would be skipped. Does nothing before ApiInit has built the client.
     */
    public void ApiDisable()
    {
        if(mGoogleApiClient != null)
        {
            unpublish();
            Unsubscribe();
            if(mGoogleApiClient.isConnected())
            {
                mGoogleApiClient.disconnect();
            }
        }
    }

    /**
     * Only reconnects a client that already exists; before ApiInit there is none, so the call has
     * no effect.
     */
    public void ApiEnable()
    {
        if(mGoogleApiClient != null)
        {
            mGoogleApiClient.connect();
        }
    }

    /**
     * The first call builds the client with this fragment as both callback targets, and later
     * calls only reconnect. getActivity() needs the fragment to be attached, so this must run
     * after start()'s transaction has executed.
     */
    public void ApiInit()
    {
        Log.d(TAG, "ApiInit################################################");
        if(mGoogleApiClient != null)
        {
            mGoogleApiClient.connect();
        }
        else
        {
            // Build a Google API Client with access to the Nearby Messages API
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(Nearby.MESSAGES_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            mGoogleApiClient.connect();
        }
    }

    /**
     * The text is encoded as UTF-8. Success is only logged, while failure reaches Unity as
     * NearbyFail. The message held before is replaced without being unpublished.
     */
    public void PublishMessage(String msg)
    {
        Log.d(TAG, "Publishing message: " + msg);
        mPubMessage = new Message(msg.getBytes(Charset.forName("UTF-8")));
        Nearby.Messages.publish(mGoogleApiClient, mPubMessage).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    Log.d(TAG, "Published successfully.");
                } else {
                    Log.d(TAG, "Published fail.");
                    UnityPlayer.UnitySendMessage(
                            "NearbyMsgManager",
                            "ReceiveApiConnectionResult",
                            String.valueOf(NearbyFail) );
                }
            }
        });
    }

    /**
     * Uses the listener created in onCreate. A failure is reported with the same code as a publish
     * failure, so Unity cannot tell the two apart.
     */
    public void Subscribe() {
        Log.i(TAG, "Subscribing");
        Nearby.Messages.subscribe(mGoogleApiClient, mMessageListener)
                .setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        if (status.isSuccess()) {
                            Log.d(TAG, "Subscribed successfully.");
                        }
                        else {
                            Log.d(TAG, "Subscribed fail.");
                            UnityPlayer.UnitySendMessage(
                                    "NearbyMsgManager",
                                    "ReceiveApiConnectionResult",
                                    String.valueOf(NearbyFail) );
                        }
                    }
                });
    }

    /**
     * Mirrors unpublish and does nothing unless the client is connected and the listener exists.
     */
    public void Unsubscribe() {
        if(mGoogleApiClient != null)
        {
            if(mGoogleApiClient.isConnected())
            {
                if(mMessageListener != null)
                {
                    Log.d(TAG, "Unsubscribing.");
                    Nearby.Messages.unsubscribe(mGoogleApiClient, mMessageListener);
                }
            }
        }
    }

    /**
     * Reached through MainActivity's forwarding. On RESULT_OK the reconnect ends in onConnected or
     * onConnectionFailed again; any other result is only logged and Unity receives nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult________________________________");
        if (requestCode == REQUEST_RESOLVE_ERROR) {
            if (resultCode == Activity.RESULT_OK) {
                // User agreed to make required connections, so attempt to connect again.
                // No need to call "startResolutionForResult()" again.
                Log.e(TAG, "GoogleApiClient connect______________________");
                mGoogleApiClient.connect();

            } else {
                Log.e(TAG, "GoogleApiClient connection failed. Unable to resolve.");
            }
        } else {
            // Request codes other than REQUEST_RESOLVE_ERROR go to the default Fragment handling.
            super.onActivityResult(requestCode, resultCode, data);
            Log.e(TAG, "GoogleApiClient failed.????___________________");
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected################################################");
        UnityPlayer.UnitySendMessage(
                "NearbyMsgManager",
                "ReceiveApiConnectionResult",
                String.valueOf(NearbySuccess) );
    }

    /**
     * Only logged; Unity is not told about the suspension.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "onConnectionSuspended################################################");
        Log.e(TAG, "GoogleApiClient disconnected with cause: " + cause);
    }

    /**
     * A failure with a resolution shows the system UI under request code 1001 and waits for
     * onActivityResult. If that UI cannot be launched, Unity gets NearbyFail; a failure with no
     * resolution gets NearbyPermissionDenied.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed################################################");

        // 권한 팝업 수락 해야 넘어감?
        if (connectionResult.hasResolution()) {
            try {
                Log.e(TAG, "GoogleApiClient Resolution failed");
                connectionResult.startResolutionForResult(getActivity(), REQUEST_RESOLVE_ERROR);

            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                UnityPlayer.UnitySendMessage(
                        "NearbyMsgManager",
                        "ReceiveApiConnectionResult",
                        String.valueOf(NearbyFail) );
            }
        } else {
            // 사용 불가능인가?? 아니면 연결 오류 인가?
            Log.e(TAG, "GoogleApiClient connection failed");
            UnityPlayer.UnitySendMessage(
                    "NearbyMsgManager",
                    "ReceiveApiConnectionResult",
                    String.valueOf(NearbyPermissionDenied) );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate################################################");

        // 리스너 생성
        mMessageListener = new MessageListener() {
            @Override
            public void onFound(Message message) {
                Log.d(TAG, "MessageListener.onFound################################################");
                // 메시지 수신시
                String str = new String(message.getContent()).trim();
                UnityPlayer.UnitySendMessage(
                        "NearbyMsgManager",
                        "ReceiveFindMessages",
                        str
                );
            }
            // 메시지 상실시
            @Override
            public void onLost(Message message) {
                Log.d(TAG, "MessageListener.onLost################################################");
                String str = new String(message.getContent()).trim();
                UnityPlayer.UnitySendMessage(
                        "NearbyMsgManager",
                        "ReceiveLostMessages",
                        str
                );
            }
        };
    }

    /**
     * Only calls super; the client connects and disconnects solely through ApiInit, ApiEnable and
     * ApiDisable, not through the fragment lifecycle.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
