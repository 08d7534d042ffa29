/*
 * Drives an authenticated diagnostic session against remote SOAP services. The constructor reads
 * endpoint and client settings, login obtains a SAML assertion, createCertificateRequest records
 * the user and builds a VIN request, and getAuthenticatedDiagnosticCertificate fetches a
 * certificate into a new session that signChallenge and trackResponse then reuse. All state lives
 * on the shared SoapClient in authContext: authState carries the user name, client id, identity
 * and SAML response, while session carries the request items, certificate, token and VIN. Calls
 * must follow that order, since each later method reads fields that only an earlier one sets.
 */
package app.auth.certificate;

import android.content.Context;
import android.text.TextUtils;

import app.auth.constants.RequestKeys;
import app.auth.result.ServiceResult;
import app.util2.CoreUtils;

import com.renvenix.x431pro.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Matcher;

import javax.net.ssl.SSLSocketFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 *
 * Holds and controls the user authentication tokens.
 *
 */
public final class AuthService {
    /**
     * Static, so every instance shares them and the latest constructor call wins; adfsUrl is the
     * login endpoint, and launchCertificate forms the prefix of the client id sent with each
     * request.
     */
    public static String launchCertificate, adfsUrl, csb43Url;
    /**
     * True when the trust-store config value is non-empty; login then builds its socket factory
     * from the app context instead of from null.
     */
    public static boolean useTrustStore;
    /**
     * Shared holder of authState, session and connection; every method copies it to a local and
     * requires it to be non-null.
     */
    public SoapClient authContext;

    /**
     * Needs the SAML response set by login and the identity set by createCertificateRequest on
     * authState, and returns the certificate bytes stored on the session.
     */
    public final byte[] getAuthenticatedDiagnosticCertificate(ImageTarget request) throws Exception {
        SoapClient client = this.authContext;
        Objects.requireNonNull(client);
        if (request == null) {
            throw new Exception("getAuthenticatedDiagnosticCertificate: AuthenticatedDiagnosticCertificateRequest is null.");
        }
        if (client.authState == null) {
            throw new Exception("getAuthenticatedDiagnosticCertificate: User not authenticated.");
        }
        DiagnosticSession session;
        try {
            // Each call replaces any earlier session, so a later signature or tracking call uses
            // this session's items even if this certificate request fails.
            DiagnosticSession newSession = client.session = new DiagnosticSession(request);
            SamlAssertion assertion = client.authState.samlResponse.assertion;
            // Copies each pair into a new RequestItemPair in a new array, so replacing a pair in
            // the request's array later does not affect the session.
            newSession.requestItems = new RequestItemPair[((RequestItemPair[]) request.scaleType).length];
            for (int i = 0; i < ((RequestItemPair[]) request.scaleType).length; i++) {
                RequestItemPair requested = ((RequestItemPair[]) request.scaleType)[i];
                client.session.requestItems[i] = new RequestItemPair(requested.key, requested.value);
            }
            ArrayList<CertificateRequestItem> items = new ArrayList<>();
            for (int i = 0; i < client.session.requestItems.length; i++) {
                CertificateRequestItem item = new CertificateRequestItem();
                // The key and value must be byte arrays or null. createCertificateRequest leaves
                // every value null.
                item.key = (byte[]) client.session.requestItems[i].key;
                item.value = (byte[]) client.session.requestItems[i].value;
                items.add(item);
            }
            XMLGregorianCalendar created = client.creationTime();
            XMLGregorianCalendar expires = client.expiryTime();
            AuthState state = client.authState;
            // Sends the SAML security token and proof key, client id, user id, VIN (request.key)
            // and items, with fresh creation and expiry times.
            CertificateResult result = BridgeClient.requestCertificate(assertion.securityToken, assertion.proofKey,
                    state.clientId, state.userIdentity.userId, request.key, items, created, expires);
            // A reported success without a certificate also counts as failure; certificate, token
            // and VIN are left empty before the bridge's error message is thrown.
            if (!result.success || result.certificate == null) {
                client.session.setCertificate(null);
                DiagnosticSession failed = client.session;
                failed.token = null;
                failed.vin = null;
                throw new Exception(result.errorMessage);
            }
            // Success arms the session: signChallenge and trackResponse send its certificateData,
            // token and VIN.
            client.session.setCertificate(result.certificate);
            session = client.session;
            session.token = result.token;
            session.vin = request.key;
        } catch (Exception e) {
            // Any failure leaves the session without a certificate but keeps its request items, so
            // the session checks in signChallenge and trackResponse still pass.
            client.session.setCertificate(null);
            throw e;
        }
        return session.certificate;
    }

