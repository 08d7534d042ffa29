/*
 * Model for the detail of one diagnostic log: its name, the user's operation path, an error
 * message, an analysis, a solution and an integer state, each behind a plain getter and setter.
 */
package app.model2;

import app.net.BaseModel;

public final class DiagLogDetail extends BaseModel {
    private static final long serialVersionUID = -683115658989608465L;
    /**
     * This field and the four string fields declared at the end all start as empty strings, so
     * their getters return "" rather than null unless a setter stored null.
     */
    private String logName = "";

    public String getAnalysis() {
        return analysis;
    }

    public int getCurrentState() {
        return currentState;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getLogName() {
        return logName;
    }

    public String getSolution() {
        return solution;
    }

    public String getUserOperatePath() {
        return userOperatePath;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setUserOperatePath(String userOperatePath) {
        this.userOperatePath = userOperatePath;
    }

    private String userOperatePath = "";
    private String errorMessage = "";
    private String analysis = "";
    private String solution = "";
    /**
     * Starts at 0 until setCurrentState runs; the code gives no meaning to particular values.
     */
    private int currentState;
}
