package app.auth.result;

/** Outcome of a cyber security bridge call; errorMessage holds the raw response on failure. */
public class ServiceResult {
    public boolean success;
    public String errorMessage;
}
