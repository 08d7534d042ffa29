package app.dos.url;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Groups of the diagnose online service's return codes by how a page reports them: group1 needs
 * no message, group2 is a network fault, group3 needs the user to sign in again, group4 is a
 * refused request.
 */
public final class ErrorCodes {
    public static final Set<Integer> group1 = codes(ReturnCodes.ok.returnCode, ReturnCodes.notModified.returnCode);
    public static final Set<Integer> group2 = codes(ReturnCodes.requestTimeout.returnCode,
            ReturnCodes.internalServerError.returnCode, ReturnCodes.badGateway.returnCode,
            ReturnCodes.gatewayTimeout.returnCode, ReturnCodes.networkTimeoutError.returnCode,
            ReturnCodes.networkError.returnCode);
    public static final Set<Integer> group3 = codes(ReturnCodes.needToLoginError.returnCode,
            ReturnCodes.userIdError.returnCode, ReturnCodes.userTokenCiphertextNotFoundError.returnCode,
            ReturnCodes.userTokenCiphertextExpiredError.returnCode, ReturnCodes.userTokenCiphertextVersionError.returnCode,
            ReturnCodes.notTheNewestLoginDeviceError.returnCode);
    public static final Set<Integer> group4 = codes(ReturnCodes.badRequest.returnCode, ReturnCodes.notFound.returnCode,
            ReturnCodes.parameterError.returnCode, ReturnCodes.parameterFormatError.returnCode,
            ReturnCodes.missingRequiredParameterError.returnCode, ReturnCodes.bizCodeError.returnCode);

    private ErrorCodes() {
    }

    private static Set<Integer> codes(Integer... codes) {
        return new HashSet<>(Arrays.asList(codes));
    }
}
