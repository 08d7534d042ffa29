/*
 * Recognizes password prompts: text ending in "password:" or "Password for X:", with at most one
 * trailing whitespace character before the end. DOTALL lets earlier lines come before it, so
 * "login\nPassword for root: " matches.
 */
package sshauth;

import java.util.regex.Pattern;

import account.PasswordCallback;
import account.PasswordSource;
import logging.AppLogger;
import logging.AppLoggerFactory;

public final class PasswordPromptHandler implements PromptHandler {
    public static final Pattern passwordPattern =
            Pattern.compile(".*[pP]assword(?: for .*)?:\\s?\\z", Pattern.DOTALL);
    public static final char[] emptyChars = new char[0];
    public final Pattern pattern;

    public final AppLogger logger;

    public final PasswordSource transport;

    public PasswordCallback callback;

    public PasswordPromptHandler(PasswordSource transport) {
        this.transport = transport;
        this.pattern = passwordPattern;
        this.logger = AppLoggerFactory.getLogger(PasswordPromptHandler.class);
    }
}
