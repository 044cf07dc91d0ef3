/*
 * Relays each message's what code to an IPendingTask listener that is held only weakly.
 */
package smsr.com.acc.broadcast;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NotificationHandler extends Handler {
	private final WeakReference<IPendingTask> parentRef;

	public NotificationHandler(IPendingTask listener) {
		parentRef = new WeakReference<IPendingTask>(listener);
	}

	@Override
	public void handleMessage(Message msg) {
		// Once the listener has been collected, later messages are dropped without notice.
		if (parentRef.get() != null) {
			parentRef.get().onPendingTaskStatus(msg.what);
		}
	}
}
