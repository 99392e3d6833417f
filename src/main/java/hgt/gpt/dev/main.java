/*
 * Runs a start screen for the app. It starts GPS updates, loads an interstitial ad and counts down
 * with a one-second timer before it shows ENTER. Digit buttons build a PIN, and ENTER opens or
 * creates the SQLite file GPT.db, checks its stored version, loads settings into static fields and
 * starts the Auto activity. The lifecycle methods create a process-wide BA once, wait for the root
 * layout to be measured, and then raise named events such as globals, activity_create and
 * activity_resume through processBA, which reach the static underscore methods below. The static
 * mostCurrent lets those handlers reach this instance's views, so they work only while an instance
 * is current.
 */
package hgt.gpt.dev;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import mobi.mindware.admob.interstitial.AdmobInterstitialsAds;

public class main extends Activity implements B4AActivity{
	/**
	 * Instance that is current right now: set in onCreate and onResume, cleared in onPause. Static
	 * handlers and the posted runnables read it, and they stop or do nothing while it is null.
	 */
	public static main mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a non-zero width; each onCreate resets it, so
	 * every new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it chooses whether
	 * onCreate builds processBA and is passed as the FirstTime argument.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that every module's process globals are set up once per
     * process, not once per activity instance.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built from the application context in the first onCreate, so it outlives
	 * individual activity instances; all events in this file are raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to this activity and its layout; it stays null until afterFirstLayout
	 * runs, and onResume uses that null to tell a first create from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Instance paused without finishing, held weakly so this static field alone does not keep it
     * in memory; the next onCreate finishes it if it is a different instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Lazily cached answers to whether activity_keypress and activity_keyup handlers exist, so
     * subExists is queried once per instance rather than on every key.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On the first creation in the process, the shared BA and the device scale (display
		// density, for example 2.0 on a 2x screen) are set up once; later creations reuse them.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "hgt.gpt.dev", "hgt.gpt.dev.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
			}
		}
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		mostCurrent = this;
		// Clears the shared pointer to the old activity BA so nothing reaches the previous
		// instance's BA until afterFirstLayout stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The layout has no size yet, so the first WaitForLayout check is posted 5 ms later
		// instead of running here.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has been measured. It stops without action if the
	 * layout step already ran or no instance is current (for example after onPause). It then
	 * freezes the layout parameters to the measured pixel size, such as 1080 by 1920, and runs
	 * afterFirstLayout on the current instance.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Width 0 means Android has not measured the view yet; the runnable reposts itself and
			// checks again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Creates the per-instance BA and the activity wrapper, sets up globals, and raises
	 * activity_create followed by activity_resume. It returns at once if another instance became
	 * current during the layout wait.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "hgt.gpt.dev", "hgt.gpt.dev.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance will create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, the SHELL and CREATE events hand the BAs, the wrapper and the density to
        // the runtime before globals are set, and the activity wrapper is then rebuilt for the
        // shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "hgt.gpt.dev.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are set up first, then the globals event creates fresh view and object
        // wrappers on this instance; activity_create uses those wrappers (the ad object, GPS,
        // buttons), so they must exist before it is raised.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has received it, so FirstTime is true just for the
		// first creation in the process.
		isFirst = false;
		// A create handler can finish or leave this screen; if onPause has already cleared
		// mostCurrent, resume is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu through reflection on API 11 and later, so that items added
        // during activity_create appear; failures are only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled through reflection, and only when an
            // activity_actionbarhomeclick handler exists; any reflection failure is printed and
            // the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		} 
		// With no items collected, returning false tells Android not to show a menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {		
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // applied by reflection because the method exists only from API 11
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item's click raises its event name lower-cased with BA.cul plus "_click"; for
			// example, an item with event name "Save" raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
	@Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The action bar's home/up button is only raised as an event when
        // activity_actionbarhomeclick exists, because
        // onCreateOptionsMenu enables the home button under that condition.
        if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
		else
            return super.onOptionsItemSelected(item); 
        }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
    	   processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Click listener that raises "<eventName>_click" with the menu item's title as the sender and
	 * reports the click as handled.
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
     * Returns this activity's class for calls that need the activity as a target rather than an
     * instance.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress and turns its answer into consume or pass on. A null or true answer
	 * consumes the key. False for Back finishes the activity. False for other keys returns false.
	 * For example, _activity_keypress returns false for the Menu key, so onKeyDown hands Menu to
	 * super.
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
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
		if (_activity == null)
			return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // An instance paused but not finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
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
     * Deferred resume event. It holds the activity weakly and does nothing if that activity is no
     * longer current when it runs, for example because it was paused again or replaced before the
     * post ran.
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
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Raising "globals" runs _globals below, which replaces every per-instance wrapper with a new
     * object.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public Common __c = null;
