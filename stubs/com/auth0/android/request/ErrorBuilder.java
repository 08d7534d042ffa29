// Stand-in for the Auth0 Android SDK's ErrorBuilder, which turns a failed request's answer into its error.
package com.auth0.android.request;

import com.auth0.android.Auth0Exception;

public interface ErrorBuilder<U extends Auth0Exception> {
}
