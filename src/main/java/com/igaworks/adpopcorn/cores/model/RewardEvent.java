/*
 * Holds one offer's values. They are set once by the constructor and read through plain getters,
 * and the class has no setters.
 */
package com.igaworks.adpopcorn.cores.model;

/** One offer of the offerwall, as the ad service sends it. */
public class RewardEvent {
	private String logoUrl;
	private String name;
	private String description;
	private String rewardText;
	private int badgeType;
	private boolean priceVisible;
	private int rewardType;
	/**
	 * Kept as text rather than a number; the list test expects it after the reward label, as in
	 * "보상 50".
	 */
	private String rewardValue;
	private int rewardCountType;

	/**
	 * Several parameters share a type: four Strings, then ints around a boolean. Swapping, say,
	 * rewardText and rewardValue still compiles and silently shows the wrong text.
	 */
	public RewardEvent(String logoUrl, String name, String description, String rewardText,
			int badgeType, boolean priceVisible, int rewardType, String rewardValue, int rewardCountType) {
		this.logoUrl = logoUrl;
		this.name = name;
		this.description = description;
		this.rewardText = rewardText;
		this.badgeType = badgeType;
		this.priceVisible = priceVisible;
		this.rewardType = rewardType;
		this.rewardValue = rewardValue;
		this.rewardCountType = rewardCountType;
	}

	public String getLogoUrl() {
		return logoUrl;
	}
	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
	public String getRewardText() {
		return rewardText;
	}
	public int getBadgeType() {
		return badgeType;
	}
	public boolean isPriceVisible() {
		return priceVisible;
	}
	public int getRewardType() {
		return rewardType;
	}
	public String getRewardValue() {
		return rewardValue;
	}
	public int getRewardCountType() {
		return rewardCountType;
	}
}