public ButtonWrapper _buttonattribution = null;
public ImageViewWrapper _buttonquit = null;
/**
 * Usage counter stored in SetTab column Int4; _readsettab loads it and _tipsnrate increments it
 * and writes it back.
 */
public static int _gptcount = 0;
public MapFragmentWrapper _mfragment = null;
public ImageViewWrapper _button1 = null;
public ImageViewWrapper _button2 = null;
public ImageViewWrapper _button3 = null;
public ImageViewWrapper _button4 = null;
public ImageViewWrapper _button5 = null;
public ImageViewWrapper _button6 = null;
public ImageViewWrapper _button7 = null;
public ImageViewWrapper _button8 = null;
public ImageViewWrapper _button9 = null;
public ImageViewWrapper _button0 = null;
public ImageViewWrapper _buttonclear = null;
public ImageViewWrapper _buttonenter = null;
public ImageViewWrapper _imageview1 = null;
public ImageViewWrapper _imageview2 = null;
public LabelWrapper _status = null;
public CanvasWrapper.BitmapWrapper _icon = null;
/**
 * Start coordinates written into the Start row of the Main table by _initdbmain.
 */
public static double _startlat = 0;
public static double _startlong = 0;
public ButtonWrapper _buttonsettings = null;
public SeekBarWrapper _seekbar2 = null;
public ImageViewWrapper _setbutton = null;
public ImageViewWrapper _infobutton = null;
public ImageViewWrapper _compass_north = null;
public ImageViewWrapper _compass_random = null;
public ImageViewWrapper _compasshome = null;
public ImageViewWrapper _imageview3 = null;
public ImageViewWrapper _imageview4 = null;
public LabelWrapper _label2 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
public ButtonWrapper _ad_button = null;
public ButtonWrapper _ad_button2 = null;
/**
 * Interstitial ad object whose events use the prefix "mwadi", handled by the _mwadi_ methods at
 * the end of the file.
 */
public mobi.mindware.admob.interstitial.AdmobInterstitialsAds _mwadinterstitial = null;
public ButtonWrapper _ad_button3 = null;
public Timer _adtimer = null;
/**
 * Seconds left in the ad countdown; _activity_create sets it, _adtimer_tick lowers it, and the ad
 * events set it to 1.
 */
public static int _adtimercount = 0;
public anywheresoftware.b4a.gps.GPS _sgps1 = null;
public hgt.gpt.dev.dbutils _dbutils = null;
public hgt.gpt.dev.gptservice _gptservice = null;
public hgt.gpt.dev.auto _auto = null;
public hgt.gpt.dev.diary _diary = null;
public hgt.gpt.dev.lines _lines = null;
public hgt.gpt.dev.log _log = null;
public hgt.gpt.dev.tools _tools = null;
public hgt.gpt.dev.export1 _export1 = null;
public hgt.gpt.dev.resume _resume = null;
public hgt.gpt.dev.wcamera _wcamera = null;
public hgt.gpt.dev.settingspage _settingspage = null;
public hgt.gpt.dev.cameraex _cameraex = null;
public hgt.gpt.dev.dbconvert _dbconvert = null;
/**
 * Process-wide database handle on GPT.db in the internal directory; created unopened in
 * _process_globals and opened by _initdbmain, _buttonenter_click and _readsettab.
 */
public static anywheresoftware.b4a.sql.SQL _sql = null;
/**
 * Digits typed on the keypad; cleared on every resume and by the CLEAR button.
 */
public static String _gptpin = "";
/**
 * Settings loaded by _readsettab from SetTab row 1: Int1 into accuracy, Int2 into idle, Int3 into
 * compass, and Version into _gptversion.
 */
public static int _gptaccuracy = 0;
public static int _gptidle = 0;
public static int _gptcompass = 0;
public static String _gptfilter = "";
public static String _gptversion = "";
public static String _gptstart = "";
public static String _gptactivity = "";
public static String _attribution1 = "";

/**
 * Returns true when any activity module listed here has a non-null mostCurrent. For this activity,
 * mostCurrent is non-null from onCreate or onResume until onPause.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (auto.mostCurrent != null);
vis = vis | (diary.mostCurrent != null);
vis = vis | (lines.mostCurrent != null);
vis = vis | (log.mostCurrent != null);
vis = vis | (tools.mostCurrent != null);
vis = vis | (export1.mostCurrent != null);
vis = vis | (resume.mostCurrent != null);
vis = vis | (wcamera.mostCurrent != null);
vis = vis | (settingspage.mostCurrent != null);
vis = vis | (cameraex.mostCurrent != null);
vis = vis | (dbconvert.mostCurrent != null);
return vis;}

/**
 * Runs the process-globals setup of this module and each other module in a fixed order. The flag
 * is set before the calls, so a failure is not retried; any exception is rethrown wrapped in a
 * RuntimeException.
 */
