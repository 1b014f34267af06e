// Stand-in for the B4A library XmlLayoutBuilder (not the real library): resource ids looked up by name.
package anywheresoftware.b4a.object;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
	/** The id of the resource of that type and name (e.g. "android:style/Theme.Holo"); 0 when there is none. */
	public int GetResourceId(String type, String name) {
		Context c = BA.applicationContext;
		return c.getResources().getIdentifier(name, type, c.getPackageName());
	}
}
