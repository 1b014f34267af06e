/*
 * Scales every view in this layout by one rate chosen from the screen size, and picks a larger
 * rate on big screens before any scaling runs.
 */
package br.com.fenretia.VemovelFull2.designerscripts;

public class LS_tirafoto {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues layoutValues, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.4);
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize() >= 6.5) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
}
// Runs after the screen check, so every view is scaled by the rate left in place: 0.8 when the
// screen size is at least 6.5.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

}
}
