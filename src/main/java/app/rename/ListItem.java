/*
 * Holds a row's display name and path, starting unselected.
 */
package app.rename;

public final class ListItem {
    public String name;
    public boolean  selected;
    public String path;
    
    public ListItem(String name, String path) {
        this.name= name;
        this.selected = false;
        this.path = path;
    }
}
