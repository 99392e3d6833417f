/*
 * Shows a stored GPS track on a Google map and keeps extending it while recording runs, as one
 * Android activity run by the B4A runtime. The Activity lifecycle methods at the top build the
 * process and activity BA contexts and turn Android callbacks (create, resume, pause, keys, menu,
 * focus) into named events such as activity_create and activity_keypress, which reach the static
 * underscore methods below. When the map fragment reports ready, _map_ready creates the polylines,
 * _createexistingmarkers draws this pin's rows from the NewTab table of GPT.db, and _startgps
 * starts gptservice and arms LastTimer. Each LastTimer tick reads only rows newer than _lastid,
 * extends the yellow line and refreshes the time, distance, speed, pace, climb and marker-distance
 * labels. GPS fixes and orientation readings rotate a compass arrow toward whatever _tsloc refers
 * to, while _smlog holds a four-value mode that the start, map, tools, compass and back controls
 * move between.
 */
package hgt.gpt.dev;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CameraW;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.PhoneEvents;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Nearly all state lives in static fields or in instance fields reached through mostCurrent. The
 * underscore methods are static and read instance fields through mostCurrent, so they depend on an
 * instance being current when they run; with mostCurrent null they would fail on the first field
 * access.
 */
public class lines extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. WaitForLayout, afterFirstLayout and
	 * ResumeMessage compare against it, so work queued for an instance that was paused or replaced
	 * in the meantime is dropped.
	 */
	public static lines mostCurrent;
	/**
	 * Reset to false by every onCreate and set by WaitForLayout once the root layout has a width,
	 * so later runs of the poll return at once and afterFirstLayout starts only once per created
	 * instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout has raised activity_create. While it is true, onCreate
	 * builds processBA. Its value is passed to activity_create as _firsttime, which gates the
	 * one-time GPS and compass setup.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA that outlives individual activity instances. Every event is raised through
	 * it, and its sharedProcessBA.activityBA holds only a weak reference to the current instance's
	 * activity BA.
	 */
	public static BA processBA;
	
	/**
	 * Per-instance BA bound to the root layout. It stays null until afterFirstLayout runs, and
	 * onResume uses that null to tell a fresh create apart from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created on first use by addMenuItem and read by onCreateOptionsMenu. It stays null when
     * nothing was added, and that method then returns false so no menu is shown.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next non-first onCreate
     * finishes that instance if it is still reachable and is not the new one, and onDestroy clears
     * the reference.
     */
    public static WeakReference<Activity> previousOne;
    public Common __c = null;
    /**
     * Opened on GPT.db only by _createexistingmarkers. The timer tick, the Gold button and the
     * quit routine reuse the same handle, so they rely on the map having become ready first.
     */
    public static SQL _sql = null;
/**
 * Fires _lasttimer_tick every _timerconst milliseconds. Every path that arms it initializes it
 * again first, and each tick disarms it on entry and re-arms it only in mode Yes.
 */
public static Timer _lasttimer = null;
public static GPS _gps1 = null;
/**
 * Compass target read by _gps_locationchanged through BearingTo. It holds a reference to _nploc,
 * _startloc, M1, M2 or a random point, not a copy, so moving those objects (for example a tick
 * updating _startloc) moves the target too.
 */
public static LocationWrapper _tsloc = null;
/**
 * Initialized to latitude 90, longitude 0, the North Pole, so a bearing toward it is a bearing to
 * true north.
 */
public static LocationWrapper _nploc = null;
/**
 * Latest fix from the GPS event. _gps_locationchanged stores the event's own object here.
 */
public static LocationWrapper _oldloc = null;
/**
 * Destination rectangle covering the whole compassouter view. It is sized once in _startcompass
 * and reused for every redraw of the arrow.
 */
public static CanvasWrapper.RectWrapper _rect1 = null;
/**
 * Arrow drawn rotated on the compass: CompassNorth.png in North mode, CompassInner.png for every
 * other target.
 */
public static CanvasWrapper.BitmapWrapper _imgarrow = null;
public static Phone.PhoneSensors _compass = null;
/**
 * Degrees from the latest fix to _tsloc, as returned by Location.bearingTo. The arrow is redrawn
 * only when this value changes.
 */
public static float _gpsbearing = 0f;
/**
 * Orientation reading minus 360, so it lies between -360 and 0, kept to quarter degrees. The arrow
 * angle is _gpsbearing minus this value.
 */
public static float _compassbearing = 0f;
/**
 * main's compass setting plus one. _startcompass treats 1 as North, 2 as Home, and any other value
 * as compass off.
 */
public static int _compassstart = 0;
/**
 * Date filter taken from main. "All Dates" shows every stored row; any other value shows only rows
 * whose date column equals it exactly, as text.
 */
public static String _smfilter = "";
/**
 * Map type the layers button applies next: 1 terrain, 2 normal, 3 satellite, after which it goes
 * back to 1.
 */
public static int _layers = 0;
/**
 * Pin taken from main. Every query passes it as a bound parameter to select this track's rows of
 * NewTab.
 */
public static String _smpin = "";
/**
 * Mode with four values. Yes makes each tick re-arm the timer and No lets it stop. Paused_yes and
 * Paused_no remember which of those held while the map panel is open.
 */
public static String _smlog = "";
public static int _tempi = 0;
/**
 * Touch-down x of panel1. A move counts as a drag once it is more than 15 px sideways from this.
 */
public static int _startx = 0;
public static int _starty = 0;
/**
 * Once a drag has passed 15 px this stays true until the next down or up, so later small moves
 * keep dragging the panel.
 */
public static boolean _moveinprogress = false;
/**
 * 10 dip in pixels, set in _globals. panel1's left edge is never dragged below it.
 */
public static int _marginstillvisible = 0;
/**
 * 200 raw pixels, not dip. panelb starts at _marginstillvisible minus this, which puts most of it
 * past the left edge.
 */
public static int _marginoffscreen = 0;
/**
 * Tick interval in milliseconds. activity_create sets it to 5000, the same value passed to the GPS
 * as its minimum time between fixes.
 */
public static int _timerconst = 0;
public static String _sstr = "";
/**
 * The _t fields hold the row being read. They keep the last row's values between ticks, and _tlat
 * and _tlong also serve as the current position for the centre, share and Gold buttons.
 */
public static int _tid = 0;
public static String _tpin = "";
public static double _tlat = 0;
public static double _tlong = 0;
public static String _ttype = "";
public static String _ttime = "";
public static String _tdate = "";
/**
 * Distance column (index 7) of the latest row, read only in the tick. It is treated as a running
 * total, and _sdist is subtracted from it.
 */
public static int _tdist = 0;
/**
 * Value of _tdist at the last Reset Counters, otherwise 0. _disttravelled is _tdist minus this.
 */
public static int _sdist = 0;
/**
 * Position of the last Start row drawn from history. The defaults set in activity_create stay in
 * place when no Start row passes the filter.
 */
public static double _llat = 0;
public static double _llong = 0;
/**
 * Id of the newest row read. Each tick asks only for rows with a larger Id, so a row is drawn
 * once. It advances for every row, including rows the date filter hides.
 */
public static int _lastid = 0;
/**
 * Accuracy column (index 11) as an int. Values above 5 get the accuracy marker image.
 */
public static int _tacc = 0;
public static int _talt = 0;
/**
 * Distance since the last start or reset, in metres: _tdist minus _sdist.
 */
public static int _disttravelled = 0;
public static double _disttostart = 0;
public static String[] _cols = null;
public static String _attribution = "";
/**
 * DateTime.Now when recording or the counters were last started. The elapsed time _t is measured
 * from it.
 */
public static long _startti = 0L;
public static long _diffti = 0L;
/**
 * True while marker M1 is placed. Every distance and connecting line checks this flag before using
 * M1's coordinates; the same holds for the M2 and M3 flags.
 */
public static boolean _m1_status = false;
public static boolean _m2_status = false;
public static boolean _m3_status = false;
/**
 * True while connecting lines between placed markers are switched on. The marker buttons read it
 * when a marker is placed later.
 */
public static boolean _m1m2_status = false;
public static boolean _compasson = false;
/**
 * Current compass target mode: North, Home, M1, M2, Random or Off. Clicking the button of the mode
 * that is already active switches to Off.
 */
public static String _compassstatus = "";
public static int _randomnum = 0;
public static double _randomdiff = 0;
/**
 * Battery percent from the last battery event. activity_create sets 100, so the icon is green
 * until an event arrives.
 */
public static int _wbattery = 0;
/**
 * True while the compass panel is open after its button.
 */
public static boolean _compassmenu = false;
/**
 * True when the next tools-button click should open the tools panel, which is the opposite sense
 * of _compassmenu. activity_create starts it true.
 */
public static boolean _toolsmenu = false;
/**
 * Average speed since _startti in km/h times 100, kept as an int. Dividing by 100 for display
 * gives up to two decimals.
 */
public static int _speed_c = 0;
/**
 * Total climb in metres, added from rises between successive 10-point altitude averages. _down_c
 * does the same for falls.
 */
public static int _up_c = 0;
public static int _down_c = 0;
/**
 * Previous 10-point altitude average. A value of 0 means none yet, and that blocks the climb
 * branch.
 */
public static int _oldalt = 0;
public static int _diffalt = 0;
/**
 * Log rows counted into the current altitude block, 0 to 10. _salt sums their altitudes, and _aalt
 * is the truncated mean.
 */
public static int _altcount = 0;
public static int _salt = 0;
public static int _aalt = 0;
/**
 * Distance covered since the last pace checkpoint. _tpace holds _disttravelled at that checkpoint.
 */
public static int _space = 0;
public static int _tpace = 0;
/**
 * Pace over the last 10 log rows in km/h times 100.
 */
public static int _pace_c = 0;
/**
 * Value of _t at the last pace checkpoint.
 */
public static long _p = 0L;
/**
 * Milliseconds since _startti, set near the end of each tick. The pace step earlier in the tick
 * therefore uses the previous tick's value.
 */
public static long _t = 0L;
/**
 * Canvas over the compassouter view, set up in _startcompass. Arrow redraws paint on it.
 */
public CanvasWrapper _canvas1 = null;
public CanvasWrapper.BitmapWrapper _bitmap1 = null;
public ImageViewWrapper _toolsbutton = null;
public ImageViewWrapper _compassbutton = null;
public CameraW _camera1 = null;
public ButtonWrapper _btntakepicture = null;
public PanelWrapper _panel1 = null;
public CanvasWrapper.BitmapWrapper _markerpng = null;
public CanvasWrapper.BitmapWrapper _marker2png = null;
public CanvasWrapper.BitmapWrapper _markeraccpng = null;
public CanvasWrapper.BitmapWrapper _markeridlepng = null;
public MapFragmentWrapper _mfragment = null;
/**
 * Taken from the fragment in _map_ready. Before that it is the empty wrapper from _globals.
 */
public MapFragmentWrapper.GoogleMapWrapper _gmap = null;
public PanelWrapper _mappanel = null;
/**
 * Position of the newest Start row read by a tick. It is the Home compass target and the origin of
 * the home distance.
 */
public LocationWrapper _startloc = null;
/**
 * Latest Log position drawn, or the history camera position. It is the origin for marker distances
 * and the base for the random target.
 */
public LocationWrapper _lastloc = null;
/**
 * Red polyline of the history segment being built. _createexistingmarkers replaces it with a new
 * one at each Start row.
 */
public MapFragmentWrapper.PolylineWrapper _p1 = null;
/**
 * Yellow polyline of every point added by ticks since this instance was created.
 */
public MapFragmentWrapper.PolylineWrapper _p2 = null;
/**
 * Magenta lines M1-M2, M1-M3 and M2-M3, created hidden in _map_ready.
 */
public MapFragmentWrapper.PolylineWrapper _p12 = null;
public MapFragmentWrapper.PolylineWrapper _p13 = null;
public MapFragmentWrapper.PolylineWrapper _p23 = null;
/**
 * Scratch LatLng, initialized again before each point is added. _l2 receives the camera target.
 */
public MapFragmentWrapper.LatLngWrapper _l1 = null;
public MapFragmentWrapper.LatLngWrapper _l2 = null;
/**
 * Points of the red segment being built.
 */
public List _points = null;
/**
 * Points that ticks append for the yellow line.
 */
public List _points2 = null;
/**
 * Scratch two-point list, refilled before each magenta line is set.
 */
public List _points3 = null;
public PanelWrapper _panelb = null;
public LabelWrapper _labeltrav = null;
public LabelWrapper _labeltostart = null;
/**
 * Rows of the last query. Each element is a String[] of that row's columns, read by index.
 */
