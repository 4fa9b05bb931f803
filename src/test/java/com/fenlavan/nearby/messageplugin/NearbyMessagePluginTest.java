/*
 * Drives the Nearby message plugin under Robolectric and checks the exact sequence of messages it
 * sends to Unity. Bluetooth support and the enabled state are switched on the adapter shadow. The
 * activity result path is exercised with Robolectric's recorded started activities. Every test
 * starts with Bluetooth on and leaves through ApiDisable.
 */
package com.fenlavan.nearby.messageplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NearbyMessagePluginTest {
    /**
     * Prefix of the connection result message; the tests expect the argument 0 when the device has
     * no Bluetooth, 1 after a successful init or enable, and 2 for a publish or subscribe while
     * disabled.
     */
    private static final String RESULT = "NearbyMsgManager.ReceiveApiConnectionResult";

    private MainActivity activity;
    private NearbyMessagePlugin plugin;
    private ShadowBluetoothAdapter bluetooth;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // start runs once the activity exists. Idling the main looper then runs the work start
        // posted, so that instance is set when it is read next.
        NearbyMessagePlugin.start();
        ShadowLooper.idleMainLooper();
        plugin = NearbyMessagePlugin.instance;
        // The shadow lets each test turn the adapter's enabled state on or off.
        bluetooth = shadowOf(activity.getSystemService(BluetoothManager.class).getAdapter());
        bluetooth.setEnabled(true);
    }

    // Nearby.Messages is process-wide and Robolectric keeps it between tests: drop this test's
    // publication and subscription.
    @After
    public void tearDown() {
        plugin.ApiDisable();
    }

    /**
     * Messages to Unity show up as log items under UnityPlayer.TAG, shaped as Object.Method(arg).
     * The whole list is compared, so both order and count must match.
     */
    private static void assertSent(String... expected) {
        List<String> sent = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            sent.add(item.msg);
        }
        assertEquals(Arrays.asList(expected), sent);
    }

    @Test
    public void apiInitReportsWhetherTheDeviceHasBluetooth() {
        // ApiEnable before any init sends nothing; only the two ApiInit calls report, first 0 and
        // then 1.
        plugin.ApiEnable();
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        plugin.ApiInit();
        assertSent(RESULT + "(0)");
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        plugin.ApiInit();
        assertSent(RESULT + "(0)", RESULT + "(1)");
    }

    @Test
    public void bluetoothOffAsksTheUserAndReconnectsOnlyWhenAccepted() {
        bluetooth.setEnabled(false);
        plugin.ApiInit();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.getAction());
        // The request code 1001 is the one the plugin's result handling expects back.
        assertEquals(1001, asked.requestCode);
        bluetooth.setEnabled(true);
        // Bluetooth is already on, but a cancelled result still sends nothing; only RESULT_OK
        // reconnects.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertSent();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertSent(RESULT + "(1)");
    }

    @Test
    public void resultBeforeStartIsIgnored() {
        // A second activity gets an OK result for 1001 without ApiInit having asked, and nothing
        // is sent.
        Robolectric.buildActivity(MainActivity.class).setup().get()
                .onActivityResult(1001, Activity.RESULT_OK, null);
        assertSent();
    }

    @Test
    public void publishedMessageIsFoundBySubscriptionUntilApiDisable() {
        plugin.ApiInit();
        plugin.PublishMessage("text");
        plugin.Subscribe();
        // Publishing and subscribing on the same device finds the plugin's own "text". ApiDisable
        // then reports it lost. ApiEnable reports 1, and "again" is not found because the
        // subscription was dropped.
        plugin.ApiDisable();
        plugin.ApiEnable();
        plugin.PublishMessage("again");
        assertSent(RESULT + "(1)", "NearbyMsgManager.ReceiveFindMessages(text)",
                "NearbyMsgManager.ReceiveLostMessages(text)", RESULT + "(1)");
    }

    @Test
    public void publishAndSubscribeFailAfterApiDisableUntilApiEnable() {
        plugin.ApiInit();
        // After ApiDisable, which sends nothing here, each publish and subscribe reports 2 until
        // ApiEnable reports 1 again.
        plugin.ApiDisable();
        plugin.PublishMessage("text");
        plugin.Subscribe();
        plugin.ApiEnable();
        assertSent(RESULT + "(1)", RESULT + "(2)", RESULT + "(2)", RESULT + "(1)");
    }
}
