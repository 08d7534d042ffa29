package model;

/** The DFPV service's sign-in answer: 600 with the token of the account's later requests, or why not. */
public class LoginResponse {
    private int code = -1;
    private String message;
    private String token;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public String getToken() { return token; }
}
