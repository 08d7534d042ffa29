// Stand-in for the Auth0 Android SDK's (shrunk) request to one URL.
package k7;

public class j_2<T> extends b_2<T> {
    public j_2(okhttp3.HttpUrl url, okhttp3.OkHttpClient client, com.google.gson.Gson gson, iz.a_2 errorAdapter) {
    }
}
