// Stand-in for the B4A runtime's ViewWrapper (not the real runtime): a view with B4A's position,
// size and event members. Events are raised as <eventname>_click and so on, where a sub exists.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	/** Makes the view of this wrapper's kind; the base kind is a plain View. */
	@SuppressWarnings("unchecked")
	protected T makeView(BA ba) {
		return (T) new View(ba.context);
	}

	public void Initialize(BA ba, String eventName) {
		setObject(makeView(ba));
		innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
	}

	/** Hooks the view's listeners to the subs named after eventName. */
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		this.ba = ba;
		this.eventName = eventName;
		final View v = getObject();
		v.setTag(this);
		if (!(v instanceof android.widget.AdapterView) && ba.subExists(eventName + "_click"))
			v.setOnClickListener(view -> ba.raiseEventFromUI(view, eventName + "_click"));
		if (!(v instanceof android.widget.AdapterView) && ba.subExists(eventName + "_longclick"))
			v.setOnLongClickListener(view -> {
				ba.raiseEventFromUI(view, eventName + "_longclick");
				return true;
			});
		if (ba.subExists(eventName + "_focuschanged"))
			v.setOnFocusChangeListener((view, hasFocus) -> ba.raiseEventFromUI(view, eventName + "_focuschanged", hasFocus));
	}

	/**
	 * Keeps Left and Top as margins, and only when the view's params are MarginLayoutParams; B4A
	 * itself keeps them in its own layout's params.
	 */
	protected ViewGroup.LayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			getObject().setLayoutParams(lp);
		}
		return lp;
	}

	public int getLeft() {
		ViewGroup.LayoutParams lp = params();
		return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).leftMargin : getObject().getLeft();
	}

	public void setLeft(int left) {
		ViewGroup.LayoutParams lp = params();
		if (lp instanceof ViewGroup.MarginLayoutParams)
			((ViewGroup.MarginLayoutParams) lp).leftMargin = left;
		getObject().requestLayout();
	}

	public int getTop() {
		ViewGroup.LayoutParams lp = params();
		return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).topMargin : getObject().getTop();
	}

	public void setTop(int top) {
		ViewGroup.LayoutParams lp = params();
		if (lp instanceof ViewGroup.MarginLayoutParams)
			((ViewGroup.MarginLayoutParams) lp).topMargin = top;
		getObject().requestLayout();
	}

	public int getWidth() {
		int w = params().width;
		return w >= 0 ? w : getObject().getWidth();
	}

	public void setWidth(int width) {
		params().width = width;
		getObject().requestLayout();
	}

	public int getHeight() {
		int h = params().height;
		return h >= 0 ? h : getObject().getHeight();
	}

	public void setHeight(int height) {
		params().height = height;
		getObject().requestLayout();
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getEnabled() {
		return getObject().isEnabled();
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public void setColor(int color) {
		getObject().setBackground(new ColorDrawable(color));
	}

	public boolean RequestFocus() {
		return getObject().requestFocus();
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public void RemoveView() {
		if (getObject().getParent() instanceof ViewGroup)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}

	public void Invalidate() {
		getObject().invalidate();
	}
}
