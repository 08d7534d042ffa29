/*
 * Pairs an OkHttp request with a response in two final fields.
 */
package util.pair;

import okhttp3.Request;
import okhttp3.Response;

public final class ResultPair {

	public final Request first;
    public final Response second;

    public ResultPair(Request msg, Response rlt) {
		this.first = msg;
        this.second = rlt;
    }
}
