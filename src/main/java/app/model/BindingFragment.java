package app.model;

import app.net.BaseResponse;

/**
 * The sign-in information a partner app hands over: the session token and the message server.
 */
public class BindingFragment extends BaseResponse {

    private BindingFragmentBody data;

    public BindingFragmentBody getData() {
        return data;
    }
}
