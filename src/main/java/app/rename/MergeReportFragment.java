/*
 * Lets the user pick report PDFs from one or more folders and appends them to the current report,
 * replacing it in place. onCreateFragmentView sets up the tab strip. onActivityCreated then reads
 * the report path from the arguments, builds one page per folder, each a list with its own
 * ReportAdapter, and wires the confirm button to mergeListener. On confirm, the selection from
 * each page is gathered and mergePdfFiles writes the current report followed by the picks to
 * mergedFilePath. The original's document info is copied over, and the merged file is renamed onto
 * filePath before the activity returns that path. filePath, fileName and mergedFilePath are shared
 * state set in onActivityCreated, and they must be set before any confirm.
 */
package app.rename;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.google.android.flexbox.FlexboxLayout;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;

import common.DensityUtils;
import files.FileUtils2;
import app.orderpay.IndexedViewClickListener;
import app.report2.TextBaselineListener;
import toast.ToastUtils;
import app.upgrade.ui.BatteryPagerAdapter;
import app.util2.CoreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 类说明： 选择报告文件并合并到当前报告pdf
 */
public class MergeReportFragment extends BaseFragment {
    /**
     * Created in onCreateFragmentView and bound to the pager in onActivityCreated, so the view
     * must be created first.
     */
    public PagerSlidingTabStripMatco tabStrip;
    public ViewPager viewPager;

    /**
     * Last path segment of filePath, shown in the confirmation message.
     */
    public String fileName;
    /**
     * The current report: first in the merge order and the final home of the merged result.
     */
    public String filePath;
    /**
     * Optional folder from the arguments; when set, it is the only page and replaces the fixed
     * report folders.
     */
    public String addPdfPath;
    /**
     * filePath with ".pdf" replaced by "_merge.pdf", so /r/a.pdf becomes /r/a_merge.pdf; the merge
     * is written here so the original can still be read while merging.
     */
    public String mergedFilePath;
    /**
     * Created on the first confirm click and reused after that.
     */
    public DialogManager tipDialog;

    /**
     * pageViews and adapters are filled together, one entry per folder, so index i of each refers
     * to the same page; titles gives the tab labels in the same order.
     */
    public ArrayList<View> pageViews = new ArrayList<View>();
    public ArrayList<String> titles = new ArrayList<String>();
    public ArrayList<ReportAdapter> adapters = new ArrayList<ReportAdapter>();

