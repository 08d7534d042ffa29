/*
 * Translation listener for one item of a menu grid. A success stores the translated text under its
 * key in the shared results map. Each finish posts an overall percentage to the fragment's
 * handler, and a failure sets the fragment's cancelled flag and posts a separate message.
 */
package app.diagnose;

import android.os.Message;

import app.diag.TranslationUtil;

import java.util.Map;

public final class DiagnoseProgressCallback implements TranslationUtil.TranslationListener {
    public final MenuGridListFragment owner;
    public final Map results;
    public final String key;
    public final int index;

    @Override // app.diag.TranslationUtil.TranslationListener
    public final void onFailure() {
        this.owner.cancelled = true;
        Message obtainMessage = this.owner.handler.obtainMessage(131313);
        this.owner.handler.sendMessage(obtainMessage);
    }

    @Override // app.diag.TranslationUtil.TranslationListener
    public final void onFinish() {
        MenuGridListFragment menuGridListFragment = this.owner;
        // Progress is based on the item's position: index 4 of 10 items gives (4 + 1) * 100 / 10 =
        // 50. Integer division rounds down, and the last index always gives 100.
        menuGridListFragment.translateProgress = (index + 1) * 100 / menuGridListFragment.menuList.size();
        MenuGridListFragment menuGridListFragment2 = this.owner;
        Message obtainMessage = menuGridListFragment2.handler.obtainMessage(121212, menuGridListFragment2.translateProgress, 0);
        this.owner.handler.sendMessage(obtainMessage);
    }

    @Override // app.diag.TranslationUtil.TranslationListener
    public final void onSuccess(final String str) {
        Map map = results;
        String str2 = key;
        map.put(str2, str);
    }

    public DiagnoseProgressCallback(MenuGridListFragment menuGridListFragment, Map map, String str, int index) {
        this.owner = menuGridListFragment;
        this.results = map;
        this.key = str;
        this.index = index;
    }


}
