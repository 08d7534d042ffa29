package tasks;

/** Stand-in for the Play-services continuation: turns a finished task into the next result. */
public interface ResultResolver {

    Object resolveResult(TaskResult result);
}
