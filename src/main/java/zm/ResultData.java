package zm;

/** What the parts search page reports back when its search is done: the page's JSON text. */
public class ResultData {
    public final String json;

    public ResultData(String json) {
        this.json = json;
    }
}
