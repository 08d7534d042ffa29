/*
 * Shows one submitted correction entry. On activity creation it reads an error_id from the
 * fragment bundle, looks up its views, attaches a photo grid, shows a loading dialog and issues
 * request code 10000. doInBackground answers that code with a signed GET for the id and parses the
 * JSON reply into a CorrectionResponse holding at most one CorrectionItem; any failure becomes
 * code -1. onSuccess then fills in the status, timestamps, original and corrected text, and splits
 * the comma-separated image string into photoList. The inner ImageAdapter and
 * PhotoItemClickListener both read that same photoList.
 */
package app.correction2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.StringBuilderHelper;
import android.os.ViewHelper;
import android.os.TokenNameMapper;
import android.os.InstallerSourceResolver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device2.LoginHelper;
import app.device2.ThemeUtils;
import app.dialog.LoadingDialog;
import app.net.BaseApi;
import app.util2.CoreUtils;

import app.correction.CorrectionItem;
import app.correction.CorrectionList;
import app.correction.CorrectionResponse;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.NoScrollGridView;

import app.text.Base64Utils;

import json.JsonParser;

import app.http.RequestException;
import app.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import imageloader.ImageRequestBuilder;
import imageloader.ImageLoader2;
import imagecache.CacheStrategy;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import datetime.DateFormatter;

import common.SignUtil;

import app.locale.LocaleUtils;

