/*
 * Builds offer lists under Robolectric and checks what each row shows: count labels per locale,
 * badge images, price visibility, reward labels, theme colours and the asynchronously loaded logo.
 * It also checks that recycle clears the rows that are on screen.
 */
package com.igaworks.adpopcorn.activity.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.common.LocalizedText;
import com.igaworks.adpopcorn.cores.model.RewardEvent;
import com.igaworks.adpopcorn.style.AdPOPcornStyler.themeStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OfferListAdapterTest {
	/**
	 * The list is set as the activity's content so it is laid out and creates child rows when the
	 * looper idles.
	 */
	private ListView list(RewardEvent... offers) {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(a);
		list.setAdapter(new OfferListAdapter(a, 0, Arrays.asList(offers), new LocalizedText(), false));
		a.setContentView(list);
		return list;
	}

	private View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row on every call, separate from the
		// list's own children.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Name, description, reward text and value are fixed, so rows differ only in the fields passed
	 * in.
	 */
	private static RewardEvent offer(String logo, int badge, boolean price, int rewardType, int countType) {
		return new RewardEvent(logo, "n", "d", "1 time", badge, price, rewardType, "50", countType);
	}

	@Test
	@Config(qualifiers = "ko")
	public void rowsShowTheirOffers() throws Exception {
		// The logo is written as a real PNG file and passed as a file URI, so ImageLoader's URL
		// stream reads it without a network.
		File logo = File.createTempFile("logo", ".png");
		Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff00ff00);
		try (FileOutputStream out = new FileOutputStream(logo)) {
			picture.compress(Bitmap.CompressFormat.PNG, 0, out);
		}
		// Count types 0 to 3 each have their own label, while type 7 is expected to fall back to
		// the plain count label.
		ListView list = list(offer(logo.toURI().toString(), 0, false, 1, 0), offer("", 1, true, 2, 1),
				offer("", 2, false, 3, 2), offer("", 0, false, 1, 3), offer("", 0, false, 1, 7));
		View[] rows = new View[5];
		String[] counts = {"참여 횟수", "누적 횟수", "시간 횟수", "목표 횟수", "참여 횟수"};
		for (int i = 0; i < 5; i++) {
			rows[i] = row(list, i);
			// The count view holds its label, a newline, then the reward text "1 time".
			assertEquals(counts[i] + "\n1 time", text(rows[i], 9));
		}
		// Badge type 0 hides the badge, while types 1 and 2 show images of different colours,
		// sampled at pixel (1,1).
		assertEquals(View.INVISIBLE, rows[0].findViewById(2).getVisibility());
		assertEquals(0xff1e88e5, badgePixel(rows[1]));
		assertEquals(0xffe53935, badgePixel(rows[2]));
		// With priceVisible false the price box is GONE, so it takes no space.
		assertEquals(View.GONE, rows[0].findViewById(7).getVisibility());
		assertEquals("가격", text(rows[1], 8));
		assertEquals("보상 50", text(rows[0], 6));
		assertEquals("추가 보상 50", text(rows[1], 6));
		// Reward type 3 shows no reward text at all.
		assertEquals("", text(rows[2], 6));
		ImageView logoView = (ImageView) rows[0].findViewById(1);
		// The logo is decoded on a worker thread and posted to the main looper. This polls up to
		// 200 times every 10 ms, about 2 s, and idles the looper each time so the post runs.
		for (int i = 0; i < 200 && logoView.getDrawable() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		Bitmap shown = ((BitmapDrawable) logoView.getDrawable()).getBitmap();
		// The logo is scaled to 128 times the density, truncated; at density 2 that is 256 px
		// high.
		assertEquals((int) (128 * DisplayUtils.getDensity()), shown.getHeight());
		// The centre pixel stays green after scaling, which shows the file's own image arrived.
		assertEquals(0xff00ff00, shown.getPixel(5, 5));
	}

	@Test
	public void themeColoursReplaceTheDefaults() {
		RewardEvent offer = offer("", 0, false, 1, 0);
		// The theme colours are static and shared across tests, so finally puts the defaults back
		// even when an assertion fails.
		try {
			themeStyle.rewardThemeColor = 0xff00aa00;
			themeStyle.textThemeColor = 0xff112233;
			assertColours(row(list(offer), 0), 0xff00aa00, 0xff112233);
		} finally {
			themeStyle.rewardThemeColor = themeStyle.DEFAULT_REWARD_THEME;
			themeStyle.textThemeColor = themeStyle.DEFAULT_TEXT_THEME;
		}
		// A new list after the reset shows the default colours. Without the ko qualifier the count
		// label is English.
		View row = row(list(offer), 0);
		assertColours(row, 0xffeb4f23, 0xff262626);
		assertEquals("Count\n1 time", text(row, 9));
	}

	@Test
	public void recycleReleasesTheRows() {
		ListView list = list(offer("", 1, true, 1, 0), offer("", 2, true, 1, 0));
		// Idling lets the list lay out and create its two child rows.
		ShadowLooper.idleMainLooper();
		assertEquals(2, list.getChildCount());
		((OfferListAdapter) list.getAdapter()).recycle();
		for (int i = 0; i < 2; i++) {
			View row = list.getChildAt(i);
			assertNull(row.getBackground());
			assertNull(((ImageView) row.findViewById(2)).getDrawable());
			assertNull(row.findViewById(7).getBackground());
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int badgePixel(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(2)).getDrawable()).getBitmap().getPixel(1, 1);
	}

	private static void assertColours(View row, int reward, int text) {
		// The count text takes the reward colour, and the name text takes the text colour.
		assertEquals(reward, ((TextView) row.findViewById(9)).getCurrentTextColor());
		assertEquals(text, ((TextView) row.findViewById(4)).getCurrentTextColor());
		// The reward value is a Spanned, and its first colour span has to carry the text colour.
		Spanned value = (Spanned) ((TextView) row.findViewById(6)).getText();
		assertEquals(text, value.getSpans(0, value.length(), ForegroundColorSpan.class)[0].getForegroundColor());
	}
}
