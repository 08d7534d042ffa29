package semantic;

/** Gson bean for the "data" JSON of a model NLP result. */
public class ModelNlpData {
    private String intent;
    private String answer;
    private String question;

    public String getIntent() {
        return intent;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    @Override
    public String toString() {
        return "ModelNlpData{intent=" + intent + ", answer=" + answer + ", question=" + question + "}";
    }
}
