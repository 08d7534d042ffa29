/*
 * Shows a PDF from either a local path or an address starting with "http", which is downloaded
 * into a cache directory first. onActivityCreated reads the path, title, selection and cache name
 * from the arguments. onResume runs after it, binds the views, and then either starts a download
 * through PdfDownloadCallback or calls loadPdf directly. loadPdf wires PDFView listeners that
 * record the page count, apply a zoom on landscape tablets, and keep the left and right page
 * buttons in step with the current page. The viewer is recycled in onDestroy.
 */
package norbevo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.FileDownloader;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.renvenix.x431pro.utils.DeviceUtils;
import prefs.PreferenceStore;
import toast.ToastUtils;

import java.io.File;

/**
 * PDF文件展示界面
 */
public class PdfViewerFragment extends BaseFragment implements View.OnClickListener {
    public PDFView pdfView;
    /**
     * 当前页
     */
    public int currentPage;
    /**
     * 总页数
     */
    public int pageCount;
    /**
     * 文件路径
     */
    public String filePath;
    /**
     * PDF缓存路径
     */
    public String cacheDir;
    /**
     * PDF缓存文件名
     */
    public String cacheName;
    /**
     * 标题
     */
    public String documentTitle;
    /**
     * 选中项
     */
    public int selectItem;

    public TextView currentPageView;

    public TextView pageCountView;

    public ImageView moveLeftButton;

    public ImageView moveRightButton;

    /**
     * 下载界面
     */
    public View progressView;
    /**
     * 下载进度
     */
    public ProgressBar progressBar;
    /**
     * 下载提示
     */
    public TextView progressText;

    /**
     * Opens the file at path with the three listeners below. The page-change listener compares
     * against the pageCount field that the load-complete listener fills in, so the button states
     * depend on that field.
     */
    public final void loadPdf(String path) {
        PDFView.Configurator configurator = pdfView.fromFile(new File(path));
        configurator.onLoadCompleteListener = new OnLoadCompleteListener() {
            @Override
            public final void loadComplete() {
                pageCount = pdfView.getPageCount();
                // For a single page the right button is left as it was; for any other count it is
                // shown so the reader can move forward.
                if (pageCount != 1) {
                    moveRightButton.setVisibility(View.VISIBLE);
                }
            }
        };
        configurator.onRenderListener = new OnRenderListener() {
            @Override
            public final void onInitiallyRendered(float scalePageWidth) {
                // Example: an initial page width of 500 gives 800; with the view 1000 wide and an
                // optimal width of 500, the zoom below becomes 1.6.
                float scaledWidth = scalePageWidth * 1.6f;
                if (AppUtils.isPadDevice(mContext) && DeviceUtils.isLandscape(mContext)
                    && !PreferenceStore.getInstance(mContext).getBoolean("is_screen_switch", false)) {
                    // 放大后的页宽不超过控件宽度且不小于原始页宽时按比例放大
                    if (!(scaledWidth > pdfView.getMeasuredWidth()) && !(scaledWidth < pdfView.getOptimalPageWidth())) {
                        // Zoom is the ratio of the enlarged width to the optimal page width, so
                        // the page ends up scaledWidth wide; the position offset is then set to 0.
                        pdfView.zoom = scaledWidth / pdfView.getOptimalPageWidth();
                        pdfView.setPositionOffset(0);
                        return;
                    }
                }
                // 否则还原原有大小
                pdfView.resetZoom();
            }
        };
        configurator.onPageChangeListener = new OnPageChangeListener() {
            @Override
            public final void onPageChanged(int page, int pageCount) {
                // The listener's page index is zero-based and the label is one-based, e.g. page 0
                // of 12 shows "1/" and "12".
                int current = page + 1;
                currentPageView.setText(current + "/");
                currentPage = current;
                pageCountView.setText(String.valueOf(pageCount));

                // Uses the pageCount field from loadComplete, not the listener parameter: one page
                // hides both buttons, the last page hides only the right, the first page hides
                // only the left, and a middle page shows both.
                if (currentPage == PdfViewerFragment.this.pageCount) {
                    if (PdfViewerFragment.this.pageCount == 1) {
                        moveRightButton.setVisibility(View.GONE);
                        moveLeftButton.setVisibility(View.GONE);
                    } else {
                        moveRightButton.setVisibility(View.GONE);
                        moveLeftButton.setVisibility(View.VISIBLE);
                    }
                } else if (currentPage == 1) {
                    moveLeftButton.setVisibility(View.GONE);
                    moveRightButton.setVisibility(View.VISIBLE);
                } else {
                    moveRightButton.setVisibility(View.VISIBLE);
                    moveLeftButton.setVisibility(View.VISIBLE);
                }
            }
        };
        configurator.load();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.move_left) {
            // Clicks that AppUtils.isFastClick(700L) reports as too quick are dropped; the left
            // button is hidden on the first page, so a click here has a previous page to reach.
            if (!AppUtils.isFastClick(700L)) {
                pdfView.jumpTo(pdfView.getCurrentPage() - 1);
            }
        } else if (id == R.id.move_right) {
            if (!AppUtils.isFastClick(700L)) {
                pdfView.jumpTo(pdfView.getCurrentPage() + 1);
            }
        }
        // Runs for every click, including throttled ones and other view ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Inside MutiActivity the top-right menu gets the home button.
        if (getActivity() instanceof MutiActivity) {
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        }
        cacheDir = StorageUtils.getPdfCacheDir();
        // Views are looked up again on every resume, so the fields point at the current content
        // view before any load starts.
        pdfView = (PDFView) mContentView.findViewById(R.id.pdfView);
        currentPageView = (TextView) mContentView.findViewById(R.id.page_current);
        pageCountView = (TextView) mContentView.findViewById(R.id.page_count);

