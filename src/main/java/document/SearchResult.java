package document;

import java.util.List;

import app.net.BaseModel;

/** Stand-in for the file server's search reply: the documents found. */
public class SearchResult extends BaseModel {

    private List<SearchResultItem> results;

    public List<SearchResultItem> getResults() {
        return results;
    }
}
