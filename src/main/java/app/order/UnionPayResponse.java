package app.order;

/**
 * Response wrapper whose payload is a UnionPayResult under the key "wsresult".
 */
public final class UnionPayResponse extends OrderBaseResponse {
    public UnionPayResult wsresult;

    public UnionPayResult getWsresult() {
        return wsresult;
    }
}
