// Runtime replacement (stubs/): loads a layout by name, binds its views to the module's fields by
// tag and runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate;
	private static float width, height, density;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/**
	 * Scales the position and size of every view by 1 + rate * (d - 1), where d is how much larger
	 * the screen's width + height is than 320 + 430 dip.
	 */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		// Only left, top, width and height are scaled here, unlike B4A's AutoScale, which also
		// scales each view's text size.
		double d = (width + height) / density / (320 + 430);
		double scale = 1 + scaleRate * (d - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			w.setLeft((int) Math.round(w.getLeft() * scale));
			w.setTop((int) Math.round(w.getTop() * scale));
			if (w.getWidth() > 0)
				w.setWidth((int) Math.round(w.getWidth() * scale));
			if (w.getHeight() > 0)
				w.setHeight((int) Math.round(w.getHeight() * scale));
		}
	}

	/** Inflates the layout into the parent and returns its views by name. */
	public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		// The layout is looked up as an Android layout resource by lower-cased name, unlike B4A,
		// which loads the designer's .bal file from the assets. Views are also named by their
		// string tag, not by a designer name kept apart from the Tag.
		Context context = ba.context;
		String lower = name.toLowerCase(BA.cul);
		int id = context.getResources().getIdentifier(lower, "layout", context.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(id, parent, false);
		ArrayList<View> tagged = new ArrayList<View>();
		collect(root, tagged);
		while (root.getChildCount() > 0) {
			View child = root.getChildAt(0);
			root.removeViewAt(0);
			parent.addView(child);
		}
		Class<?> module = Class.forName(ba.className);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		for (View v : tagged) {
			String tag = ((String) v.getTag()).toLowerCase(BA.cul);
			ViewWrapper<View> w = wrapperFor(v);
			w.setObject(v);
			w.innerInitialize(ba, tag);
			bind(module, ba, tag, w);
			views.put(tag, new ViewWrapperAndAnchor(w));
		}
		width = sizeOf(parent.getLayoutParams() == null ? -1 : parent.getLayoutParams().width, parent.getWidth());
		height = sizeOf(parent.getLayoutParams() == null ? -1 : parent.getLayoutParams().height, parent.getHeight());
		density = BALayout.getDeviceScale();
		try {
			Class<?> script = Class.forName(context.getPackageName() + ".designerscripts.LS_" + lower);
			Method general = script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class);
			general.invoke(null, views, (int) width, (int) height, density);
		} catch (ClassNotFoundException e) {
			// a layout without a designer script keeps its sizes
		}
		return views;
	}

	private static float sizeOf(int param, int measured) {
		return param > 0 ? param : measured;
	}

	private static void collect(ViewGroup group, ArrayList<View> tagged) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v.getTag() instanceof String)
				tagged.add(v);
			if (v instanceof ViewGroup && !(v instanceof Spinner))
				collect((ViewGroup) v, tagged);
		}
	}

	@SuppressWarnings("unchecked")
	private static ViewWrapper<View> wrapperFor(View v) {
		ViewWrapper<?> w;
		if (v instanceof CheckBox)
			w = new CompoundButtonWrapper.CheckBoxWrapper();
		else if (v instanceof RadioButton)
			w = new CompoundButtonWrapper.RadioButtonWrapper();
		else if (v instanceof Button)
			w = new ButtonWrapper();
		else if (v instanceof EditText)
			w = new EditTextWrapper();
		else if (v instanceof TextView)
			w = new LabelWrapper();
		else if (v instanceof ImageView)
			w = new ImageViewWrapper();
		else if (v instanceof SeekBar)
			w = new SeekBarWrapper();
		else if (v instanceof Spinner)
			w = new SpinnerWrapper();
		else if (v instanceof ViewGroup)
			w = new PanelWrapper();
		else
			w = new ConcreteViewWrapper();
		return (ViewWrapper<View>) w;
	}

	/** Sets the module's field _<name> (static, or of the current activity) to the wrapper. */
	private static void bind(Class<?> module, BA ba, String name, ViewWrapper<View> w) throws Exception {
		Field f;
		try {
			f = module.getField("_" + name);
		} catch (NoSuchFieldException e) {
			return;
		}
		if (!f.getType().isInstance(w))
			throw new RuntimeException("View " + name + " is a " + w.getClass().getSimpleName() + ", the code wants a " + f.getType().getSimpleName());
		f.set(Modifier.isStatic(f.getModifiers()) ? null : ba.activity, w);
	}
}
