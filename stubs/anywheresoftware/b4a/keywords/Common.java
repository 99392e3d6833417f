// Runtime replacement (stubs/): the keywords the generated code calls as Common.X.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	/**
	 * Always 0 in this stub, unlike B4A's Density, which gives the screen's scale, dpi / 160 (2 on
	 * a 320 dpi screen), so any size multiplied by it comes out 0.
	 */
	public static final float Density = 0;
	private static final Random random = new Random();

	public static class Colors {
		public static final int Black = 0xFF000000, White = 0xFFFFFFFF, LightGray = 0xFFCCCCCC, Gray = 0xFF888888,
				Yellow = 0xFFFFFF00, Magenta = 0xFFFF00FF, Red = 0xFFFF0000, Transparent = 0;

		public static int ARGB(int alpha, int red, int green, int blue) {
			return android.graphics.Color.argb(alpha, red, green, blue);
		}
	}

	public static class KeyCodes {
		public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
		public static final int KEYCODE_MENU = android.view.KeyEvent.KEYCODE_MENU;
	}

	public static class DialogResponse extends anywheresoftware.b4a.keywords.constants.DialogResponse {
	}

	public static class Gravity {
		public static final int TOP = android.view.Gravity.TOP, LEFT = android.view.Gravity.LEFT, CENTER = android.view.Gravity.CENTER,
				BOTTOM = android.view.Gravity.BOTTOM, CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
	}

	public static class Bit {
		public static int Or(int a, int b) {
			return a | b;
		}
	}

	public static class Regex {
		public static String[] Split(String pattern, String text) {
			return text.split(pattern, -1);
		}
	}

	/** Files: the assets folder is named by the marker getDirAssets returns. */
	public static class File {
		private static final String ASSETS = "AssetsDir";

		public static String getDirAssets() {
			return ASSETS;
		}

		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		public static String getDirRootExternal() {
			return Environment.getExternalStorageDirectory().toString();
		}

		public static String Combine(String dir, String name) {
			return new java.io.File(dir, name).toString();
		}

		public static boolean Exists(String dir, String name) {
			if (ASSETS.equals(dir)) {
				try (InputStream in = OpenInput(dir, name)) {
					return true;
				} catch (java.io.IOException e) {
					return false;
				}
			}
			return new java.io.File(dir, name).exists();
		}

		public static InputStream OpenInput(String dir, String name) throws java.io.IOException {
			if (ASSETS.equals(dir))
				return BA.applicationContext.getAssets().open(name, AssetManager.ACCESS_STREAMING);
			return new FileInputStream(new java.io.File(dir, name));
		}

		public static void Copy(String dir1, String name1, String dir2, String name2) throws java.io.IOException {
			try (InputStream in = OpenInput(dir1, name1); OutputStream out = new FileOutputStream(new java.io.File(dir2, name2))) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0)
					out.write(buffer, 0, n);
			}
		}
	}

	/** Dates and times in the process-wide formats. */
	public static class DateTime {
		private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", BA.cul);
		private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", BA.cul);

		public static long getNow() {
			return System.currentTimeMillis();
		}

		public static void setDateFormat(String pattern) {
			dateFormat = new SimpleDateFormat(pattern, BA.cul);
		}

		public static void setTimeFormat(String pattern) {
			timeFormat = new SimpleDateFormat(pattern, BA.cul);
		}

		public static String Date(long ticks) {
			return dateFormat.format(new Date(ticks));
		}

		public static String Time(long ticks) {
			return timeFormat.format(new Date(ticks));
		}
	}

	public static void Log(String message) {
		BA.LogInfo(message);
	}

	public static double Abs(double n) {
		return Math.abs(n);
	}

	public static double Floor(double n) {
		return Math.floor(n);
	}

	public static double Ceil(double n) {
		return Math.ceil(n);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	/** Trigonometry in radians. */
	public static double Sin(double radians) {
		return Math.sin(radians);
	}

	public static double Cos(double radians) {
		return Math.cos(radians);
	}

	public static double ASin(double value) {
		return Math.asin(value);
	}

	public static double ATan2(double y, double x) {
		return Math.atan2(y, x);
	}

	/** A random integer from min (inclusive) to max (exclusive). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	/** The number with at least minimumIntegers digits before the point and at most maximumFractions after. */
	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		return f.format(number);
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.Initialize();
		for (Object o : array)
			l.Add(o);
		return l;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * BALayout.getDeviceScale());
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getLayoutParams().width);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getLayoutParams().height);
	}

	/** The object whose event is being raised. */
	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	/** Starts an activity given by module name, class or intent. */
	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Intent intent;
		if (activity instanceof Intent)
			intent = (Intent) activity;
		else
			intent = new Intent(ba.context, moduleClass(ba, activity));
		if (!(ba.context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(intent);
	}

	public static void StartService(BA ba, Object service) throws ClassNotFoundException {
		ba.context.startService(new Intent(ba.context, moduleClass(ba, service)));
	}

	public static void StopService(BA ba, Object service) throws ClassNotFoundException {
		ba.context.stopService(new Intent(ba.context, moduleClass(ba, service)));
	}

	private static Class<?> moduleClass(BA ba, Object module) throws ClassNotFoundException {
		if (module instanceof Class)
			return (Class<?>) module;
		return Class.forName(ba.context.getPackageName() + "." + String.valueOf(module).toLowerCase(BA.cul));
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** A modal message with an OK button. */
	public static void Msgbox(String message, String title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	/** A modal message; returns the DialogResponse of the button pressed. */
	public static int Msgbox2(String message, String title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		return Msgbox.showModal(b, positive, cancel, negative);
	}
}