public List _table = null;
public ButtonWrapper _buttonhelp = null;
public ButtonWrapper _buttonlock = null;
public ButtonWrapper _buttonset = null;
public ButtonWrapper _buttonunlock = null;
public ImageViewWrapper _log_button = null;
public ImageViewWrapper _start_button = null;
public ImageViewWrapper _stop_button = null;
public ImageViewWrapper _pause_button = null;
public ImageViewWrapper _satelite = null;
public ImageViewWrapper _normal = null;
public ImageViewWrapper _terrain = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_norm = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_sat = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_terr = null;
public ImageViewWrapper _cameraphone = null;
public ImageViewWrapper _battery = null;
public ImageViewWrapper _infobutton = null;
public ImageViewWrapper _lock = null;
public ImageViewWrapper _mail = null;
public ImageViewWrapper _phone = null;
public ImageViewWrapper _settings = null;
public LabelWrapper _time_s = null;
public LabelWrapper _home_s = null;
public LabelWrapper _dist_s = null;
public LabelWrapper _speed_s = null;
public LabelWrapper _pace_s = null;
public LabelWrapper _up_s = null;
public LabelWrapper _down_s = null;
public LabelWrapper _timelabel = null;
public LabelWrapper _disthomelabel = null;
public LabelWrapper _distlabel = null;
public ImageViewWrapper _centrebutton = null;
public CanvasWrapper.BitmapWrapper _battery_red = null;
public CanvasWrapper.BitmapWrapper _battery_green = null;
public CanvasWrapper.BitmapWrapper _battery_yellow = null;
public CanvasWrapper.BitmapWrapper _startbut = null;
public CanvasWrapper.BitmapWrapper _stopbut = null;
public CanvasWrapper.BitmapWrapper _pausebut = null;
public CanvasWrapper.BitmapWrapper _m1_blue = null;
public CanvasWrapper.BitmapWrapper _m2_blue = null;
public CanvasWrapper.BitmapWrapper _m3_blue = null;
public CanvasWrapper.BitmapWrapper _m1m2_blue = null;
public CanvasWrapper.BitmapWrapper _m1_green = null;
public CanvasWrapper.BitmapWrapper _m2_green = null;
public CanvasWrapper.BitmapWrapper _m3_green = null;
public CanvasWrapper.BitmapWrapper _m1m2_green = null;
public CanvasWrapper.BitmapWrapper _compass_home_off = null;
public CanvasWrapper.BitmapWrapper _compass_home_on = null;
public CanvasWrapper.BitmapWrapper _compass_north_off = null;
public CanvasWrapper.BitmapWrapper _compass_north_on = null;
public CanvasWrapper.BitmapWrapper _compass_random_off = null;
public CanvasWrapper.BitmapWrapper _compass_random_on = null;
public CanvasWrapper.BitmapWrapper _bmp = null;
public ImageViewWrapper _m1_button = null;
public ImageViewWrapper _m2_button = null;
public ImageViewWrapper _m3_button = null;
public ImageViewWrapper _m1m2_button = null;
public LocationWrapper _randomloc = null;
/**
 * Marker positions, set from the camera target when their button places them. They are 0,0 until
 * then, but their status flags keep them out of use.
 */
public LocationWrapper _m1 = null;
public LocationWrapper _m2 = null;
public LocationWrapper _m3 = null;
/**
 * Marker objects kept so a second click of the button can remove them from the map.
 */
public MapFragmentWrapper.MarkerWrapper _m1marker = null;
public MapFragmentWrapper.MarkerWrapper _m2marker = null;
public MapFragmentWrapper.MarkerWrapper _m3marker = null;
/**
 * Phone events with prefix PE. The battery event reaches _pe_batterychanged.
 */
public PhoneEvents _pe = null;
public ImageViewWrapper _camera = null;
public ImageViewWrapper _panelback = null;
public ImageViewWrapper _layersbutton = null;
public ImageViewWrapper _imageview1 = null;
public ImageViewWrapper _mapbutton = null;
public PanelWrapper _panelmap = null;
public ImageViewWrapper _target = null;
public LabelWrapper _m1lab = null;
public LabelWrapper _m1res = null;
public LabelWrapper _m2lab = null;
public LabelWrapper _m2res = null;
public LabelWrapper _m3lab = null;
public LabelWrapper _m3res = null;
public PanelWrapper _paneltools = null;
public PanelWrapper _panelcompass = null;
public ImageViewWrapper _compass_m1 = null;
public ImageViewWrapper _compass_m2 = null;
public ImageViewWrapper _compass_north = null;
public ImageViewWrapper _compass_random = null;
public ImageViewWrapper _compasshome = null;
public ImageViewWrapper _compassouter = null;
public ImageViewWrapper _measure = null;
public LabelWrapper _labelalt = null;
public LabelWrapper _alt = null;
public hgt.gpt.dev.main _main = null;
public hgt.gpt.dev.dbutils _dbutils = null;
public hgt.gpt.dev.gptservice _gptservice = null;
public hgt.gpt.dev.auto _auto = null;
public hgt.gpt.dev.diary _diary = null;
public hgt.gpt.dev.log _log = null;
public hgt.gpt.dev.tools _tools = null;
public hgt.gpt.dev.export1 _export1 = null;
public hgt.gpt.dev.resume _resume = null;
public hgt.gpt.dev.wcamera _wcamera = null;
public hgt.gpt.dev.settingspage _settingspage = null;
public hgt.gpt.dev.cameraex _cameraex = null;
public hgt.gpt.dev.dbconvert _dbconvert = null;

/**
 * Builds the class name from the package name plus ".main" and calls that class's static
 * initializeProcessGlobals by reflection. Any failure, such as a missing class or method, is
 * rethrown as RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
public static Class<?> getObject() {
		return lines.class;
	}
	/**
	 * Cache of whether activity_keypress exists. Null means not yet looked up, so the lookup runs
	 * once per instance; onKeyUpSubExist does the same for activity_keyup.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * Runs for every new instance. The first one builds processBA and registers the subs, and
	 * later ones finish any still-reachable paused instance. It then shows an empty BALayout and
	 * starts polling for its size, because the B4A create and resume events are raised only from
	 * afterFirstLayout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "hgt.gpt.dev", "hgt.gpt.dev.lines");
			
            processBA.loadHtSubs(this.getClass());
	        // Records the display density once, for the dip and percent conversions used later.
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
			
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// Only an older instance that is still reachable is finished; a collected reference or
			// the same instance is left alone.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (lines).");
				p.finish();
			}
		}
        // Android requires requestFeature before any content is set, so this must stay ahead of
        // setContentView.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Clears the weak activity BA until afterFirstLayout stores a new one, so nothing can
        // reach the previous instance's BA through processBA in the gap.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The new layout has no size until Android measures it, so the first check runs after 5
		// ms.
		BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	/**
	 * Polls every 5 ms on the main handler until the current instance's layout has a width. It
	 * then pins the layout params to the measured size and runs afterFirstLayout.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// If the instance was paused before its first layout, onPause has cleared mostCurrent
			// and the polling stops here.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params before the create event
			// adds any views.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA, then raises globals, activity_create and activity_resume, in that
	 * order. It returns early if another instance became current in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "hgt.gpt.dev", "hgt.gpt.dev.lines");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only when the runtime reports shell mode is the create forwarded as a CREATE event and
        // the activity wrapper rebound; a normal run skips this block.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "hgt.gpt.dev.lines", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come before activity globals, because activity_create reads both kinds.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (lines) Create, isFirst = " + isFirst + " **");
        // Raised with the value isFirst has before the next line clears it, so _firsttime is true
        // only for the first create in the process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can lead to another instance becoming current, in which case this one
		// skips the resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (lines) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Asks Android to rebuild the options menu so items added during create appear. A
				// failure is only printed.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * Collects items added before or during create. They become visible only when
	 * onCreateOptionsMenu next runs.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button by reflection if an activity_actionbarhomeclick sub
	 * exists. It then adds each stored item with its icon, asks for action-bar placement when
	 * addToBar is set, and attaches a listener that raises <eventName>_click with the item title
	 * as sender.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Lower-cases the event name with BA.cul so it matches the lower-case sub names used
			// for every raise.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
    /**
     * The action bar home item raises activity_actionbarhomeclick and counts as handled; any other
     * item goes to the default handling.
     */
    @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
        	return true;
        }
        else
            return super.onOptionsItemSelected(item); 
            
}
/**
 * Raises activity_windowfocuschanged only when that sub exists.
 */
@Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Holds one item's event name and raises <eventName>_click with the item's title as sender,
	 * always reporting the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * When activity_keypress exists, Back on JELLY_BEAN_MR2 and later is reported handled at once
     * and passed to the sub on a later handler pass. Other keys go through runDirectly at once and
     * reach the superclass only if the sub returned false. Since _activity_keypress returns true
     * for Back, Back always ends in the quit dialog.
     */
    @Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress for one key. A null or true result counts as handled; a false
	 * result for Back finishes the activity, and false for any other key is passed back to
	 * onKeyDown.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    /**
     * Same pattern as onKeyDown for activity_keyup: a null or true result consumes the key,
     * anything else falls through to the superclass.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so getIntent returns it later. No event is raised.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
	}
    /**
     * Returns early if create has not finished, since _activity is still null. Otherwise it
     * dismisses any message box, raises activity_pause with the finishing flag, marks processBA
     * paused and clears mostCurrent. A pause that is not a finish keeps a weak reference so the
     * next create can close this instance.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (lines) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared on any destroy, even when the reference points to another instance.
		previousOne = null;
	}
    /**
     * Marks this instance current again and, once create has completed, posts the resume event
     * instead of raising it directly.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
            
		}
	}
    /**
     * Raises activity_resume on a later handler pass, but only if the same instance is still
     * current then. A pause in between therefore drops it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (lines) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Hands results of activities started through processBA back to the code waiting for them.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
    /**
     * Raises the globals event, which reaches _globals and resets every instance field before
     * activity_create runs.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Loads every bitmap from assets, resets marker, compass and counter state, and builds the
     * full-screen map panel and, when Google Play services are present, the map fragment whose
     * ready event later runs _map_ready. GPS, the orientation sensor and the north target are
     * process globals set up only on the first create. The overlay layout then goes over the map,
     * and _startcompass picks the starting compass mode.
     */
    public static String  _activity_create(boolean _firsttime) throws Exception{
// Example: a main setting of 0 gives 1 (North), 1 gives 2 (Home), and any other value turns the
// compass off in _startcompass.
_compassstart = (int) (mostCurrent._main._gptcompass+1);
mostCurrent._markerpng.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Marker.PNG");
mostCurrent._marker2png.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Marker2.PNG");
mostCurrent._markeraccpng.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MarkerAcc.PNG");
mostCurrent._markeridlepng.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Markeridle.PNG");
mostCurrent._battery_red.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Battery_Red.PNG");
mostCurrent._battery_green.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Battery_Green.PNG");
mostCurrent._battery_yellow.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Battery_Yellow.PNG");
mostCurrent._startbut.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Start_button.PNG");
mostCurrent._stopbut.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Stop_button.PNG");
mostCurrent._pausebut.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Pause_Button.PNG");
mostCurrent._m1_blue.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"M1.PNG");
mostCurrent._m1_green.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"M1-green.PNG");
mostCurrent._m2_blue.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"M2.PNG");
mostCurrent._m2_green.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"M2-green.PNG");
mostCurrent._m3_blue.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"M3.PNG");
mostCurrent._m3_green.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"M3-green.PNG");
mostCurrent._m1m2_blue.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"M1M2.PNG");
mostCurrent._m1m2_green.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"M1M2-green.PNG");
// The three markers start at 0,0. Their status flags stay false until placed, so no distance or
// line uses these coordinates.
mostCurrent._m1.Initialize();
mostCurrent._m2.Initialize();
mostCurrent._m3.Initialize();
mostCurrent._m1.setLatitude(0);
mostCurrent._m2.setLatitude(0);
mostCurrent._m3.setLatitude(0);
mostCurrent._m1.setLongitude(0);
mostCurrent._m2.setLongitude(0);
mostCurrent._m3.setLongitude(0);
mostCurrent._compass_home_off.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Home_Button.PNG");
mostCurrent._compass_home_on.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Home_Button_on.PNG");
mostCurrent._compass_north_off.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"North_button.PNG");
mostCurrent._compass_north_on.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"North_button_on.PNG");
mostCurrent._compass_random_off.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Random_button.PNG");
mostCurrent._compass_random_on.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Random_button_on.PNG");
mostCurrent._bmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"small_gptp.png");
_m1_status = anywheresoftware.b4a.keywords.Common.False;
_m2_status = anywheresoftware.b4a.keywords.Common.False;
_m3_status = anywheresoftware.b4a.keywords.Common.False;
_m1m2_status = anywheresoftware.b4a.keywords.Common.False;
_compasson = anywheresoftware.b4a.keywords.Common.False;
// This value is replaced by _startcompass at the end of create.
_compassstatus = "North";
// The PE prefix sends battery changes to _pe_batterychanged.
mostCurrent._pe.Initialize(processBA,"PE");
_wbattery = (int) (100);
_layers = (int) (1);
_moveinprogress = anywheresoftware.b4a.keywords.Common.False;
_tempi = (int) (0);
// Clears the activity first, so a recreated instance does not stack layouts on top of old views.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Initial_Background",mostCurrent.activityBA);
// Both start without coordinates. _createexistingmarkers and the ticks fill them, and the next
// lines give _lastloc a starting camera position.
mostCurrent._startloc.Initialize();
mostCurrent._lastloc.Initialize();
// The default camera position until stored rows exist. _map_ready sets _lastloc to it again.
mostCurrent._lastloc.setLatitude(-25.345);
mostCurrent._lastloc.setLongitude(131.0361);
// Fallback camera centre for _createexistingmarkers when rows exist but none is a Start row that
// passes the filter.
_llat = -35.1775;
_llong = 149.1231;
mostCurrent._smpin = mostCurrent._main._gptpin;
mostCurrent._smfilter = mostCurrent._main._gptfilter;
// 5000 ms between ticks.
_timerconst = (int) (5000);
// Starts as No. _startgps switches it to Yes once the map is ready.
mostCurrent._smlog = "No";
_compassmenu = anywheresoftware.b4a.keywords.Common.False;
// True here, so the first tools-button click opens the tools panel.
_toolsmenu = anywheresoftware.b4a.keywords.Common.True;
_sdist = (int) (0);
_disttostart = 0;
_disttravelled = (int) (0);
_talt = (int) (0);
_speed_c = (int) (0);
_pace_c = (int) (0);
_up_c = (int) (0);
_down_c = (int) (0);
_altcount = (int) (0);
_salt = (int) (0);
_tpace = (int) (0);
_space = (int) (0);
_p = (long) (0);
mostCurrent._mappanel.Initialize(mostCurrent.activityBA,"");
// Added at full width and height before the overlay layout, so the overlay views draw above the
// map.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._mappanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Without Google Play services only a toast appears and the map fragment is not created. In this
// class _startgps is reached only from _map_ready.
if (mostCurrent._mfragment.IsGooglePlayServicesAvailable(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Google Play services not available.",anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._mfragment.Initialize(mostCurrent.activityBA,"Map",(android.view.ViewGroup)(mostCurrent._mappanel.getObject()));
 };
anywheresoftware.b4a.keywords.Common.Log("Create : "+mostCurrent._smlog);
// Process globals survive a new activity instance, so the GPS, the sensor, the north target and
// the arrow image are initialized only once per process. Later creates keep whatever arrow image
// was loaded last.
if (_firsttime) { 
anywheresoftware.b4a.keywords.Common.Log("Compass First time");
_nploc.Initialize2("90:00:00","00:00:00");
_tsloc = _nploc;
_oldloc.Initialize();
// The GPS prefix routes fixes to _gps_locationchanged. Listening starts in _activity_resume.
_gps1.Initialize("GPS");
_imgarrow.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"CompassNorth.png");
// Orientation sensor. _activity_resume starts it with the Orientation prefix and _activity_pause
// stops it.
_compass.Initialize(_compass.TYPE_ORIENTATION);
 };
