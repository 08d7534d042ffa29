package callback;

import app.pridator.PridatorVerifyResponse;

/**
 * Told the outcome of a Pridator bind and of the login check that follows it.
 */
public interface BindCallback {

    void onBindResult(PridatorVerifyResponse response);

    void onVerifyResult(PridatorVerifyResponse response);

    void onSkipVerify();
}
