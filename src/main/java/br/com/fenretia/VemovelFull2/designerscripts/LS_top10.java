/*
 * Chooses a scale rate from the screen size, with a larger rate for big screens, then applies that
 * one rate to every view in the layout.
 */
package br.com.fenretia.VemovelFull2.designerscripts;

public class LS_top10 {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues layoutValues, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.4);
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize() >= 6.5) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
}
// Must follow the size check, because scaleAll uses whichever rate was set last, which is 0.8 when
// the screen size is at least 6.5.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

}
}
