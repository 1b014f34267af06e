/*
 * Scales all views of this layout by a rate that depends on screen size.
 */
package br.com.fenretia.VemovelFull2.designerscripts;

public class LS_itemped{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues layoutValues, java.util.Map props, 
    final java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
// Overrides the 0.3 rate just set, leaving 0.4 as the default.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.4d);
// The comparison is strict, so a size of exactly 6.5 keeps rate 0.4 here.
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8d);
};
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
return;
}
}
