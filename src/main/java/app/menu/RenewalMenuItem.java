package app.menu;

/**
 * One row of the software-renewal menu: its function id (the package type it opens), its name and
 * action texts, and an optional tip shown from the row.
 */
public class RenewalMenuItem {

    private final int functionId;
    private final int functionName;
    private final int checkText;
    private final String functionTips;

    public RenewalMenuItem(int functionId, int functionName, int checkText, String functionTips) {
        this.functionId = functionId;
        this.functionName = functionName;
        this.checkText = checkText;
        this.functionTips = functionTips;
    }

    public int getFunctionId() {
        return functionId;
    }

    public int getFunctionName() {
        return functionName;
    }

    public int getCheckText() {
        return checkText;
    }

    public String getFunctionTips() {
        return functionTips;
    }
}
