/*
 * Shows a paged list of diagnostic replay videos for one renteBexId and lets the user favourite
 * each entry or remove it from favourites. onActivityCreated reads the arguments, sets page 1 and
 * the page size, and asks ApiClient for the first page, with results going to PageCountObserver.
 * Pulling down or up moves currentPage by one and calls loadPage, whose results go to
 * PageLoadObserver. A what == 1 message on messageHandler then allows only the pull directions
 * that still have a page. The favorites map, keyed by base id, is shared by the star click handler
 * and markFavorites, and both keep it in step with each item's favourite flag.
 */
package app.diagnose.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.location.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.FavoriteUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.velrevo.ApiClient;
import app.dialog.LoadingDialog;
import files.FileUtils2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.net.CarHistoryItem;
import io.reactivex.schedulers.Schedulers;
import toast.ToastUtils;

public class VideoPlaybackFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    public TextView emptyView;
    public ApiClient dataSource;
    /**
     * Maps a video's base id to its saved favourite; the "mapdata" argument supplies it.
     */
    public HashMap<String, FavoriteUtils.FavoriteVideo> favorites;
    /**
     * Page size sent with every query. It comes from the integer resource diag_replay_req_max_num,
     * or 10 when that resource is absent.
     */
    public int maxRequestNum;
    public String logType;
    public PullToRefreshListView listView;
    /**
     * Holds the page that was current before the last pull changed currentPage.
     */
    public int previousPage;
    public String renteBexId;
    /**
     * Last page number; together with currentPage it decides which pull directions stay enabled.
     */
    public int totalPages;
    /**
     * One-based page number, and the value that loadPage is called with.
     */
    public int currentPage;
    public Handler messageHandler = new Handler() {
        public void handleMessage(final Message message) {
            final int what = message.what;
            // Only message 1 is handled, and any other what value is ignored.
            if (what == 1) {
                // When the list is at the top, its scroll is reset and the first row is selected,
                // so a newly loaded page starts at its first entry.
                if (VideoPlaybackFragment.this.listView.isAtTop()) {
                    VideoPlaybackFragment.this.listView.resetScroll();
                    VideoPlaybackFragment.this.listView.requestFocus();
                    VideoPlaybackFragment.this.listView.setSelection(0);
                }
                final VideoPlaybackFragment videoPlaybackFragment = VideoPlaybackFragment.this;
                int n = 0;
                if (videoPlaybackFragment.currentPage > 1) {
                    n = 1;
                } else {
                    n = 0;
                }
                int n2;
                // For example, page 1 of 3 gives 0 | 2 = 2, page 2 of 3 gives 3, page 3 of 3 gives
                // 1, and a single page gives 0.
                if (videoPlaybackFragment.currentPage < videoPlaybackFragment.totalPages) {
                    n2 = 1;
                } else {
                    n2 = 0;
                }
                // bit 0: an earlier page exists, bit 1: a later page exists
                videoPlaybackFragment.listView.setMode(PullToRefreshBase.Mode.mapIntToValue(n | n2 << 1));
            }
        }
    };
    public int pageLimit;
    public VideoListAdapter videoAdapter;

    /**
     * Binds CarHistoryItem entries to rows; the same item objects are changed in place when their
     * favourite state flips.
     */
    public final class VideoListAdapter extends BaseAdapter {
        /**
         * Shared holder field; it holds the holder of whichever row getView bound last.
         */
        public ViewHolder holder;
        public Context context;
        public List<CarHistoryItem> videos;

        public VideoListAdapter(final Context context, final List<CarHistoryItem> videos) {
            this.context = context;
            this.videos = videos;
        }

        public final CarHistoryItem getItem(final int n) {
            return this.videos.get(n);
        }

        /**
         * A null videos list counts as an empty list rather than failing.
         */
        public final int getCount() {
            return (this.videos == null) ? 0 : this.videos.size();
        }

        public final long getItemId(final int n) {
            return n;
        }

        /**
         * Recycles rows. A new row is inflated and tagged with a fresh holder; a reused row takes
         * its holder back from the tag.
         */
        @SuppressLint({"NewApi"})
        public final View getView(final int n, View inflate, final ViewGroup viewGroup) {
            if (inflate == null) {
                this.holder = new ViewHolder();
                inflate = LayoutInflater.from(this.context).inflate(com.renvenix.x431.diag.R.layout.diag_video_select_item, null);
                this.holder.titleView = (TextView) inflate.findViewById(com.renvenix.x431.diag.R.id.titleName);
                this.holder.brandView = (TextView) inflate.findViewById(com.renvenix.x431.diag.R.id.brandYear);
                this.holder.timeView = (TextView) inflate.findViewById(com.renvenix.x431.diag.R.id.createTime);
                this.holder.thumbView = (ImageView) inflate.findViewById(com.renvenix.x431.diag.R.id.imgPath);
                inflate.setTag(this.holder);
            } else {
                this.holder = (ViewHolder) inflate.getTag();
            }
            final CarHistoryItem carHistoryItem = this.getItem(n);
            this.holder.titleView.setText(carHistoryItem.getFunction_type());
            this.holder.brandView.setText(carHistoryItem.getCar_brand() + " / " + carHistoryItem.getCar_mode() + " / " + carHistoryItem.getCar_year() + " / " + carHistoryItem.getSys_name_index());
            // createTime is read as seconds since the epoch and multiplied by 1000 for Date, then
            // formatted in the device's default time zone. A non-numeric value throws
            // NumberFormatException.
            this.holder.timeView.setText(String.format(VideoPlaybackFragment.this.getResources().getString(com.renvenix.x431.diag.R.string.video_upload_time), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(carHistoryItem.getCreateTime()) * 1000L))));
            // The thumbnail's activated state is what shows whether the entry is a favourite.
            this.holder.thumbView.setActivated(carHistoryItem.isFavorited());
            // A new listener is set on each bind, so it always acts on the item now shown in this
            // row.
            this.holder.thumbView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(final View view) {
                    final VideoPlaybackFragment fragment = VideoPlaybackFragment.this;
                    if (carHistoryItem.isFavorited()) {
                        final FavoriteUtils.FavoriteVideo favoriteVideo = fragment.favorites.get(carHistoryItem.getBase_id());
                        // A favourited item with no saved entry has only its flag cleared; no file
                        // is touched and the dirty flag is not set.
                        if (favoriteVideo == null) {
                            ToastUtils.showToast(fragment.mContext, com.renvenix.x431.diag.R.string.cance_favorites_success);
                            carHistoryItem.setFavorited(false);
                            fragment.videoAdapter.notifyDataSetChanged();
                        } else {
                            // The flag and the map entry are cleared only when the .DAT file was
                            // deleted; if deletion fails, the item stays favourited.
                            if (FileUtils2.deleteFile(FavoriteUtils.FAVORITES_PATH + favoriteVideo.getmFilename() + ".DAT")) {
                                ToastUtils.showToast(fragment.mContext, com.renvenix.x431.diag.R.string.cance_favorites_success);
                                carHistoryItem.setFavorited(false);
                                fragment.favorites.remove(carHistoryItem.getBase_id());
                                fragment.videoAdapter.notifyDataSetChanged();
                            }
                            // Set whether or not the delete succeeded, once a saved entry existed.
                            DiagBaseFragment.isFavoritesDirty = true;
                        }
                    } else {
                        // The favourite records the soft id, the matched language, the video item
                        // and the device serial.
                        final FavoriteUtils.FavoriteVideo favorite = new FavoriteUtils.FavoriteVideo();
                        favorite.setType(FavoriteUtils.TYPE_VIDEO);
                        favorite.setSoftId(fragment.renteBexId);
                        favorite.setLangue(DiagnoseBusiness.getMatchedLanguage());
                        favorite.setVideoInfo(carHistoryItem);
                        favorite.setSn(AppUtils.getSerialNo(fragment.mContext));
                        // If saving fails, nothing changes and no toast is shown.
                        if (FavoriteUtils.saveFavorite(favorite)) {
                            ToastUtils.showToast(fragment.mContext, com.renvenix.x431.diag.R.string.favorites_success);
                            carHistoryItem.setFavorited(true);
                            fragment.favorites.put(carHistoryItem.getBase_id(), favorite);
                            fragment.videoAdapter.notifyDataSetChanged();
                            DiagBaseFragment.isFavoritesDirty = true;
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return inflate;
        }

        public final class ViewHolder {
            public TextView titleView;
            public TextView brandView;
            public TextView timeView;
            public ImageView thumbView;
        }
    }

    /**
     * Pull down loads the previous page and pull up the next; each is ignored at its bound.
     */
    public final class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemLongClickListener {
        @Override
        public final void onPullDownToRefresh() {
            final VideoPlaybackFragment fragment = VideoPlaybackFragment.this;
            final int n = fragment.currentPage;
            if (n > 1) {
                // previousPage keeps the old page, and currentPage moves before the request goes
                // out.
                fragment.previousPage = n;
                VideoPlaybackFragment.loadPage(fragment, fragment.renteBexId, fragment.currentPage = n - 1, fragment.maxRequestNum);
            }
        }

        @Override
        public final void onPullUpToRefresh() {
            final VideoPlaybackFragment fragment = VideoPlaybackFragment.this;
            final int n = fragment.currentPage;
            if (n < fragment.totalPages) {
                fragment.previousPage = n;
                VideoPlaybackFragment.loadPage(fragment, fragment.renteBexId, fragment.currentPage = n + 1, fragment.maxRequestNum);
            }
        }

        @Override
        public final boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
            // Returning false leaves long clicks unconsumed.
            return false;
        }
    }

    public VideoPlaybackFragment() {

    }

    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.setTitle(com.renvenix.x431.diag.R.string.diagnostic_operation_playback_learning);
        this.currentPage = 1;
        // getIdentifier returns 0 when the resource does not exist, which selects the fallback of
        // 10.
        final int identifier = this.getResources().getIdentifier("diag_replay_req_max_num", "integer", this.getActivity().getPackageName());
        int integer;
        if (identifier == 0) {
            integer = 10;
        } else {
            integer = this.getResources().getInteger(identifier);
        }
        this.maxRequestNum = integer;
        // Arguments are read only when "renteBexId" is present; otherwise renteBexId,
        // logType and favorites stay null.
        if (this.getArguments() != null && this.getArguments().getString("renteBexId") != null) {
            this.renteBexId = this.getArguments().getString("renteBexId");
            this.logType = this.getArguments().getString("log_type", "");
            this.favorites = (HashMap<String, FavoriteUtils.FavoriteVideo>) this.getArguments().getSerializable("mapdata");
        }
        this.dataSource = new ApiClient(this.getActivity());
        // Row clicks are handled by ReplayItemClickListener with this fragment as owner.
        this.emptyView = (TextView) this.mContentView.findViewById(androidx.work.R.id.none);
        (this.listView = (PullToRefreshListView) this.mContentView.findViewById(R.id.listView)).setOnItemClickListener(new ReplayItemClickListener(this));
        final RefreshListener refreshListener = new RefreshListener();
        this.listView.setOnRefreshListener(refreshListener);
        // Both pull directions are allowed at first, until a what == 1 message narrows them.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        final String renteBexId = this.renteBexId;
        LoadingDialog.showLoadingMessage(this.mContext, this.mContext.getString(R.string.string_loading));
        // The first page is fetched on the io scheduler and delivered on the main thread; the page
        // number and size are sent as strings.
        this.dataSource.queryVideos(renteBexId, android.os.StringBuilderHelper.newBuilder("").append(this.currentPage).toString(), android.os.StringBuilderHelper.newBuilder("").append(this.maxRequestNum).toString(), this.logType, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PageCountObserver(this));
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateFragmentView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(com.renvenix.x431.diag.R.layout.fragment_study_replay_sub_log_type, viewGroup, false);
    }

    /**
     * Shows the loading dialog and requests page with the given size for renteBexId s. Callers set
     * currentPage before calling, and results go to PageLoadObserver on the main thread.
     */
    public static void loadPage(final VideoPlaybackFragment fragment, final String s, final int page, final int pageSize) {
        LoadingDialog.showLoadingMessage(fragment.mContext, fragment.mContext.getString(R.string.string_loading));
        fragment.dataSource.queryVideos(s, android.os.LogTextHelper.concatInt("", page), android.os.LogTextHelper.concatInt("", pageSize), fragment.logType, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PageLoadObserver(fragment));
    }

    /**
     * Sets each item's favourite flag from whether favorites holds its base id, so every flag is
     * rewritten, both true and false. A null list is skipped.
     */
    public static void markFavorites(final VideoPlaybackFragment fragment, final List list) {
        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                if (fragment.favorites.containsKey(((CarHistoryItem) list.get(i)).getBase_id())) {
                    ((CarHistoryItem) list.get(i)).setFavorited(true);
                } else {
                    ((CarHistoryItem) list.get(i)).setFavorited(false);
                }
            }
        }
    }
}
