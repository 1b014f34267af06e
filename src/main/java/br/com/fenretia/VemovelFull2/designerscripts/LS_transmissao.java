/*
 * Sizes all views of this layout by one shared rate, which rises to 0.8 once the screen size
 * reaches 6.5.
 */
package br.com.fenretia.VemovelFull2.designerscripts;

public class LS_transmissao {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues layoutValues, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.4);
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize() >= 6.5) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
}
// Scales only after the rate is final, so big and small screens each get their own rate applied to
// every view in the map.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

}
}
