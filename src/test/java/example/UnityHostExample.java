/*
 * Starts the nearby plug-in's MainActivity and takes Nearby messaging through a Bluetooth enable
 * request. It then runs the custom plug-in's country code and web view and reads the storage-size
 * methods by reflection. Everything runs on the test thread, so the main looper is idled to run
 * posted work, and started activities are read back from the shadow instead of being launched.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.os.Environment;

import com.fenlavan.nearby.messageplugin.MainActivity;
import com.fenlavan.nearby.messageplugin.NearbyMessagePlugin;
import com.ixnodex.customplugin.CustomPluginManager;
import com.ixnodex.customplugin.WebviewActivity;
import com.ixnodex.memorysize.MemorySizeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Method;

/**
 * The host's part of the start: launches the game's activity and calls the plug-ins as the game's
 * scripts would, then prints every message that the game would receive.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowBluetoothAdapter bluetooth =
                shadowOf(activity.getSystemService(BluetoothManager.class).getAdapter());
        // With the adapter off, GoogleApiClient.connect reports a failure whose resolution is an
        // ACTION_REQUEST_ENABLE intent.
        bluetooth.setEnabled(false);

        // Nearby messages: Bluetooth is off, so the plug-in asks; the user turns it on.
        NearbyMessagePlugin.start();
        ShadowLooper.idleMainLooper();
        NearbyMessagePlugin.instance.ApiInit();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("Device asks: " + asked.intent.getAction());
        bluetooth.setEnabled(true);
        // Delivers RESULT_OK for that request to the activity after Bluetooth is turned on, so a
        // connect made from then on succeeds.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        NearbyMessagePlugin.instance.PublishMessage("Hello from the game");
        NearbyMessagePlugin.instance.Subscribe();

        // The custom plug-in.
        CustomPluginManager custom = CustomPluginManager.instance();
        custom.Init(true, "CustomPluginManager");
        custom.UnitySendMessage("OnCountryCode", custom.GetCountryCode("KR"));
        custom.ShowCustomWebView("https://example.com/", true, false, true, true, true, "OnWebViewClosed");
        ShadowLooper.idleMainLooper();
        // Robolectric records startActivity without launching it, so the web view activity is
        // built by hand from the recorded intent.
        ActivityController<WebviewActivity> webView = Robolectric.buildActivity(
                WebviewActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        System.out.println("Web view shows: " + webView.get().getIntent().getStringExtra("url"));
        // finish only marks the activity as finishing; the controller then runs pause, stop and
        // destroy to end its lifecycle.
        webView.get().finish();
        webView.pause().stop().destroy();

        // Storage sizes, which the game reads through JNI; the device's disks are this machine's.
        File disk = new File(".");
        for (File folder : new File[] {Environment.getDataDirectory(),
                Environment.getExternalStorageDirectory()}) {
            // ShadowStatFs counts in 4096-byte blocks, so byte sizes are divided by 4096; both
            // folders get the same figures.
            ShadowStatFs.registerStats(folder, (int) (disk.getTotalSpace() / 4096),
                    (int) (disk.getFreeSpace() / 4096), (int) (disk.getUsableSpace() / 4096));
        }
        MemorySizeActivity sizes = MemorySizeActivity.instance();
        for (String name : new String[] {"getFreeInternalMemorySize", "getTotalInternalMemorySize",
                "getUsedInternalMemorySize", "getFreeExternalMemorySize",
                "getTotalExternalMemorySize", "getUsedExternalMemorySize"}) {
            // The size methods are called by name through reflection, with setAccessible so they
            // need not be public.
            Method method = MemorySizeActivity.class.getDeclaredMethod(name);
            method.setAccessible(true);
            System.out.println(name + ": " + method.invoke(sizes) + " bytes");
        }

        // UnityPlayer.UnitySendMessage logs each message under this tag, so this prints them in
        // the order they were sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println("Unity receives " + item.msg);
        }
    }
}
