package app.ui2;

import app.result.ResultHelper;

public final class EmptyResultCallback implements ResultHelper.ResultListener {
    @Override
    public final void onResult(int i, String str) {
    }
}
