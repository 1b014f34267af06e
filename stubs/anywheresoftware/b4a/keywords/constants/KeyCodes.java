// Stand-in for the B4A runtime's KeyCodes constants (not the real runtime): Android's key codes.
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
	public static final int KEYCODE_HOME = 3;
	public static final int KEYCODE_BACK = 4;
	public static final int KEYCODE_SEARCH = 84;
}
