package inspection;

/**
 * One inspection record of a shop's work orders, the data of SingleItemResponse.
 */
public class InspectionDetail {
}
