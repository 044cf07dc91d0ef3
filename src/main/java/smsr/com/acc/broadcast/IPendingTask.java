/*
 * Callback that receives an integer status for a pending task.
 */
package smsr.com.acc.broadcast;

public interface IPendingTask {
	void onPendingTaskStatus(int status);
}
