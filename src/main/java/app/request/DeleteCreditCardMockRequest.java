/*
 * Models the delete-credit-card server request for a given card id, answered from the mock
 * response keyed mockDeleteCreditCardResponse; handling parses the JSON held by the base class.
 */
package app.request;

import app.callback.RequestCallback;

import org.json.JSONException;

public final class DeleteCreditCardMockRequest extends ServerRequest {
    public String cardId;

    public DeleteCreditCardMockRequest(final CertRequestSource source, final RequestCallback callback, final String mockVariant, final String cardId) {
        super(VirtualSoftFragment.DeleteCreditCardRequest, source, callback, mockVariant);
        this.cardId = cardId;
    }

    @Override
    public final String getCardId() {
        return this.cardId;
    }

    /**
     * Empty, so a reset leaves cardId as it was.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final String getMockResponseKey() {
        return "mockDeleteCreditCardResponse";
    }

    /**
     * Parsing goes through the base class, which reads the stored response JSON.
     */
    @Override
    public final void handleResponse() throws JSONException {
        this.parseResponseJson(this.getResponseJson());
    }
}
