/*
 * Backs a list of translation-correction records; each row shows the original and corrected text,
 * a language name, creation and audit times, and a coloured status badge. getView inflates a row
 * only when no recycled view is passed in, keeps its TextViews in a TranslationViewHolder stored
 * as the view's tag, and on every call fills them from the record at that position. A null backing
 * list counts as empty. Timestamps arrive in seconds and are turned into milliseconds before
 * formatting.
 */
package app.correction.ui;

import android.content.Context;
import android.os.TokenNameMapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.correction.CorrectionItem;

import app.device2.ThemeUtils;
import app.locale.LocaleUtils;
import datetime.DateFormatter;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.text.Base64Utils;

import java.util.ArrayList;
import java.util.Locale;

public final class CorrectionListAdapter extends BaseAdapter
{
	public Context context;

	public LayoutInflater inflater;

	/**
	 * Held by reference, so the caller's list is what gets shown; when it is null, getCount
	 * reports 0 and getItem returns null.
	 */
	public ArrayList<CorrectionItem> items;

	public CorrectionListAdapter(Context context, ArrayList<CorrectionItem> items) 
	{
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount()
	{
		if (items == null) 
		{
			return 0;
		}
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		if (items == null) 
		{
			return null;
		}
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) 
	{
		// The row id is just the position, so an id follows the slot, not the record, when the
		// list changes.
		return position;
	}
	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		TranslationViewHolder correctHolder = null;
		View convertView = view;
		// A null view means there is no recycled row, so one is inflated and its children looked
		// up once; otherwise the holder saved in the tag is reused and findViewById is skipped.
		if (view == null) 
		{
			correctHolder = new TranslationViewHolder();
			convertView = inflater.inflate(R.layout.error_correction_item, null);
			LinearLayout correctionLayout = (LinearLayout) convertView.findViewById(R.id.ll_error_correction);
			correctHolder.originalTitle = ((TextView) convertView
					.findViewById(R.id.tv_correction_original_title));
			ImageView arrowView = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			correctHolder.afterTitle = ((TextView) convertView
					.findViewById(R.id.tv_correction_after_title));
			correctHolder.lang = ((TextView) convertView
					.findViewById(R.id.tv_correction_lang));
			correctHolder.createTime = ((TextView) convertView
					.findViewById(R.id.tv_correction_create_time));
			correctHolder.auditTime = ((TextView) convertView
					.findViewById(R.id.tv_correction_audit_time));
			correctHolder.auditStatus = ((TextView) convertView
					.findViewById(R.id.tv_correction_audit_status));
			correctHolder.addIntegral = ((TextView) convertView
					.findViewById(R.id.tv_add_integral));
			// Storing the holder as the tag is what lets the else branch recover it for a recycled
			// row.
			convertView.setTag(correctHolder);
		} else {
			correctHolder = (TranslationViewHolder) view.getTag();
		}
		// Only theme type 15 under the custom theme forces both titles to black.
		if ((GDApplication.isCustomThemeEnabled)
				&& (ThemeUtils.getThemeType(context) == 15))
		{
			TokenNameMapper.setTextColorRes(this.context,com.calleza.cybersdk.R.color.black,correctHolder.originalTitle);
			TokenNameMapper.setTextColorRes(this.context,com.calleza.cybersdk.R.color.black,correctHolder.afterTitle);
		}
		CorrectionItem record = items
				.get(position);
		if (record != null) {
			correctHolder.originalTitle
					.setText(record.getOriginal_text());
			correctHolder.afterTitle
					.setText(record.getAfter_correction_text());
			// The record's lang code is used as a locale language and named in the default locale,
			// e.g. "fr" gives "French".
			Locale locale = new Locale(record.getLang());
			String langName = locale.getDisplayName();
			// "JP" does not name a language, so it is swapped for "JA" to get the Japanese
			// language name; the match ignores case.
			if (record.getLang().equalsIgnoreCase("JP")) {
				langName = new Locale("JA").getDisplayName();
			}
			correctHolder.lang.setText(context.getResources().getText(
					R.string.language)
					+ " " + langName);
			// Seconds to milliseconds, e.g. 1,700,000,000 becomes 1,700,000,000,000.
			String createTime = DateFormatter.format(
					record.getCreate_time() * 1000L);
			Locale deviceLocale = LocaleUtils.getCustomLocale(context);
			// The "created" label is passed through Base64Utils.localize with the app's custom
			// locale, then the formatted time is appended.
			createTime = Base64Utils.localize(
					context.getString(R.string.repair_created), deviceLocale) + " " + createTime;
			correctHolder.createTime.setText(createTime);
			// An audit time of 0 or less means no audit yet; the text is cleared so a recycled row
			// does not keep an earlier record's audit time.
			if (record.getAudit_time() > 0L) {
				String auditTime = DateFormatter
						.format(record
								.getAudit_time() * 1000L);
				correctHolder.auditTime.setText(context.getResources().getText(
						R.string.audit_time)
						+ " " + auditTime);
			} else {
				correctHolder.auditTime.setText("");
			}
			// These defaults match status 0, so any status other than 0, 1 or 2 also shows as
			// processing.
			String auidStatusStr = context.getString(R.string.correction_status_processing);
			int drawableId = R.drawable.bg_correction_nocheck;
			int color = context.getResources().getColor(R.color.not_check_text);
			// Visibility is reset on every bind because an adopted record hides this view and a
			// recycled row would otherwise stay hidden.
			correctHolder.addIntegral.setVisibility(View.VISIBLE);
			// Audit status: 0 = processing, 1 = declined, 2 = adopted
			switch (record.getAudit_status()) 
			{
				case 0:
					auidStatusStr = context.getString(R.string.correction_status_processing);
					drawableId = R.drawable.bg_correction_nocheck;
					color  = context.getResources().getColor(R.color.not_check_text);
					break;
				case 1:
					auidStatusStr = context.getString(R.string.correction_status_declined);
					drawableId = R.drawable.bg_correction_nopass;
					color  = context.getResources().getColor(R.color.color_333333);
					break;
				case 2:
					auidStatusStr = context.getString(R.string.correction_status_adopted);
					drawableId = R.drawable.bg_correction_passed;
					color  = context.getResources().getColor(R.color.passed_text);
					// Only adopted records hide the add-integral view.
					correctHolder.addIntegral.setVisibility(View.GONE);
					break;
			}
			correctHolder.auditStatus.setText(auidStatusStr);
			correctHolder.auditStatus.setTextColor(color);
			correctHolder.auditStatus.setBackgroundResource(drawableId);
		}
		return convertView;
	}

	/**
	 * Caches a row's TextViews so that rebinding a recycled row needs no lookups.
	 */
	public final class TranslationViewHolder
	{

		public TextView originalTitle;

		public TextView afterTitle;

		public TextView lang;

		public TextView createTime;

		public TextView auditTime;

		public TextView auditStatus;

		public TextView addIntegral;

	}

}
