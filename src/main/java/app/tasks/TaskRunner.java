/*
 * Runs a nested Task that yields an Object and returns an Object.
 */
package app.tasks;

public interface TaskRunner {
    Object runTask(Task task);

    public interface Task {
        Object execute();
    }
}
