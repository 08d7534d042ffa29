/*
 * Carries the user id sent with every certificate, signature and tracking request.
 */
package app.auth.certificate;

/**
 *
 * Identifies a user.
 *
 */
public final class UserIdentity {
    public String userId;

    public UserIdentity(String userId) {
        this.userId = userId;
    }
}