import app.api.CorrectionApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CorrectionDetailFragment extends BaseFragment {
    public TextView auditTimeView;          // tv_detail_audit_time
    public TextView correctionView;         // tv_detail_correction
    public TextView correctionTitleView;    // tv_detail_correction_title
    public TextView originalView;           // tv_detail_original
    public TextView originalTitleView;      // tv_detail_original_title
    public TextView createTimeView;         // tv_detail_create_time
    public TextView addImageView;           // tv_detail_add_image
    public TextView statusView;             // tv_detail_status
    /**
     * Set from the first list entry of a successful response; it is null until then.
     */
    public CorrectionItem detailItem;
    /**
     * Read from the bundle key error_id. It stays null when the fragment has no bundle, and
     * String.valueOf then sends the text "null" as the id.
     */
    public Long errorId;
    /**
     * Image paths of the shown item. The same list object is handed to ImageAdapter and read by
     * PhotoItemClickListener on a tap, so it is cleared and refilled rather than replaced.
     */
    public ArrayList<String> photoList = new ArrayList();
    public LinearLayout imageLayout;        // ll_detail_image
    public LinearLayout originalLayout;     // ll_detail_original
    public LinearLayout correctionLayout;   // ll_detail_correction
    public TextView passedTipView;          // tv_passed_tip
    public NoScrollGridView imageGrid;      // gradview_image
    public ImageAdapter imageAdapter;
    /**
     * Created in onActivityCreated; here only its buildUrl is used, to attach the params to the
     * detail endpoint.
     */
    public CorrectionApi requestHelper;

    /**
     * Handles only request code 10000; every other code is passed to the base class.
     */
    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case 10000:
                BaseApi api = this.requestHelper;
                String errorIdStr = String.valueOf(this.errorId);

                // Only error_id goes into the params, so the signature computed below covers just
                // that value.
                RequestParams params = new RequestParams();
                params.put("error_id", errorIdStr);
                CoreUtils.logInfo("dev", ViewHelper.appendPayload(params, StringBuilderHelper.newBuilder("getCorrectTranslationDetail-params=")));
                CorrectionResponse response = new CorrectionResponse();
                CorrectionList correctionList = new CorrectionList();
                ArrayList<CorrectionItem> items = new ArrayList();
                try {
                    // The nonce is the current time in milliseconds and is sent as a header next
                    // to the token and the signature.
                    String nonce = String.valueOf(System.currentTimeMillis());
                    // SIGN comes from SignUtil over the login's sign word and the param values.
                    String sign = SignUtil.sign(LoginHelper.getSignWord2(), params.values);
                    Request.Builder httpEntity = new Request.Builder();
                    httpEntity.url(api.buildUrl("https://api.vendor.example/v1/correction/detail", params));
                    httpEntity.get();
                    httpEntity.header("ACCESS-TOKEN", LoginHelper.getAccessToken2());
                    httpEntity.header("NONCE", nonce);
                    httpEntity.header("SIGN", sign);

                        Request request = httpEntity.build();
                        // The call runs synchronously on the calling thread. Try-with-resources
                        // closes the response on every exit, including the early returns below.
                        try (Response proceed = new OkHttpClient().newCall(request).execute()) {
                        if (proceed.isSuccessful()) {
                            String string = proceed.body().string();
                            CoreUtils.logInfo("dev", "getCorrectTranslationDetail-result=" + string);
                            if (!TextUtils.isEmpty(string)) {
                                JSONObject jsonObject = new JSONObject(string);
                                // Expected shape: an object with result, which holds errorCode,
                                // message and an optional data array. If result or errorCode is
                                // missing, control falls through to the -1 below.
                                if (jsonObject.has("result")) {
                                    JSONObject optJSONObject = jsonObject.getJSONObject("result");
                                    if (optJSONObject.has("errorCode")) {
                                        response.setCode(optJSONObject.getInt("errorCode"));
                                        // getString throws when message is absent. That lands in
                                        // the catch and yields code -1 even though errorCode was
                                        // already read.
                                        response.setMessage(optJSONObject.getString("message"));
                                        if (optJSONObject.has("data")) {
                                            JSONArray optJSONArray = optJSONObject.getJSONArray("data");
                                            // An empty data array returns the server code with no
                                            // data, which onSuccess treats as nothing to show.
                                            if (optJSONArray.length() == 0) {
                                                response.setData(null);
                                                return response;
                                            }

                                            // Only the first array element is parsed. For example,
                                            // a data array of three items still yields a list of
                                            // size one.
                                            JSONObject json = optJSONArray.getJSONObject(0);
                                            items.add(JsonParser.getInstance().fromJson(json.toString(), CorrectionItem.class));
                                            correctionList.setList(items);
                                            response.setData(correctionList);
                                        }
                                        // When data is absent, the response keeps the server code
                                        // and message but carries no list.
                                        return response;
                                    }
                                }
                            }
                        }
                        // Reached on a non-successful HTTP status, an empty body, or a body
                        // without result or errorCode.
                        response.setCode(-1);
                        }

                } catch (Exception e) {
                    // Any network, JSON or mapping failure is logged and turned into code -1
                    // instead of being thrown to the caller.
                    CoreUtils.logInfo("dev", InstallerSourceResolver.appendExceptionMessage(e, StringBuilderHelper.newBuilder("getCorrectTranslationDetail-Exception=")));
                    e.printStackTrace();
                    response.setCode(-1);
                }
                return response;
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.tool_item_name_error_management);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.error_correct_detail_fragment, container, false);
    }

    /**
     * Runs after the view exists, because it looks up views in mContentView. The request is fired
     * from here, after the loading dialog is shown.
     */
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Bundle.getLong returns 0 when the key is absent, so a bundle without error_id requests
        // id 0 rather than null.
        if (this.getBundle() != null) {
            this.errorId = this.getBundle().getLong("error_id");
        }

        this.requestHelper = new CorrectionApi(this.mContext);
        this.statusView = (TextView)this.mContentView.findViewById(R.id.tv_detail_status);
        this.createTimeView = (TextView)this.mContentView.findViewById(R.id.tv_detail_create_time);
        this.auditTimeView = (TextView)this.mContentView.findViewById(R.id.tv_detail_audit_time);
        this.originalView = (TextView)this.mContentView.findViewById(R.id.tv_detail_original);
        this.correctionView = (TextView)this.mContentView.findViewById(R.id.tv_detail_correction);
        this.originalTitleView = (TextView)this.mContentView.findViewById(R.id.tv_detail_original_title);
        this.correctionTitleView = (TextView)this.mContentView.findViewById(R.id.tv_detail_correction_title);
        this.passedTipView = (TextView)this.mContentView.findViewById(R.id.tv_passed_tip);
        this.originalLayout = (LinearLayout)this.mContentView.findViewById(R.id.ll_detail_original);
        this.correctionLayout = (LinearLayout)this.mContentView.findViewById(R.id.ll_detail_correction);
        this.imageLayout = (LinearLayout)this.mContentView.findViewById(R.id.ll_detail_image);
        this.addImageView = (TextView)this.mContentView.findViewById(R.id.tv_detail_add_image);
        this.imageGrid = (NoScrollGridView)this.mContentView.findViewById(R.id.gradview_image);
        // The adapter receives the photoList reference itself, so later changes to that list
        // appear after notifyDataSetChanged.
        this.imageAdapter = new ImageAdapter(this.mContext, this.photoList);
        this.imageGrid.setAdapter(this.imageAdapter);
        this.imageGrid.setOnItemClickListener(new PhotoItemClickListener(this));
        // This loading dialog is dismissed in onSuccess or onFailure, whichever the request ends
        // in.
        LoadingDialog.showLoading(this.mContext);
        // 10000 is the single code that doInBackground builds and onSuccess consumes.
        this.request(10000);
        // On tablets the three sections get a grey table background and the two title views a
        // subtitle colour.
        if (AppUtils.isPad(this.mContext)) {
            this.originalLayout.setBackground(this.getResources().getDrawable(R.drawable.bg_table_grey));
            this.imageLayout.setBackground(this.getResources().getDrawable(R.drawable.bg_table_grey));
            this.correctionLayout.setBackground(this.getResources().getDrawable(R.drawable.bg_table_grey));
            this.originalTitleView.setBackgroundColor(this.getResources().getColor(R.color.home_subtitle_text));
            this.correctionTitleView.setBackgroundColor(this.getResources().getColor(R.color.home_subtitle_text));
        }

        // With isThrottle set and theme type 15, the title views get the grey drawable and three
        // text views turn black. Because this block runs after the tablet block, setBackground
        // here replaces the title colour set there.
        if (GDApplication.isThrottle && ThemeUtils.getThemeType(this.mContext) == 15) {
            this.originalTitleView.setBackground(this.getResources().getDrawable(R.drawable.bg_table_grey));
            this.correctionTitleView.setBackground(this.getResources().getDrawable(R.drawable.bg_table_grey));
            TokenNameMapper.setTextColorRes(this.mContext, com.calleza.cybersdk.R.color.black, this.originalView);
            TokenNameMapper.setTextColorRes(this.mContext, com.calleza.cybersdk.R.color.black, this.correctionView);
            TokenNameMapper.setTextColorRes(this.mContext, com.calleza.cybersdk.R.color.black, this.addImageView);
        }

    }

    /**
     * Does nothing once the view is gone. Otherwise it always dismisses the loading dialog, then
     * fills the views only when the code is 1 and the list holds at least one item.
     */
    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (this.mContentView != null) {
            LoadingDialog.dismissLoading(this.mContext);
            if (requestCode == 10000 && result != null) {
                CorrectionResponse response = (CorrectionResponse) result;
                if (response.getCode() == 1 && response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                    this.detailItem = response.getData().getList().get(0);
                    if (this.detailItem != null) {
                        // Processing is the preset, so an audit_status other than 0, 1 or 2 also
                        // shows as processing.
                        String statusStr = this.mContext.getString(R.string.correction_status_processing);
                        switch (this.detailItem.getAudit_status()) {
                            case 0:
                                statusStr = this.mContext.getString(R.string.correction_status_processing);
                                break;
                            case 1:
                                statusStr = this.mContext.getString(R.string.correction_status_declined);
                                break;
                            case 2:
                                statusStr = this.mContext.getString(R.string.correction_status_adopted);
                                // Only the adopted state hides the passed tip (8 is View.GONE);
                                // for the other states it stays as laid out.
                                this.passedTipView.setVisibility(8);
                        }

                        this.statusView.setText(this.getString(R.string.current_status) + statusStr);

                        // Format create time
                        long createTimeLong = this.detailItem.getCreate_time() * 1000L;
                        // The stored value is multiplied by 1000 as a long before formatting, so
                        // 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
                        String createTime = DateFormatter.format(createTimeLong);
                        Locale locale = LocaleUtils.getCustomLocale(this.mContext);
                        String value = this.mContext.getString(R.string.repair_created);
                        // The label is passed through Base64Utils.localize with the app's custom
                        // locale before the formatted time is appended.
                        String textValue = Base64Utils.localize(value, locale);
                        this.createTimeView.setText(textValue + createTime);

                        // Format audit time
                        if (this.detailItem.getAudit_time() > 0L) {
                            // With an audit time of 0 or less, the audit view keeps its layout
                            // text.
                            long auditTimeLong = this.detailItem.getAudit_time() * 1000L;
                            String auditTime = DateFormatter.format(auditTimeLong);
                            this.auditTimeView.setText(this.mContext.getResources().getText(R.string.audit_time) + auditTime);
                        }
                        this.originalView.setText(this.detailItem.getOriginal_text());
                        this.correctionView.setText(this.detailItem.getAfter_correction_text());
                        // compare_img holds one path or several paths joined by commas.
                        String items = this.detailItem.getCompare_img();
                        if (!TextUtils.isEmpty(items)) {
                            this.imageLayout.setVisibility(View.VISIBLE);
                            this.photoList.clear();
                            // "a.jpg,b.jpg" becomes two entries and a single path becomes one.
                            // String.split drops trailing empty strings, so "a.jpg," also gives
                            // one entry.
                            if (items.contains(",")) {
                                String[] itemArray = items.split(",");
                                this.photoList.addAll(Arrays.asList(itemArray));
                            } else {
                                this.photoList.add(items);
                            }
                            // photoPaths already refers to photoList from construction; the
                            // reassignment keeps them in step, and notifyDataSetChanged redraws
                            // the grid.
                            this.imageAdapter.photoPaths = this.photoList;
                            this.imageAdapter.notifyDataSetChanged();
                        } else {
                            // A null or empty image string hides the whole image section.
                            this.imageLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Dismisses the loading dialog and defers to the base handler only while the view still
     * exists.
     */
    @Override
    public final void onFailure(int requestId, int success, Object result) {
        if (this.mContentView != null) {
            LoadingDialog.dismissLoading(this.mContext);
            super.onFailure(requestId, success, result);
        }
    }

    // Inner class for ViewHolder
    public final class ImageViewHolder {
        /**
         * Cached on each recycled row so getView skips the findViewById lookup on rebinds.
         */
        public ImageView photoView;
    }

    // Inner class for adapter
    public final class ImageAdapter extends BaseAdapter {
        public Context context;
        /**
         * Shares the fragment's photoList. When it is null, getCount reports 0 and getItem returns
         * null.
         */
        public List<String> photoPaths;
        public LayoutInflater inflater;

        public ImageAdapter(Context context, List<String> photoPaths) {
            this.context = context;
            this.photoPaths = photoPaths;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            return this.photoPaths == null ? 0 : this.photoPaths.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.photoPaths == null ? null : this.photoPaths.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return (long)position;
        }

        /**
         * Reuses convertView through its holder tag. A new row is inflated with no parent and
         * given square layout params sized by the dp_100 dimension.
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ImageViewHolder holder;
            if (convertView == null) {
                holder = new ImageViewHolder();
                convertView = this.inflater.inflate(R.layout.item_add_image, null);
                int size = this.context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.dp_100);
                convertView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                holder.photoView = (ImageView)convertView.findViewById(R.id.iv_photo);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder)convertView.getTag();
            }

            String path = this.photoPaths.get(position);
            // Memory and disk caching are both turned off for each load, so every bind fetches the
            // image again.
            ImageRequestBuilder builder = ImageLoader2.with(this.context).load(Uri.parse(path).toString());
            builder.centerCrop();
            builder.memoryCacheable = false;
            builder.diskCacheStrategy = CacheStrategy.NONE;
            builder.dontAnimate();
            builder.into(holder.photoView);
            return convertView;
        }
    }
}
