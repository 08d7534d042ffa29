package tabdata;

/** Stands in for the page data of a tab helper: the titles of its sub-pages, in page order. */
public final class TabPageData {
    public String[] titles;
}