        moveLeftButton = (ImageView) mContentView.findViewById(R.id.move_left);
        moveLeftButton.setOnClickListener(this);
        moveRightButton = (ImageView) mContentView.findViewById(R.id.move_right);
        moveRightButton.setOnClickListener(this);

        progressView = mContentView.findViewById(R.id.progress_view);
        progressBar = (ProgressBar) mContentView.findViewById(R.id.progress_bar);
        progressText = (TextView) mContentView.findViewById(com.renvenix.location.R.id.tv_progress);

        // 未传入文件路径时不加载
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        String pdfPath = filePath;
        // Any path starting with "http" is treated as remote and mapped to a cache file; all other
        // paths are opened directly.
        if (filePath.startsWith("http")) {
            // The default cache name is the path's hash code, which may be negative, e.g.
            // "-1234.pdf".
            String fileName = filePath.hashCode() + ".pdf";
            try {
                // An explicit cache_name wins. Otherwise a URL containing "outLink" is named from
                // that point on, with slashes turned into underscores, e.g. ".../outLink/a/b.pdf"
                // becomes "outLink_a_b.pdf".
                if (!TextUtils.isEmpty(cacheName)) {
                    fileName = cacheName;
                } else if (filePath.indexOf("outLink") != -1) {
                    fileName = filePath.substring(filePath.indexOf("outLink")).replace("/", "_");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final File file = new File(cacheDir, fileName);
            // && binds tighter than ||, so a download starts when the file is missing, or when it
            // is at least 7 days old (604,800,000 ms) and the network is up. A stale file with no
            // network is read from cache; a missing file with no network enters the block and
            // shows the network message.
            if (!file.exists() || (System.currentTimeMillis() - file.lastModified()) >= 7 * 24 * 3600 * 1000L
                && NetworkUtils.isNetworkAvailable(mContext)) {
                try {
                    progressView.setVisibility(View.VISIBLE);
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        progressBar.setVisibility(View.GONE);
                        progressText.setText(R.string.common_network_unavailable);
                        return;
                    }

                    // 更新PDF
                    FileDownloader fileDownloader = new FileDownloader();
                    // The result is handled by PdfDownloadCallback, which calls loadPdf on
                    // success, so this path returns without loading.
                    fileDownloader.download(filePath, file.getPath(), new PdfDownloadCallback(this));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // 如果已缓存，直接读取本地缓存
            pdfPath = file.getPath();
        }

        // Reached for local paths and for cache files that are fresh or cannot be refreshed.
        loadPdf(pdfPath);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pdf_viewer, container, false);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final String getFragmentTitle() {
        // An empty or missing title falls back to the base class title.
        if (!TextUtils.isEmpty(documentTitle)) {
            return documentTitle;
        }
        return super.getFragmentTitle();
    }

    @Override
    public final int getSelectItem() {
        // This is -1 when the arguments lacked selectItem, and 0 when no bundle was found at all.
        return selectItem;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bundle = getArguments();
        // Falls back to getBundle() when no arguments were set.
        if (bundle == null)
            bundle = getBundle();

        if (bundle != null) {
            filePath = bundle.getString("path");
            documentTitle = bundle.getString("title");
            selectItem = bundle.getInt("selectItem", -1);
            cacheName = bundle.getString("cache_name");
        }

        // 检查是否传入文件路径
        if (TextUtils.isEmpty(filePath)) {
            // Without a path a toast is shown and no title is set; onResume then skips loading as
            // well.
            ToastUtils.showShort(mContext, R.string.feature_nonsupport);
            return;
        }

        // 非MutiActivity时设置标题
        if (!(getActivity() instanceof MutiActivity)) {
            // Only a non-empty title replaces the current one.
            if (!TextUtils.isEmpty(documentTitle)) {
                setTitle(documentTitle);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // pdfView is null if onResume never ran, and then recycling is skipped.
        if (pdfView != null) {
            pdfView.recycle();
        }
    }
}
