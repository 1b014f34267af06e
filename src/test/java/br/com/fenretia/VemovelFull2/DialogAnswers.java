package br.com.fenretia.VemovelFull2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Answers the dialogs a screen shows, in order, as a user would: each queued answer waits on the
 * main looper until a new dialog is up, then types and clicks. Dialogs that come after work on other
 * threads (HTTP, FTP, SMTP) are answered through waitUntil, which runs the looper as they arrive.
 */
final class DialogAnswers implements Runnable {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private final ArrayDeque<Consumer<AlertDialog>> steps = new ArrayDeque<>();
	private final Set<Dialog> answered = Collections.newSetFromMap(new IdentityHashMap<>());
	/** "title: message" of each dialog answered, in order. */
	final List<String> seen = new ArrayList<>();
	private boolean queued;

	/** Clicks the button (DialogInterface.BUTTON_POSITIVE, _NEGATIVE, _NEUTRAL) of the next dialog. */
	DialogAnswers click(int button) {
		return add(d -> d.getButton(button).performClick());
	}

	/** Types the text into the next dialog's box and clicks its positive button. */
	DialogAnswers type(String text) {
		return add(d -> {
			box(d).setText(text);
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		});
	}

	/**
	 * Checks that the next dialog is titled title and that its box offers box, then types typed into
	 * it (null: keeps what it offers) and clicks its positive button.
	 */
	DialogAnswers input(String title, String box, String typed) {
		return add(d -> {
			EditText e = box(d);
			String offered = title + ": " + e.getText();
			if (!offered.equals(title + ": " + box) || !title.equals(String.valueOf(shadowOf(d).getTitle())))
				throw new AssertionError("expected " + title + ": " + box + ", shown " + shadowOf(d).getTitle() + ": " + e.getText());
			if (typed != null)
				e.setText(typed);
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		});
	}

	/** Picks the item of the next list dialog. */
	DialogAnswers pick(int item) {
		return add(d -> shadowOf(d).clickOnItem(item));
	}

	/** Sets the next date dialog's picker to the day (month 1 to 12) and clicks the button. */
	DialogAnswers date(int year, int month, int day, int button) {
		return add(d -> {
			((android.widget.DatePicker) shadowOf(d).getView()).updateDate(year, month - 1, day);
			d.getButton(button).performClick();
		});
	}

	/** Leaves the next dialog unanswered (the modal call then returns as cancelled). */
	DialogAnswers ignore() {
		return add(null);
	}

	private DialogAnswers add(Consumer<AlertDialog> step) {
		steps.add(step == null ? d -> {
		} : step);
		if (!queued) {
			queued = true;
			MAIN.post(this);
		}
		return this;
	}

	/** The text box of an input dialog. */
	static EditText box(AlertDialog d) {
		ArrayDeque<android.view.View> views = new ArrayDeque<>();
		views.add(d.getWindow().getDecorView());
		while (!views.isEmpty()) {
			android.view.View v = views.poll();
			if (v instanceof EditText)
				return (EditText) v;
			if (v instanceof android.view.ViewGroup)
				for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
					views.add(((android.view.ViewGroup) v).getChildAt(i));
		}
		throw new AssertionError("no text box in " + shadowOf(d).getTitle());
	}

	/** Starts waiting for the dialogs from here (after the screens started before them). */
	void arm() {
		MAIN.removeCallbacks(this);
		queued = !steps.isEmpty();
		if (queued)
			MAIN.post(this);
	}

	boolean done() {
		return steps.isEmpty();
	}

	@Override
	public void run() {
		queued = false;
		Dialog d = ShadowDialog.getLatestDialog();
		if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() && !answered.contains(d)) {
			answered.add(d);
			ShadowAlertDialog s = shadowOf((AlertDialog) d);
			seen.add(s.getTitle() + ": " + s.getMessage());
			steps.poll().accept((AlertDialog) d);
		}
		if (steps.isEmpty())
			return;
		// wait for the next dialog behind what the looper has due now or very soon
		long now = SystemClock.uptimeMillis();
		long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
		if (!shadowOf(Looper.getMainLooper()).isIdle() || (next > 0 && next - now <= 50)) {
			queued = true;
			MAIN.postAtTime(this, Math.max(now, next));
		}
	}

	/**
	 * Runs the main looper as messages from other threads arrive until the condition holds (30 s at
	 * most), answering the dialogs that come up meanwhile.
	 */
	void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				if (!steps.isEmpty()) { // behind what arrived
					MAIN.removeCallbacks(this);
					queued = true;
					MAIN.post(this);
				}
				shadowOf(Looper.getMainLooper()).idle();
			} else
				Thread.sleep(20);
		}
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out; dialogs answered: " + seen);
	}
}
