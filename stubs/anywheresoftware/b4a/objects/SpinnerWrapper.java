// Stand-in for the B4A runtime's SpinnerWrapper (not the real runtime): a list of strings that
// raises itemclick(position, value) when the user picks an item.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private ArrayAdapter<String> adapter;
	/** The position the code itself set, which raises no event. */
	private int quietPosition = 0;
	private float textSize;

	@Override
	protected Spinner makeView(BA ba) {
		return new Spinner(ba.context);
	}

	private ArrayAdapter<String> adapter() {
		if (adapter == null) {
			adapter = new ArrayAdapter<String>(getObject().getContext(), android.R.layout.simple_spinner_item) {
				@Override
				public View getView(int position, View convertView, android.view.ViewGroup parent) {
					return sized(super.getView(position, convertView, parent));
				}

				@Override
				public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
					return sized(super.getDropDownView(position, convertView, parent));
				}
			};
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			getObject().setAdapter(adapter);
		}
		return adapter;
	}

	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		if (adapter != null && getObject().getAdapter() != adapter) { // a new view (a layout loaded again)
			adapter = null;
			quietPosition = 0;
			textSize = 0;
		}
		adapter();
		getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == quietPosition)
					return;
				quietPosition = position;
				ba.raiseEventFromUI(getObject(), eventName + "_itemclick", position, adapter.getItem(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void Add(String item) {
		adapter().add(item);
	}

	public void AddAll(anywheresoftware.b4a.objects.collections.List items) {
		for (int i = 0; i < items.getSize(); i++)
			adapter().add(String.valueOf(items.Get(i)));
	}

	public void Clear() {
		adapter().clear();
		quietPosition = 0;
	}

	public String GetItem(int index) {
		return adapter().getItem(index);
	}

	public int getSize() {
		return adapter().getCount();
	}

	public int getSelectedIndex() {
		return adapter().getCount() == 0 ? -1 : getObject().getSelectedItemPosition();
	}

	public void setSelectedIndex(int index) {
		quietPosition = index;
		getObject().setSelection(index);
	}

	public String getSelectedItem() {
		int i = getSelectedIndex();
		return i < 0 ? "" : adapter().getItem(i);
	}

	public int IndexOf(String value) {
		return adapter().getPosition(value);
	}

	/** The items' text size (0: the theme's). */
	public void setTextSize(float size) {
		textSize = size;
		adapter().notifyDataSetChanged();
	}

	private View sized(View v) {
		if (textSize > 0 && v instanceof android.widget.TextView)
			((android.widget.TextView) v).setTextSize(textSize);
		return v;
	}

	public void setPrompt(CharSequence prompt) {
		getObject().setPrompt(prompt);
	}
}
