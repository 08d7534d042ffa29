/*
 * Contract for something that hands out a list of items and can clear them.
 */
package provider;

import java.util.List;

public interface ItemSource {
    List getItems();
    void clear();
}
