package com.igaworks.adpopcorn.style;

/** Theme colours that the app may set for the offerwall. */
public class AdPOPcornStyler {
	public static class themeStyle {
		public static final int DEFAULT_REWARD_THEME = 0xffeb4f23;
		public static final int DEFAULT_TEXT_THEME = 0xff262626;
		/**
		 * These are static and shared by every row. Rows built after an assignment take the new
		 * colour, and the DEFAULT_ constants restore the originals.
		 */
		public static int rewardThemeColor = DEFAULT_REWARD_THEME;
		public static int textThemeColor = DEFAULT_TEXT_THEME;
	}
}
