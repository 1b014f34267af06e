/*
 * Scales all views of this layout by a rate that depends on screen size.
 */
package br.com.fenretia.VemovelFull2.designerscripts;

public class LS_infotecnica{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues layoutValues, java.util.Map props, 
    final java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
// Overrides the 0.3 rate just set, leaving 0.4 for screens up to 6.5.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.4d);
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize() >= 6.5) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8d);
};
// Must follow the branch so that a 0.8 rate applies.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
return;
}
}