mostCurrent._activity.LoadLayout("overlay",mostCurrent.activityBA);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.setLeft(_marginstillvisible);
// panel1 sits at the visible margin and panelb mostly off the left edge. The touch and back
// handlers move both of them.
mostCurrent._panelb.setLeft((int) (_marginstillvisible-_marginoffscreen));
// Needs compassouter from the loaded layouts, because it sizes the drawing rectangle from that
// view.
_startcompass();
return "";
}
/**
 * Back opens the quit dialog and returns true, so the runtime does not finish the activity itself.
 * Any other key returns false and gets default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
anywheresoftware.b4a.keywords.Common.Log("Trapped Back Button in Lines :"+mostCurrent._smlog);
_quit_routine();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Stops only the compass sensor. GPS, the timer and the service are not stopped here.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_compass.StopListening(processBA);
return "";
}
/**
 * With GPS switched off it shows a toast and opens the location settings screen without starting
 * GPS. Coming back from that screen resumes the activity again, which then starts it.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Resume "+mostCurrent._smlog+" LastId: "+BA.NumberToString(_lastid));
if (_gps1.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Please enable the GPS device.",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_gps1.getLocationSettingsIntent()));
 }else {
// Fixes arrive at most every 5000 ms and only after a move of at least 1 m.
_gps1.Start(processBA,(long) (5000),(float) (1));
 };
anywheresoftware.b4a.keywords.Common.Log("GPS should be enabled");
// Listening resumes here each time, because _activity_pause stopped it.
_compass.StartListening(processBA,"Orientation");
anywheresoftware.b4a.keywords.Common.Log("Compass should be enabled");
return "";
}
public static String  _buttonhelp_click() throws Exception{
// Shows the licence text stored by _map_ready; before the map is ready it is empty.
anywheresoftware.b4a.keywords.Common.Msgbox(_attribution,"Attribution",mostCurrent.activityBA);
return "";
}
public static String  _buttonset_click() throws Exception{
return "";
}
/**
 * Removes panel1 from its parent and hides the unlock button. Leaving the lock screen takes a long
 * click.
 */
public static String  _buttonunlock_longclick() throws Exception{
mostCurrent._panel1.RemoveView();
mostCurrent._buttonunlock.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _camera_click() throws Exception{
// Starts the activity named CameraEx by name.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("CameraEx"));
return "";
}
public static String  _camera_longclick() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Starts a camera",anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Asks the package manager for the launch intent of one fixed camera package. The code starts an
 * activity only when that intent comes back initialized; otherwise the click does nothing.
 */
public static String  _cameraphone_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_i = _pm.GetApplicationIntent("com.sec.android.app.camera");
if (_i.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i.getObject()));};
return "";
}
/**
 * Flies to _tlat/_tlong at zoom 19: the newest drawn row, or the last history Start position.
 */
public static String  _centrebutton_click() throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cp = null;
_cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
_cp.Initialize(_tlat,_tlong,(float) (19));
mostCurrent._gmap.AnimateCamera((com.google.android.gms.maps.model.CameraPosition)(_cp.getObject()));
anywheresoftware.b4a.keywords.Common.Log("CentreButton");
return "";
}
/**
 * Shares a text with a maps query link built from _tlat and _tlong, through a chooser the user
 * picks an app from.
 */
public static String  _centrebutton_longclick() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _shareintent = null;
_shareintent = new anywheresoftware.b4a.objects.IntentWrapper();
_shareintent.Initialize(_shareintent.ACTION_SEND,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null));
_shareintent.SetType("text/plain");
_shareintent.PutExtra(_shareintent.EXTRA_TEXT,(Object)("I am here - "+"https://maps.google.com/maps?q="+BA.NumberToString(_tlat)+"+"+BA.NumberToString(_tlong)));
_shareintent.WrapAsIntentChooser("Please choose method to send link");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_shareintent.getObject()));
return "";
}
/**
 * Clicking while M1 is already the mode hides the compass and sets it Off. Otherwise it aims at M1
 * (by reference, so even an unplaced M1 at 0,0), loads the inner arrow and lights only the M1
 * button. The new arrow and target appear on the next GPS or orientation change, which triggers
 * the redraw.
 */
public static String  _compass_m1_click() throws Exception{
if ((mostCurrent._compassstatus).equals("M1")) { 
mostCurrent._compassouter.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._compass_m1.setBitmap((android.graphics.Bitmap)(mostCurrent._m1_blue.getObject()));
mostCurrent._compassstatus = "Off";
 }else {
_tsloc = mostCurrent._m1;
_imgarrow.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"CompassInner.png");
mostCurrent._compassouter.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._compassstatus = "M1";
mostCurrent._compass_north.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_north_off.getObject()));
mostCurrent._compasshome.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_home_off.getObject()));
mostCurrent._compass_random.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_random_off.getObject()));
mostCurrent._compass_m1.setBitmap((android.graphics.Bitmap)(mostCurrent._m1_green.getObject()));
mostCurrent._compass_m2.setBitmap((android.graphics.Bitmap)(mostCurrent._m2_blue.getObject()));
 };
return "";
}
/**
 * Same toggle as the M1 compass button, for marker M2.
 */
public static String  _compass_m2_click() throws Exception{
if ((mostCurrent._compassstatus).equals("M2")) { 
mostCurrent._compassouter.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._compass_m2.setBitmap((android.graphics.Bitmap)(mostCurrent._m2_blue.getObject()));
mostCurrent._compassstatus = "Off";
 }else {
_tsloc = mostCurrent._m2;
_imgarrow.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"CompassInner.png");
mostCurrent._compassouter.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._compassstatus = "M2";
mostCurrent._compass_north.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_north_off.getObject()));
mostCurrent._compasshome.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_home_off.getObject()));
mostCurrent._compass_random.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_random_off.getObject()));
mostCurrent._compass_m1.setBitmap((android.graphics.Bitmap)(mostCurrent._m1_blue.getObject()));
mostCurrent._compass_m2.setBitmap((android.graphics.Bitmap)(mostCurrent._m2_green.getObject()));
 };
return "";
}
/**
 * _nploc is set to 90,0 again each time before the compass aims at it.
 */
public static String  _compass_north_click() throws Exception{
if ((mostCurrent._compassstatus).equals("North")) { 
mostCurrent._compassouter.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._compass_north.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_north_off.getObject()));
mostCurrent._compassstatus = "Off";
 }else {
_nploc.Initialize2("90:00:00","00:00:00");
_tsloc = _nploc;
_imgarrow.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"CompassNorth.png");
mostCurrent._compassouter.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._compassstatus = "North";
mostCurrent._compass_north.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_north_on.getObject()));
mostCurrent._compasshome.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_home_off.getObject()));
mostCurrent._compass_random.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_random_off.getObject()));
mostCurrent._compass_m1.setBitmap((android.graphics.Bitmap)(mostCurrent._m1_blue.getObject()));
mostCurrent._compass_m2.setBitmap((android.graphics.Bitmap)(mostCurrent._m2_blue.getObject()));
 };
return "";
}
/**
 * Aims at a point 1000 m from _lastloc on a random whole-degree bearing from 0 to 359. It is
 * worked out once per activation, so the target stays fixed while the user moves.
 */
public static String  _compass_random_click() throws Exception{
if ((mostCurrent._compassstatus).equals("Random")) { 
mostCurrent._compassouter.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._compass_random.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_random_off.getObject()));
mostCurrent._compassstatus = "Off";
 }else {
_tsloc = _createlocation(mostCurrent._lastloc,1000,anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (360)));
_imgarrow.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"CompassInner.png");
mostCurrent._compassouter.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._compassstatus = "Random";
mostCurrent._compass_north.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_north_off.getObject()));
mostCurrent._compasshome.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_home_off.getObject()));
mostCurrent._compass_random.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_random_on.getObject()));
mostCurrent._compass_m1.setBitmap((android.graphics.Bitmap)(mostCurrent._m1_blue.getObject()));
mostCurrent._compass_m2.setBitmap((android.graphics.Bitmap)(mostCurrent._m2_blue.getObject()));
 };
return "";
}
/**
 * Toggles the compass panel using _compassmenu, and opening it hides the tools panel. If the map
 * panel was open in a Paused mode, opening also closes the map panel and restores No or Yes with
 * the matching button image, re-arming the timer for Paused_yes.
 */
public static String  _compassbutton_click() throws Exception{
if (_compassmenu==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._panelcompass.setVisible(anywheresoftware.b4a.keywords.Common.False);
_compassmenu = anywheresoftware.b4a.keywords.Common.False;
 }else {
_compassmenu = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._paneltools.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelcompass.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Log("Compass : "+mostCurrent._smlog);
switch (BA.switchObjectToInt(mostCurrent._smlog,"Paused_no","Paused_yes")) {
case 0:
mostCurrent._smlog = "No";
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._start_button.setBitmap((android.graphics.Bitmap)(mostCurrent._stopbut.getObject()));
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelmap.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._target.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break;
case 1:
mostCurrent._smlog = "Yes";
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._start_button.setBitmap((android.graphics.Bitmap)(mostCurrent._startbut.getObject()));
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelmap.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._target.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lasttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 break;
}
;
 };
return "";
}
/**
 * Home mode aims at _startloc, so the arrow follows every Start row the tick reads later.
 */
public static String  _compasshome_click() throws Exception{
if ((mostCurrent._compassstatus).equals("Home")) { 
mostCurrent._compassouter.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._compasshome.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_home_off.getObject()));
mostCurrent._compassstatus = "Off";
 }else {
_tsloc = mostCurrent._startloc;
_imgarrow.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"CompassInner.png");
mostCurrent._compassouter.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._compassstatus = "Home";
mostCurrent._compass_north.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_north_off.getObject()));
mostCurrent._compasshome.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_home_on.getObject()));
mostCurrent._compass_random.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_random_off.getObject()));
mostCurrent._compass_m1.setBitmap((android.graphics.Bitmap)(mostCurrent._m1_blue.getObject()));
mostCurrent._compass_m2.setBitmap((android.graphics.Bitmap)(mostCurrent._m2_blue.getObject()));
 };
return "";
}
/**
 * Opens GPT.db and draws this pin's rows in the order the query returns them, as markers and red
 * polylines split at each Start row. Rows outside the date filter draw nothing but still advance
 * _lastid. If any rows exist, the camera then goes to the last Start position, and _lastloc, _tlat
 * and _tlong take it. The timer is armed here only if _smlog is already Yes, which needs the start
 * button to have been pressed before the map was ready.
 */