public static void initializeProcessGlobals() {
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            _process_globals();
            dbutils._process_globals();
            gptservice._process_globals();
            auto._process_globals();
            diary._process_globals();
            lines._process_globals();
            log._process_globals();
            tools._process_globals();
            export1._process_globals();
            resume._process_globals();
            wcamera._process_globals();
            settingspage._process_globals();
            cameraex._process_globals();
            dbconvert._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

/**
 * Handler for the globals event. It gives the current instance new wrapper objects for every view,
 * the ad, the timer and GPS, and resets the counters. _gptcount goes to 0 here and takes the
 * stored value again when _readsettab runs.
 */
public static String  _globals() throws Exception{
_gptcount = 0;
mostCurrent._buttonattribution = new ButtonWrapper();
mostCurrent._buttonquit = new ImageViewWrapper();
_attribution1 = "";
mostCurrent._mfragment = new MapFragmentWrapper();
mostCurrent._button1 = new ImageViewWrapper();
mostCurrent._button2 = new ImageViewWrapper();
mostCurrent._button3 = new ImageViewWrapper();
mostCurrent._button4 = new ImageViewWrapper();
mostCurrent._button5 = new ImageViewWrapper();
mostCurrent._button6 = new ImageViewWrapper();
mostCurrent._button7 = new ImageViewWrapper();
mostCurrent._button8 = new ImageViewWrapper();
mostCurrent._button9 = new ImageViewWrapper();
mostCurrent._button0 = new ImageViewWrapper();
mostCurrent._buttonclear = new ImageViewWrapper();
mostCurrent._buttonenter = new ImageViewWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._imageview2 = new ImageViewWrapper();
mostCurrent._status = new LabelWrapper();
mostCurrent._icon = new CanvasWrapper.BitmapWrapper();
_startlat = 0;
_startlong = 0;
mostCurrent._buttonsettings = new ButtonWrapper();
mostCurrent._seekbar2 = new SeekBarWrapper();
mostCurrent._setbutton = new ImageViewWrapper();
mostCurrent._infobutton = new ImageViewWrapper();
mostCurrent._compass_north = new ImageViewWrapper();
mostCurrent._compass_random = new ImageViewWrapper();
mostCurrent._compasshome = new ImageViewWrapper();
mostCurrent._imageview3 = new ImageViewWrapper();
mostCurrent._imageview4 = new ImageViewWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._checkbox1 = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._ad_button = new ButtonWrapper();
mostCurrent._ad_button2 = new ButtonWrapper();
mostCurrent._mwadinterstitial = new AdmobInterstitialsAds();
mostCurrent._ad_button3 = new ButtonWrapper();
mostCurrent._adtimer = new Timer();
_adtimercount = 0;
mostCurrent._sgps1 = new GPS();
return "";
}
/**
 * First screen setup. It starts loading the interstitial ad, starts GPS with a 2000 ms minimum
 * interval and a minimum distance of 2, and loads the Splash layout into the wrappers from
 * _globals. ENTER stays hidden and the status reads "Waiting for ad" until the countdown ends or
 * an ad event arrives. On the first run, when GPT.db is missing, the database is created.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._mwadinterstitial.Initialize(mostCurrent.activityBA,"mwadi",BA.ObjectToString("ca-app-pub-0000000000000000/0000000000"));
mostCurrent._mwadinterstitial.LoadAd(mostCurrent.activityBA);
mostCurrent._sgps1.Initialize(BA.ObjectToString(mostCurrent._sgps1));
mostCurrent._sgps1.Start(processBA,(long) (1000*2),(float) (2));
mostCurrent._activity.LoadLayout("Splash",mostCurrent.activityBA);
mostCurrent._buttonenter.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._status.setText(BA.ObjectToCharSequence("Waiting for ad"));
// The compass icon is loaded as a bitmap from the app's assets folder.
mostCurrent._icon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Compass.PNG");
_gptactivity = "Gold";
_gptstart = "";
// seconds to wait for the interstitial before ENTER is offered
_adtimercount = (int) (6);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GPT.db")==anywheresoftware.b4a.keywords.Common.False) { 
_initdbmain();
 }else {
 };
return "";
}
/**
 * Back stops the background service and GPS, shows an exit toast, finishes the activity and
 * returns true, so the key is consumed. Menu opens Tools and returns false, so the key is also
 * passed to the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _consumed = false;
_consumed = anywheresoftware.b4a.keywords.Common.False;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(mostCurrent._gptservice.getObject()));
mostCurrent._sgps1.Stop();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Exiting Hiking GPS Tools",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
_consumed = anywheresoftware.b4a.keywords.Common.True;
 }else 
{ if (anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_MENU==_keycode) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Tools"));
 };};
return _consumed;
}
/**
 * Nothing is saved when this screen is paused.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Each resume clears the PIN and restarts the countdown timer with a 1000 ms interval; the count
 * itself is set only in _activity_create and by the ad events.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Resume");
_gptpin = "";
mostCurrent._adtimer.Initialize(processBA,"AdTimer",(long) (1000));
mostCurrent._adtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Log("Waiting for Enter");
return "";
}
/**
 * Runs once a second. Starting from 6, the first tick shows "Waiting for Ad : 5 Seconds". The
 * sixth tick reaches 0, which is below 1, so the status changes to the ENTER prompt, the button
 * appears and the timer stops.
 */
public static String  _adtimer_tick() throws Exception{
_adtimercount = (int) (_adtimercount-1);
anywheresoftware.b4a.keywords.Common.Log("In Ad Timer "+BA.NumberToString(_adtimercount));
if (_adtimercount<1) { 
mostCurrent._status.setText(BA.ObjectToCharSequence("Press ENTER when finished : "));
mostCurrent._buttonenter.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._adtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._status.setText(BA.ObjectToCharSequence("Waiting for Ad : "+BA.NumberToString(_adtimercount)+" Seconds"));
mostCurrent._adtimer.Initialize(processBA,"AdTimer",(long) (1000));
 };
return "";
}
/**
 * Digit handler: appends its digit to _gptpin and one asterisk to the status text, so the PIN is
 * never displayed. For example, pressing 4 then 2 leaves _gptpin as "42" and the status ending in
 * "**". The handlers for digits 1 to 9 below work the same way.
 */
public static String  _button0_click() throws Exception{
_gptpin = _gptpin+"0";
mostCurrent._status.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._status.getText())+"*"));
return "";
}
public static String  _button1_click() throws Exception{
_gptpin = _gptpin+"1";
mostCurrent._status.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._status.getText())+"*"));
return "";
}
public static String  _button2_click() throws Exception{
_gptpin = _gptpin+"2";
mostCurrent._status.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._status.getText())+"*"));
return "";
}
public static String  _button3_click() throws Exception{
_gptpin = _gptpin+"3";
mostCurrent._status.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._status.getText())+"*"));
return "";
}
public static String  _button4_click() throws Exception{
_gptpin = _gptpin+"4";
mostCurrent._status.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._status.getText())+"*"));
return "";
}
public static String  _button5_click() throws Exception{
_gptpin = _gptpin+"5";
mostCurrent._status.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._status.getText())+"*"));
return "";
}
public static String  _button6_click() throws Exception{
_gptpin = _gptpin+"6";
mostCurrent._status.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._status.getText())+"*"));
return "";
}
public static String  _button7_click() throws Exception{
_gptpin = _gptpin+"7";
mostCurrent._status.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._status.getText())+"*"));
return "";
}
public static String  _button8_click() throws Exception{
_gptpin = _gptpin+"8";
mostCurrent._status.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._status.getText())+"*"));
return "";
}
public static String  _button9_click() throws Exception{
_gptpin = _gptpin+"9";
mostCurrent._status.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._status.getText())+"*"));
return "";
}
/**
 * Opens a store listing through a market: URI in an ACTION_VIEW intent.
 */
