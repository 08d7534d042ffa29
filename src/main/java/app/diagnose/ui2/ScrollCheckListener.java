/*
 * Keeps four section radio buttons in step with the list. When scrolling stops, the first visible
 * row is compared with the section start positions stored under keys "2" to "4" in positionMap,
 * and the matching button is checked.
 */
package app.diagnose.ui2;

import android.widget.AbsListView;
import android.widget.RadioButton;

public final class ScrollCheckListener implements AbsListView.OnScrollListener {

    public final DiagBaseFragment owner;

    public ScrollCheckListener(DiagBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE, so the work runs only after scrolling stops.
        if (scrollState != 0) {
            return;
        }

        int firstVisiblePosition = owner.listView.getFirstVisiblePosition();

        // 根据滚动位置选择对应的 RadioButton
        RadioButton radioButton;
        // Sections are tested from the last down, so the highest start not above the row wins. For
        // example, starts 10, 25 and 40 with first row 30 check section three. All three keys must
        // be present, since a missing one unboxes null and throws.
        if (firstVisiblePosition >= owner.positionMap.get("4")) {
            radioButton = owner.sectionFourButton;
        } else if (firstVisiblePosition >= owner.positionMap.get("3")) {
            radioButton = owner.sectionThreeButton;
        } else if (firstVisiblePosition >= owner.positionMap.get("2")) {
            radioButton = owner.sectionTwoButton;
        } else {
            radioButton = owner.sectionOneButton;
        }
        radioButton.setChecked(true);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滚动过程中不处理，仅需监听停止滚动
    }
}
