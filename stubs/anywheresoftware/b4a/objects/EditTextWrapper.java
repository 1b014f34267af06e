// Stand-in for the B4A runtime's EditTextWrapper (not the real runtime): raises textchanged(old, new)
// and enterpressed where the subs exist.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	public static final int INPUT_TYPE_NONE = 0;
	public static final int INPUT_TYPE_NUMBERS = 2;
	public static final int INPUT_TYPE_DECIMAL_NUMBERS = 12290;
	public static final int INPUT_TYPE_PHONE = 3;
	public static final int INPUT_TYPE_TEXT = 1;

	@Override
	protected EditText makeView(BA ba) {
		return new EditText(ba.context);
	}

	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		if (ba.subExists(eventName + "_textchanged")) {
			getObject().addTextChangedListener(new TextWatcher() {
				private String old;

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					ba.raiseEventFromUI(getObject(), eventName + "_textchanged", old, s.toString());
				}
			});
		}
		if (ba.subExists(eventName + "_enterpressed")) {
			getObject().setOnEditorActionListener((v, actionId, event) -> {
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
						|| actionId == EditorInfo.IME_NULL) {
					ba.raiseEventFromUI(v, eventName + "_enterpressed");
					return true;
				}
				return false;
			});
		}
	}

	public int getInputType() {
		return getObject().getInputType();
	}

	public void setInputType(int type) {
		getObject().setInputType(type);
	}

	public void setSelectionStart(int position) {
		getObject().setSelection(position);
	}

	public void SelectAll() {
		getObject().selectAll();
	}
}
