package voice;

import java.util.List;

/** Stands in for the parsed reply of the speech service: a result holds the recognised commands. */
public final class SpeechData {
    private SpeechData() {
    }

    public static class SpeechResult {
        private List<SpeechCommand> arrCmdAtt;

        public List<SpeechCommand> getArrCmdAtt() {
            return arrCmdAtt;
        }
    }

    /** One recognised command; orderId is the spoken item number, counted from 1. */
    public static class SpeechCommand {
        private int orderId;

        public int getOrderId() {
            return orderId;
        }
    }
}
