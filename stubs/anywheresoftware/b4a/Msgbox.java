// Stand-in for the B4A runtime's Msgbox (not the real runtime): modal dialogs that keep the main
// looper running until they are answered.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static Dialog current;

	/**
	 * Shows the dialog and dispatches the main looper's messages while it is up and messages are
	 * pending, so that a click posted before the call answers it. Returns true when it was closed
	 * (answered), false when nothing pending answered it (then it is dismissed, as if cancelled).
	 */
	public static boolean showModal(Dialog dialog) {
		final boolean[] closed = { false };
		dialog.setOnDismissListener(d -> closed[0] = true);
		dialog.show();
		current = dialog;
		try {
			pump(closed);
		} finally {
			current = null;
		}
		if (!closed[0]) {
			dialog.dismiss();
			return false;
		}
		return true;
	}

	/** Dispatches the main looper's pending messages until done[0] is set or none is due. */
	private static void pump(boolean[] done) {
		try {
			MessageQueue queue = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (!done[0] && !queue.isIdle()) {
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					break;
				if (msg.getTarget() != null)
					msg.getTarget().dispatchMessage(msg);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs what is pending on the main looper (DoEvents). */
	public static void runPending() {
		pump(new boolean[1]);
	}

	public static boolean msgboxIsVisible() {
		return current != null && current.isShowing();
	}

	public static void dismiss(boolean force) {
		if (current != null) {
			isDismissing = true;
			current.dismiss();
		}
	}
}
