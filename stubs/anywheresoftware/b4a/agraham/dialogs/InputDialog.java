// Stand-in for agraham's B4A Dialogs library (not the real library): InputDialog and its DateDialog and TimeDialog,
// shown as real Android dialogs through the modal stand-in; unanswered → as if cancelled.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.DatePicker;

import java.util.Calendar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class InputDialog {

	static Context contextOf(BA ba) {
		if (ba.activity != null)
			return ba.activity;
		BA a = ba.getActivityBA();
		return a != null && a.activity != null ? a.activity : ba.context;
	}

	/** Adds the non-empty buttons; a click stores its DialogResponse in response[0]. */
	static void buttons(AlertDialog.Builder b, String positive, String cancel, String negative, final int[] response) {
		if (positive.length() > 0)
			b.setPositiveButton(positive, (d, w) -> response[0] = DialogResponse.POSITIVE);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, (d, w) -> response[0] = DialogResponse.CANCEL);
		if (negative.length() > 0)
			b.setNegativeButton(negative, (d, w) -> response[0] = DialogResponse.NEGATIVE);
	}

	private String input = "";
	private int inputType = 1;
	private int response = DialogResponse.CANCEL;

	/** An Android input type: 1 text, 2 number, 3 phone, ... */
	public void setInputType(int type) {
		inputType = type;
	}

	public void setInput(String text) {
		input = text == null ? "" : text;
	}

	/** The text in the box when the dialog closed. */
	public String getInput() {
		return input;
	}

	public int getResponse() {
		return response;
	}

	/** Shows the message with a text box holding the input until a button is clicked. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		Context c = contextOf(ba);
		final android.widget.EditText box = new android.widget.EditText(c);
		box.setInputType(inputType);
		box.setText(input);
		final int[] r = { DialogResponse.CANCEL };
		AlertDialog.Builder b = new AlertDialog.Builder(c).setTitle(title).setMessage(message).setView(box)
				.setCancelable(false);
		if (icon != null)
			b.setIcon(new BitmapDrawable(c.getResources(), icon));
		buttons(b, positive, cancel, negative, r);
		Msgbox.showModal(b.create());
		input = box.getText().toString();
		response = r[0];
		return response;
	}

	/** A modal dialog with a date picker. The date is kept as its day, month and year. */
	public static class DateDialog {
		private int year, month, day;
		private int response = DialogResponse.CANCEL;

		public DateDialog() {
			Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH) + 1;
			day = c.get(Calendar.DAY_OF_MONTH);
		}

		/** month is 1 to 12. */
		public void SetDate(int dayOfMonth, int month, int year) {
			this.day = dayOfMonth;
			this.month = month;
			this.year = year;
		}

		/** The chosen day at 00:00 local time. */
		public long getDateTicks() {
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(year, month - 1, day);
			return c.getTimeInMillis();
		}

		public int getResponse() {
			return response;
		}

		/** Shows the picker until a button is clicked; a positive click takes the picked date. */
		public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			Context c = contextOf(ba);
			final DatePicker picker = new DatePicker(c);
			picker.updateDate(year, month - 1, day);
			final int[] r = { DialogResponse.CANCEL };
			AlertDialog.Builder b = new AlertDialog.Builder(c).setTitle(title).setMessage(message).setView(picker)
					.setCancelable(false);
			if (icon != null)
				b.setIcon(new BitmapDrawable(c.getResources(), icon));
			buttons(b, positive, cancel, negative, r);
			Msgbox.showModal(b.create());
			if (r[0] == DialogResponse.POSITIVE) {
				year = picker.getYear();
				month = picker.getMonth() + 1;
				day = picker.getDayOfMonth();
			}
			response = r[0];
			return response;
		}
	}
	/** A modal dialog with a time picker. The time is kept as its hour and minute. */
	public static class TimeDialog {
		private int hour, minute;
		private boolean is24Hours = true;
		private int response = DialogResponse.CANCEL;

		public TimeDialog() {
			Calendar c = Calendar.getInstance();
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);
		}

		public void SetTime(int hour, int minute, boolean is24Hours) {
			this.hour = hour;
			this.minute = minute;
			this.is24Hours = is24Hours;
		}

		/** The chosen time as ticks whose local hour and minute are the chosen ones (on 1 Jan 1970). */
		public long getTimeTicks() {
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(1970, 0, 1, hour, minute);
			return c.getTimeInMillis();
		}

		public int getResponse() {
			return response;
		}

		/** Shows the picker until a button is clicked; a positive click takes the picked time. */
		public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			Context c = contextOf(ba);
			final android.widget.TimePicker picker = new android.widget.TimePicker(c);
			picker.setIs24HourView(is24Hours);
			picker.setHour(hour);
			picker.setMinute(minute);
			final int[] r = { DialogResponse.CANCEL };
			AlertDialog.Builder b = new AlertDialog.Builder(c).setTitle(title).setMessage(message).setView(picker)
					.setCancelable(false);
			if (icon != null)
				b.setIcon(new BitmapDrawable(c.getResources(), icon));
			buttons(b, positive, cancel, negative, r);
			Msgbox.showModal(b.create());
			if (r[0] == DialogResponse.POSITIVE) {
				hour = picker.getHour();
				minute = picker.getMinute();
			}
			response = r[0];
			return response;
		}
	}
}
