package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.activity.login.FindPasswordActivity;

/**
 * Changing the password of the signed-in account: the same password page as FindPasswordActivity;
 * on relogin the page reports "result" true to the caller.
 */
public class ModifyPasswordActivity extends FindPasswordActivity {
}