public static String  _buttonattribution_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,"market://details?id=gmh.gpt.pro");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i.getObject()));
return "";
}
/**
 * Clears the PIN and restores the prompt, which removes the asterisks shown so far.
 */
public static String  _buttonclear_click() throws Exception{
_gptpin = "";
mostCurrent._status.setText(BA.ObjectToCharSequence("Press ENTER when finished : "));
return "";
}
/**
 * Leaves the start screen. ENTER is hidden first so it cannot be tapped twice. The database is
 * opened before _checkversion and _readsettab, because both query it. Auto is then started and
 * this activity finishes.
 */
public static String  _buttonenter_click() throws Exception{
mostCurrent._buttonenter.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GPT.db")==anywheresoftware.b4a.keywords.Common.False) { 
_initdbmain();
 }else {
 };
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GPT.db",anywheresoftware.b4a.keywords.Common.True);
_checkversion();
_readsettab();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Auto"));
mostCurrent._activity.Finish();
return "";
}
/**
 * Same shutdown path as Back in _activity_keypress: stops the service and GPS, shows a toast and
 * finishes.
 */
public static String  _buttonquit_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(mostCurrent._gptservice.getObject()));
mostCurrent._sgps1.Stop();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Exiting Hiking GPS Tools",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
return "";
}
/**
 * Switches between PIN entry and no PIN. Unchecked shows the ten digit buttons, CLEAR and the
 * status line and hides imageview2. Checked hides the digits, CLEAR and the status and shows
 * imageview2. ENTER is visible in both cases.
 */
