/*
 * Picks every label once, in the constructor, from the default locale's language. Because the
 * fields are final, a later locale change shows only in a new instance.
 */
package com.igaworks.adpopcorn.cores.common;

import java.util.Locale;

/** Labels of the offer list, in Korean on a Korean device and in English otherwise. */
public class LocalizedText {
	public final String priceLabel;
	public final String rewardLabel;
	public final String secondaryRewardLabel;
	public final String countLabel;
	public final String accumulatedCountLabel;
	public final String timeCountLabel;
	public final String targetCountLabel;

	public LocalizedText() {
		// Only the language is compared, so any Korean locale, such as ko_KR, gets Korean labels;
		// every other language falls back to English.
		boolean ko = "ko".equals(Locale.getDefault().getLanguage());
		priceLabel = ko ? "가격" : "Price";
		rewardLabel = ko ? "보상" : "Reward";
		secondaryRewardLabel = ko ? "추가 보상" : "Extra reward";
		countLabel = ko ? "참여 횟수" : "Count";
		accumulatedCountLabel = ko ? "누적 횟수" : "Total count";
		timeCountLabel = ko ? "시간 횟수" : "Time count";
		targetCountLabel = ko ? "목표 횟수" : "Target count";
	}
}
