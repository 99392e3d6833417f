/*
 * Scales every view at rate 0.3 through LayoutBuilder, then resizes panel1 to cover the whole area
 * given by width and height.
 */
package hgt.gpt.dev.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_cameraex {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        // These lines run after scaleAll, so they replace its result for panel1: for width 1080
        // and height 1920, panel1 sits at 0,0 sized 1080x1920. If the map has no "panel1" key, get
        // returns null and a NullPointerException is thrown.
        views.get("panel1").vw.setLeft((int)(0d));
        views.get("panel1").vw.setWidth((int)((width * 1d) - 0));
        views.get("panel1").vw.setTop((int)(0d));
        views.get("panel1").vw.setHeight((int)((height * 1d) - 0));
    }
}