public static String  _checkbox1_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._imageview2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button4.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button5.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button6.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button7.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button8.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button9.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button0.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._buttonenter.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._buttonclear.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label2.setText(BA.ObjectToCharSequence("Check to not use pin (Optional)"));
mostCurrent._status.setText(BA.ObjectToCharSequence("Press ENTER when finished : "));
mostCurrent._status.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._imageview2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button7.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button8.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button9.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button0.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._buttonenter.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._buttonclear.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label2.setText(BA.ObjectToCharSequence("Uncheck to use pin (Optional)"));
mostCurrent._status.setText(BA.ObjectToCharSequence("Press ENTER when finished : "));
mostCurrent._status.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Reads the stored database version and upgrades where needed. A database made by _initdbmain
 * holds "3", which parses to 3, so neither branch runs. A version 1 database gets SetTab and
 * version 2, and version 2 opens DBConvert and shows a message. Returns the string form of True.
 */
public static String  _checkversion() throws Exception{
anywheresoftware.b4a.objects.collections.List _listsel = null;
String[] _rs = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
int _setid = 0;
int _version = 0;
_listsel = new anywheresoftware.b4a.objects.collections.List();
// An empty array stands in until the loop assigns each result row to it.
_rs = new String[(int) (0)];
java.util.Arrays.fill(_rs,"");
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GPT.db")==anywheresoftware.b4a.keywords.Common.False) { 
_initdbmain();
 }else {
 };
anywheresoftware.b4a.keywords.Common.Log("CheckVersion");
// Only the row with ID 1 is read. With no such row, _version stays 0 and no upgrade runs. A
// non-numeric Id or Version throws NumberFormatException.
_listsel = mostCurrent._dbutils._executememorytable(mostCurrent.activityBA,_sql,"SELECT * FROM Settings WHERE ID = '1'",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0));
{
final anywheresoftware.b4a.BA.IterableList group3 = _listsel;
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
_rs = (String[])(group3.Get(index3));
_setid = (int)(Double.parseDouble(_rs[(int) (0)]));
_version = (int)(Double.parseDouble(_rs[(int) (1)]));
 }
};
// version 1 databases get the SetTab table added
if (_version==Double.parseDouble("1")) { 
anywheresoftware.b4a.keywords.Common.Log("Int1 is 1");
_createsettab();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("ID"),(Object)(1));
// The upgrade writes version 2 and sets _version to match. The same call then sends the user to
// DBConvert for the next step.
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql,"Settings","Version","2",_map1);
_version = (int) (2);
 }else {
 };
// Reached both by databases already at version 2 and by ones just moved from 1 to 2 above.
if (_version==2) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("DBConvert"));
anywheresoftware.b4a.keywords.Common.Msgbox("DB needs upgrade","Hiking GPS Tools",mostCurrent.activityBA);
 }else {
 };
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
}
/**
 * Creates the SetTab table with Id as its primary key, five text columns and five integer columns,
 * and inserts row 1. In that row Int2 (idle) is 10 and every other value is 1, so _readsettab
 * reads accuracy 1, idle 10, compass 1 and count 1.
 */
public static String  _createsettab() throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.List _listins = null;
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_listins = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.keywords.Common.Log("CreateSetTab");
_map1.Initialize();
_map1.Put((Object)("Id"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Version"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text1"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text2"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text3"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text4"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text5"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Int1"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Int2"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Int3"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Int4"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Int5"),(Object)(mostCurrent._dbutils._db_integer));
mostCurrent._dbutils._createtable(mostCurrent.activityBA,_sql,"SetTab",_map1,"Id");
_listins.Initialize();
_map1.Initialize();
_map1.Put((Object)("Id"),(Object)(1));
_map1.Put((Object)("Version"),(Object)("1"));
_map1.Put((Object)("Text1"),(Object)("1"));
_map1.Put((Object)("Text2"),(Object)("1"));
_map1.Put((Object)("Text3"),(Object)("1"));
_map1.Put((Object)("Text4"),(Object)("1"));
_map1.Put((Object)("Text5"),(Object)("1"));
_map1.Put((Object)("Int1"),(Object)(1));
_map1.Put((Object)("Int2"),(Object)(10));
_map1.Put((Object)("Int3"),(Object)(1));
_map1.Put((Object)("Int4"),(Object)(1));
_map1.Put((Object)("Int5"),(Object)(1));
_listins.Add((Object)(_map1.getObject()));
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,_sql,"SetTab",_listins);
return "";
}
/**
 * Tapping this image does nothing.
 */
