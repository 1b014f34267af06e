// Stand-in for the B4A runtime's LabelWrapper (not the real runtime).
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends TextViewWrapper<TextView> {
	@Override
	protected TextView makeView(BA ba) {
		return new TextView(ba.context);
	}
}
