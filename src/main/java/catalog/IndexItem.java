package catalog;

/** An item ordered by its index, a text such as a car brand's index in the brand list. */
public interface IndexItem {
    String getIndex();
}
