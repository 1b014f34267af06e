// Stand-in for the B4A runtime's Regex keywords (not the real runtime).
package anywheresoftware.b4a.keywords;

public class Regex {
	public static String[] Split(String pattern, String text) {
		return text.split(pattern);
	}
}
