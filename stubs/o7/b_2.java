// Stand-in for SmartTable's (obfuscated) TableConfig.
package o7;

public class b_2 {
    /** Vertical and horizontal cell padding, in px. */
    public int a = 10;
    public int b = 40;
    /** Show the column-letter row and the row-number column. */
    public boolean d = true;
    public boolean e = true;
    /** Show the table title (table data built here carries none). */
    public boolean f = true;
    /** Show the column-name row. */
    public boolean g = true;
}
