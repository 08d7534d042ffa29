/*
 * Lazily creates one shared DefaultHttpClient and hands it out; callers can force a new one by
 * setting the public field to null.
 */
package io;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public final class HttpClientHolder {

    public static HttpClient client;
    /**
     * 获取httpclient
     */
    public static HttpClient getClient() {
        // The field is public and unsynchronized, so any caller that nulls it makes the next call
        // build a new client.
        if(null == client) {
        	client = new DefaultHttpClient();
        	return client;
        }else {
        	return client;
        }
    }
}
