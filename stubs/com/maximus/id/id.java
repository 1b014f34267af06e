// Stand-in for the B4A library com.maximus.id (not the real library): InputList1, a modal list dialog.
package com.maximus.id;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class id {
	/** Shows the items as a list until one is picked; returns its index, or DialogResponse.CANCEL. */
	public static int InputList1(List items, CharSequence title, BA ba) {
		return Common.InputList(items, title, -1, ba);
	}
}
