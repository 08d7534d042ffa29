package action;

import java.util.Map;

/**
 * The device feedback job as its screens drive it: send the feedback, report the state, stop.
 */
public interface FeedbackListener extends Lifecycle {

    void startFeedback(String uniqueKey, Map<String, String> keyValues, String[] screenPaths,
            String[] otherFilePaths, int[] reasons);

    void reportState();

    void stop();
}