public static String  _createexistingmarkers() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cp = null;
// The True argument creates the database file if it does not exist yet.
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GPT.db",anywheresoftware.b4a.keywords.Common.True);
// The pin is bound as a query parameter. Every column comes back as text.
mostCurrent._table = mostCurrent._dbutils._executememorytable(mostCurrent.activityBA,_sql,"SELECT * FROM NewTab WHERE Key = ?",new String[]{_smpin},(int) (0));
anywheresoftware.b4a.keywords.Common.Log(" ");
anywheresoftware.b4a.keywords.Common.Log("Create Existing Markers");
anywheresoftware.b4a.keywords.Common.Log("Table size : "+BA.NumberToString(mostCurrent._table.getSize()));
anywheresoftware.b4a.keywords.Common.Log(" ");
mostCurrent._points.Initialize();
mostCurrent._points2.Initialize();
mostCurrent._points3.Initialize();
{
final int step46 = 1;
final int limit46 = (int) (mostCurrent._table.getSize()-1);
// Counts from 0 to size-1. An empty result gives a limit of -1, and the body never runs.
for (_i = (int) (0) ; (step46 > 0 && _i <= limit46) || (step46 < 0 && _i >= limit46); _i = ((int)(0 + _i + step46)) ) {
mostCurrent._cols = (String[])(mostCurrent._table.Get(_i));
// Numeric columns are parsed as double and truncated toward zero, so "7.9" becomes 7. A
// non-numeric value throws NumberFormatException out of the method.
_tid = (int)(Double.parseDouble(mostCurrent._cols[(int) (0)]));
_tpin = mostCurrent._cols[(int) (1)];
_tlat = (double)(Double.parseDouble(mostCurrent._cols[(int) (2)]));
_tlong = (double)(Double.parseDouble(mostCurrent._cols[(int) (3)]));
_ttype = mostCurrent._cols[(int) (4)];
_tdate = mostCurrent._cols[(int) (5)];
_ttime = mostCurrent._cols[(int) (6)];
_tacc = (int)(Double.parseDouble(mostCurrent._cols[(int) (11)]));
_talt = (int)(Double.parseDouble(mostCurrent._cols[(int) (12)]));
anywheresoftware.b4a.keywords.Common.Log("ID :"+BA.NumberToString(_tid)+" "+_ttype);
// Compared as exact text with the date column, so the filter has to use the same date format the
// rows were stored in.
if ((mostCurrent._smfilter).equals("All Dates") || (mostCurrent._smfilter).equals(_tdate)) { 
switch (BA.switchObjectToInt(_ttype,"Log","Idle","Gold","Start")) {
case 0:
// Only Log rows with accuracy above 5 get their own marker. More accurate ones appear only as
// points on the line.
if (_tacc>5) { 
mostCurrent._gmap.AddMarker3(_tlat,_tlong,_ttime+" Acc = "+BA.NumberToString(_tacc),(android.graphics.Bitmap)(mostCurrent._markeraccpng.getObject()));
 };
mostCurrent._l1.Initialize(_tlat,_tlong);
mostCurrent._points.Add((Object)(mostCurrent._l1.getObject()));
break;
case 1:
mostCurrent._gmap.AddMarker3(_tlat,_tlong,"Idle",(android.graphics.Bitmap)(mostCurrent._markeridlepng.getObject()));
break;
case 2:
mostCurrent._gmap.AddMarker2(_tlat,_tlong,"Gold "+_ttime,(float) (60));
break;
case 3:
// Closes the previous segment before starting the next. For the first Start row this gives the
// polyline made in _map_ready the Log points read before it, which may be none.
mostCurrent._p1.setPoints(mostCurrent._points);
mostCurrent._gmap.AddMarker2(_tlat,_tlong,"Start - "+_ttime,(float) (120));
mostCurrent._p1 = mostCurrent._gmap.AddPolyline();
mostCurrent._p1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._p1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._p1.setWidth((float) (3));
mostCurrent._points.Initialize();
mostCurrent._l1.Initialize(_tlat,_tlong);
mostCurrent._points.Add((Object)(mostCurrent._l1.getObject()));
// Kept so the camera ends on the last Start position rather than on the last point.
_llat = _tlat;
_llong = _tlong;
 break;
}
;
 };
// Advances for every row, filtered or not, so ticks never read history rows again.
_lastid = _tid;
 }
};
// Gives the final segment its points. With no Start rows this is the single line from _map_ready
// holding every Log point.
mostCurrent._p1.setPoints(mostCurrent._points);
mostCurrent._p1.setVisible(anywheresoftware.b4a.keywords.Common.True);
// With an empty table the camera stays on the position _map_ready set. With rows but no Start, it
// uses the defaults from activity_create.
if (mostCurrent._table.getSize()!=0) { 
_cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
_cp.Initialize(_llat,_llong,(float) (19));
mostCurrent._gmap.AnimateCamera((com.google.android.gms.maps.model.CameraPosition)(_cp.getObject()));
mostCurrent._lastloc.setLatitude(_llat);
mostCurrent._lastloc.setLongitude(_llong);
_tlat = _llat;
_tlong = _llong;
 };
if ((mostCurrent._smlog).equals("Yes")) { 
_lasttimer.Initialize(processBA,"LastTimer",_timerconst);
_lasttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Log("smLog is true, in Create");
 }else {
_lasttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
// Location reached from _lastloc after _distance metres heading _bearing degrees (great-circle formula).
public static LocationWrapper  _createlocation(LocationWrapper _lastloc,double _distance,double _bearing) throws Exception{
// Works in radians on a sphere, with one arc minute taken as 1852 m, which amounts to an Earth
// radius of about 6367 km.
double _radianbearing = 0;
double _radianlat = 0;
double _radianlong = 0;
double _radiandist = 0;
double _nlat = 0;
double _nlong = 0;
double _calc = 0;
LocationWrapper _retval = null;
// The bearing is negated, and subtracting _calc below undoes that. A bearing of 90 gives a sine of
// -1, a negative _calc and a growing longitude, so 90 still means east.
_radianbearing = -_bearing/(double)180*Math.PI;
_radianlat = _lastloc.getLatitude()/(double)180*Math.PI;
_radianlong = _lastloc.getLongitude()/(double)180*Math.PI;
// metres to nautical miles, then arc minutes to radians
_radiandist = _distance/(double)1852*Math.PI/(double)10800;
_nlat = Common.ASin(Common.Sin(_radianlat)*Common.Cos(_radiandist)+Common.Cos(_radianlat)*Common.Sin(_radiandist)*Common.Cos(_radianbearing));
_calc = Common.ATan2(Common.Sin(_radianbearing)*Common.Sin(_radiandist)*Common.Cos(_radianlat),Common.Cos(_radiandist)-Common.Sin(_radianlat)*Common.Sin(_nlat));
// Wraps the longitude into the range -π to π using floor modulo. Example: 179.995 degrees plus
// 0.009 gives 180.004, which comes out as -179.996.
_nlong = _radianlong-_calc+Math.PI-Common.Floor((_radianlong-_calc+Math.PI)/(2*Math.PI))*(2*Math.PI)-Math.PI;
_retval = new LocationWrapper();
// Initialize2 takes text, so the degrees are passed as decimal strings.
_retval.Initialize2(BA.NumberToString(180*_nlat/Math.PI),BA.NumberToString(_nlong*180/Math.PI));
return _retval;
}
public static String  _exit_button_click() throws Exception{
// Same quit dialog as the Back key.
anywheresoftware.b4a.keywords.Common.Log("Exit Button "+mostCurrent._smlog+" LastId: "+BA.NumberToString(_lastid));
_quit_routine();
return "";
}
/**
 * Gives every instance view and object field a fresh, uninitialized wrapper and zeroes the shared
 * statics. It runs before activity_create each time an instance is created, so counters such as
 * _lastid and _sdist, and with them the history drawing, start over with each new instance.
 */
public static String  _globals() throws Exception{
mostCurrent._canvas1 = new CanvasWrapper();
mostCurrent._bitmap1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_compassstart = 0;
mostCurrent._smfilter = "";
mostCurrent._toolsbutton = new ImageViewWrapper();
mostCurrent._compassbutton = new ImageViewWrapper();
mostCurrent._camera1 = new CameraW();
mostCurrent._btntakepicture = new ButtonWrapper();
mostCurrent._panel1 = new PanelWrapper();
_layers = 0;
mostCurrent._markerpng = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._marker2png = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._markeraccpng = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._markeridlepng = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._mfragment = new MapFragmentWrapper();
mostCurrent._gmap = new MapFragmentWrapper.GoogleMapWrapper();
mostCurrent._mappanel = new PanelWrapper();
mostCurrent._startloc = new LocationWrapper();
mostCurrent._lastloc = new LocationWrapper();
mostCurrent._p1 = new MapFragmentWrapper.PolylineWrapper();
mostCurrent._p2 = new MapFragmentWrapper.PolylineWrapper();
mostCurrent._p12 = new MapFragmentWrapper.PolylineWrapper();
mostCurrent._p13 = new MapFragmentWrapper.PolylineWrapper();
mostCurrent._p23 = new MapFragmentWrapper.PolylineWrapper();
mostCurrent._l1 = new MapFragmentWrapper.LatLngWrapper();
mostCurrent._l2 = new MapFragmentWrapper.LatLngWrapper();
mostCurrent._points = new List();
mostCurrent._points2 = new List();
mostCurrent._points3 = new List();
mostCurrent._smpin = "";
mostCurrent._smlog = "";
_tempi = 0;
mostCurrent._panelb = new PanelWrapper();
_startx = 0;
_starty = 0;
_moveinprogress = false;
_marginstillvisible = 0;
// Set to 0 and then to 10 dip in pixels for the current screen density.
_marginstillvisible = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
_marginoffscreen = 0;
// A plain pixel count, not scaled by density like the margin above.
_marginoffscreen = (int) (200);
_timerconst = 0;
_sstr = "";
_tid = 0;
_tpin = "";
_tlat = 0;
_tlong = 0;
_ttype = "";
_ttime = "";
_tdate = "";
_tdist = 0;
_sdist = 0;
_llat = 0;
_llong = 0;
_lastid = 0;
_tacc = 0;
_talt = 0;
_disttravelled = 0;
_disttostart = 0;
mostCurrent._labeltrav = new LabelWrapper();
mostCurrent._labeltostart = new LabelWrapper();
// Empty placeholder. Each row read replaces it with that row's column array.
mostCurrent._cols = new String[(int) (0)];
java.util.Arrays.fill(mostCurrent._cols,"");
mostCurrent._table = new List();
mostCurrent._buttonhelp = new ButtonWrapper();
mostCurrent._attribution = "";
mostCurrent._buttonlock = new ButtonWrapper();
mostCurrent._buttonset = new ButtonWrapper();
mostCurrent._buttonunlock = new ButtonWrapper();
mostCurrent._log_button = new ImageViewWrapper();
mostCurrent._start_button = new ImageViewWrapper();
mostCurrent._stop_button = new ImageViewWrapper();
mostCurrent._pause_button = new ImageViewWrapper();
mostCurrent._satelite = new ImageViewWrapper();
mostCurrent._normal = new ImageViewWrapper();
mostCurrent._terrain = new ImageViewWrapper();
mostCurrent._rb_norm = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rb_sat = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rb_terr = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._cameraphone = new ImageViewWrapper();
mostCurrent._battery = new ImageViewWrapper();
mostCurrent._infobutton = new ImageViewWrapper();
mostCurrent._lock = new ImageViewWrapper();
mostCurrent._mail = new ImageViewWrapper();
mostCurrent._phone = new ImageViewWrapper();
mostCurrent._settings = new ImageViewWrapper();
mostCurrent._time_s = new LabelWrapper();
mostCurrent._home_s = new LabelWrapper();
mostCurrent._dist_s = new LabelWrapper();
mostCurrent._speed_s = new LabelWrapper();
mostCurrent._pace_s = new LabelWrapper();
mostCurrent._up_s = new LabelWrapper();
mostCurrent._down_s = new LabelWrapper();
mostCurrent._timelabel = new LabelWrapper();
mostCurrent._disthomelabel = new LabelWrapper();
mostCurrent._distlabel = new LabelWrapper();
_startti = 0L;
_diffti = 0L;
mostCurrent._centrebutton = new ImageViewWrapper();
mostCurrent._battery_red = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._battery_green = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._battery_yellow = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._startbut = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._stopbut = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._pausebut = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._m1_blue = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._m2_blue = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._m3_blue = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._m1m2_blue = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._m1_green = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._m2_green = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._m3_green = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._m1m2_green = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._compass_home_off = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._compass_home_on = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._compass_north_off = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._compass_north_on = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._compass_random_off = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._compass_random_on = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._m1_button = new ImageViewWrapper();
mostCurrent._m2_button = new ImageViewWrapper();
mostCurrent._m3_button = new ImageViewWrapper();
mostCurrent._m1m2_button = new ImageViewWrapper();
_m1_status = false;
_m2_status = false;
_m3_status = false;
_m1m2_status = false;
_compasson = false;
mostCurrent._compassstatus = "";
_randomnum = 0;
mostCurrent._randomloc = new LocationWrapper();
_randomdiff = 0;
mostCurrent._m1 = new LocationWrapper();
mostCurrent._m2 = new LocationWrapper();
mostCurrent._m3 = new LocationWrapper();
mostCurrent._m1marker = new MapFragmentWrapper.MarkerWrapper();
mostCurrent._m2marker = new MapFragmentWrapper.MarkerWrapper();
mostCurrent._m3marker = new MapFragmentWrapper.MarkerWrapper();
mostCurrent._pe = new PhoneEvents();
_wbattery = 0;
mostCurrent._camera = new ImageViewWrapper();
mostCurrent._panelback = new ImageViewWrapper();
mostCurrent._layersbutton = new ImageViewWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._mapbutton = new ImageViewWrapper();
mostCurrent._panelmap = new PanelWrapper();
mostCurrent._target = new ImageViewWrapper();
mostCurrent._m1lab = new LabelWrapper();
mostCurrent._m1res = new LabelWrapper();
mostCurrent._m2lab = new LabelWrapper();
mostCurrent._m2res = new LabelWrapper();
mostCurrent._m3lab = new LabelWrapper();
mostCurrent._m3res = new LabelWrapper();
mostCurrent._paneltools = new PanelWrapper();
mostCurrent._panelcompass = new PanelWrapper();
mostCurrent._compass_m1 = new ImageViewWrapper();
mostCurrent._compass_m2 = new ImageViewWrapper();
mostCurrent._compass_north = new ImageViewWrapper();
mostCurrent._compass_random = new ImageViewWrapper();
mostCurrent._compasshome = new ImageViewWrapper();
mostCurrent._compassouter = new ImageViewWrapper();
_compassmenu = false;
_toolsmenu = false;
mostCurrent._measure = new ImageViewWrapper();
mostCurrent._labelalt = new LabelWrapper();
mostCurrent._alt = new LabelWrapper();
_speed_c = 0;
_up_c = 0;
_down_c = 0;
_oldalt = 0;
_diffalt = 0;
_altcount = 0;
_salt = 0;
_aalt = 0;
_space = 0;
_tpace = 0;
_pace_c = 0;
_p = 0L;
_t = 0L;
return "";
}
/**
 * Works out the bearing from each fix to _tsloc and redraws the arrow only when that bearing
 * changes. The arrow angle is the bearing minus the compass heading. Example: a bearing of 45 with
 * a sensor reading of 90 (heading -270) gives 315, which points 45 degrees to the left of where
 * the device faces.
 */
public static String  _gps_locationchanged(LocationWrapper _location1) throws Exception{
float _g = 0f;
_oldloc = _location1;
if (_gpsbearing==_location1.BearingTo((android.location.Location)(_tsloc.getObject()))) { 
 }else {
_gpsbearing = (float) (_location1.BearingTo((android.location.Location)(_tsloc.getObject())));
_g = 0f;
_g = (float) (_gpsbearing-_compassbearing);
// Paints the whole compass rectangle with Colors.Transparent first, then draws the arrow rotated
// by _g degrees.
mostCurrent._canvas1.DrawRect((android.graphics.Rect)(_rect1.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
mostCurrent._canvas1.DrawBitmapRotated((android.graphics.Bitmap)(_imgarrow.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_rect1.getObject()),_g);
// Invalidating makes the changed canvas show on screen.
mostCurrent._activity.Invalidate();
 };
return "";
}
public static String  _gps_status(anywheresoftware.b4a.objects.collections.List _statuses) throws Exception{
return "";
}
public static String  _gps_userenabled(boolean _enabled) throws Exception{
return "";
}
/**
 * Copies GPT.pdf from assets to the external storage root, then opens it by file URI through a
 * chooser of PDF viewers.
 */
public static String  _infobutton_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intentobj = null;
String _pdfuri = "";
anywheresoftware.b4a.objects.IntentWrapper _pdfintent = null;
_intentobj = new anywheresoftware.b4a.objects.IntentWrapper();
_pdfuri = "file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"GPT.pdf");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"GPT.pdf",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"GPT.pdf");
_pdfintent = new anywheresoftware.b4a.objects.IntentWrapper();
_pdfintent.Initialize(_pdfintent.ACTION_VIEW,_pdfuri);
_pdfintent.SetType("application/pdf");
_pdfintent.WrapAsIntentChooser("Choose PDF Viewer, may need to load one if list is blank");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_pdfintent.getObject()));
return "";
}
public static String  _labeltostart_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._labeltostart.getText(),"Distance to Start",mostCurrent.activityBA);
return "";
}
public static String  _labeltrav_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._labeltrav.getText(),"Distance Travelled",mostCurrent.activityBA);
return "";
}
/**
 * Disarms the timer, updates the battery icon, then reads this pin's rows with an Id above _lastid
 * and draws each one. Log rows extend the yellow line and feed the distance, pace and altitude
 * figures, and Start rows move _startloc. The camera recentres, the time and statistics labels
 * refresh, and the timer is re-armed only in mode Yes, so any other mode stops updates after this
 * tick.
 */
