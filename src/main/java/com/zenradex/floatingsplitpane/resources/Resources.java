/*
 * Classpath locations of the top bar's images; each starts with a slash, so Class.getResource
 * resolves it from the classpath root, not relative to the calling class's package.
 */
package com.zenradex.floatingsplitpane.resources;

public class Resources {
	
	public static String COLLAPSE_FOCUS = "/com/zenradex/floatingsplitpane/resources/collapse_focus.png";
	
	public static String COLLAPSE_NORMAL = "/com/zenradex/floatingsplitpane/resources/collapse_normal.png";
	
	public static String COLLAPSE_PRESSED = "/com/zenradex/floatingsplitpane/resources/collapse_pressed.png";

	public static String EXPAND = "/com/zenradex/floatingsplitpane/resources/expand.png";
	
	public static String TOPBAR_BACKGROUND = "/com/zenradex/floatingsplitpane/resources/topbar_background.png";

}
