package app.order;

/**
 * A package type that can be ordered, one entry of CyOrderTypeResult.
 */
public class CyOrderType {
}
