package dtc;

import java.io.Serializable;

/** One possible repair of a fault code, with the probability (percent) the lookup gave it. */
public class DtcSolution implements Serializable {
    private String repair;
    private int probability;
    private String explanation;

    public String getRepair() {
        return repair;
    }

    public void setRepair(String repair) {
        this.repair = repair;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }

    public String getProbabilityStr() {
        return probability + "%";
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
}
