// Stand-in for the B4A runtime's ServiceHelper (not the real runtime).
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/**
		 * The app has no starter service to wait for, so the activity goes on at once: true tells
		 * the caller to post its layout wait itself.
		 */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean notUsed) {
			return true;
		}
	}
}
