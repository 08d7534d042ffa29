/*
 * Runs a keyword search on the file server and caches non-empty results.
 */
package app.search;

import android.content.Context;
import android.text.TextUtils;

import app.net.BaseApi;

import com.renvenix.x431pro.utils.NetworkUtils;

import app.cache.AppState;

import document.SearchResult;

import app.http.RequestException;
import app.http.RequestParams;

public final class FileSearchClient extends BaseApi {

    public FileSearchClient(Context context) {
        super(context);
    }

    /**
     * Asks only for page 1 with page size 1, so at most the first match is expected.
     */
    public SearchResult search(String ticket, String value) throws RequestException {
        String searchUrl = getFileServerUrl() + "/api/v2/search/search.html?";
        SearchResult searchResult = null;
        RequestParams params = new RequestParams(null);
        params.put("pageNumber", 1);
        params.put("pageSize", 1);
        params.put("keywords", value);
        // the cache key is built before the ticket is added
        String key = buildUrl(searchUrl, params);
        // Because the ticket is left out of the key, a cached result is reused whatever ticket is
        // passed.
        params.put("ticket", ticket);
        // The cache is used only when AppState reports the entry valid within 604800 and it holds
        // at least one result; otherwise the search goes to the network.
        if (AppState.isCacheValid(key, 604800L)) {
            searchResult = (SearchResult) AppState.readCache(key);
            if (searchResult != null && searchResult.getResults() != null && !searchResult.getResults().isEmpty()) {
                return searchResult;
            }
        }
        String response = request(searchUrl, params);
        if (!TextUtils.isEmpty(response)) {
            searchResult = parseJson(response, SearchResult.class);
            if (searchResult != null && searchResult.getResults() != null && !searchResult.getResults().isEmpty()) {
                // Only non-empty results are cached, so a search with no matches goes to the
                // network every time.
                AppState.writeCache(searchResult, key);
            }
        }
        return searchResult;
    }

    public final String getFileServerUrl() {
        // Passes a default base URL for the "file_server_url" key.
        return NetworkUtils.UrlBuilder.get("file_server_url", "https://file.example");
    }
}
