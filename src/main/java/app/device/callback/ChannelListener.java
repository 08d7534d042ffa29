/*
 * Receives Channel events: an add, an index change, start and stop with a cancelable flag and
 * result/outcome pair, a rename with new and prior value, and a standalone result. It extends
 * neither GenericListener nor StateListener.
 */
package app.device.callback;

import action.Channel;
import app.device.step.StepOutcome;
import app.device.step.StepResult;

public interface ChannelListener {
    void onChannelAdded(Channel channel);
    void onChannelIndex(int index);
    void onChannelStarted(Channel channel, boolean cancelable, StepResult result, StepOutcome outcome);
    void onChannelNamed(Channel channel, String value, String prior);
    void onChannelStopped(Channel channel, boolean cancelable, StepResult result, StepOutcome outcome);
    void onChannelResult(Channel channel, StepResult result, StepOutcome outcome);
}
