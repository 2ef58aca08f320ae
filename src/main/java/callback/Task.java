/*
 * Callback with no input and no result, invoked through run.
 */
package callback;

public interface Task {
  void run();
}
