/*
 * Plain data holder for one IUPR row: abbreviation and context text, two int counters and a ratio.
 * SocketSendIuprInfo carries lists of it.
 */
package app.diagnose.bean;

import com.renvenix.diagnosemodule.bean.BasicBean;

public final class IuprBean extends BasicBean {
    private String Abbreviation;
    private String Context;
    /**
     * Both counters default to 0 when never set.
     */
    private int CompletionTimes;
    private int MatchConditionTimes;
    /**
     * Ratio is held as text and set on its own. Nothing here computes it from CompletionTimes and
     * MatchConditionTimes, so callers must keep the three in step.
     */
    private String Ratio;

    public String getAbbreviation() {
        return Abbreviation;
    }

    public int getCompletionTimes() {
        return CompletionTimes;
    }

    public String getContext() {
        return Context;
    }

    public int getMatchConditionTimes() {
        return MatchConditionTimes;
    }

    public String getRatio() {
        return Ratio;
    }

    public void setAbbreviation(String abbreviation) {
        Abbreviation = abbreviation;
    }

    public void setCompletionTimes(int completionTimes) {
        CompletionTimes = completionTimes;
    }

    public void setContext(String context) {
        Context = context;
    }

    public void setMatchConditionTimes(int matchConditionTimes) {
        MatchConditionTimes = matchConditionTimes;
    }

    public void setRatio(String ratio) {
        Ratio = ratio;
    }

    @Override
    public String toString() {
        // The int counters are printed inside quotes like the text fields, e.g.
        // CompletionTimes='3'.
        return "IUPRBean_wanguo{" +
                "Abbreviation='" + Abbreviation + '\'' +
                ", Context='" + Context + '\'' +
                ", CompletionTimes='" + CompletionTimes + '\'' +
                ", MatchConditionTimes='" + MatchConditionTimes + '\'' +
                ", Ratio='" + Ratio + '\'' +
                '}';
    }
}