public static String  _imageview1_click() throws Exception{
return "";
}
public static String  _infobutton_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _pdfuri = "";
_pdfuri = "file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"GPT.pdf");
// the bundled manual is copied out of the assets so an external viewer can open it
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"GPT.pdf",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"GPT.pdf");
_i = new IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,_pdfuri);
_i.SetType("application/pdf");
_i.WrapAsIntentChooser("Choose PDF Viewer, may need to load one if list is blank");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i.getObject()));
return "";
}
/**
 * Runs once per process through initializeProcessGlobals. It creates the database object without
 * opening it and resets the settings fields to empty or 0.
 */
public static String  _process_globals() throws Exception{
_sql = new anywheresoftware.b4a.sql.SQL();
_gptpin = "";
_gptaccuracy = 0;
_gptidle = 0;
_gptcompass = 0;
_gptfilter = "";
_gptversion = "";
_gptstart = "";
_gptactivity = "";
return "";
}
/**
 * Opens the database and loads SetTab row 1 into the static settings. Columns are read by
 * position, so indexes 0 to 11 assume the order Id, Version, Text1 to Text5, Int1 to Int5 used
 * when the table is created. With no such row, the defaults set here stay and _gptcompass and
 * _gptcount are left as they were. A non-numeric Id or IntN value throws NumberFormatException.
 */
public static String  _readsettab() throws Exception{
anywheresoftware.b4a.objects.collections.List _listsel = null;
String[] _rs = null;
int _setid = 0;
String _version = "";
String _text1 = "";
String _text2 = "";
String _text3 = "";
String _text4 = "";
String _text5 = "";
int _int1 = 0;
int _int2 = 0;
int _int3 = 0;
int _int4 = 0;
int _int5 = 0;
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GPT.db",anywheresoftware.b4a.keywords.Common.True);
_listsel = new anywheresoftware.b4a.objects.collections.List();
_rs = new String[(int) (0)];
java.util.Arrays.fill(_rs,"");
// defaults if not set in the DB
_gptaccuracy = (int) (1);
_gptidle = (int) (10);
_gptfilter = "None";
anywheresoftware.b4a.keywords.Common.Log("ReadSetTab");
_listsel = mostCurrent._dbutils._executememorytable(mostCurrent.activityBA,_sql,"SELECT * FROM SetTab WHERE ID = '1'",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0));
anywheresoftware.b4a.keywords.Common.Log("ReadSetTab2");
{
final anywheresoftware.b4a.BA.IterableList group16 = _listsel;
final int groupLen16 = group16.getSize()
;int index16 = 0;
;
for (; index16 < groupLen16;index16++){
_rs = (String[])(group16.Get(index16));
_setid = (int)(Double.parseDouble(_rs[(int) (0)]));
_version = _rs[(int) (1)];
_text1 = _rs[(int) (2)];
_text2 = _rs[(int) (3)];
_text3 = _rs[(int) (4)];
_text4 = _rs[(int) (5)];
_text5 = _rs[(int) (6)];
_int1 = (int)(Double.parseDouble(_rs[(int) (7)]));
_int2 = (int)(Double.parseDouble(_rs[(int) (8)]));
_int3 = (int)(Double.parseDouble(_rs[(int) (9)]));
_int4 = (int)(Double.parseDouble(_rs[(int) (10)]));
_int5 = (int)(Double.parseDouble(_rs[(int) (11)]));
// Text1 to Text5 and Int5 are read but not copied into any static field.
_gptversion = _version;
_gptaccuracy = _int1;
_gptidle = _int2;
_gptcompass = _int3;
_gptcount = _int4;
 }
};
anywheresoftware.b4a.keywords.Common.Log("SetTab: "+BA.NumberToString(_gptaccuracy)+", "+BA.NumberToString(_gptidle));
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
}
/**
 * Opens the Tools activity by name.
 */
public static String  _setbutton_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Tools"));
return "";
}
/**
 * Tapping the status line opens the DisplayTable activity by name.
 */
public static String  _status_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("DisplayTable"));
return "";
}
/**
 * Raises the usage counter by one, shows a note on the second call and a rating prompt on the
 * fifth, then writes the count into SetTab.Int4 of row 1. For example, a stored 1 loaded by
 * _readsettab becomes 2 here, the note appears, and 2 is saved.
 */
public static String  _tipsnrate() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
anywheresoftware.b4a.keywords.Common.Log("TipsNRate"+BA.NumberToString(_gptcount));
_gptcount = (int) (_gptcount+1);
if (_gptcount==2) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Have made some significant improvements to Power usuage. Increasing the distance between data points will increase battery life even further (don't forget to lock your phone)","Gold Prospecting Pro",mostCurrent.activityBA);
 };
