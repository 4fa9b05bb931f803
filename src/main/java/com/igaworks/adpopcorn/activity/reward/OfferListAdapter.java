/*
 * Adapts a list of RewardEvent items for a ListView, drawing each item into a view made by
 * OfferItemLayout. The constructor turns the theme colours into "#"-prefixed hex strings once and
 * builds shared background drawables sized by screen density. getView either creates a view and
 * caches its children in a ViewHolder stored as the view's tag, or reuses a convertView. It then
 * sets every varying property, including badge, price, title, description, reward line, count
 * label and logo, so reused rows keep nothing from their previous item. Each returned view is also
 * recorded through a WeakReference, so that recycle() can later release them all and drop the
 * list.
 */
package com.igaworks.adpopcorn.activity.reward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.BitmapLoader;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.common.ImageLoader;
import com.igaworks.adpopcorn.cores.common.LocalizedText;
import com.igaworks.adpopcorn.cores.common.TextStyler;
import com.igaworks.adpopcorn.cores.model.RewardEvent;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OfferListAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements getView casts to RewardEvent.
	 */
	private List items;
	private Context context;
	/**
	 * Stored as "#"-prefixed hex so it can be used both in Color.parseColor and in an HTML font
	 * tag.
	 */
	private String rewardColor;
	private String textColor;
	/**
	 * Same colour as textColor, but meant for the HTML font tag, with a leading ff alpha byte
	 * turned into 00.
	 */
	private String textColorTag;

	// View에 background로 설정 되는 Drawable들
	private GradientDrawable rewardBackground;
	private GradientDrawable linkBackground;
	/**
	 * A single instance set as the background of every visible price layout.
	 */
	private GradientDrawable badgeBackground;
	
	/**
	 * Stays 1.0 until the constructor reads the real values from DisplayUtils.
	 */
	private double density = 1.0;	
	private double scaledDensity = 1.0;
	private LocalizedText labels;
	private boolean compactMode;
	/**
	 * Each getView call adds an entry, including calls that reuse a convertView.
	 */
	private List recycledViews = new ArrayList();

	/**
	 * The colours are read from the theme only here, so theme changes made afterwards do not reach
	 * this adapter.
	 */
	public OfferListAdapter(Context context, int position, List list, LocalizedText labels, boolean compactMode)
	{
		this.context = context;
		items = list;
		this.labels = labels;
		this.compactMode = compactMode;
		density = DisplayUtils.getDensity();
		scaledDensity = DisplayUtils.getScaledDensity();

		// AdPOPcornStyler에서 설정된 컬러값을 가져온다.
		if (AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME)
			rewardColor = "#"
					+ Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor);
		else
			rewardColor = "#ffeb4f23";

		// 글자색
		if (AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME) {
			// A non-default theme colour such as 0xff336699 gives "#ff336699".
			textColor = "#"
					+ Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);

			textColorTag = "#"
					+ Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);

			// Continuing the example, "#ff336699" becomes "#00336699" for the font tag.
			if (textColorTag.contains("#ff"))
				textColorTag = textColorTag.replace("#ff", "#00");
		} else {
			// With the default theme, the same grey is given with and without an alpha byte.
			textColor = "#ff262626";
			textColorTag = "#262626";
		}
		
		// Gradient Drawable들을 생성한다.
		// "보상" drawable 생성
		rewardBackground = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						0xffffffff, 0xffffffff });
		rewardBackground.setShape(GradientDrawable.RECTANGLE);
		// The radius is in raw pixels and is not scaled by density, unlike the badge corners.
		rewardBackground.setCornerRadius(5);
		rewardBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		rewardBackground.setStroke(2, Color.parseColor(rewardColor));
		
		// "광고 바로 가기" drawable 생성
		linkBackground = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						0xffffffff, 0xffffffff });
		linkBackground.setShape(GradientDrawable.RECTANGLE);
		linkBackground.setCornerRadius(5);
		linkBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		linkBackground.setStroke(2, Color.parseColor("#007aff"));

		// 가격 표시 영역 drawable 생성
		int cornerRadius = (int) (8 * density);
		// Eight values give the x and y radius of each of the four corners; at density 2.0 each
		// becomes 16 px.
		float[] radius = new float[] {
				cornerRadius, cornerRadius, cornerRadius, cornerRadius,
				cornerRadius, cornerRadius, cornerRadius, cornerRadius };
		badgeBackground = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						0xff545757, 0xff545757 });
		badgeBackground.setShape(GradientDrawable.RECTANGLE);
		badgeBackground.setCornerRadii(radius);
		badgeBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	}

	/**
	 * Passes each remembered view to RecycleUtils, including null for views already collected. Any
	 * exception is swallowed, and the list is then cleared and set to null.
	 */
	public void recycle() {
		try {
			if (recycledViews != null) {
				for (Iterator it = recycledViews.iterator(); it.hasNext();) {
					WeakReference wf = (WeakReference) it.next();

					View view = (View) wf.get();

					RecycleUtils.recursiveRecycle(view);
				}
				recycledViews.clear();
				recycledViews = null;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Only swaps the reference; the list redraws only after notifyDataSetChanged.
	 */
	public void setItems(List items) {
		this.items = items;
	}
	public int getCount() {
		return (items == null) ? 0 : items.size();

	}
	/**
	 * Returns null and 0 for every position, because getView reads items directly.
	 */
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * The item at position is read first, and its fields decide each branch below.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Event를 처리하는 객체
		RewardEvent rewardEvent = (RewardEvent) items.get(position);

		// 이벤트 constants를 가져온다.
		String appLogo = rewardEvent.getLogoUrl(); // 광고의 logo url
		String appName = rewardEvent.getName(); // 광고 이름
		String appDesc = rewardEvent.getDescription();  // 광고 설명
		String appReward = rewardEvent.getRewardText();

		// constant flag나 value들은 미리
		// 변수로 저장해 놓고 재사용 한다.
		int badgeType = rewardEvent.getBadgeType(); // badgeType 구분
		boolean showPrice = rewardEvent.isPriceVisible(); // priceBtn visible 유무 결정 변수
		int rewardType = rewardEvent.getRewardType(); // rewardType 구분
		String rewardValue = rewardEvent.getRewardValue(); // rewardvalue 값
		int rewardCountType = rewardEvent.getRewardCountType(); // rewardVlaueType 구분
		ViewHolder holder;
		
		// A new view is built, and its children are looked up by the fixed ids 0 through 9 and
		// cached in the holder.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = OfferItemLayout.create(context,
					this.compactMode);

			holder.contentLayout = (LinearLayout) convertView
					.findViewById(0);
			holder.thumbnail = (ImageView) convertView
					.findViewById(1);
			holder.badgeImage = (ImageView) convertView
					.findViewById(2);
			holder.infoLayout = (LinearLayout) convertView
					.findViewById(3);
			holder.titleText = (TextView) convertView
					.findViewById(4);
			holder.descriptionText = (TextView) convertView
					.findViewById(5);
			holder.rewardText = (TextView) convertView
					.findViewById(6);
			holder.priceLayout = (LinearLayout) convertView
					.findViewById(7);
			holder.priceText = (TextView) convertView
					.findViewById(8);
			holder.rewardCountText = (TextView) convertView
					.findViewById(9);
			holder.rootView = convertView;
			// Recorded only when the view is created and not updated when the view is reused.
			holder.position = position;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 배경색 설정
		holder.contentLayout.setBackgroundColor(Color.WHITE);

		// badgeType에 따라 badgeImage를 숨기거나
		// badge_new, badge_hot 이미지를 적용해 보이게 한다.
		if (badgeType == 0) {
			// With no badge the thumbnail is 128 dp square with a 12 dp left margin; at density
			// 2.0 that is 256 px and 24 px.
			FrameLayout.LayoutParams thumbnailParams = new FrameLayout.LayoutParams(
					(int) (128 * density), (int) (128 * density));
			thumbnailParams.leftMargin = (int) (12 * density);
			holder.thumbnail.setLayoutParams(thumbnailParams);

			holder.badgeImage.setVisibility(View.INVISIBLE);
		} else {
			// 보이게 함
			FrameLayout.LayoutParams thumbnailParams = new FrameLayout.LayoutParams(
					(int) (128 * density), (int) (128 * density));
			thumbnailParams.leftMargin = (int) (12 * density);
			// The top margin leaves room for the badge and is scaled by scaledDensity, not
			// density.
			thumbnailParams.topMargin = (int) (6 * scaledDensity);
			holder.thumbnail.setLayoutParams(thumbnailParams);

			holder.badgeImage.setVisibility(View.VISIBLE);

			// 1 selects the "new" icon, and any other non-zero type selects the "hot" icon.
			if (badgeType == 1) {

				holder.badgeImage.setImageBitmap(BitmapLoader.loadAsset(context,
						"igaworks/adpopcorn/res/ic_new.png"));
			} else {

				holder.badgeImage.setImageBitmap(BitmapLoader.loadAsset(context,
						"igaworks/adpopcorn/res/ic_hot.png"));
			}

		}
		
		// priceBtn 설정
		if (showPrice) {
			holder.priceLayout.setVisibility(View.VISIBLE);
			TextStyler.apply(
					holder.priceText,
					labels.priceLabel,
					18,
					Typeface.NORMAL,
					Color.parseColor("#ffffff"),
					null,
					0,
					false,
					TextUtils.TruncateAt.END,
					true,
					scaledDensity);

			// The shared badgeBackground drawable is set on every visible price layout.
			holder.priceLayout.setBackgroundDrawable(badgeBackground);
		} else {
			holder.priceLayout.setVisibility(View.GONE);
		}

		// rewardName 설정
		TextStyler.apply(
				holder.titleText,
				appName,
				32,
				Typeface.NORMAL,
				Color.parseColor(textColor),
				null,
				0,
				true,
				TextUtils.TruncateAt.END,
				true,
				scaledDensity);

		// The colour is a fixed grey and does not follow the theme.
		TextStyler.apply(
				holder.descriptionText,
				appDesc,
				24,
				Typeface.NORMAL,
				Color.parseColor("#444848"),
				null,
				0,
				true,
				TextUtils.TruncateAt.END,
				false,
				scaledDensity);

		// Other rewardType values clear rewardText, so a reused view shows no earlier reward.
		if (rewardType == 1) {
			// Styling with empty text sets size and colour, and the HTML below then supplies the
			// content. For example, label "Reward", value "100" and tag "#00336699" give "Reward
			// <font color=#00336699>100</font>".
			TextStyler.apply(
					holder.rewardText,
					"",
					24,
					Typeface.NORMAL,
					Color.parseColor(rewardColor),
					null,
					0,
					true,
					TextUtils.TruncateAt.END,
					false,
					scaledDensity);

			holder.rewardText.setText(Html
					.fromHtml(labels.rewardLabel + " " + "<font color="
							+ textColorTag + ">" + rewardValue
							+ "</font>"));

		} else if (rewardType == 2) {
			// The same as type 1, but with the secondary label.
			TextStyler.apply(
					holder.rewardText,
					"",
					24,
					Typeface.NORMAL,
					Color.parseColor(rewardColor),
					null,
					0,
					true,
					TextUtils.TruncateAt.END,
					false,
					scaledDensity);
			holder.rewardText.setText(Html
					.fromHtml(labels.secondaryRewardLabel + " " + "<font color="
							+ textColorTag + ">" + rewardValue
							+ "</font>"));
		} else {
			holder.rewardText.setText("");
		}

		// rewardCountText 설정
		TextStyler.apply(
				holder.rewardCountText,
				"",
				24,
				Typeface.NORMAL,
				Color.parseColor(rewardColor),
				null,
				0,
				false,
				TextUtils.TruncateAt.END,
				true,
				scaledDensity);

		// rewardCountType 에 따라 해당하는 텍스트를 표시한다.
		if (rewardCountType == 0) {
			// Types 0 to 3 choose the count, accumulated, time and target labels, and any other
			// type falls back to countLabel. The label and the reward text are separated by a
			// newline.
			holder.rewardCountText.setText(labels.countLabel + "\n"
					+ appReward);
		} else if (rewardCountType == 1) {
			holder.rewardCountText.setText(labels.accumulatedCountLabel + "\n" + appReward);
		} else if (rewardCountType == 2) {
			holder.rewardCountText.setText(labels.timeCountLabel + "\n"
					+ appReward);
		} else if (rewardCountType == 3) {
			holder.rewardCountText.setText(labels.targetCountLabel + "\n"
					+ appReward);
		} else {
			holder.rewardCountText.setText(labels.countLabel + "\n"
					+ appReward);
		}

		// Logo 이미지 처리
		ImageLoader._ImageLoaderWoFC(context, appLogo, holder.thumbnail,	(int) (128 * density), (int) (128 * density), null);
		
		// Remembered weakly, so the adapter does not keep views from being collected.
		recycledViews.add(new WeakReference(convertView));	
		
		return convertView;
	}
	


	/**
	 * An inner, non-static class holding a view's children, so a reused row skips the findViewById
	 * lookups.
	 */
	public class ViewHolder {
		public View rootView;
		public LinearLayout contentLayout;
		public ImageView thumbnail;
		public ImageView badgeImage;
		public LinearLayout infoLayout;
		public TextView titleText;
		public TextView descriptionText;
		public TextView rewardText;
		public LinearLayout priceLayout;
		public TextView priceText;
		public TextView rewardCountText;
		public int position;
	}

		
	

}
