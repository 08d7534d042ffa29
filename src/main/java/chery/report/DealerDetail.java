package chery.report;

import java.io.Serializable;

/**
 * Stand-in for the missing detail entry of a dealer device reply; no caller reads its fields.
 */
public final class DealerDetail implements Serializable {
}
