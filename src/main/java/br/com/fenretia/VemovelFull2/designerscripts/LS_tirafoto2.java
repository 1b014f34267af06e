package br.com.fenretia.VemovelFull2.designerscripts;

public class LS_tirafoto2 {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map axis, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewMap, int width, int height, float scale) throws Exception{
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Runs before centering so that the button's scaled width is used.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(viewMap);
// center button1 horizontally
viewMap.get("button1").vw.setLeft((int) (width * 0.5 - viewMap.get("button1").vw.getWidth() / 2));
;

}
}
