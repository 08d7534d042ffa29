package app.base;

import android.content.Intent;

/** Stand-in for the intent helper: an intent for an action in one category. */
public final class IntentBuilder {

    private IntentBuilder() {
    }

    public static Intent createIntent(String action, String category) {
        Intent intent = new Intent(action);
        intent.addCategory(category);
        return intent;
    }
}