public static String  _lasttimer_tick() throws Exception{
int _j = 0;
String _idstr = "";
long _h = 0L;
long _m = 0L;
long _s = 0L;
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cp = null;
// Disarmed on entry so no tick fires while this one runs. The end of the tick decides whether to
// arm it again.
_lasttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._battery.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Thresholds: 19 gives red, 20 to 49 yellow, and 50 or more green.
if (_wbattery<20) { 
mostCurrent._battery.setBitmap((android.graphics.Bitmap)(mostCurrent._battery_red.getObject()));
 }else if(_wbattery<50) { 
mostCurrent._battery.setBitmap((android.graphics.Bitmap)(mostCurrent._battery_yellow.getObject()));
 }else {
mostCurrent._battery.setBitmap((android.graphics.Bitmap)(mostCurrent._battery_green.getObject()));
 };
mostCurrent._battery.setVisible(anywheresoftware.b4a.keywords.Common.True);
// _lastid is an int written into the SQL text while the pin is bound. Only rows newer than the
// last one drawn come back.
mostCurrent._table = mostCurrent._dbutils._executememorytable(mostCurrent.activityBA,_sql,"SELECT * FROM NewTab WHERE Key = ? AND Id > "+BA.NumberToString(_lastid),new String[]{_smpin},(int) (0));
{
final int step412 = 1;
final int limit412 = (int) (mostCurrent._table.getSize()-1);
for (_j = (int) (0) ; (step412 > 0 && _j <= limit412) || (step412 < 0 && _j >= limit412); _j = ((int)(0 + _j + step412)) ) {
mostCurrent._cols = (String[])(mostCurrent._table.Get(_j));
_tid = (int)(Double.parseDouble(mostCurrent._cols[(int) (0)]));
_tpin = mostCurrent._cols[(int) (1)];
_tlat = (double)(Double.parseDouble(mostCurrent._cols[(int) (2)]));
_tlong = (double)(Double.parseDouble(mostCurrent._cols[(int) (3)]));
_ttype = mostCurrent._cols[(int) (4)];
_tdate = mostCurrent._cols[(int) (5)];
_ttime = mostCurrent._cols[(int) (6)];
_tdist = (int)(Double.parseDouble(mostCurrent._cols[(int) (7)]));
_tacc = (int)(Double.parseDouble(mostCurrent._cols[(int) (11)]));
_talt = (int)(Double.parseDouble(mostCurrent._cols[(int) (12)]));
_idstr = "";
_idstr = BA.NumberToString(_tid);
anywheresoftware.b4a.keywords.Common.Log("Last Tic "+_idstr+" "+_ttype+"L:"+BA.NumberToString(_tlat));
switch (BA.switchObjectToInt(_ttype,"Log","Idle","Gold","Start")) {
case 0:
// Example: after a reset at _tdist 3400, a row with _tdist 3450 gives _disttravelled 50.
_disttravelled = (int) (_tdist-_sdist);
_space = (int) (_disttravelled-_tpace);
_altcount = (int) (_altcount+1);
_salt = (int) (_salt+_talt);
// Mean of the current block. Ten altitudes summing to 1157 give 115, because the int cast
// truncates.
_aalt = (int) (_salt/(double)_altcount);
// pace and climb/descent are updated once every 10 log points
if (_altcount==10) { 
// Example: _space 600 m over _t-_p of 360000 ms (6 min) gives 0.6/0.1 = 6 km/h, stored as 600. _t
// here still holds the previous tick's value.
_pace_c = (int) (_space/(double)1000/((_t-_p)/(double)3600000)*100);
// Example: _oldalt 120 and _aalt 115 add 5 to _down_c, while _oldalt 115 and _aalt 121 add 6 to
// _up_c. The first block only sets _oldalt, because an _oldalt of 0 blocks the climb branch.
if (_oldalt>_aalt) { 
_down_c = (int) (_down_c-_aalt+_oldalt);};
if (_oldalt<_aalt && _oldalt!=0) { 
_up_c = (int) (_up_c+_aalt-_oldalt);};
_altcount = (int) (0);
_salt = (int) (0);
_oldalt = _aalt;
// The current distance and time become the start of the next pace block.
_tpace = _disttravelled;
_p = _t;
 };
mostCurrent._lastloc.setLatitude(_tlat);
mostCurrent._lastloc.setLongitude(_tlong);
mostCurrent._l1.Initialize(_tlat,_tlong);
mostCurrent._points2.Add((Object)(mostCurrent._l1.getObject()));
// Unlike the history view, every live Log row gets a marker titled with its Id. The image shows
// whether its accuracy is 5 or better.
if (_tacc<=5) { 
mostCurrent._gmap.AddMarker3(_tlat,_tlong,"Log "+BA.NumberToString(_tid),(android.graphics.Bitmap)(mostCurrent._marker2png.getObject()));
 }else {
mostCurrent._gmap.AddMarker3(_tlat,_tlong,"Log "+BA.NumberToString(_tid),(android.graphics.Bitmap)(mostCurrent._markeraccpng.getObject()));
 };
break;
case 1:
mostCurrent._gmap.AddMarker3(_tlat,_tlong,"Idle",(android.graphics.Bitmap)(mostCurrent._markeridlepng.getObject()));
break;
case 2:
mostCurrent._gmap.AddMarker2(_tlat,_tlong,"Gold",(float) (60));
break;
// A Start row read live moves the Home target and the home-distance origin. It only adds a point
// to the same yellow line and does not begin a new segment.
case 3:
mostCurrent._gmap.AddMarker2(_tlat,_tlong,"Start - "+_ttime,(float) (120));
mostCurrent._startloc.setLatitude(_tlat);
mostCurrent._startloc.setLongitude(_tlong);
mostCurrent._l1.Initialize(_tlat,_tlong);
mostCurrent._points2.Add((Object)(mostCurrent._l1.getObject()));
 break;
}
;
_lastid = _tid;
 }
};
// Skipped while the position is still 0,0. Otherwise the camera recentres on _tlat/_tlong every
// tick, keeping the current zoom, even when no new row arrived.
if ((_tlat!=0) || (_tlong!=0)) { 
mostCurrent._p2.setPoints(mostCurrent._points2);
mostCurrent._p2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
_cp.Initialize(_tlat,_tlong,mostCurrent._gmap.getCameraPosition().getZoom());
mostCurrent._gmap.AnimateCamera((com.google.android.gms.maps.model.CameraPosition)(_cp.getObject()));
 };
// Changes the time format for the whole process. Other code that formats times with DateTime sees
// this format afterwards.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("hh:mm:ss");
// Example: _t of 3723000 ms gives _h 1, _m 123000/60000 = 2 and _s 3000/1000 = 3, shown as
// 01:02:03. Hours of 100 or more show three digits.
_t = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startti);
_h = 0L;
_m = 0L;
_s = 0L;
_h = (long) (_t/(double)3600000);
_m = (long) ((_t%3600000)/(double)60000);
_s = (long) ((_t%60000)/(double)1000);
mostCurrent._time_s.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat((int) (_h),(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat((int) (_m),(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat((int) (_s),(int) (2),(int) (0))));
mostCurrent._alt.setText(BA.ObjectToCharSequence(BA.NumberToString(_aalt)+" ("+BA.NumberToString(_altcount)+")"));
// Example: 1500 m in 900000 ms (15 min) gives 1.5/0.25 = 6 km/h, stored as 600 and shown as 6 kph.
_speed_c = (int) (_disttravelled/(double)1000/((_t)/(double)3600000)*100);
// Only mode Yes re-arms the timer, with the interval restarted from now.
if ((mostCurrent._smlog).equals("Yes")) { 
_lasttimer.Initialize(processBA,"LastTimer",_timerconst);
_lasttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Log("smlog in Timer, "+BA.NumberToString(_lastid));
 }else {
anywheresoftware.b4a.keywords.Common.Log("smLog = No in Timer");
 };
// Until some distance is recorded, each tick shows the waiting toast and the figures keep their
// old text.
if (_disttravelled==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Waiting for Accurate GPS signal - You must be outside, with good GPS signal",anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._dist_s.setText(BA.ObjectToCharSequence(BA.NumberToString(_disttravelled)+" m"));
mostCurrent._home_s.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(mostCurrent._startloc.DistanceTo((android.location.Location)(mostCurrent._lastloc.getObject()))))+" m"));
mostCurrent._speed_s.setText(BA.ObjectToCharSequence(BA.NumberToString(_speed_c/(double)100)+" kph"));
mostCurrent._up_s.setText(BA.ObjectToCharSequence(_up_c));
mostCurrent._down_s.setText(BA.ObjectToCharSequence(_down_c));
mostCurrent._pace_s.setText(BA.ObjectToCharSequence(BA.NumberToString(_pace_c/(double)100)+" kph"));
if (_m1_status==anywheresoftware.b4a.keywords.Common.True) { 
// Only placed markers update their distance. The values are whole metres from the latest drawn
// position.
mostCurrent._m1res.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(mostCurrent._lastloc.DistanceTo((android.location.Location)(mostCurrent._m1.getObject()))))+" m"));
 };