    // 两个报告都显示的情况
    public static final String bst360ReportDir = android.os.ComposeLayoutHelpers.appendAllStrings(
            new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()),
            File.separator, "bst360", File.separator, "report");
    /**
     * Second fixed folder, listed when isCombinedTireReport() returns true.
     */
    public static final String ttmReportDir =
            Environment.getExternalStorageDirectory().getPath() + File.separator + "ttm" + File.separator + "report";
    /**
     * Folders to list, one page each; rebuilt on each onActivityCreated.
     */
    public ArrayList<String> reportDirs = new ArrayList<>();
    /**
     * Handles the bottom menu; only the confirm button is registered, so index 0 is the only case.
     */
    public IndexedViewClickListener mergeListener = new IndexedViewClickListener() {
        @Override
        public void onIndexedClick(int i, View v) {
            switch (i) {
                case 0:
                    // Each adapter contributes at most its one selected item, so the list holds at
                    // most one file per page, in page order.
                    List<ListItem> selectFiles = null;
                    if (adapters != null && !adapters.isEmpty()) {
                        selectFiles = new ArrayList<>();
                        for (ReportAdapter adapter : adapters) {
                            if (adapter.getSelectedItem() != null) {
                                selectFiles.add(adapter.getSelectedItem());
                            }
                        }
                    }
                    // With no selection on any page, a hint is shown and nothing is merged.
                    if (selectFiles == null || selectFiles.isEmpty()) {
                        ToastUtils.showTip(mContext, getString(R.string.sys_code_compare_select_hint));
                        return;
                    }
                    // Joins the names with commas and no trailing comma, so a.pdf and b.pdf give
                    // "a.pdf,b.pdf".
                    StringBuilder names = new StringBuilder();
                    for (int j = 0; j < selectFiles.size(); j++) {
                        names.append(j == selectFiles.size() - 1 ? selectFiles.get(j).name : (selectFiles.get(j).name + ","));
                    }
                    if (tipDialog == null) {
                        tipDialog = new DialogManager();
                    }
                    // Final copy so the dialog callback can read the selection.
                    final List<ListItem> mergeFiles = selectFiles;
                    tipDialog.showConfirmDialogWithMessage(mContext, getString(R.string.merge_files_tip, names.toString(), fileName), new DialogManager.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // The current report comes first, so its pages lead the merged file,
                            // followed by each selected file in page order.
                            ArrayList<String> files = new ArrayList<String>();
                            files.add(filePath);
                            for (ListItem item : mergeFiles) {
                                files.add(item.path);
                            }
                            // A false result leaves filePath untouched and goes to the failure
                            // toast below.
                            boolean success = mergePdfFiles(files, mergedFilePath);
                            if (success) {
                                String tempMergeFile = mergedFilePath;
                                String vinFilePath = filePath;
                                if (!TextUtils.isEmpty(tempMergeFile) && !TextUtils.isEmpty(vinFilePath)
                                        && android.os.ComposeModifierHelpers.fileExists(vinFilePath) && android.os.ComposeModifierHelpers.fileExists(tempMergeFile)) {//如果原报告文件存在，并且合并后的pdf存在，复制一份原pdf的meta属性到合并的pdf
                                    // Copies the original's document info onto the merged file so
                                    // the merged file keeps that metadata.
                                    PdfReader vinReader = null;
                                    try {
                                        vinReader = new PdfReader(vinFilePath);
                                        HashMap<String, String> map = vinReader.getInfo();
                                        // The merged file is first copied to a temp file, because
                                        // the stamper reads that copy while it rewrites
                                        // tempMergeFile.
                                        String tempFile = StorageUtils.getTempDirPath() + "temp.pdf";
                                        FileUtils2.copyFile(new File(tempMergeFile), new File(tempFile));
                                        PdfReader readerWork = new PdfReader(tempFile);
                                        PdfStamper stamperWork = new PdfStamper(readerWork, new FileOutputStream(tempMergeFile));
                                        stamperWork.setMoreInfo(map);
                                        stamperWork.flush();
                                        stamperWork.close();
                                        FileUtils2.deleteFile(tempFile);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // The merged file may be cut short by now: it is dropped, so
                                        // the rename below fails and the original stays.
                                        FileUtils2.deleteFile(tempMergeFile);
                                    } finally {
                                        if (vinReader != null) {
                                            vinReader.close();
                                        }
                                    }
                                }

                                // The merged file takes the original's path in one rename, which
                                // replaces the original only when it succeeds. If the move fails,
                                // the error is logged, a failure shown and the activity stays open.
                                try {
                                    // A false result from renameTo is turned into an exception, so
                                    // it takes the same failure path as other errors.
                                    if (!new File(mergedFilePath).renameTo(new File(filePath))) {
                                        throw new IOException("rename " + mergedFilePath);
                                    }
                                    // The caller gets the original path under "openPDFFileName";
                                    // after the rename, that path holds the merged PDF.
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("openPDFFileName", filePath);
                                    intent.putExtras(bundle);
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                } catch (Exception e) {
                                    CoreUtils.logErrorTag("zhangsan", android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.StringBuilderHelper.newBuilder("重命名失败:")));
                                    e.printStackTrace();
                                    ToastUtils.showFailure(mContext, getString(R.string.operation_failed));
                                }
                            } else {
                                // The merge failed, so the original report is left in place.
                                ToastUtils.showFailure(mContext, getString(R.string.operation_failed));
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

                    break;
            }
        }
    };

    // 合并pdf文件到outPath，最后一页没有解析到文字时再写入一段文本，成功返回true
    private boolean mergePdfFiles(List<String> files, String outPath) {
        try {
            // The output document starts with the page size of page 1 of the first file, which is
            // the current report.
            Document document = new Document(new PdfReader(files.get(0)).getPageSize(1));
            PdfCopy copy = new PdfCopy(document, new FileOutputStream(outPath));
            document.open();
            // Every page of every file is appended in list order, counting pages from 1; a 3-page
            // report plus a 2-page pick gives 5 pages.
            for (int i = 0; i < files.size(); i++) {
                PdfReader reader = new PdfReader(files.get(i));
                int numberOfPages = reader.getNumberOfPages();
                for (int page = 1; page <= numberOfPages; page++) {
                    document.newPage();
                    copy.addPage(copy.getImportedPage(reader, page));
                }
            }
            // Closing the document finishes writing outPath before the file is reopened for text
            // parsing.
            document.close();
            PdfReader mergedReader = new PdfReader(outPath);
            PdfReaderContentParser parser = new PdfReaderContentParser(mergedReader);
            // Only the last page is parsed; when the listener finds no line of text there, a text
            // object is stamped onto that page.
            if (parser.processContent(mergedReader.getNumberOfPages(), new TextBaselineListener()).lastLine == null) {
                // For example, /r/a_merge.pdf gives /r/a_merge_temp.pdf, since the stamper writes
                // to a different file from the one it reads.
                String tempPath = outPath.replace(".pdf", "_temp.pdf");
                PdfStamper stamper = new PdfStamper(mergedReader, new FileOutputStream(tempPath));
                try {
                    PdfContentByte overContent = stamper.getOverContent(mergedReader.getNumberOfPages());
                    // The font comes from a bundled raw resource and uses Identity-H encoding.
                    BaseFont font = BaseFont.createFont(mContext.getResources().getString(R.raw.droidsansfallback),
                            "Identity-H", false);
                    overContent.beginText();
                    overContent.setFontAndSize(font, 12.0F);
                    overContent.showText("");
                    overContent.endText();
                    FileUtils2.deleteFile(outPath);
                    FileUtils2.moveFile(tempPath, outPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    FileUtils2.deleteFile(tempPath);
                } finally {
                    stamper.close();
                }
            }
            // Reached once the copy has succeeded, whether or not the last page needed stamping.
            return true;
        } catch (IOException e) {
            CoreUtils.logErrorTag("zhangsan", android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.StringBuilderHelper.newBuilder("copy err1:")));
            e.printStackTrace();
        } catch (DocumentException e) {
            CoreUtils.logErrorTag("zhangsan", "copy err2:" + e);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            CoreUtils.logErrorTag("zhangsan", "copy err3:" + e);
            e.printStackTrace();
        } catch (Exception e) {
            CoreUtils.logErrorTag("zhangsan", android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.StringBuilderHelper.newBuilder("copy err: ")));
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bundle from getBundle() is preferred; the arguments are the fallback.
        Bundle bundle = getBundle() != null ? getBundle() : getArguments();
        if (bundle != null) {
            addPdfPath = bundle.getString("add_pdf_path");
            filePath = bundle.getString("file_path");
            // For example, /sdcard/r/a.pdf gives a.pdf.
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            mergedFilePath = filePath.replace(".pdf", "_merge.pdf");
        }
        View rootView = mContentView;
        // The layout's list view is hidden because the pages are shown in the pager.
        rootView.findViewById(com.renvenix.location.R.id.listView).setVisibility(View.GONE);
        rootView.findViewById(R.id.view_index_bg).setBackgroundResource(com.renvenix.location.R.color.transparent);

        viewPager = rootView.findViewById(R.id.pager);
        FlexboxLayout bottomLayout = rootView.findViewById(R.id.bottom_layout);
        // One confirm button is placed in the bottom bar and reports its clicks to mergeListener
        // at index 0.
        resetBottomRightMenuByFragment(bottomLayout, mergeListener, new int[] {R.string.btn_confirm});

        // Cleared so that running again does not add duplicate pages or tabs.
        reportDirs.clear();
        titles.clear();
        pageViews.clear();
        adapters.clear();

        // Without add_pdf_path, the pages come from the fixed folders enabled by the flags, and
        // the title names the combination that is on; with neither flag set there are no pages and
        // no title is set here.
        if (StringUtils.isEmpty(addPdfPath)) {
            if (GDApplication.bst360Enabled) {
                reportDirs.add(bst360ReportDir);
                com.baidu.location.b.OutlinedHelpers.addString(mContext, R.string.bst360_report, titles);
            }
            if (GDApplication.isCombinedTireReport()) {
                reportDirs.add(ttmReportDir);
                com.baidu.location.b.OutlinedHelpers.addString(mContext, R.string.ttm_report, titles);
            }
            // 胎压+电池单独
            if ((GDApplication.bst360Enabled && GDApplication.isCombinedTireReport())) {
                setTitle(R.string.combine_report);
            } else if (GDApplication.bst360Enabled) {
                setTitle(R.string.btn_combine_battery_report);
            } else if (GDApplication.isCombinedTireReport()) {
                setTitle(R.string.combine_ttm_report);
            }
        } else {
            // The given folder is the only page; with one page the tab strip is hidden below.
            setTitle(R.string.select_merge_files_tip);
            reportDirs.add(addPdfPath);
            titles.add("");
        }

        if (reportDirs != null && reportDirs.size() > 0) {
            for (int i = 0; i < reportDirs.size(); ++i) {
                String reportDir = reportDirs.get(i);
                // A missing folder is created so its page shows the empty view.
                File file = new File(reportDir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                List<ListItem> listData = new ArrayList<>();
                // Checked again because mkdirs may fail, in which case the page stays empty.
                if (file.exists()) {
                    File[] files = file.listFiles();
                    List<File> fileList = new ArrayList<>();
                    if (files != null && files.length > 0) {
                        for (int j = 0; j < files.length; j++) {
                            fileList.add(files[j]);
                        }
                        // Files are ordered by FileModifiedComparator before they are listed.
                        Collections.sort(fileList, new FileModifiedComparator());
                    } else {
                        // null marks an empty or unreadable folder, which is logged and gives an
                        // empty page.
                        fileList = null;
                    }
                    if (fileList != null && fileList.size() > 0) {
                        for (File f : fileList) {
                            listData.add(new ListItem(f.getAbsolutePath(), f.getName()));
                        }
                    } else {
                        CoreUtils.logErrorTag("zhangsan", android.os.StringConcatHelper.concat("当前路径下没有文件:", reportDir));
                    }
                }

                // Each folder gets its own RecyclerView and ReportAdapter, so selection is kept
                // separately for each page.
                RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_viewpage, null);
                recyclerView.addItemDecoration(new StringResolver());
                ReportAdapter adapter = new ReportAdapter(listData);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // Shows view_empty when the folder has no files.
                adapter.setEmptyView(R.layout.view_empty, recyclerView);
                adapter.setOnItemClickListener(new AdapterItemClickListener(adapter));
                pageViews.add(recyclerView);
                adapters.add(adapter);
            }
        }

        // Pages and titles go to the pager in the same order, one tab per folder.
        BatteryPagerAdapter pagerAdapter = new BatteryPagerAdapter(pageViews, titles.toArray(new String[titles.size()]));
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // A single page needs no tabs.
        if (pageViews.size() < 2) {
            tabStrip.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_health_report, container, false);
        tabStrip = (PagerSlidingTabStripMatco) v.findViewById(R.id.card_tabs);
        tabStrip.setShouldExpand(false);
        tabStrip.setSelectedTab(0);
        if (AppUtils.isClassicStyle(mContext)) {
            tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue);
            tabStrip.setIndicatorHeight(8);
            v.findViewById(R.id.tabs_container).setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.setting_normal_item_background));
        } else {
            tabStrip.setIndicatorHeight(0);
        }
        tabStrip.setIsdividerPaddingShow(false);
        // The text size dimension is in pixels and is converted to sp for the strip.
        int tabTextSize = DensityUtils.pxToSp(getActivity(), getResources().getDimension(R.dimen.textsize_normal_M));
        tabStrip.setTextSize(tabTextSize);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Lists a folder's files with a check box; toggleSelect keeps at most one row selected.
     */
    public final class ReportAdapter extends BaseQuickAdapter<ListItem, BaseViewHolder> {
        public ReportAdapter(List<ListItem> data) {
            super(R.layout.matco_new_report_list_item, data);
        }

        @Override
        public final void convert(BaseViewHolder baseViewHolder, ListItem item) {
            baseViewHolder.setText(R.id.tv_report_name, item.name);
            baseViewHolder.setVisible(R.id.cb_list_select, true);
            // Selection is shown either through the activated state or by swapping the check box
            // background, as GDApplication.useActivatedCheckBox decides.
            if (GDApplication.useActivatedCheckBox) {
                baseViewHolder.getView(R.id.cb_list_select).setActivated(item.selected);
            } else {
                if (item.selected) {
                    baseViewHolder.getView(R.id.cb_list_select).setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.matco_check_box_checked));
                } else {
                    baseViewHolder.getView(R.id.cb_list_select).setBackgroundResource(R.drawable.matco_check_box_normal);
                }
            }
            // Only the check box area toggles selection; rows are rebound after each toggle, so
            // the listener is set anew on each bind.
            baseViewHolder.getView(R.id.cb_list_select_area).setOnClickListener(new SelectItemClickListener(this, item));
            baseViewHolder.itemView.setActivated(item.selected);
        }

        /**
         * Returns the first selected row, or null when no row is selected or the list is empty.
         */
        public final ListItem getSelectedItem() {
            if (getData() != null && getData().size() > 0) {
                for (int i = 0; i < getData().size(); i++) {
                    if (getData().get(i).selected) {
                        return getData().get(i);
                    }
                }
            }
            return null;
        }

        /**
         * Clears every row, then gives the clicked row the opposite of its old state: clicking B
         * while A is selected selects only B, and clicking B again clears all rows. Returns the
         * new state.
         */
        public final boolean toggleSelect(ListItem item) {
            boolean toSelect = !item.selected;
            if (getData() != null && getData().size() > 0) {
                for (ListItem sItem : getData()) {
                    sItem.selected = false;
                }
            }
            item.selected = toSelect;
            // Rebinds all rows so the cleared ones redraw too.
            notifyDataSetChanged();
            return toSelect;
        }
    }
}
