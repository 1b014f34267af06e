// Stand-in for the B4A runtime's ActivityWrapper (not the real runtime): the activity's root panel.
// LoadLayout inflates res/layout/<name in lower case>.xml, binds each view with an id to the
// activity's field _<id>, hooks its events under the prefix <id> and runs the layout's designer
// script designerscripts.LS_<name in lower case>, where there is one.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper() {
	}

	public ActivityWrapper(BA ba, String eventName) {
		setObject(ba.vg);
		this.ba = ba;
		this.eventName = eventName;
	}

	public void reinitializeForShell(BA ba, String eventName) {
		this.ba = ba;
	}

	/**
	 * This stub inflates an Android XML layout from res/layout and binds views through reflection,
	 * while B4A's LoadLayout loads layout files made in its visual designer.
	 */
	public void LoadLayout(String name, BA ba) throws Exception {
		Context context = ba.context;
		String layoutName = name.toLowerCase(BA.cul);
		int id = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		View root = LayoutInflater.from(context).inflate(id, getObject(), false);
		getObject().addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
		bind(root, ba, views);
		try {
			Class<?> script = Class.forName(context.getPackageName() + ".designerscripts.LS_" + layoutName);
			Method general = script.getMethod("LS_general", BA.class, View.class, anywheresoftware.b4a.keywords.LayoutValues.class,
					java.util.Map.class, java.util.Map.class, int.class, int.class, float.class);
			general.invoke(null, ba, getObject(), Common.GetDeviceLayoutValues(ba), new HashMap<Object, Object>(), views,
					getObject().getWidth(), getObject().getHeight(), BALayout.getDeviceScale());
		} catch (ClassNotFoundException e) {
			// this layout has no designer script
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void bind(View v, BA ba, HashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views) throws Exception {
		if (v.getId() != View.NO_ID) {
			String entry = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			ViewWrapper wrapper = null;
			Field field = null;
			try {
				field = ba.activity.getClass().getField("_" + entry);
			} catch (NoSuchFieldException e) {
				// a view that the code reaches only through the designer script
			}
			if (field != null && ViewWrapper.class.isAssignableFrom(field.getType())) {
				Object target = Modifier.isStatic(field.getModifiers()) ? null : ba.activity;
				wrapper = (ViewWrapper) field.get(target);
				if (wrapper == null) {
					wrapper = (ViewWrapper) field.getType().getDeclaredConstructor().newInstance();
					field.set(target, wrapper);
				}
			}
			if (wrapper == null) // no field: the view's kind decides its events (check boxes, radio buttons)
				wrapper = v instanceof android.widget.CompoundButton ? new CompoundButtonWrapper() : new ViewWrapper();
			wrapper.setObject(v);
			wrapper.innerInitialize(ba, entry, true);
			views.put(entry, new LayoutBuilder.ViewWrapperAndAnchor(wrapper));
		}
		if (v instanceof ViewGroup && !(v instanceof android.widget.AdapterView)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				bind(g.getChildAt(i), ba, views);
		}
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}

	public void AddView(View view, int left, int top, int width, int height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.leftMargin = left;
		lp.topMargin = top;
		getObject().addView(view, lp);
	}

	public void Finish() {
		Activity a = ba.activity;
		if (a != null)
			a.finish();
	}

	public void AddMenuItem(CharSequence title, String eventName) {
		((anywheresoftware.b4a.B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title.toString(), null, eventName, false));
	}

	public void setTitle(CharSequence title) {
		ba.activity.setTitle(title);
	}

	@Override
	public int getWidth() {
		return getObject().getWidth();
	}

	@Override
	public int getHeight() {
		return getObject().getHeight();
	}
}