if (_m2_status==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._m2res.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(mostCurrent._lastloc.DistanceTo((android.location.Location)(mostCurrent._m2.getObject()))))+" m"));
 };
if (_m3_status==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._m3res.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(mostCurrent._lastloc.DistanceTo((android.location.Location)(mostCurrent._m3.getObject()))))+" m"));
 };
 };
return "";
}
/**
 * Cycles the map type in the order terrain, normal, satellite. Label text turns black on terrain
 * and normal and white on satellite. Example: with _layers at 3, the map goes satellite, _layers
 * is set to 0 and then 1, so the next click gives terrain again.
 */
public static String  _layersbutton_click() throws Exception{
switch (BA.switchObjectToInt(_layers,(int) (1),(int) (2),(int) (3))) {
case 0:
mostCurrent._gmap.setMapType(mostCurrent._gmap.MAP_TYPE_TERRAIN);
mostCurrent._timelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._distlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._disthomelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._m1lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._m2lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._m3lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._alt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._labelalt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._time_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._dist_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._home_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._speed_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._pace_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._up_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._down_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._m1res.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._m2res.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._m3res.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
break;
case 1:
mostCurrent._gmap.setMapType(mostCurrent._gmap.MAP_TYPE_NORMAL);
mostCurrent._timelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._distlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._disthomelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._m1lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._m2lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._m3lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._time_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._dist_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._home_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._speed_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._pace_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._up_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._down_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._m1res.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._m2res.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._m3res.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._alt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._labelalt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
break;
case 2:
mostCurrent._gmap.setMapType(mostCurrent._gmap.MAP_TYPE_SATELLITE);
mostCurrent._timelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._distlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._disthomelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._m1lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._m2lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._m3lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._time_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._dist_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._home_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._speed_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._pace_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._up_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._down_s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._m1res.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._m2res.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._m3res.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._alt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._labelalt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Setting 0 here and adding 1 below brings the cycle back to 1.
_layers = (int) (0);
}
;
_layers = (int) (_layers+1);
return "";
}
public static String  _lock_click() throws Exception{
// Loads the lockScreen layout over everything and shows panel1 and the unlock button. A long click
// on that button removes panel1 again.
mostCurrent._activity.LoadLayout("lockScreen",mostCurrent.activityBA);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._buttonunlock.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Marks the newest row read (_lastid) as Gold by writing Text3, and adds a Gold marker at
 * _tlat/_tlong. It tags the last point drawn, not the live GPS fix.
 */
public static String  _log_button_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _updatemap = null;
_updatemap = new anywheresoftware.b4a.objects.collections.Map();
_updatemap.Initialize();
// SQLite compares column names without regard to case, so "id" here and "ID" in the quit routine
// name the same column.
_updatemap.Put((Object)("id"),(Object)(_lastid));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql,"NewTab","Text3","Gold",_updatemap);
mostCurrent._gmap.AddMarker2(_tlat,_tlong,"Gold - "+_ttime,(float) (60));
return "";
}
/**
 * The first click places M1 at the map's current centre with a marker and shows its distance from
 * _lastloc. With connecting lines on, it also draws M1-M2 and M1-M3 for whichever of those are
 * placed. The second click removes the marker and hides both lines.
 */
