package inspection;

/**
 * One work item of a shop's work orders, an entry of WorkItemListResponse.
 */
public class WorkItem {
}
