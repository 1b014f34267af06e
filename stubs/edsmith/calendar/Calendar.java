// Stand-in for the B4A library edsmith.calendar (not the real library): the device's calendars and
// events through Android's calendar provider (CalendarContract).
package edsmith.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class Calendar {
	private ContentResolver resolver;

	public void Initialize(BA ba) {
		resolver = BA.applicationContext.getContentResolver();
	}

	/** The calendars of the device, id → name (only the visible ones unless all is true). */
	public Map GetListOfAllCalendars(boolean all) {
		Map m = new Map();
		m.Initialize();
		String where = all ? null : CalendarContract.Calendars.VISIBLE + "=1";
		try (Cursor c = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[] { CalendarContract.Calendars._ID,
				CalendarContract.Calendars.CALENDAR_DISPLAY_NAME }, where, null, null)) {
			while (c != null && c.moveToNext())
				m.Put(c.getString(0), c.getString(1));
		} catch (SecurityException e) {
			BA.LogInfo("Calendar: no permission to read the calendars: " + e.getMessage());
		}
		return m;
	}

	/**
	 * Adds an event from start to end (ticks) to the calendar with a reminder the given minutes
	 * before it; recurrence is an RRULE ("" or "null" for none). Returns the new event's id, or -1.
	 */
	public long CreateEventWithReminder(int calendarId, String title, String description, String location, long start,
			long end, long reminderMinutes, String recurrence, boolean allDay) {
		ContentValues v = new ContentValues();
		v.put(CalendarContract.Events.CALENDAR_ID, calendarId);
		v.put(CalendarContract.Events.TITLE, title);
		v.put(CalendarContract.Events.DESCRIPTION, description);
		v.put(CalendarContract.Events.EVENT_LOCATION, location);
		v.put(CalendarContract.Events.DTSTART, start);
		v.put(CalendarContract.Events.DTEND, end);
		v.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);
		v.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		v.put(CalendarContract.Events.HAS_ALARM, 1);
		if (recurrence != null && recurrence.length() > 0 && !recurrence.equals("null"))
			v.put(CalendarContract.Events.RRULE, recurrence);
		Uri event;
		try {
			event = resolver.insert(CalendarContract.Events.CONTENT_URI, v);
		} catch (SecurityException e) {
			BA.LogInfo("Calendar: no permission to write the calendar: " + e.getMessage());
			return -1;
		}
		if (event == null)
			return -1;
		long id = ContentUris.parseId(event);
		ContentValues r = new ContentValues();
		r.put(CalendarContract.Reminders.EVENT_ID, id);
		r.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
		r.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
		resolver.insert(CalendarContract.Reminders.CONTENT_URI, r);
		return id;
	}
}
