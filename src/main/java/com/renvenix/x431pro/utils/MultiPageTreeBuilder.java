/*
 * Draws a component tree as nested rows inside a RelativeLayout, placing every node by absolute
 * margins. rebuildTree clears the container and lays out each root in turn through addTreeNode.
 * addTreeNode recurses into children only when a node is expanded, and returns the lowest top
 * margin it used so the caller knows where to continue. Node attribute bits decide greying, the
 * dynamic and help icons and the expand toggle; text attribute bits go through applyTextAttribute.
 * The fields pageBean, container, inflater and rootNodeSns must be set before any build, since
 * click handlers redraw the whole tree from them.
 */
package com.renvenix.x431pro.utils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicMultiPageTreeBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：封装对一个组件树的构建
 */
public final class MultiPageTreeBuilder {
    /**
     * State reused by rebuildTree; addTreeNode reads only inflater from it and takes bean and
     * container as arguments.
     */
    public BasicPageCompBean pageBean;
    public RelativeLayout container;
    public LayoutInflater inflater;
    public ArrayList<Integer> rootNodeSns;
    public View rootView;

    /**
     * 功能：递归添加组件树各个节点
     * <p/>
     * 参数：[nodeSn] 节点号
     * [bean] 组件数据对象
     * [currWidth]当前绘制的选项的左边距
     * [currHeight]当前绘制的选项的上边距
     */
    public final int addTreeNode(final int nodeSn, final BasicPageCompBean bean, final RelativeLayout container, int currWidth, int currHeight) {
        // nodeSn must be present in the node map, or the lookups below throw.
        HashMap<Integer, ArrayList<Integer>> mapFather2Child = bean.getMapFather2Child();
        final HashMap<Integer, BasicMultiPageTreeBean> mapNodeSn2treeBean = bean.getMapNodeSn2treeBean();
        String text = mapNodeSn2treeBean.get(nodeSn).getText();
        LinearLayout treeNodeLayout = (LinearLayout) inflater.inflate(R.layout.layout_multipage_tree_node, null);
        ImageView clickTag = (ImageView) treeNodeLayout.findViewById(R.id.tag);
        TextView textView = (TextView) treeNodeLayout.findViewById(com.example.tpns.R.id.content);
        ImageView textIcon = (ImageView) treeNodeLayout.findViewById(androidx.room.R.id.icon);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each row is 60 pixels high. Children are placed 70 down and 60 right, so rows leave a 10
        // pixel gap and each level is indented 60.
        layoutParams.height = 60;
        layoutParams.leftMargin = currWidth;
        layoutParams.topMargin = currHeight;
        applyTextAttribute(textView, mapNodeSn2treeBean.get(nodeSn).getText(), mapNodeSn2treeBean.get(nodeSn).getTextAttribute());
        container.addView(treeNodeLayout, layoutParams);

        // The tag is the numeric sum of the two margins turned into text; for example, top 70 and
        // left 60 give "130".
        treeNodeLayout.setTag(currHeight + currWidth + "");

        // The shift amounts read disabled from bit 0, dynamic from bit 1, help from bit 2 and the
        // children toggle from bit 3.
        if ((BasicMultiPageTreeBean.STDD_CTREE_DISAB & mapNodeSn2treeBean.get(nodeSn).getNodeAttribute()) == 1) {
            /**将组件置灰**/
            treeNodeLayout.setEnabled(false);
        }
        if (((BasicMultiPageTreeBean.STDD_CTREE_DYNM & mapNodeSn2treeBean.get(Integer.valueOf(nodeSn)).getNodeAttribute()) >> 1) == 1) {
            /**显示动态更新图标**/
            textIcon.setImageResource(R.drawable.treenode_loading);
            textIcon.setVisibility(View.VISIBLE);
            textIcon.setOnClickListener(new TreeNodeDynamicClickListener(bean, nodeSn));
        }

        // Shares textIcon with the dynamic case, so when both bits are set the help icon and help
        // listener win.
        if (((BasicMultiPageTreeBean.STDD_CTREE_HELP & mapNodeSn2treeBean.get(Integer.valueOf(nodeSn)).getNodeAttribute()) >> 2) == 1) {
            /**显示帮助提示图标**/
            textIcon.setImageResource(R.drawable.multipage_tree_help);
            textIcon.setVisibility(View.VISIBLE);
            textIcon.setOnClickListener(new TreeNodeHelpClickListener(bean, nodeSn));
        }

        if (((BasicMultiPageTreeBean.STDD_CTREE_CHLD & mapNodeSn2treeBean.get(Integer.valueOf(nodeSn)).getNodeAttribute()) >> 3) == 1) {
            /**显示子节点强制展开的tag**/
            clickTag.setImageResource(R.drawable.icon_edit_add);
            clickTag.setVisibility(View.VISIBLE);
        }
        ArrayList<Integer> children = mapFather2Child.get(nodeSn);
        // An expanded node with children swaps the add icon for the delete icon and draws each
        // child one row lower. currHeight carries the top margin of the last descendant drawn.
        // Example: a root at top 0 with two leaf children places them at tops 70 and 140 with left
        // 60, and returns 140.
        if (mapNodeSn2treeBean.get(nodeSn).isIfExpand() && children != null && children.size() > 0) {
            /**显示子节点展开的tag**/
            clickTag.setImageResource(R.drawable.icon_edit_del);
            clickTag.setVisibility(View.VISIBLE);
            for (int jdex = 0; jdex < children.size(); jdex++) {
                currHeight = addTreeNode(children.get(jdex), bean, container, currWidth + 60, currHeight + 70);
            }
        }
        // Only nodes with the CHLD bit toggle expansion, and the whole tree is then redrawn.
        clickTag.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (((BasicMultiPageTreeBean.STDD_CTREE_CHLD & mapNodeSn2treeBean.get(Integer.valueOf(nodeSn)).getNodeAttribute()) >> 3) == 1) {
                    boolean ifExpand = mapNodeSn2treeBean.get(nodeSn).isIfExpand();
                    mapNodeSn2treeBean.get(nodeSn).setIfExpand(!ifExpand);
                    // Redraws from the fields, not from the bean and container this call received.
                    rebuildTree();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //根据文本呈现属性值对TextView属性进行设置
        applyTextAttribute(textView, text, mapNodeSn2treeBean.get(nodeSn).getTextAttribute());
        textView.setOnClickListener(new TreeNodeTextClickListener(bean, nodeSn));
        return currHeight;
    }

    public final void rebuildTree() {
        container.removeAllViews();
        // Roots start at the left edge, and each later root starts 100 below the previous root's
        // last drawn row; for example, 140 becomes 240.
        int topLevelPos = 0;
        for (int idex = 0; idex < rootNodeSns.size(); idex++) {
            int top_level = addTreeNode(rootNodeSns.get(idex), pageBean, container, 0, topLevelPos);
            topLevelPos = top_level + 100;
        }
    }

    /**
     * 功能：根据文本呈现属性值对TextView属性进行设置
     * <p/>
     * 参数：[cpyTextView TextView对象][cpyText String文本内容][textAtrr int为16的文本呈现属性值]
     * <p/>
     * 返回：无
     */
    public final void applyTextAttribute(TextView cpyTextView, String cpyText, int textAtrr) {
        // Later rules override earlier ones: italic replaces the bold typeface, left replaces
        // center, and blue replaces red. Underline is added to the existing paint flags.
        cpyTextView.setText(cpyText);
        //加粗
        if (1 == (BasicPageCompBean.STDD_COMPFONT_BOLD & textAtrr)) {
            cpyTextView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        //加下划线
        if (1 == ((BasicPageCompBean.STDD_COMPFONT_UNDL & textAtrr) >> 1)) {
            cpyTextView.getPaint().setFlags(cpyTextView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        //斜体
        if (1 == ((BasicPageCompBean.STDD_COMPFONT_ITAL & textAtrr) >> 2)) {
            cpyTextView.setTypeface(null, Typeface.ITALIC);
        }
        //居中
        if (1 == ((BasicPageCompBean.STDD_COMPFONT_CENT & textAtrr) >> 3)) {
            cpyTextView.setGravity(Gravity.CENTER);
        }
        //左对齐
        if (1 == ((BasicPageCompBean.STDD_COMPFONT_LEFT & textAtrr) >> 4)) {
            cpyTextView.setGravity(Gravity.CENTER | Gravity.LEFT);
        }
        //红色
        if (1 == ((BasicPageCompBean.STDD_COMPFONT_RED & textAtrr) >> 5)) {
            cpyTextView.setTextColor(Color.RED);
        }
        //蓝色
        if (1 == ((BasicPageCompBean.STDD_COMPFONT_BLUE & textAtrr) >> 6)) {
            cpyTextView.setTextColor(Color.BLUE);
        }
    }
}
