/*
 * Drives OfferListAdapter, RelativeTimeFormatter and ByteLengthInputFilter in a Robolectric
 * activity and prints what each produces. It feeds two RewardEvent rows into a laid-out ListView,
 * a ten-minute-old timestamp into formatRelative, and a nickname into a field filtered to 8 bytes.
 * It asserts nothing.
 */
package example;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.reward.OfferListAdapter;
import com.igaworks.adpopcorn.cores.common.LocalizedText;
import com.igaworks.adpopcorn.cores.model.RewardEvent;
import com.naver.glink.android.sdk.SdkContext;
import com.naver.glink.android.sdk.util.ByteLengthInputFilter;
import com.naver.glink.android.sdk.util.RelativeTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The two embedded SDK parts as the game uses them: offers in a list, a relative time and a field
 * limited by its byte length.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ListView list = new ListView(activity);
        list.setAdapter(new OfferListAdapter(activity, 0, Arrays.asList(
                new RewardEvent("", "Dragon egg", "Install and start the game", "1 time", 1, true, 1, "500", 0),
                new RewardEvent("", "Gold chest", "Reach level 10", "Level 10", 2, false, 2, "1200", 3)),
                new LocalizedText(), false));
        activity.setContentView(list);
        // ListView makes its row views only during layout; without these two calls getChildCount
        // would be 0 and nothing would print.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads three views of each row by the numeric ids 4, 6 and 9, as they stand. A line
            // break in the last one becomes a space, so each offer prints on one line.
            System.out.println("Offer: " + ((TextView) list.getChildAt(i).findViewById(4)).getText()
                    + " | " + ((TextView) list.getChildAt(i).findViewById(6)).getText()
                    + " | " + ((TextView) list.getChildAt(i).findViewById(9)).getText().toString().replace('\n', ' '));
        }

        SdkContext.initCafe(activity, 1);
        // Uses z, a zone name, where RelativeTimeFormatterTest uses the numeric Z offset.
        String tenMinutesAgo = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - 10 * 60 * 1000));
        System.out.println("Posted " + tenMinutesAgo + ": " + RelativeTimeFormatter.formatRelative(tenMinutesAgo));

        EditText nickname = new EditText(activity);
        // setText runs through the filters, so the printed nickname is what the 8-byte filter
        // kept.
        nickname.setFilters(new InputFilter[] {new ByteLengthInputFilter(8)});
        nickname.setText("드래곤니카");
        System.out.println("Nickname limited to 8 bytes: " + nickname.getText());
    }
}
