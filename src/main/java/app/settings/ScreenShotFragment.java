/*
 * Shows the screenshots saved under the storage root's Pictures/Screenshots folder in a grid,
 * filtered by a date list, and lets the user share or delete the selected ones. loadPhotos reads
 * the photos from disk and fills both adapters; refreshList then narrows filteredPhotos to the
 * date at dateIndex. Share sends one photo straight to ReportShareClient, or calls request(100)
 * for several, which the id-100 branches of doInBackground and onSuccess handle by zipping them
 * and passing the zip to sharePhoto. Delete removes the files and their media store rows, reloads,
 * and posts message 0 so the handler redraws the "n/9" counter. selectedPhotos and the handler are
 * also handed to the grid adapter, so the adapter shares that list.
 */
package app.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import app.adapter.DateListAdapter;
import app.adapter.PhotoGridAdapter;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import files.FileUtils2;
import app.files.ZipUtils;
import app.util2.CoreUtils;
import app.menu.PhotoFileLoader;
import app.model2.PhotoInfo;
import app.net.ResultCallback2;
import app.orderpay.IndexedViewClickListener;
import app.http.RequestException;
import app.share.ReportShareClient;
import toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ScreenShotFragment extends BaseFragment {
    /**
     * Every photo found by loadPhotos. It is still null when the grid adapter is built; loadPhotos
     * later supplies it through setPhotos.
     */
    public ArrayList photos;
    /**
     * Photos matching the selected date. refreshList clears and rebuilds it, and the grid then
     * shows this list instead of photos.
     */
    public ArrayList filteredPhotos = new ArrayList();
    /**
     * Same list object the grid adapter receives. Share and delete read it, delete empties it, and
     * its size drives the counter.
     */
    public ArrayList selectedPhotos = new ArrayList();
    public PhotoGridAdapter photoAdapter;
    public GridView gridView;
    public LinearLayout emptyView;
    public LinearLayout bottomLayout;
    /**
     * One getTime string per photo, in photo order. It is handed to dateAdapter as its items.
     */
    public ArrayList dateNames = new ArrayList();
    public DateListAdapter dateAdapter;
    public ListView dateList;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Position in the date list that refreshList filters by. refreshList clamps it to the last
     * entry when the list shrinks.
     */
    public int dateIndex;
    /** share zip file path for share report */
    public String shareZipPath;
    public TextView countText;


    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_screen_shot, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.screen_shot);
        dateAdapter = new DateListAdapter(getActivity(), dateNames);
        dateList = (ListView) mContentView.findViewById(R.id.listview_date);
        dateList.setAdapter(dateAdapter);
        dateList.setOnItemClickListener(new ListItemClickListener(this));
        // Throttle builds restyle the date list with theme-attribute colours and a 2-pixel themed
        // divider.
        if (GDApplication.isThrottle) {
            dateList.setBackgroundColor(AppUtils.getAttrColor(getActivity(), R.attr.ai_left_bg_color));
            Drawable drawable = getActivity().getResources().getDrawable(AppUtils.getAttrResId(getActivity(), R.attr.setting_item_divider));
            dateList.setDivider(drawable);
            dateList.setDividerHeight(2);
        }
        gridView = mContentView.findViewById(R.id.grid_view);
        if (NetworkUtils.isCustomLayout()) {
            dateList.setPadding(0, 20, 0, 0);
            gridView.setPadding(20, 20, 20, 0);
        }
        bottomLayout = mContentView.findViewById(R.id.bottom_layout);
        // menuListener treats index 0 as share and index 1 as delete, and the labels are passed in
        // that order.
        resetBottomRightMenuByFragment(bottomLayout, menuListener, R.string.btn_share, R.string.btn_delmode);

        // Maxlite builds only change the share button's text to the email wording; the click
        // handling stays the same.
        if (GDApplication.isMaxlite){
            resetBottomRightViewTextByStrId(bottomLayout,getString(R.string.btn_share),getString(R.string.button_share_by_email));
        }


        photoAdapter = new PhotoGridAdapter(mContext, photos, selectedPhotos, handler);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new PhotoItemClickListener(this));
        emptyView = mContentView.findViewById(R.id.no_image);
        // Must run after both adapters and emptyView are assigned, because loadPhotos writes to
        // all three.
        loadPhotos();
        // Counter in the title bar. It starts at "0/9", and handler message 0 later rewrites it
        // from selectedPhotos.
        countText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.title_menu_view_report, null);
        countText.setText("0/9");
        resetTitleRightMenu(countText);
    }

    /**
     * Rebuilds the photo list from disk, refills dateNames from it and resets the date list's
     * highlight to the first entry. The grid shows all photos until refreshList filters it. The
     * empty view is shown here only under the custom layout when no photos are found.
     */
    public final void loadPhotos() {
        photos = (ArrayList) PhotoFileLoader.loadPhotos(StorageUtils.buildPath(StorageUtils.getStorageRoot(), "Pictures", "Screenshots"));
        dateNames.clear();
        for (int i = 0; i < photos.size(); i++) {
            dateNames.add(((PhotoInfo) photos.get(i)).getTime());
        }
        photoAdapter.setPhotos(photos);
        dateAdapter.items = dateNames;
        dateAdapter.refreshItems();
        dateAdapter.selectedIndex = 0;
        dateAdapter.notifyDataSetChanged();
        if (NetworkUtils.isCustomLayout() && photos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static and takes the fragment explicitly. With 3 dates and dateIndex 5, dateIndex is clamped
     * to 2 before it is used. An empty date list or an empty date string returns early and leaves
     * the grid as it was. The all_photo entry copies every photo. Any other entry keeps the photos
     * whose time string contains it, so a short entry can match many photos.
     */
    public static void refreshList(ScreenShotFragment fragment) {
        if (fragment.dateAdapter.getCount() == 0) {
            return;
        }

        if (fragment.dateIndex > (fragment.dateAdapter.getCount() - 1)) {
            fragment.dateIndex = fragment.dateAdapter.getCount() - 1;
        }
        fragment.dateAdapter.selectedIndex = fragment.dateIndex;
        fragment.dateAdapter.notifyDataSetChanged();
        String dateStr = (String) fragment.dateAdapter.getItem(fragment.dateIndex);
        if (TextUtils.isEmpty(dateStr)) {
            return;
        }
        fragment.filteredPhotos.clear();

        if (fragment.mContext.getString(R.string.all_photo).equals(dateStr)) {
            fragment.filteredPhotos.addAll(fragment.photos);
        } else {
            for (int i = 0; i < fragment.photos.size(); i++) {
                if (((PhotoInfo) fragment.photos.get(i)).getTime().contains(dateStr)) {
                    fragment.filteredPhotos.add((PhotoInfo) fragment.photos.get(i));
                }
            }
        }
        fragment.photoAdapter.setPhotos(fragment.filteredPhotos);
    }

    /**
     * Handles the bottom menu. Both branches first reject an empty or null selection with a toast.
     */
    public IndexedViewClickListener menuListener = new IndexedViewClickListener() {
        @Override
        public void onIndexedClick(int index, View v) {
            switch (index) {
                case 0:
                    if (selectedPhotos == null || selectedPhotos.size() == 0) {
                        ToastUtils.showToast(getActivity(), R.string.select_photo_empty);
                        break;
                    } else {
                        if (selectedPhotos.size() == 1) {
                            sharePhoto(((PhotoInfo) selectedPhotos.get(0)).getPhotoPath());
                        } else {
                            // several photos are zipped in the background first
                            request(100);
                        }
                    }
                    break;
                case 1:
                    if (selectedPhotos == null || selectedPhotos.size() == 0) {
                        ToastUtils.showToast(getActivity(), R.string.select_photo_empty);
                    } else {
                        int title = R.string.dialog_title_default;
                        int msg = R.string.mine_dialog_content_del_screenshot;
                        ConfirmDialog dialog = new ConfirmDialog() {
                            @Override
                            public void onConfirm() {
                                // Walks the list backwards so that remove(i) never shifts an entry
                                // that has not been visited yet.
                                for (int i = selectedPhotos.size() - 1; i >= 0; i--) {
                                    Context context = ScreenShotFragment.this.mContext;
                                    String photoPath = ((PhotoInfo) selectedPhotos.get(i)).getPhotoPath();
                                    // Failures are only logged. The photo is still dropped from
                                    // the selection and the loop moves on, so one bad file does
                                    // not stop the rest.
                                    try {
                                        FileUtils2.deleteFile(photoPath);
                                        // Removes the media store row whose _data column equals
                                        // the file path, so the deleted picture no longer appears
                                        // in media queries.
                                        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                "_data=?", new String[]{photoPath});
                                        if (Build.VERSION.SDK_INT >= 19) {
                                            // let the media store drop the deleted file
                                            MediaScannerConnection.scanFile(context,
                                                    new String[]{new File(photoPath).getParent()}, null, null);
                                        }
                                    } catch (Exception e) {
                                        CoreUtils.logError("msp", e.getMessage());
                                    }
                                    selectedPhotos.remove(i);
                                }

                                // Reloads from disk, reapplies the current date filter, then
                                // refreshes the counter, which reads 0/9 because the loop emptied
                                // the selection.
                                loadPhotos();
                                refreshList(ScreenShotFragment.this);
                                handler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onCancel() {}
                        };
                        dialog.show(getActivity(), title, msg, true);
                    }
                    break;
            }
        }
    };

    /**
     * Posted to by the delete flow and also handed to the grid adapter. The isAdded check drops
     * messages that arrive after the fragment is detached, before countText is touched.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    countText.setText(selectedPhotos.size() + "/9");
                    break;
            }
        }
    };

    /**
     * Shows the loading dialog and passes the device serial number and file path to
     * ReportShareClient. Both callbacks dismiss the dialog and show a toast. Only a path ending in
     * ".zip" is deleted afterwards, so the temporary archive is removed while a single shared
     * screenshot is kept.
     */
    public final void sharePhoto(String photoPath) {
        String serialNo = AppUtils.getSerialNo(mContext);
        LoadingDialog.showLoading(mContext);
        ReportShareClient reportShareClient = new ReportShareClient(mContext);
        reportShareClient.shareReport(serialNo, photoPath, new ResultCallback2() {
            @Override
            public void onFailure(int errorCode) {
                if (!isAdded()) {
                    return;
                }
                LoadingDialog.dismissLoading(mContext);
                ToastUtils.showMessage(mContext, R.string.share_failure);
                if (photoPath != null && photoPath.endsWith(".zip")) {
                    FileUtils2.deleteFile(photoPath);
                }
            }

            @Override
            public void onSuccess(Bundle data) {
                if (!isAdded()) {
                    return;
                }
                LoadingDialog.dismissLoading(mContext);
                ToastUtils.showMessage(mContext, R.string.share_success);
                if (photoPath != null && photoPath.endsWith(".zip")) {
                    FileUtils2.deleteFile(photoPath);
                }
            }
        });
    }

    @Override
    public Object doInBackground(int id) throws RequestException {
        switch (id) {
            case 100:
                try {
                    // The name is SHARE_REPORT followed by the current milliseconds, for example
                    // SHARE_REPORT12345.zip. The field is set before zipping so that onSuccess can
                    // delete a partial archive.
                    shareZipPath = new StringBuilder().append(StorageUtils.getShareDir()).append("/SHARE_REPORT")
                            .append(System.currentTimeMillis()).append(".zip").toString();
                    ArrayList<File> arrayList = new ArrayList<File>();
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        arrayList.add(new File(((PhotoInfo) selectedPhotos.get(i)).getPhotoPath()));
                    }
                    ZipUtils.zip(arrayList, new File(shareZipPath));

                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
        }
        return super.doInBackground(id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 100:
                LoadingDialog.dismissLoading(getActivity());
                if (!Boolean.TRUE.equals(result)) {
                    ToastUtils.showMessage(mContext, R.string.share_failure);
                    if (shareZipPath != null) {
                        FileUtils2.deleteFile(shareZipPath);
                    }
                    break;
                }
                sharePhoto(shareZipPath);
                break;
            default:
                super.onSuccess(requestCode, result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
