// Stand-in for the B4A runtime's AutoCompleteEditTextWrapper (not the real runtime): an edit text
// offering a drop-down of items that match what is typed; picking one raises itemclick(value).
package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class AutoCompleteEditTextWrapper extends TextViewWrapper<AutoCompleteTextView> {
	private final EditTextWrapper events = new EditTextWrapper();

	@Override
	protected AutoCompleteTextView makeView(BA ba) {
		return new AutoCompleteTextView(ba.context);
	}

	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		// textchanged, enterpressed, click and focuschanged are hooked as for an EditText
		events.setObject(getObject());
		events.innerInitialize(ba, eventName, keepOldObject);
		this.ba = ba;
		this.eventName = eventName;
		getObject().setThreshold(1);
		getObject().setOnItemClickListener((parent, view, position, id) -> ba.raiseEventFromUI(getObject(),
				eventName + "_itemclick", String.valueOf(getObject().getAdapter().getItem(position))));
	}

	/** The drop-down's items, shown as their text. */
	public void SetItems(BA ba, List items) {
		ArrayList<String> texts = new ArrayList<String>();
		for (int i = 0; i < items.getSize(); i++)
			texts.add(String.valueOf(items.Get(i)));
		getObject().setAdapter(new ArrayAdapter<String>(ba.context, android.R.layout.simple_dropdown_item_1line, texts));
	}

	public void ShowDropDown() {
		getObject().showDropDown();
	}
}
