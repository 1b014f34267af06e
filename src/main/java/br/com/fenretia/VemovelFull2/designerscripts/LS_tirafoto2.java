/*
 * Scales all views of this layout at one fixed rate, then centers button1 across the parent's
 * width.
 */
package br.com.fenretia.VemovelFull2.designerscripts;

public class LS_tirafoto2 {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues layoutValues, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// center button1 horizontally
views.get("button1").vw.setLeft((int) (width * 0.5 - views.get("button1").vw.getWidth() / 2));

}
}
