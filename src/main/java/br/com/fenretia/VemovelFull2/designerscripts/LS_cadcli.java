/*
 * Scales every view of this layout at a fixed rate of 0.3, with no screen-size check.
 */
package br.com.fenretia.VemovelFull2.designerscripts;

public class LS_cadcli{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues layoutValues, java.util.Map props, 
    final java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
// Scales by the current rate, so the rate must be set first.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
return;
}
}
