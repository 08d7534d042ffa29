// Stand-in for the CATL BMS SDK's result channel type: toString() gives the SDK's last JSON answer.
package request;

public abstract class LogWriter {
}
