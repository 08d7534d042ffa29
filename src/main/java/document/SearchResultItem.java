package document;

import app.net.BaseModel;

/** Stand-in for one document found on the file server: its id and file name. */
public class SearchResultItem extends BaseModel {

    private String id;
    private String filename;

    public String getId() {
        return id;
    }

    public String getFilename() {
        return filename;
    }
}
