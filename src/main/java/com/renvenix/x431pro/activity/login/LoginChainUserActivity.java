package com.renvenix.x431pro.activity.login;

/**
 * The login screen for block-chain accounts; they sign in at the same user centre.
 */
public class LoginChainUserActivity extends LoginActivity {
}