if (_gptcount==5) { 
// The positive button is Rate. Rate leaves the count at 5, so later calls reach 6, 7 and so on
// and never prompt again. Cancel or back resets it to 0, so the prompt returns five calls later.
switch (anywheresoftware.b4a.keywords.Common.Msgbox2("If you like this app and think it is useful then please Rate it to support us.","Like this App?","Rate","Cancel","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)) {
case anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE:
_i.Initialize(_i.ACTION_VIEW,"market://details?id=hgt.gpt.pro");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i.getObject()));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Thanks for rating this app",anywheresoftware.b4a.keywords.Common.True);
 break;
default:
_gptcount = (int) (0);
 break;
}
;
 }else {
 };
anywheresoftware.b4a.keywords.Common.Log("TipsNRate - end "+BA.NumberToString(_gptcount));
_map1.Initialize();
_map1.Put((Object)("ID"),(Object)(1));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql,"SetTab","Int4",_gptcount,_map1);
return "";
}
/**
 * Creates a new database. It writes a Settings table with version row 1 and a Main table with one
 * Start row. It creates SetTab with its default row, then FileTab, LogTab and NewTab from one
 * shared column layout, and finally sets the stored version to 3. Each insert assumes its table is
 * empty, since this runs only when GPT.db did not exist.
 */
public static String  _initdbmain() throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.List _listins = null;
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_listins = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.keywords.Common.Log("Initialising Database");
// The database is opened here as well, so this works when called from _activity_create before
// ENTER has opened it.
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GPT.db",anywheresoftware.b4a.keywords.Common.True);
_map1.Initialize();
_map1.Put((Object)("Id"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Version"),(Object)(mostCurrent._dbutils._db_text));
mostCurrent._dbutils._createtable(mostCurrent.activityBA,_sql,"Settings",_map1,"Id");
_listins.Initialize();
_map1.Initialize();
_map1.Put((Object)("Id"),(Object)("1"));
_map1.Put((Object)("Version"),(Object)("1"));
_listins.Add((Object)(_map1.getObject()));
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,_sql,"Settings",_listins);
_map1.Initialize();
_map1.Put((Object)("Id"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Key"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Lat"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Long"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Type"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Time"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Other"),(Object)(mostCurrent._dbutils._db_text));
mostCurrent._dbutils._createtable(mostCurrent.activityBA,_sql,"Main",_map1,"Id");
// DateTime formats are shared by the process, so these patterns stay in effect for later Date and
// Time calls elsewhere; the Start row's Time value has the form "<date> - <time>" in these
// patterns.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy:MM:dd");
_listins.Initialize();
_map1.Initialize();
_map1.Put((Object)("Id"),(Object)("0"));
_map1.Put((Object)("Key"),(Object)("2345"));
_map1.Put((Object)("Lat"),(Object)(_startlat));
_map1.Put((Object)("Long"),(Object)(_startlong));
_map1.Put((Object)("Type"),(Object)("Start"));
_map1.Put((Object)("Time"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
_map1.Put((Object)("Other"),(Object)("Blank"));
_listins.Add((Object)(_map1.getObject()));
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,_sql,"Main",_listins);
_map1.Initialize();
_map1.Put((Object)("Id"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Version"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text1"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text2"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text3"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text4"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text5"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Int1"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Int2"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Int3"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Int4"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Int5"),(Object)(mostCurrent._dbutils._db_integer));
mostCurrent._dbutils._createtable(mostCurrent.activityBA,_sql,"SetTab",_map1,"Id");
_listins.Initialize();
_map1.Initialize();
_map1.Put((Object)("Id"),(Object)(1));
_map1.Put((Object)("Version"),(Object)("1"));
_map1.Put((Object)("Text1"),(Object)("1"));
_map1.Put((Object)("Text2"),(Object)("1"));
_map1.Put((Object)("Text3"),(Object)("1"));
_map1.Put((Object)("Text4"),(Object)("1"));
_map1.Put((Object)("Text5"),(Object)("1"));
_map1.Put((Object)("Int1"),(Object)(1));
_map1.Put((Object)("Int2"),(Object)(10));
_map1.Put((Object)("Int3"),(Object)(1));
_map1.Put((Object)("Int4"),(Object)(1));
_map1.Put((Object)("Int5"),(Object)(1));
_listins.Add((Object)(_map1.getObject()));
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,_sql,"SetTab",_listins);
_map1.Initialize();
_map1.Put((Object)("Id"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Key"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text1"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text2"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text3"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text4"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text5"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text6"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text7"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text8"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Text9"),(Object)(mostCurrent._dbutils._db_text));
_map1.Put((Object)("Int1"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Int2"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Int3"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Int4"),(Object)(mostCurrent._dbutils._db_integer));
_map1.Put((Object)("Int5"),(Object)(mostCurrent._dbutils._db_integer));
// The same column map serves all three tables, so FileTab, LogTab and NewTab get identical
// columns.
mostCurrent._dbutils._createtable(mostCurrent.activityBA,_sql,"FileTab",_map1,"Id");
mostCurrent._dbutils._createtable(mostCurrent.activityBA,_sql,"LogTab",_map1,"Id");
mostCurrent._dbutils._createtable(mostCurrent.activityBA,_sql,"NewTab",_map1,"Id");
anywheresoftware.b4a.keywords.Common.Log("CreateFileTab Complete");
_listins.Initialize();
_map1.Initialize();
_map1.Put((Object)("Id"),(Object)(1));
_map1.Put((Object)("Key"),(Object)("1"));
_map1.Put((Object)("Text1"),(Object)("1"));
_map1.Put((Object)("Text2"),(Object)("1"));
_map1.Put((Object)("Text3"),(Object)("1"));
_map1.Put((Object)("Text4"),(Object)("1"));
_map1.Put((Object)("Text5"),(Object)("1"));
_map1.Put((Object)("Text6"),(Object)("1"));
_map1.Put((Object)("Text7"),(Object)("1"));
_map1.Put((Object)("Text8"),(Object)("1"));
_map1.Put((Object)("Text9"),(Object)("1"));
_map1.Put((Object)("Int1"),(Object)(1));
_map1.Put((Object)("Int2"),(Object)(1));
_map1.Put((Object)("Int3"),(Object)(1));
_map1.Put((Object)("Int4"),(Object)(1));
_map1.Put((Object)("Int5"),(Object)(1));
_listins.Add((Object)(_map1.getObject()));
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,_sql,"FileTab",_listins);
// FileTab and LogTab receive the same row, Id 1 with every value 1; NewTab gets its own row with
// Id 0 below.
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,_sql,"LogTab",_listins);
anywheresoftware.b4a.keywords.Common.Log("Write to FileTab Complete");
_listins.Initialize();
_map1.Initialize();
_map1.Put((Object)("Id"),(Object)(0));
_map1.Put((Object)("Key"),(Object)("2345"));
_map1.Put((Object)("Text1"),(Object)("1"));
_map1.Put((Object)("Text2"),(Object)("1"));
_map1.Put((Object)("Text3"),(Object)("1"));
_map1.Put((Object)("Text4"),(Object)("1"));
_map1.Put((Object)("Text5"),(Object)("1"));
_map1.Put((Object)("Text6"),(Object)("1"));
_map1.Put((Object)("Text7"),(Object)("1"));
_map1.Put((Object)("Text8"),(Object)("1"));
_map1.Put((Object)("Text9"),(Object)("1"));
_map1.Put((Object)("Int1"),(Object)(1));
_map1.Put((Object)("Int2"),(Object)(1));
_map1.Put((Object)("Int3"),(Object)(1));
_map1.Put((Object)("Int4"),(Object)(1));
_map1.Put((Object)("Int5"),(Object)(1));
_listins.Add((Object)(_map1.getObject()));
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,_sql,"NewTab",_listins);
anywheresoftware.b4a.keywords.Common.Log("Hello");
// The key "ID" matches the column Id because SQLite column names are case-insensitive.
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("ID"),(Object)(1));
// Writing version 3 makes the next _checkversion skip both upgrade steps for a database made here.
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql,"Settings","Version","3",_map1);
return "";
}
/**
 * Closing the ad is only logged; ENTER is already visible by then because _mwadi_adloaded showed
 * it.
 */