public static String  _m1_button_click() throws Exception{
switch (BA.switchObjectToInt(_m1_status,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True)) {
case 0:
mostCurrent._l2 = mostCurrent._gmap.getCameraPosition().getTarget();
mostCurrent._m1.setLatitude(mostCurrent._l2.getLatitude());
mostCurrent._m1.setLongitude(mostCurrent._l2.getLongitude());
// All three markers use the same marker colour value, 300.
mostCurrent._m1marker = mostCurrent._gmap.AddMarker2(mostCurrent._m1.getLatitude(),mostCurrent._m1.getLongitude(),"M1",(float) (300));
mostCurrent._m1marker.setTitle("M1 ");
mostCurrent._m1marker.setVisible(anywheresoftware.b4a.keywords.Common.True);
// After the M1 compass button, _tsloc already refers to this object, so this only keeps the
// compass aimed at M1.
if ((mostCurrent._compassstatus).equals("M1")) { 
_tsloc = mostCurrent._m1;};
_m1_status = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._m1_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._m1_button.setBitmap((android.graphics.Bitmap)(mostCurrent._m1_green.getObject()));
mostCurrent._m1_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._m1res.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._m1lab.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Whole metres from the latest drawn position. Later ticks refresh it while M1 stays placed.
mostCurrent._m1res.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(mostCurrent._lastloc.DistanceTo((android.location.Location)(mostCurrent._m1.getObject()))))+" m"));
if (_m1m2_status==anywheresoftware.b4a.keywords.Common.True) { 
if (_m2_status==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._points3.Initialize();
mostCurrent._l1.Initialize(mostCurrent._m1.getLatitude(),mostCurrent._m1.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._l1.Initialize(mostCurrent._m2.getLatitude(),mostCurrent._m2.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._p12.setPoints(mostCurrent._points3);
mostCurrent._p12.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if (_m3_status==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._points3.Initialize();
mostCurrent._l1.Initialize(mostCurrent._m1.getLatitude(),mostCurrent._m1.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._l1.Initialize(mostCurrent._m3.getLatitude(),mostCurrent._m3.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._p13.setPoints(mostCurrent._points3);
mostCurrent._p13.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 };
break;
case 1:
// Removing the marker hides both lines that touch M1. _m1 keeps its coordinates, but the false
// status stops the distance labels and lines from using them.
mostCurrent._m1marker.Remove();
_m1_status = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._m1_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._m1_button.setBitmap((android.graphics.Bitmap)(mostCurrent._m1_blue.getObject()));
mostCurrent._m1_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._m1res.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._m1lab.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._p12.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._p13.setVisible(anywheresoftware.b4a.keywords.Common.False);
}
;
return "";
}
/**
 * Does nothing until M1 is placed. Then it shares a text with a maps query link to M1's
 * coordinates through a chooser.
 */
public static String  _m1_button_longclick() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _shareintent = null;
if (_m1_status==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_shareintent = new anywheresoftware.b4a.objects.IntentWrapper();
_shareintent.Initialize(_shareintent.ACTION_SEND,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null));
_shareintent.SetType("text/plain");
_shareintent.PutExtra(_shareintent.EXTRA_TEXT,(Object)("I am here - "+"https://maps.google.com/maps?q="+BA.NumberToString(mostCurrent._m1.getLatitude())+"+"+BA.NumberToString(mostCurrent._m1.getLongitude())));
_shareintent.WrapAsIntentChooser("Please choose method to send link");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_shareintent.getObject()));
return "";
}
/**
 * Switches connecting lines. Turning them on draws a line for each pair of placed markers (M1-M2,
 * M1-M3, M2-M3) and turning them off hides all three. The flag also makes the marker buttons draw
 * lines when a marker is placed later.
 */
public static String  _m1m2_button_click() throws Exception{
switch (BA.switchObjectToInt(_m1m2_status,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True)) {
case 0:
_m1m2_status = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._m1m2_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._m1m2_button.setBitmap((android.graphics.Bitmap)(mostCurrent._m1m2_green.getObject()));
mostCurrent._m1m2_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (_m1_status==anywheresoftware.b4a.keywords.Common.True && _m2_status==anywheresoftware.b4a.keywords.Common.True) { 
// The scratch list is emptied before each line, so every line gets exactly its two endpoints.
mostCurrent._points3.Initialize();
mostCurrent._l1.Initialize(mostCurrent._m1.getLatitude(),mostCurrent._m1.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._l1.Initialize(mostCurrent._m2.getLatitude(),mostCurrent._m2.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._p12.setPoints(mostCurrent._points3);
mostCurrent._p12.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if (_m1_status==anywheresoftware.b4a.keywords.Common.True && _m3_status==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._points3.Initialize();
mostCurrent._l1.Initialize(mostCurrent._m1.getLatitude(),mostCurrent._m1.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._l1.Initialize(mostCurrent._m3.getLatitude(),mostCurrent._m3.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._p13.setPoints(mostCurrent._points3);
mostCurrent._p13.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if (_m2_status==anywheresoftware.b4a.keywords.Common.True) { 
if (_m3_status==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._points3.Initialize();
mostCurrent._l1.Initialize(mostCurrent._m2.getLatitude(),mostCurrent._m2.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._l1.Initialize(mostCurrent._m3.getLatitude(),mostCurrent._m3.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._p23.setPoints(mostCurrent._points3);
mostCurrent._p23.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 };
break;
case 1:
_m1m2_status = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._m1m2_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._m1m2_button.setBitmap((android.graphics.Bitmap)(mostCurrent._m1m2_blue.getObject()));
mostCurrent._m1m2_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._p12.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._p13.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._p23.setVisible(anywheresoftware.b4a.keywords.Common.False);
}
;
return "";
}
/**
 * Same as the M1 button for marker M2, with lines M1-M2 and M2-M3.
 */
public static String  _m2_button_click() throws Exception{
switch (BA.switchObjectToInt(_m2_status,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True)) {
case 0:
mostCurrent._l2 = mostCurrent._gmap.getCameraPosition().getTarget();
mostCurrent._m2.setLatitude(mostCurrent._l2.getLatitude());
mostCurrent._m2.setLongitude(mostCurrent._l2.getLongitude());
mostCurrent._m2marker = mostCurrent._gmap.AddMarker2(mostCurrent._m2.getLatitude(),mostCurrent._m2.getLongitude(),"M2",(float) (300));
mostCurrent._m2marker.setTitle("M2 ");
mostCurrent._m2marker.setVisible(anywheresoftware.b4a.keywords.Common.True);
if ((mostCurrent._compassstatus).equals("M2")) { 
_tsloc = mostCurrent._m2;};
_m2_status = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._m2_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._m2_button.setBitmap((android.graphics.Bitmap)(mostCurrent._m2_green.getObject()));
mostCurrent._m2_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._m2res.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._m2lab.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._m2res.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(mostCurrent._lastloc.DistanceTo((android.location.Location)(mostCurrent._m2.getObject()))))+" m"));
if (_m1m2_status==anywheresoftware.b4a.keywords.Common.True) { 
if (_m1_status==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._points3.Initialize();
mostCurrent._l1.Initialize(mostCurrent._m1.getLatitude(),mostCurrent._m1.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._l1.Initialize(mostCurrent._m2.getLatitude(),mostCurrent._m2.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._p12.setPoints(mostCurrent._points3);
mostCurrent._p12.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if (_m3_status==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._points3.Initialize();
mostCurrent._l1.Initialize(mostCurrent._m2.getLatitude(),mostCurrent._m2.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._l1.Initialize(mostCurrent._m3.getLatitude(),mostCurrent._m3.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._p23.setPoints(mostCurrent._points3);
mostCurrent._p23.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 };
break;
case 1:
mostCurrent._m2marker.Remove();
_m2_status = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._m2_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._m2_button.setBitmap((android.graphics.Bitmap)(mostCurrent._m2_blue.getObject()));
mostCurrent._m2_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._m2res.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._m2lab.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._p12.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._p23.setVisible(anywheresoftware.b4a.keywords.Common.False);
}
;
return "";
}
/**
 * Same share as the M1 long click, using M2's coordinates.
 */
public static String  _m2_button_longclick() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _shareintent = null;
if (_m2_status==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_shareintent = new anywheresoftware.b4a.objects.IntentWrapper();
_shareintent.Initialize(_shareintent.ACTION_SEND,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null));
_shareintent.SetType("text/plain");
_shareintent.PutExtra(_shareintent.EXTRA_TEXT,(Object)("I am here - "+"https://maps.google.com/maps?q="+BA.NumberToString(mostCurrent._m2.getLatitude())+"+"+BA.NumberToString(mostCurrent._m2.getLongitude())));
_shareintent.WrapAsIntentChooser("Please choose method to send link");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_shareintent.getObject()));
return "";
}
/**
 * Same as the M1 button for marker M3, with lines M1-M3 and M2-M3.
 */
public static String  _m3_button_click() throws Exception{
switch (BA.switchObjectToInt(_m3_status,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True)) {
case 0:
mostCurrent._l2 = mostCurrent._gmap.getCameraPosition().getTarget();
mostCurrent._m3.setLatitude(mostCurrent._l2.getLatitude());
mostCurrent._m3.setLongitude(mostCurrent._l2.getLongitude());
mostCurrent._m3marker = mostCurrent._gmap.AddMarker2(mostCurrent._m3.getLatitude(),mostCurrent._m3.getLongitude(),"M3",(float) (300));
mostCurrent._m3marker.setTitle("M3 ");
mostCurrent._m3marker.setVisible(anywheresoftware.b4a.keywords.Common.True);
if ((mostCurrent._compassstatus).equals("M3")) { 
_tsloc = mostCurrent._m3;};
_m3_status = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._m3_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._m3_button.setBitmap((android.graphics.Bitmap)(mostCurrent._m3_green.getObject()));
mostCurrent._m3_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._m3res.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._m3lab.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._m3res.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(mostCurrent._lastloc.DistanceTo((android.location.Location)(mostCurrent._m3.getObject()))))+" m"));
if (_m1m2_status==anywheresoftware.b4a.keywords.Common.True) { 
if (_m1_status==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._points3.Initialize();
mostCurrent._l1.Initialize(mostCurrent._m1.getLatitude(),mostCurrent._m1.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._l1.Initialize(mostCurrent._m3.getLatitude(),mostCurrent._m3.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._p13.setPoints(mostCurrent._points3);
mostCurrent._p13.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if (_m2_status==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._points3.Initialize();
mostCurrent._l1.Initialize(mostCurrent._m3.getLatitude(),mostCurrent._m3.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._l1.Initialize(mostCurrent._m2.getLatitude(),mostCurrent._m2.getLongitude());
mostCurrent._points3.Add((Object)(mostCurrent._l1.getObject()));
mostCurrent._p23.setPoints(mostCurrent._points3);
mostCurrent._p23.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 };
break;
case 1:
mostCurrent._m3marker.Remove();
_m3_status = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._m3_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._m3_button.setBitmap((android.graphics.Bitmap)(mostCurrent._m3_blue.getObject()));
mostCurrent._m3_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._m3res.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._m3lab.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._p13.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._p23.setVisible(anywheresoftware.b4a.keywords.Common.False);
}
;
return "";
}
/**
 * Same share as the M1 long click, using M3's coordinates.
 */
public static String  _m3_button_longclick() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _shareintent = null;
if (_m3_status==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_shareintent = new anywheresoftware.b4a.objects.IntentWrapper();
_shareintent.Initialize(_shareintent.ACTION_SEND,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null));
_shareintent.SetType("text/plain");
_shareintent.PutExtra(_shareintent.EXTRA_TEXT,(Object)("I am here - "+"https://maps.google.com/maps?q="+BA.NumberToString(mostCurrent._m3.getLatitude())+"+"+BA.NumberToString(mostCurrent._m3.getLongitude())));
_shareintent.WrapAsIntentChooser("Please choose method to send link");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_shareintent.getObject()));
return "";
}
/**
 * Launches the platform messaging package if the package manager returns a launch intent for it;
 * otherwise the click does nothing.
 */
public static String  _mail_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_i = _pm.GetApplicationIntent("com.android.mms");
if (_i.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i.getObject()));};
return "";
}
public static String  _mail_longclick() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Starts Messaging",anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Runs when the map fragment with prefix Map is ready. It takes the map, keeps the licence text
 * for the help button, and shows satellite view at zoom 19 over the default position.
 */
public static String  _map_ready() throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cp = null;
anywheresoftware.b4a.keywords.Common.Log("map ready");
mostCurrent._gmap = mostCurrent._mfragment.GetMap();
mostCurrent._attribution = mostCurrent._mfragment.GetOpenSourceLicenseInfo(mostCurrent.activityBA);
mostCurrent._lastloc.setLatitude(-25.345);
mostCurrent._lastloc.setLongitude(131.0361);
if (mostCurrent._gmap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error initializing map.",anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._gmap.setMapType(mostCurrent._gmap.MAP_TYPE_SATELLITE);
_cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
_cp.Initialize(mostCurrent._lastloc.getLatitude(),mostCurrent._lastloc.getLongitude(),(float) (19));
mostCurrent._gmap.AnimateCamera((com.google.android.gms.maps.model.CameraPosition)(_cp.getObject()));
 };
// Red _p1 holds history segments and yellow _p2 the live points. Three hidden magenta lines serve
// the marker pairs. All of them exist before any handler sets their points.
mostCurrent._p1 = mostCurrent._gmap.AddPolyline();
mostCurrent._p1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._p1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._p1.setWidth((float) (3));
mostCurrent._p2 = mostCurrent._gmap.AddPolyline();
mostCurrent._p2.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._p2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._p2.setWidth((float) (3));
mostCurrent._p12 = mostCurrent._gmap.AddPolyline();
mostCurrent._p12.setColor(anywheresoftware.b4a.keywords.Common.Colors.Magenta);
mostCurrent._p12.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._p12.setWidth((float) (3));
mostCurrent._p13 = mostCurrent._gmap.AddPolyline();
mostCurrent._p13.setColor(anywheresoftware.b4a.keywords.Common.Colors.Magenta);
mostCurrent._p13.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._p13.setWidth((float) (3));
mostCurrent._p23 = mostCurrent._gmap.AddPolyline();
mostCurrent._p23.setColor(anywheresoftware.b4a.keywords.Common.Colors.Magenta);
mostCurrent._p23.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._p23.setWidth((float) (3));
// Order matters here. _gmap and all polylines must exist before _createexistingmarkers calls
// setPoints on _p1. _startgps runs last, so tracking always starts once the map is ready.
_createexistingmarkers();
anywheresoftware.b4a.keywords.Common.Log("CEM "+mostCurrent._smlog+" LastId: "+BA.NumberToString(_lastid));
_startgps();
return "";
}
/**
 * Opens or closes the map panel with its target image. No and Yes become Paused_no and Paused_yes
 * with the pause image. The paused states go back to No or Yes with the stop or start image, and
 * Yes also re-arms the timer.
 */
public static String  _mapbutton_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Long Click to send location",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._paneltools.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelcompass.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log("Map : "+mostCurrent._smlog);
switch (BA.switchObjectToInt(mostCurrent._smlog,"No","Yes","Paused_no","Paused_yes")) {
case 0:
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Long Click to send location",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._smlog = "Paused_no";
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._start_button.setBitmap((android.graphics.Bitmap)(mostCurrent._pausebut.getObject()));
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelmap.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._target.setVisible(anywheresoftware.b4a.keywords.Common.True);
break;
case 1:
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Long Click to send location",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._smlog = "Paused_yes";
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._start_button.setBitmap((android.graphics.Bitmap)(mostCurrent._pausebut.getObject()));
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelmap.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._target.setVisible(anywheresoftware.b4a.keywords.Common.True);
// With the timer disarmed, no tick recentres the camera while the map panel is open.
_lasttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
break;
case 2:
mostCurrent._smlog = "No";
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._start_button.setBitmap((android.graphics.Bitmap)(mostCurrent._stopbut.getObject()));
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelmap.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._target.setVisible(anywheresoftware.b4a.keywords.Common.False);
break;
case 3:
mostCurrent._smlog = "Yes";
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._start_button.setBitmap((android.graphics.Bitmap)(mostCurrent._startbut.getObject()));
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelmap.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._target.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lasttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
}
;
return "";
}
/**
 * Shows the distances between placed markers in whole metres, one pair per line. Example: with M1
 * and M2 250 m apart and M3 not placed, the box reads "M1-M2: 250m", then "M1-M3:" and "M2-M3:"
 * with no values.
 */
public static String  _measure_click() throws Exception{
String _m1m2 = "";
String _m1m3 = "";
String _m2m3 = "";
_m1m2 = "";
_m1m3 = "";
_m2m3 = "";
_m1m2 = "M1-M2: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_m1m3 = "M1-M3: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_m2m3 = "M2-M3: ";
if (_m1_status==anywheresoftware.b4a.keywords.Common.True && _m2_status==anywheresoftware.b4a.keywords.Common.True) { 
_m1m2 = "M1-M2: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(mostCurrent._m1.DistanceTo((android.location.Location)(mostCurrent._m2.getObject()))))+"m "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
 };
if (_m1_status==anywheresoftware.b4a.keywords.Common.True && _m3_status==anywheresoftware.b4a.keywords.Common.True) { 
_m1m3 = "M1-M3: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(mostCurrent._m1.DistanceTo((android.location.Location)(mostCurrent._m3.getObject()))))+"m "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
 };
if (_m2_status==anywheresoftware.b4a.keywords.Common.True && _m3_status==anywheresoftware.b4a.keywords.Common.True) { 
_m2m3 = "M2-M3: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(mostCurrent._m2.DistanceTo((android.location.Location)(mostCurrent._m3.getObject()))))+"m ";
 };
anywheresoftware.b4a.keywords.Common.Msgbox(_m1m2+_m1m3+_m2m3,"Distances",mostCurrent.activityBA);
return "";
}
public static String  _measure_longclick() throws Exception{
return "";
}
/**
 * Example: a reading of 90.3 gives 361.2+2880 = 3241.2. Modulo 2880 that is 361.2, minus 1440 is
 * -1078.8, and truncation gives -1078, so the heading becomes -269.5. Readings that land on the
 * same quarter degree cause no redraw.
 */
public static String  _orientation_sensorchanged(float[] _values) throws Exception{
int _k = 0;
float _g = 0f;
if (_values.length>0) { 
// bearing in quarter degrees less a full turn: -1440..0 for readings 0..360
_k = (int) (((_values[(int) (0)]*4+2880)%2880)-1440);
if (_compassbearing==_k/(double)4) { 
 }else {
_compassbearing = (float) (_k/(double)4);
_g = 0f;
_g = (float) (_gpsbearing-_compassbearing);
mostCurrent._canvas1.DrawRect((android.graphics.Rect)(_rect1.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
mostCurrent._canvas1.DrawBitmapRotated((android.graphics.Bitmap)(_imgarrow.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_rect1.getObject()),_g);
mostCurrent._activity.Invalidate();
};
 };
return "";
}
/**
 * Hides panel1, slides panelb fully in at 0 and shows the panelback button that reverses this.
 */
public static String  _panel1_click() throws Exception{
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setLeft(_marginstillvisible);
mostCurrent._panelb.setLeft((int) (0));
mostCurrent._panelback.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * A down touch records the start point. An up collapses panel1 the same way a click does. A move
 * drags both panels once it passes 15 px sideways, returning the text form of True.
 */
public static String  _panel1_touch(int _action,float _x,float _y) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Panel touch"+BA.NumberToString(_tempi)+", "+BA.NumberToString(_x)+", "+BA.NumberToString(_y));
_tempi = (int) (_tempi+1);
switch (BA.switchObjectToInt(_action,android.view.MotionEvent.ACTION_DOWN,android.view.MotionEvent.ACTION_UP,android.view.MotionEvent.ACTION_MOVE)) {
case 0:
anywheresoftware.b4a.keywords.Common.Log("Down");
_startx = (int) (_x);
_starty = (int) (_y);
mostCurrent._panelback.setVisible(anywheresoftware.b4a.keywords.Common.False);
_moveinprogress = anywheresoftware.b4a.keywords.Common.False;
 break;
case 1:
anywheresoftware.b4a.keywords.Common.Log("Up"+BA.NumberToString(_x));
anywheresoftware.b4a.keywords.Common.Log("P"+BA.NumberToString(mostCurrent._panel1.getLeft()));
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setLeft(_marginstillvisible);
mostCurrent._panelb.setLeft((int) (0));
mostCurrent._panelback.setVisible(anywheresoftware.b4a.keywords.Common.True);
_moveinprogress = anywheresoftware.b4a.keywords.Common.False;
 break;
case 2:
anywheresoftware.b4a.keywords.Common.Log("Move");
if (anywheresoftware.b4a.keywords.Common.Abs(_x-_startx)>15 || _moveinprogress==anywheresoftware.b4a.keywords.Common.True) { 
// Example: on a 1000 px wide screen 8%x is 80. With panel1 at 20 and a touch x of 50, min(70, 80)
// gives 70, which is above the 20 px margin, so the left edge becomes 70.
mostCurrent._panel1.setLeft((int) (anywheresoftware.b4a.keywords.Common.Max(_marginstillvisible,anywheresoftware.b4a.keywords.Common.Min(mostCurrent._panel1.getLeft()+_x,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)))));
// panelb's left edge is held between the margin minus its own width and 5% of the screen width.
mostCurrent._panelb.setLeft((int) (anywheresoftware.b4a.keywords.Common.Max(_marginstillvisible-mostCurrent._panelb.getWidth(),anywheresoftware.b4a.keywords.Common.Min(mostCurrent._panelb.getLeft()+_x,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA)))));
_moveinprogress = anywheresoftware.b4a.keywords.Common.True;
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 };
 break;
}
;
return "";
}
/**
 * Puts the overlay back as activity_create left it, hides the tools, compass and map panels, and
 * restores No or Yes from a Paused mode. Yes also re-arms the timer.
 */
public static String  _panelback_click() throws Exception{
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.setLeft(_marginstillvisible);
mostCurrent._panelb.setLeft((int) (_marginstillvisible-_marginoffscreen));
mostCurrent._paneltools.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelcompass.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelmap.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._target.setVisible(anywheresoftware.b4a.keywords.Common.False);
switch (BA.switchObjectToInt(mostCurrent._smlog,"Paused_no","Paused_yes")) {
case 0:
mostCurrent._smlog = "No";
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._start_button.setBitmap((android.graphics.Bitmap)(mostCurrent._stopbut.getObject()));
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
break;
case 1:
mostCurrent._smlog = "Yes";
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._start_button.setBitmap((android.graphics.Bitmap)(mostCurrent._startbut.getObject()));
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lasttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
}
;
return "";
}
/**
 * Example: level 37 of scale 100 gives 37, and level 30 of scale 50 gives 60. The division is done
 * in double, so a scale of 0 yields infinity or NaN before the floor and int cast.
 */
public static String  _pe_batterychanged(int _level,int _scale,boolean _plugged,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
_wbattery = (int) (anywheresoftware.b4a.keywords.Common.Floor(100*((_level/(double)_scale))));
return "";
}
/**
 * Launches the platform contacts package if the package manager returns a launch intent for it.
 */
public static String  _phone_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_i = _pm.GetApplicationIntent("com.android.contacts");
if (_i.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i.getObject()));};
return "";
}
public static String  _phone_longclick() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Starts Phone",anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Creates the static objects that every instance of the activity shares, and zeroes both bearings.
 */
public static String  _process_globals() throws Exception{
_sql = new anywheresoftware.b4a.sql.SQL();
_lasttimer = new anywheresoftware.b4a.objects.Timer();
_gps1 = new anywheresoftware.b4a.gps.GPS();
_tsloc = new LocationWrapper();
_nploc = new LocationWrapper();
_oldloc = new LocationWrapper();
_rect1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_imgarrow = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_compass = new anywheresoftware.b4a.phone.Phone.PhoneSensors();
_gpsbearing = 0f;
_compassbearing = 0f;
return "";
}
/**
 * Asks whether to write a diary entry or quit. Diary sets main's filter to today and opens the Log
 * activity, leaving GPS, the service and the timer running. Quit saves any typed comment on
 * today's first row, then stops the timer, service, compass and GPS before finishing.
 */
public static String  _quit_routine() throws Exception{
InputDialog _dd = null;
anywheresoftware.b4a.objects.collections.Map _updatemap = null;
_dd = new InputDialog();
_dd.setInput("");
_dd.setHint("");
_dd.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (251),(int) (255),(int) (97),(int) (0)));
// The second button text is the cancel response. Diary is POSITIVE (0), Quit is CANCEL (1) and
// Cancel is NEGATIVE (2). Cancel matches no case, so it only closes the dialog.
switch (BA.switchObjectToInt(_dd.Show("Please select Diary to add comments","GPT","Diary","Quit","Cancel",mostCurrent.activityBA,mostCurrent._bmp.getObject()),anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL,anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE)) {
case 0:
// Changes the date format for the whole process, so today's date comes out as yyyy:MM:dd.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy:MM:dd");
mostCurrent._main._gptfilter = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Log"));
mostCurrent._activity.Finish();
 break;
case 1:
// An empty comment skips the database write but still quits.
if ((_dd.getInput()).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy:MM:dd");
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Stopping GPS recording",anywheresoftware.b4a.keywords.Common.False);
// Today's rows are found by comparing TEXT4 with today's yyyy:MM:dd date, so only rows stored in
// that same form match. Only the first returned row gets the comment in Text8.
mostCurrent._table = mostCurrent._dbutils._executememorytable(mostCurrent.activityBA,_sql,"SELECT * FROM NewTab WHERE Key = ? AND TEXT4 = ?",new String[]{_smpin,anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())},(int) (0));
if (mostCurrent._table.getSize()>0) { 
mostCurrent._cols = (String[])(mostCurrent._table.Get((int) (0)));
_tid = (int)(Double.parseDouble(mostCurrent._cols[(int) (0)]));
_updatemap = new anywheresoftware.b4a.objects.collections.Map();
_updatemap.Initialize();
_updatemap.Put((Object)("ID"),(Object)(_tid));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql,"NewTab","Text8",_dd.getInput(),_updatemap);
 };
 };
_lasttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(mostCurrent._gptservice.getObject()));
_compass.StopListening(processBA);
_gps1.Stop();
mostCurrent._activity.Finish();
 break;
}
;
return "";
}
/**
 * Drives _smlog from the start button. No starts updating with a fresh clock and zero distances.
 * Yes offers Reset Counters, Pause or Cancel. The two paused states close the map panel and return
 * to No or Yes.
 */
public static String  _start_button_click() throws Exception{
InputDialog _dd = null;
anywheresoftware.b4a.keywords.Common.Log("Start : "+mostCurrent._smlog);
switch (BA.switchObjectToInt(mostCurrent._smlog,"No","Yes","Paused_no","Paused_yes")) {
case 0:
mostCurrent._smlog = "Yes";
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._start_button.setBitmap((android.graphics.Bitmap)(mostCurrent._startbut.getObject()));
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Initializing again before arming restarts the interval, so the first tick comes _timerconst ms
// from now.
_lasttimer.Initialize(processBA,"LastTimer",_timerconst);
_lasttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_startti = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.Log("Start "+BA.NumberToString((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startti)));
anywheresoftware.b4a.keywords.Common.Log("Start "+anywheresoftware.b4a.keywords.Common.DateTime.Time((long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startti)));
_disttostart = 0;
_disttravelled = (int) (0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Waiting for accurate GPS signal",anywheresoftware.b4a.keywords.Common.True);
break;
case 1:
_dd = new InputDialog();
// Reset Counters is POSITIVE (0), Pause is CANCEL (1) and Cancel is NEGATIVE (2). Cancel matches
// no case and changes nothing.
switch (BA.switchObjectToInt(_dd.Show("What would you like to do","GPT","Reset Counters","Pause","Cancel",mostCurrent.activityBA,mostCurrent._bmp.getObject()),anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL,anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE)) {
case 0:
// Reset Counters stores the current cumulative distance as the new zero and restarts the clock.
// The altitude averaging and the pace interval also restart.
_sdist = _tdist;
// Example: a reset at _tdist 3400 makes the next row with _tdist 3450 count as 50 m, and pace is
// measured from 0 again.
_tpace = (int) (0);
_p = (long) (0);
_oldalt = _talt;
_down_c = (int) (0);
_up_c = (int) (0);
_startti = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._speed_s.setText(BA.ObjectToCharSequence(0));
mostCurrent._up_s.setText(BA.ObjectToCharSequence(0));
mostCurrent._down_s.setText(BA.ObjectToCharSequence(0));
mostCurrent._dist_s.setText(BA.ObjectToCharSequence(0));
_aalt = (int) (0);
_altcount = (int) (0);
_salt = (int) (0);
 break;
case 1:
// Pause only changes the mode. A timer that is still armed fires once more, and that tick does not
// re-arm because _smlog is No.
mostCurrent._smlog = "No";
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._start_button.setBitmap((android.graphics.Bitmap)(mostCurrent._stopbut.getObject()));
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 break;
 }
;
break;
case 2:
mostCurrent._smlog = "No";
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._start_button.setBitmap((android.graphics.Bitmap)(mostCurrent._stopbut.getObject()));
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelmap.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._target.setVisible(anywheresoftware.b4a.keywords.Common.False);
break;
case 3:
mostCurrent._smlog = "Yes";
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._start_button.setBitmap((android.graphics.Bitmap)(mostCurrent._startbut.getObject()));
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelmap.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._target.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lasttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
}
;
return "";
}
/**
 * Binds the canvas to the compassouter view, sizes the drawing rectangle to that view and draws
 * the current arrow once. It then sets the starting mode from _compassstart: 1 gives North, 2
 * gives Home, and anything else hides the compass with every target button off.
 */
public static String  _startcompass() throws Exception{
mostCurrent._canvas1.Initialize((android.view.View)(mostCurrent._compassouter.getObject()));
mostCurrent._bitmap1.Initialize3((android.graphics.Bitmap)(mostCurrent._canvas1.getBitmap().getObject()));
_rect1.Initialize((int) (0),(int) (0),mostCurrent._compassouter.getWidth(),mostCurrent._compassouter.getHeight());
mostCurrent._canvas1.DrawBitmap((android.graphics.Bitmap)(_imgarrow.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_rect1.getObject()));
switch (BA.switchObjectToInt(_compassstart,(int) (1),(int) (2))) {
case 0:
_nploc.Initialize2("90:00:00","00:00:00");
_tsloc = _nploc;
_imgarrow.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"CompassNorth.png");
mostCurrent._compassouter.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._compassstatus = "North";
mostCurrent._compass_north.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_north_on.getObject()));
mostCurrent._compasshome.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_home_off.getObject()));
mostCurrent._compass_random.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_random_off.getObject()));
mostCurrent._compass_m1.setBitmap((android.graphics.Bitmap)(mostCurrent._m1_blue.getObject()));
mostCurrent._compass_m2.setBitmap((android.graphics.Bitmap)(mostCurrent._m2_blue.getObject()));
break;
case 1:
_tsloc = mostCurrent._startloc;
_imgarrow.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"CompassInner.png");
mostCurrent._compassouter.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._compassstatus = "Home";
mostCurrent._compass_north.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_north_off.getObject()));
mostCurrent._compasshome.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_home_on.getObject()));
mostCurrent._compass_random.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_random_off.getObject()));
mostCurrent._compass_m1.setBitmap((android.graphics.Bitmap)(mostCurrent._m1_blue.getObject()));
mostCurrent._compass_m2.setBitmap((android.graphics.Bitmap)(mostCurrent._m2_blue.getObject()));
break;
default:
mostCurrent._compassstatus = "Off";
mostCurrent._compassouter.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._compass_north.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_north_off.getObject()));
mostCurrent._compasshome.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_home_off.getObject()));
mostCurrent._compass_random.setBitmap((android.graphics.Bitmap)(mostCurrent._compass_random_off.getObject()));
mostCurrent._compass_m1.setBitmap((android.graphics.Bitmap)(mostCurrent._m1_blue.getObject()));
mostCurrent._compass_m2.setBitmap((android.graphics.Bitmap)(mostCurrent._m2_blue.getObject()));
}
;
return "";
}
/**
 * Forces mode Yes with the start image whatever _smlog was, starts gptservice, arms the timer and
 * zeroes the clock and distances. _map_ready calls it after the history is drawn.
 */
public static String  _startgps() throws Exception{
mostCurrent._smlog = "Yes";
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._start_button.setBitmap((android.graphics.Bitmap)(mostCurrent._startbut.getObject()));
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Starts the service before enabling the timer. The service records the fixes; the timer only
// draws the rows it wrote.
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._gptservice.getObject()));
_lasttimer.Initialize(processBA,"LastTimer",_timerconst);
_lasttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The elapsed time in every tick is measured from this moment.
_startti = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.Log("Start "+BA.NumberToString((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startti)));
anywheresoftware.b4a.keywords.Common.Log("Start "+anywheresoftware.b4a.keywords.Common.DateTime.Time((long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startti)));
_disttostart = 0;
_disttravelled = (int) (0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Starting GPS",anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Toggles the tools panel using _toolsmenu, where true means the next click opens it. Opening
 * hides the compass panel and, from a Paused mode, closes the map panel and restores No or Yes,
 * with Yes re-arming the timer.
 */
public static String  _toolsbutton_click() throws Exception{
if (_toolsmenu==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._paneltools.setVisible(anywheresoftware.b4a.keywords.Common.False);
_toolsmenu = anywheresoftware.b4a.keywords.Common.True;
 }else {
_toolsmenu = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._paneltools.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelcompass.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log("Tools : "+mostCurrent._smlog);
switch (BA.switchObjectToInt(mostCurrent._smlog,"Paused_no","Paused_yes")) {
case 0:
mostCurrent._smlog = "No";
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._start_button.setBitmap((android.graphics.Bitmap)(mostCurrent._stopbut.getObject()));
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelmap.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._target.setVisible(anywheresoftware.b4a.keywords.Common.False);
break;
case 1:
mostCurrent._smlog = "Yes";
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._start_button.setBitmap((android.graphics.Bitmap)(mostCurrent._startbut.getObject()));
mostCurrent._start_button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelmap.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._target.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lasttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
}
;
 };
return "";
}
}
