/*
 * Sets LayoutBuilder's scale rate to 0.3 first, then has scaleAll scale every view in the map at
 * that rate.
 */
package hgt.gpt.dev.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_initial_background {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
    }
}
