/*
 * Scales every view of this layout by a screen-size-dependent rate, then stacks panel1 over a
 * bottom-centred btnorder.
 */
package br.com.fenretia.VemovelFull2.designerscripts;

public class LS_1{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues layoutValues, java.util.Map props, 
    final java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.4d);
// Screens of 6.5 or more get rate 0.8 instead of 0.4.
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize() >= 6.5) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8d);
};
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// panel1 fills the screen above btnorder
views.get("panel1").vw.setLeft((int)(0d));
views.get("panel1").vw.setWidth((int)((100d / 100 * width) - (0d)));
views.get("panel1").vw.setTop((int)(0d));
// Uses btnorder's height after scaleAll, so with height 800 and a scaled button of 100, panel1
// gets 700.
views.get("panel1").vw.setHeight((int)((100d / 100 * height) - ((views.get("btnorder").vw.getHeight())) - (0d)));
// btnorder sits at the bottom, centred horizontally
views.get("btnorder").vw.setTop((int)((100d / 100 * height) - ((views.get("btnorder").vw.getHeight()))));
// Centres by subtracting half the button width: width 480 and a button of 200 give left 140.
views.get("btnorder").vw.setLeft((int)(50d / 100 * width - ((views.get("btnorder").vw.getWidth())/2)));
return;
}
}