    /**
     * Needs authState to exist but not a finished login. Stores userIdentity on authState, where
     * later requests read its userId, and returns an ImageTarget used as a plain carrier: key
     * holds the VIN, size the identity, and scaleType three request pairs keyed by the RequestKeys
     * constants.
     */
    public final ImageTarget createCertificateRequest(String vin, UserIdentity userIdentity) throws Exception {
        SoapClient client = this.authContext;
        Objects.requireNonNull(client);
        if (vin == null) {
            throw new Exception("getAuthenticatedDiagnosticCertificateRequest: VIN is null or empty.");
        }
        AuthState state = client.authState;
        if (state == null) {
            throw new Exception("getAuthenticatedDiagnosticCertificateRequest: User not authenticated.");
        }
        try {
            state.userIdentity = userIdentity;
            ImageTarget request = new ImageTarget();
            request.size = userIdentity;
            request.key = vin;
            request.scaleType = new RequestItemPair[]{new RequestItemPair(RequestKeys.FIRST_REQUEST_KEY, null),
                    new RequestItemPair(RequestKeys.SECOND_REQUEST_KEY, null), new RequestItemPair(RequestKeys.THIRD_REQUEST_KEY, null)};
            return request;
        } catch (Exception e) {
            e.toString();
            throw e;
        }
    }

