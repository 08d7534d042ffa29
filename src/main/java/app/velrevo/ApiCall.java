package app.velrevo;

/** The number of answers to the user's learning feedback not yet read (the records page reads them); 0 when the service does not answer. */
public final class ApiCall implements io.reactivex.ObservableOnSubscribe<Integer> {
    public final ApiClient apiClient;

    public ApiCall(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Integer> emitter) throws Exception {
        int unread = 0;
        try {
            unread = apiClient.getUnreadFeedbackCount();
        } catch (app.http.RequestException e) {
            e.printStackTrace();
        }
        emitter.onNext(unread);
        emitter.onComplete();
    }
}