public static String  _mwadi_adclosed() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Ad Closed");
return "";
}
/**
 * A failed ad load does not hold the user back: ENTER is offered at once and the countdown stops.
 */
public static String  _mwadi_adfailedtoload(String _msg) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("failed to load ad: "+_msg);
mostCurrent._status.setText(BA.ObjectToCharSequence("Press ENTER when finished : "));
mostCurrent._buttonenter.setVisible(anywheresoftware.b4a.keywords.Common.True);
// ends the countdown on the next tick
_adtimercount = (int) (1);
mostCurrent._adtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * When the ad has loaded it is shown if its Status equals 2. In either case the countdown stops
 * and ENTER becomes available, just as after a failure.
 */
public static String  _mwadi_adloaded() throws Exception{
anywheresoftware.b4a.keywords.Common.Log(" ");
anywheresoftware.b4a.keywords.Common.Log("ad loaded");
anywheresoftware.b4a.keywords.Common.Log(" ");
if (mostCurrent._mwadinterstitial.Status==2) { 
mostCurrent._mwadinterstitial.Show(mostCurrent.activityBA);
 };
// ends the countdown on the next tick
_adtimercount = (int) (1);
mostCurrent._adtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._status.setText(BA.ObjectToCharSequence("Press ENTER when finished : "));
mostCurrent._buttonenter.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Opening the ad is only logged.
 */
public static String  _mwadi_adopened() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("ad opened");
return "";
}
}
