package tasks;

/** Stand-in for the Play-services completion listener: told the finished task. */
public interface TaskListener {

    void run(TaskResult<?> result);
}
