/*
 * Lists the saved diagnose data text files in a fixed storage folder, newest first, and lets the
 * user open or delete each one. onAttach makes sure the folder exists and takes the host activity
 * as a FragmentHost. onCreateFragmentView finds the list view, and onActivityCreated wires up the
 * adapter, the refresh listener and a result handler that ignores everything. reloadFileList
 * rescans the folder on every resume and on each pull from the top, refilling the fileNames list
 * that the adapter shares by reference.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import files.FileUtils2;
import result.ActivityResultHandler;
import result.FragmentHost;
import app.util2.CoreUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DiagnoseDataFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    public PullToRefreshListView listView;
    public DataFileAdapter adapter;
    public LayoutInflater inflater;
    public FragmentHost callback = null;
    /**
     * The adapter holds this same list object, so a delete in the adapter also shrinks this list
     * until the next reload clears and refills it.
     */
    public ArrayList<String> fileNames = new ArrayList<>();
    /**
     * Ends with a separator, so a bare file name can be appended directly to get its full path.
     */
    public static final String diagnoseDataPath = new StringBuilder().append(StorageUtils.getRootPath()).append(File.separator).append("renvenix").append(File.separator).append("diagnose_system_data").append(File.separator).toString();

    /**
     * Must run after onActivityCreated because it writes to adapter. The flag is true only for a
     * pull refresh, which must then be ended on the list view. A missing folder, or one with no
     * regular .txt files, leaves the list empty; directories are skipped even when their names end
     * in .txt.
     */
    public final void reloadFileList(boolean is){
        fileNames.clear();
        File file = new File(diagnoseDataPath);
        if (file.exists()) {
            File[] files = file.listFiles();
            ArrayList<File> arraylist = new ArrayList<>();
            if(files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (!files[i].isDirectory() && files[i].getName().endsWith(".txt")) {
                        arraylist.add(files[i]);
                    }
                }
                // Sorting puts the newest files first; an empty result is set to null, so nothing
                // is added below.
                if (arraylist.size() > 0) {
                    Collections.sort(arraylist, new NewestFirstComparator());
                }else {
                    arraylist = null;
                }
            }
            if (arraylist != null && arraylist.size() > 0) {

                for (File tmp : arraylist) {
                    fileNames.add(tmp.getName());
                }
            }
        }

        // Points the adapter at the shared list again before redrawing the rows.
        adapter.fileNames = fileNames;
        adapter.notifyDataSetChanged();

        // 结束下拉刷新  这里有个小动画一闪而过，毕竟速度太快，如有需求可以延迟下结束 代码如下
        if (is) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 1000);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        reloadFileList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadFileList(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // callback is null when the activity was not a FragmentHost, and then no handler is
        // registered.
        if (null != callback) {
            callback.setActivityResultHandler(emptyCallback);
        }
        inflater = LayoutInflater.from(mContext);
        adapter = new DataFileAdapter();
        adapter.fileNames = fileNames;
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Only a pull from the top of the list triggers onRefresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * A result handler that ignores activity results, does not consume key events because it
     * returns false, and reports a timeout of 0.
     */
    public static final class NoOpCallback implements
            ActivityResultHandler {
        @Override
        public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public boolean onKeyEvent(KeyEvent event) {
            return false;
        }

        @Override
        public long getTimeout() {
            return 0;
        }
    }

    public NoOpCallback emptyCallback = new NoOpCallback();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Creates the folder before any scan runs; the result of mkdirs is not checked.
        File file = new File(diagnoseDataPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // A host that is not a FragmentHost causes a ClassCastException, which is logged and
        // leaves callback null.
        try {
            callback = (FragmentHost) activity;
        } catch (Exception e) {
            CoreUtils.logErrorTag("XEE", android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.StringBuilderHelper.newBuilder("BaseDiagnoseFragment infaceFragmentParent Error:")));
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.layout_diagnose_data_for_debug, null);
        listView = mContentView.findViewById(R.id.lv_diagnose_data);
        mContentView.findViewById(R.id.view_show).setVisibility(View.GONE);

        return mContentView;
    }


    @Override
    public void rightBottomClickEvent(int id, View view) {
        super.rightBottomClickEvent(id, view);
    }

    public final class DataFileAdapter extends BaseAdapter {

        public ArrayList<String> fileNames = new ArrayList<>();

        @Override
        public int getCount() {
            // A null list counts as empty.
            return null == fileNames ? 0 : fileNames.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end give null instead of throwing.
            if (fileNames != null && fileNames.size() > position) {
                return fileNames.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids do not tell rows apart.
            return 0;
        }

        public final class ViewHolder {
            public TextView fileNameView;
            public Button reviewButton;
            public Button deleteButton;
        }

        /**
         * Holds the holder of the row bound last; every getView call reassigns it.
         */
        public ViewHolder holder;

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // A recycled view carries its holder in its tag, so the child lookups run only when a
            // row is first inflated.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.layout_diagnose_data_json_item, null);
                holder.fileNameView = (TextView) view.findViewById(R.id.tv_file_name);
                holder.reviewButton = view.findViewById(R.id.btn_review);
                holder.deleteButton = view.findViewById(R.id.btn_delete);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.fileNameView.setText(fileNames.get(position));
            holder.reviewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The row's file is opened only if it still exists. Its path and full content
                    // are logged, then the path goes as filePath, together with the
                    // TypeConstructor fragment name, to MineModelActivity in a new task. A missing
                    // file is only logged.
                    String filePath = diagnoseDataPath + fileNames.get(position);
                    CoreUtils.logInfo("haizhi", android.os.StringConcatHelper.concat("filePath:", filePath));
                    File file = new File(filePath);
                    if (file.exists()) {
                        CoreUtils.logErrorTag("haizhi", android.os.StringConcatHelper.concat("**content**:", FileUtils2.readFileContent(filePath)));
                        Bundle bundle = new Bundle();
                        bundle.putString("fragmentName", TypeConstructor.class.getName());
                        bundle.putString("filePath", filePath);
                        Intent intent = new Intent(mContext, MineModelActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        CoreUtils.logErrorTag("haizhi", "文件不存在");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    CoreUtils.logInfo("haizhi", android.os.StringBuilderHelper.newBuilder("filePath:").append(diagnoseDataPath).append(fileNames.get(position)).toString());
                    // The row is removed only when deleteFile reports success. Removing by
                    // position from the shared list and then redrawing rebinds the later rows with
                    // their new positions.
                    boolean isDeleted = FileUtils2.deleteFile(diagnoseDataPath + fileNames.get(position));
                    if (isDeleted) {
                        CoreUtils.logInfo("haizhi", "删除成功");
                        fileNames.remove(position);
                        notifyDataSetChanged();
                    } else {
                        CoreUtils.logErrorTag("haizhi", "删除失败");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return view;
        }
    }

}
