package account;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

/**
 * Checks a new password: at least 8 characters with both letters and digits, and not containing
 * the account name.
 */
public final class PasswordValidator {

    public final boolean valid;
    public final String message;

    private PasswordValidator(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }

    public static PasswordValidator validate(String password, String username) {
        String text = password == null ? "" : password;
        boolean letters = text.matches(".*[A-Za-z].*");
        boolean digits = text.matches(".*[0-9].*");
        boolean containsName = username != null && !username.isEmpty()
                && text.toLowerCase().contains(username.toLowerCase());
        if (text.length() >= 8 && letters && digits && !containsName) {
            return new PasswordValidator(true, null);
        }
        return new PasswordValidator(false, GDApplication.appContext.getString(R.string.password_format));
    }
}