    /**
     * Signs the challenge through the bridge using the session from
     * getAuthenticatedDiagnosticCertificate; it needs a non-empty challenge, authState, and a
     * session with request items.
     */
    public final byte[] signChallenge(byte[] challenge) throws Exception {
        SoapClient client = this.authContext;
        Objects.requireNonNull(client);
        if (challenge == null || challenge.length < 1) {
            throw new Exception("getAuthenticatedDiagnosticSignature: Challenge is null or empty.");
        }
        AuthState state = client.authState;
        if (state == null) {
            throw new Exception("getAuthenticatedDiagnosticSignature: User not authenticated.");
        }
        DiagnosticSession session = client.session;
        if (session == null) {
            throw new Exception("getAuthenticatedDiagnosticSignature: Authenticated Diagnostic session not started.");
        }
        if (session.requestItems == null) {
            throw new Exception("getAuthenticatedDiagnosticSignature: Authenticated Diagnostic session not started.");
        }
        try {
            SamlAssertion assertion = state.samlResponse.assertion;
            ArrayList<SignatureRequestItem> items = new ArrayList<>();
            for (int i = 0; i < client.session.requestItems.length; i++) {
                SignatureRequestItem item = new SignatureRequestItem();
                item.key = (byte[]) client.session.requestItems[i].key;
                item.value = (byte[]) client.session.requestItems[i].value;
                items.add(item);
            }
            XMLGregorianCalendar created = client.creationTime();
            XMLGregorianCalendar expires = client.expiryTime();
            DiagnosticSession current = client.session;
            AuthState currentState = client.authState;
            // Sends the session's certificate data, token and VIN with the challenge, SAML token
            // and proof key, client id, user id and session items; only result.signature is
            // returned, and an unsuccessful result throws its error message.
            SignatureResult result = BridgeClient.requestSignature(current.certificateData, current.token, challenge,
                    assertion.securityToken, assertion.proofKey, currentState.clientId,
                    currentState.userIdentity.userId, current.vin, items, created, expires);
            if (!result.success) {
                throw new Exception(result.errorMessage);
            }
            return result.signature;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Null or empty credentials throw, and network failures are logged and rethrown; the result is
     * true only when the response parses as a SAML response.
     */
    public final boolean login(String username, String password) throws Exception {
        SoapClient client = this.authContext;
        String certificate = launchCertificate;
        Objects.requireNonNull(client);
        boolean loggedIn = false;
        if (username == null || username.isEmpty()) {
            throw new Exception("login: User name is null or empty ");
        }
        if (password == null || password.isEmpty()) {
            throw new Exception("login: Password is null or empty ");
        }
        // For example, a launchCertificate of "APP" gives the client id "APP-Java-0.1.2".
        String clientId = certificate + "-Java-" + "0.1.2";
        AuthState state;
        // user names without a domain get the default one
        if (username != null && username.contains("\\")) {
            state = client.authState;
        } else {
            state = client.authState;
            // For example, "jdoe" is sent as the fixed domain, a backslash, then "jdoe".
            username = "FGEXTRANET\\" + username;
        }
        state.userName = username;
        client.authState.clientId = clientId;
        String responseXml;
        try {
            XMLGregorianCalendar created = client.creationTime();
            XMLGregorianCalendar expires = client.expiryTime();
            // Both values are XML-escaped and then passed through Matcher.quoteReplacement, which
            // escapes backslashes and dollar signs so they stay literal if used as a regex
            // replacement.
            byte[] body = LoginRequestBuilder.build(client.context,
                    Matcher.quoteReplacement(SoapClient.escapeXml(client.authState.userName)),
                    Matcher.quoteReplacement(SoapClient.escapeXml(password)), created, expires).getBytes("UTF-8");
            // With useTrustStore set, the factory is built from the app context; otherwise null is
            // passed.
            SSLSocketFactory factory = useTrustStore ? SslHelper.createSocketFactory(client.context)
                    : SslHelper.createSocketFactory(null);
            String url = adfsUrl;
            String trustStoreName = SslHelper.trustStoreName;
            // HttpHelper is given the same creation time that was placed in the request body.
            HttpHelper.setRequestTime(created.toGregorianCalendar().getTime());
            HashMap<String, String> headers = new HashMap<>();
            // SOAP 1.2 content type; 10000 is passed as the post's timeout argument.
            headers.put("Content-Type", "application/soap+xml; charset=utf-8");
            headers.put("Accept-Encoding", "gzip, deflate");
            HttpResponse response = HttpHelper.post(url, 10000, body, headers, factory);
            responseXml = new String(response.body, "UTF-8");
        } catch (Exception e) {
            CoreUtils.log("EUROPE_FCA", "\u767b\u5f55\u629b\u51fa\u5f02\u5e38" + e);
            e.printStackTrace();
            throw e;
        }
        try {
            // A parse failure is swallowed: loggedIn stays false and authState.samlResponse keeps
            // its previous value.
            SamlResponse samlResponse = new SamlResponse(responseXml);
            client.authState.samlResponse = samlResponse;
            loggedIn = true;
        } catch (Exception e) {
            e.toString();
        }
        return loggedIn;
    }

    /**
     * Reports a diagnostic response through the bridge for the current session, with the same
     * prerequisites as signChallenge; it returns normally on success and otherwise throws the
     * bridge's error message.
     */
    public final void trackResponse(byte[] buffer) throws Exception {
        SoapClient client = this.authContext;
        Objects.requireNonNull(client);
        if (buffer == null || buffer.length < 1) {
            throw new Exception("trackResponse: Response buffer is null or empty.");
        }
        if (client.authState == null) {
            throw new Exception("trackResponse: User not authenticated.");
        }
        DiagnosticSession session = client.session;
        if (session == null) {
            throw new Exception("trackResponse: Authenticated Diagnostic session not started.");
        }
        if (session.requestItems == null) {
            throw new Exception("trackResponse: Authenticated Diagnostic session not started.");
        }
        // responses starting with the tracked prefix are sent along with the request items
        boolean tracked;
        // Arrays.equals also compares lengths, so only a two-byte trackedResponsePrefix can match;
        // for example, a one-byte buffer is never tracked and sends only the session items.
        if (buffer.length >= 2 && Arrays.equals(Arrays.copyOfRange(buffer, 0, 2), SoapClient.trackedResponsePrefix)) {
            tracked = true;
        } else {
            tracked = false;
        }
        try {
            SamlAssertion assertion = client.authState.samlResponse.assertion;
            ArrayList<TrackRequestItem> items = new ArrayList<>();
            for (int i = 0; i < client.session.requestItems.length; i++) {
                TrackRequestItem item = new TrackRequestItem();
                item.key = (byte[]) client.session.requestItems[i].key;
                item.value = (byte[]) client.session.requestItems[i].value;
                items.add(item);
            }
            if (tracked) {
                TrackRequestItem item = new TrackRequestItem();
                item.key = SoapClient.trackedResponseKey;
                item.value = buffer;
                items.add(item);
            }
            XMLGregorianCalendar created = client.creationTime();
            XMLGregorianCalendar expires = client.expiryTime();
            DiagnosticSession current = client.session;
            AuthState state = client.authState;
            // A new SoapClient.Connection replaces client.connection before every tracking call.
            client.connection = new SoapClient.Connection(client);
            // The tracked flag is sent as well, together with the extra item that, when it is set,
            // carries the whole buffer under trackedResponseKey.
            ServiceResult result = BridgeClient.trackResponse(current.certificateData, current.token, tracked,
                    assertion.securityToken, assertion.proofKey, state.clientId, state.userIdentity.userId,
                    current.vin, items, created, expires);
            if (!result.success) {
                throw new Exception(result.errorMessage);
            }
            return;
        } catch (Exception e) {
            e.toString();
            throw e;
        }
    }

    /**
     * Reads settings from the app configuration into the static fields, falling back to built-in
     * defaults, then creates the SoapClient that holds all session state; an instance is needed
     * before login.
     */
    public AuthService(Context context) throws Exception {
        launchCertificate = NetworkUtils.getConfigValue(context, "FCA_LAUNCH_CERTIFICATE", "YOUR_APP_ID");
        adfsUrl = NetworkUtils.getConfigValue(context, "FCA_ADFS_URL", "https://sts.fiatgroup.com/adfs/services/trust/13/usernamemixed");
        csb43Url = NetworkUtils.getConfigValue(context, "FCA_CSB43PARTY_URI", "https://wt2aftersales.fiat.com/CyberSecurity/3rdParty/CyberSecurityBridge43rdParty.asmx");
        useTrustStore = !TextUtils.isEmpty(NetworkUtils.getConfigValue(context, "IS_USE_TRUST_STORE_FILE_NAME", ""));
        authContext = new SoapClient(context);
    }
}
