package semantic;

/** Gson bean for the "answer" JSON of a model NLP result. */
public class SemanticInfo {
    private SlotList slots;

    public SlotList getSlots() {
        return slots;
    }
}
