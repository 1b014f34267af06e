// Stand-in for the B4A runtime's LayoutBuilder (not the real runtime): what the designer scripts
// call to scale a layout's views to the screen.
package anywheresoftware.b4a.keywords;

import java.util.Map;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate = 0.3;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** The screen's diagonal in inches. */
	public static double getScreenSize() {
		return Common.GetDeviceLayoutValues(null).getApproximateScreenSize();
	}

	/**
	 * Grows each view's position and size with the screen: by the scale rate's share of how far the
	 * screen's diagonal is past a 3.5 inch phone (a 7 inch screen at rate 0.4 grows views by 40%).
	 */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		double factor = 1 + scaleRate * (getScreenSize() / 3.5 - 1);
		if (factor <= 0 || factor == 1)
			return;
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			w.setLeft((int) Math.round(w.getLeft() * factor));
			w.setTop((int) Math.round(w.getTop() * factor));
			if (w.getObject().getLayoutParams().width >= 0)
				w.setWidth((int) Math.round(w.getWidth() * factor));
			if (w.getObject().getLayoutParams().height >= 0)
				w.setHeight((int) Math.round(w.getHeight() * factor));
		}
	}
}
