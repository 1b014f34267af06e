// Stand-in for the B4A runtime's LayoutValues (not the real runtime): the screen's size and scale.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	public int Width;
	public int Height;
	public float Scale = 1;

	/** The screen's diagonal in inches. */
	public double getApproximateScreenSize() {
		return Math.sqrt((double) Width * Width + (double) Height * Height) / (160 * Scale);
	}

	@Override
	public String toString() {
		return Width + " x " + Height + ", scale = " + Scale;
	}
}
