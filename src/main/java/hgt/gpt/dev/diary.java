/*
 * Shows a diary screen that groups the rows of the NewTab table in the GPT.db database by date and
 * lists one summary row per date, with its start values, gold count, distance, elapsed time and
 * speed. The lifecycle methods pass Android callbacks into the BA runtime as named events such as
 * activity_create, activity_resume and activity_pause, and these reach the static handler methods
 * further down. _activity_create loads the layout and calls _displaydates. That method runs
 * _readdates to fill seven parallel lists, then builds one list item per date through
 * _createlistitem. A click on a row or on its button stores a filter in main and then either
 * starts another activity or shows an input dialog, after which the list is rebuilt.
 */
package hgt.gpt.dev;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The static handler methods reach every view and list through mostCurrent, which onCreate and
 * onResume set and onPause sets back to null, so they depend on a live, current instance.
 */
public class diary extends Activity implements B4AActivity{
	public static diary mostCurrent;
	/**
	 * Each onCreate sets this to false. WaitForLayout sets it to true once the layout has a
	 * nonzero width, and that ends the polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised. While it is true,
	 * onCreate builds processBA, and its value is passed to activity_create as the first-time
	 * flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * onPause sets this when the activity is not finishing, so that a later onCreate can finish
     * that older instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    
public static anywheresoftware.b4a.sql.SQL _sql = null;
public static String[] _cols = null;
/**
 * The ID column of the record chosen in _panelp_click, used as the key when the entered title is
 * written back.
 */
public static int _tid = 0;
public static String _ttime = "";
public static String _stime = "";
public static String _ttype = "";
public static String _tdate = "";
public static String _tdist = "";
public static String _tother = "";
public static String _tact = "";
public static String _tstart = "";
public static String _wstart = "";
public static String _ostart = "";
public static int _ldist = 0;
public static int _sdist = 0;
public static String _odate = "";
public static String _oact = "";
public static String _otime = "";
public static String _ospeed = "";
public static String _smpin = "";
/**
 * Holds the index of the last element, the size minus one, so -1 means empty. _readdates uses it
 * for the query result, and the two display methods use it for _dateslist.
 */
public static int _tsize = 0;
/**
 * The list index read on each pass of the display loops, counting down from _tsize to 0.
 */
public static int _r = 0;
public static int _lsec = 0;
public static int _tsec = 0;
public static int _ssec = 0;
/**
 * The distance of the latest Log row in the current session; a Start row resets it to 0.
 */
public static int _logdist = 0;
public static int _tempdist = 0;
public static String _totaldistance = "";
public static String _totalspeed = "";
public static int _totaldist = 0;
public static int _totalsec = 0;
public static String _totaltime = "";
public static int _tempsec = 0;
/**
 * The text form of the session distance, added into _totaldist when a Start row or a change of
 * date closes the session.
 */
public static String _lastdist = "";
/**
 * The time text at which the current session began. _lasttime holds the time of the most recent
 * row, and _calctime measures the gap between the two.
 */
public static String _starttime = "";
public static String _lasttime = "";
public static int _panelactive = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public customlistview _clv3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.collections.List _table = null;
/**
 * The seven lists _dateslist through _speedlist run in parallel: index i in each of them belongs
 * to the same date group that _readdates built.
 */
public anywheresoftware.b4a.objects.collections.List _dateslist = null;
public anywheresoftware.b4a.objects.collections.List _distlist = null;
public anywheresoftware.b4a.objects.collections.List _goldlist = null;
public anywheresoftware.b4a.objects.collections.List _timelist = null;
public anywheresoftware.b4a.objects.collections.List _startlist = null;
public anywheresoftware.b4a.objects.collections.List _actlist = null;
public anywheresoftware.b4a.objects.collections.List _speedlist = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar1 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label8 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _toolsbtn = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
public anywheresoftware.b4a.objects.collections.List _parm = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _activitytype = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _compasstartup = null;
public hgt.gpt.dev.main _main = null;
public hgt.gpt.dev.dbutils _dbutils = null;
public hgt.gpt.dev.gptservice _gptservice = null;
public hgt.gpt.dev.auto _auto = null;
public hgt.gpt.dev.lines _lines = null;
public hgt.gpt.dev.log _log = null;
public hgt.gpt.dev.tools _tools = null;
public hgt.gpt.dev.export1 _export1 = null;
public hgt.gpt.dev.resume _resume = null;
public hgt.gpt.dev.wcamera _wcamera = null;
public hgt.gpt.dev.settingspage _settingspage = null;
public hgt.gpt.dev.cameraex _cameraex = null;
public hgt.gpt.dev.dbconvert _dbconvert = null;

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On the first creation in the process, a process-wide BA is created, the handler subs of
		// this class are registered, and the display density is recorded for layout scaling.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "hgt.gpt.dev", "hgt.gpt.dev.diary");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// On any later creation, the instance that onPause kept is finished if it is still
			// alive and is not this one, so that at most one diary instance stays open.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (diary).");
				p.finish();
			}
		}
		// Android requires window features to be requested before setContentView, which is called
		// further down.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }   
		mostCurrent = this;
        // The weak activity BA is cleared until afterFirstLayout creates a new one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		
		afterFirstLayout = false;
        // The size of the layout is unknown until the first layout pass, so creation continues in
        // WaitForLayout on the main handler.
        BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	/**
	 * Polls every 5 ms until the layout of the current instance has been measured, then hands over
	 * to afterFirstLayout exactly once, guarded by the static flag.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means no layout pass has happened yet, so the check is posted again for
			// 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}		
			// The measured height and width are copied into the layout params as fixed pixel
			// values before any views are loaded.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Creates the activity BA and the activity wrapper, initializes the globals, raises
	 * activity_create and then activity_resume. It does nothing if another instance became current
	 * during the wait.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "hgt.gpt.dev", "hgt.gpt.dev.diary");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter so that views created for this instance are numbered
        // from the start again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime is first told about the process and the new activity objects,
        // and the wrapper is then bound again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "hgt.gpt.dev.diary", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		// Both global initializers run before activity_create, because _globals creates the
		// wrappers and lists that _activity_create and _displaydates use.
		initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (diary) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// mostCurrent may have changed while activity_create ran, and in that case resume is not
		// raised for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (diary) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so that menu items added during
        // activity_create are shown. It is skipped on SDKs before Honeycomb, and a failure is only
        // printed.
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
        	// The action-bar home button is enabled by reflection only when an
        	// activity_actionbarhomeclick handler exists. Any failure is printed, and the menu is
        	// still built.
        	if (processBA.subExists("activity_actionbarhomeclick")) {
        		Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
        				getClass().getMethod("getActionBar").invoke(this), true);
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning false when no items were added means Android shows no menu.
		if (menuItems == null)
			return false;
        for (final B4AMenuItem bmi : menuItems) {
        	android.view.MenuItem mi = menu.add(bmi.title);
        	if (bmi.drawable != null)
        		mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                		android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each entry raises the lowercased event name with "_click" appended, using the item
            // title as the sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        
		return true;
	}
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button raises its own event and is consumed here; every other item goes to the
        // default handling.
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
	 // Focus changes are forwarded only when a handler sub exists.
	 if (processBA.subExists("activity_windowfocuschanged"))
		 processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    private final String eventName;
    public B4AMenuItemsClickListener(String eventName) {
    	this.eventName = eventName;
    }
	public boolean onMenuItemClick(android.view.MenuItem item) {
		processBA.raiseEvent(item.getTitle(), eventName + "_click");
		return true;
	}
}
    /**
     * Returns the class that is passed as the event target when clv3 is initialized.
     */
    public static Class<?> getObject() {
		return diary.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The handler lookup runs once and is cached for later key presses.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // Back on SDK 18 or later is consumed at once and handled on a later message
            // instead of inside onKeyDown.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.kc = keyCode;
                BA.handler.post(hkd);
                return true;
            }
            else {
                // For other keys, or Back on older SDKs, the handler runs right away, and a
                // consuming result stops the default handling.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result from the handler consumes the key. False with Back
			// finishes the activity.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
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
            // A null or true result from the key-up handler consumes the key; false lets the
            // default handling run.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one, so getIntent returns the latest intent.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
        super.onPause();
        // _activity is still null if the pause comes before afterFirstLayout has run, and then
        // there is nothing to report.
        if (_activity == null)
            return;
		// Open message boxes are dismissed before activity_pause is raised, with the finishing
		// state passed as UserClosed.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (diary) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops a queued ResumeMessage or WaitForLayout from acting on this
        // paused instance.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
	@Override 
	public void onDestroy() {
        super.onDestroy();
		// The destroyed instance must not be finished again by a later onCreate.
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
     * Raises activity_resume later on the handler. It holds the activity only weakly and acts only
     * if that activity is still the current one when the message runs.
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
            BA.LogInfo("** Activity (diary) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results of activities started from here are handed to the BA runtime, which routes them
		// to whatever asked for them.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Raises the "globals" event, which reaches _globals and builds fresh per-activity objects.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public static void initializeProcessGlobals() {
    	 try {
    		    // Calls initializeProcessGlobals on the class named by the package plus ".main"
    		    // through reflection, and rethrows any failure as a RuntimeException.
    		    Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
    		} catch (Exception e) {
    			throw new RuntimeException(e);
    		}
    }
/**
 * Loads the "Diary" layout, opens the database, fills the activity spinner and the dialog icon,
 * and builds the date list. The value of _firsttime is not read.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Diary",mostCurrent.activityBA);
// GPT.db is opened in the internal files folder, with the last argument allowing the file to be
// created.
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GPT.db",anywheresoftware.b4a.keywords.Common.True);
// These seven texts are the values _activitytype_itemclick later compares with the activity column
// of each date group.
mostCurrent._activitytype.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Gold","Hiking","Running","4wd","Walking the dog","Gems","Other"}));
// This bitmap is used as the icon of the input dialog in _panelp_click.
mostCurrent._bmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"small_gptp.png");
_displaydates();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Rebuilds the list so it shows only the date groups whose activity equals the chosen spinner
 * value. It reuses the lists from the last _readdates without querying the database again, and
 * stores the choice in main.
 */
public static String  _activitytype_itemclick(int _position,Object _value) throws Exception{
mostCurrent._main._gptactivity = BA.ObjectToString(_value);
// A freshly initialized clv3 is added to the activity at 20% of the height from the top, at full
// width and at 90% of the height.
mostCurrent._clv3._initialize(mostCurrent.activityBA,diary.getObject(),"clv3");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._clv3._asview().getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
// The first item is a header row, built from the same seven-value list shape as the data rows.
mostCurrent._parm.Initialize();
mostCurrent._parm.Add((Object)("All Dates"));
mostCurrent._parm.Add((Object)("Title"));
mostCurrent._parm.Add((Object)("Activity"));
mostCurrent._parm.Add((Object)("Gold"));
mostCurrent._parm.Add((Object)("Dist"));
mostCurrent._parm.Add((Object)("Time"));
mostCurrent._parm.Add((Object)("Speed"));
mostCurrent._clv3._add(_createlistitem(mostCurrent._parm,mostCurrent._clv3._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),"Item #"+BA.NumberToString(0));
_tsize = (int) (mostCurrent._dateslist.getSize()-1);
anywheresoftware.b4a.keywords.Common.Log("TSize :"+BA.NumberToString(_tsize));
if (_tsize>-1) { 
{
final int step49 = 1;
final int limit49 = _tsize;
for (int _i = (int) (0); (step49 > 0 && _i <= limit49) || (step49 < 0 && _i >= limit49); _i = ((int)(0 + _i + step49))) {
// newest date first
_r = (int) ((_tsize-_i));
// The comparison is Object.equals between the stored activity text and the spinner value, so it
// must match exactly, including case.
if ((mostCurrent._actlist.Get(_r)).equals(_value)) { 
anywheresoftware.b4a.keywords.Common.Log("r = "+BA.NumberToString(_r));
mostCurrent._parm.Initialize();
mostCurrent._parm.Add(mostCurrent._dateslist.Get(_r));
mostCurrent._parm.Add(mostCurrent._startlist.Get(_r));
mostCurrent._parm.Add(mostCurrent._actlist.Get(_r));
mostCurrent._parm.Add(mostCurrent._goldlist.Get(_r));
mostCurrent._parm.Add(mostCurrent._distlist.Get(_r));
mostCurrent._parm.Add(mostCurrent._timelist.Get(_r));
mostCurrent._parm.Add(mostCurrent._speedlist.Get(_r));
// The item value uses the loop index, so the numbers have gaps when dates are skipped by the
// filter.
mostCurrent._clv3._add(_createlistitem(mostCurrent._parm,mostCurrent._clv3._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),"Item #"+BA.NumberToString(_i+1));
 }
}
;
 }
} else {
// The toast shows only when there are no dates at all. If dates exist but none match the activity,
// only the header row appears.
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Nothing to Show ",anywheresoftware.b4a.keywords.Common.False);
 };
// Setting the flag back to 1 allows row clicks again, as described for _panelp_click.
_panelactive = (int) (1);
return "";
}
/**
 * Reads the first label of the row that holds the clicked view into main's filter and starts the
 * Lines activity.
 */
public static String  _button_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _l1 = null;
int _index = 0;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_l1 = new anywheresoftware.b4a.objects.LabelWrapper();
// The sender view is mapped to its item index in clv3, and that index selects the row's panel.
_index = mostCurrent._clv3._getitemfromview((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
_p = mostCurrent._clv3._getpanel(_index);
// View 0 of a row panel is the first label added in _createlistitem, which shows the date, or "All
// Dates" on the header row.
_l1.setObject((android.widget.TextView)(_p.GetView((int) (0)).getObject()));
mostCurrent._main._gptfilter = _l1.getText();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Lines"));
return "";
}
/**
 * Sets the filter to "None" before starting Lines.
 */
public static String  _button1_click() throws Exception{
mostCurrent._main._gptfilter = "None";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Lines"));
return "";
}
/**
 * Reached through the "c_button" event prefix given to the Go button in _createlistitem. It passes
 * the date label of that row to Lines as the filter.
 */
public static String  _c_button_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _l1 = null;
int _index = 0;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_l1 = new anywheresoftware.b4a.objects.LabelWrapper();
_index = mostCurrent._clv3._getitemfromview((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
_p = mostCurrent._clv3._getpanel(_index);
_l1.setObject((android.widget.TextView)(_p.GetView((int) (0)).getObject()));
mostCurrent._main._gptfilter = _l1.getText();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Lines"));
return "";
}
/**
 * Splits a number of seconds into hours, minutes and seconds without zero padding. For example,
 * 3725 gives hour 1, minute floor(125/60)=2 and second 5, so the result is "1:2:5".
 */
public static String  _calchours(int _timesec) throws Exception{
int _sec = 0;
int _hour = 0;
int _min = 0;
String _timestring = "";
_sec = 0;
_hour = 0;
_min = 0;
_hour = (int) (anywheresoftware.b4a.keywords.Common.Floor(_timesec/(double)3600));
_min = (int) (anywheresoftware.b4a.keywords.Common.Floor((_timesec-(_hour*3600))/(double)60));
_sec = (int) (_timesec-((_hour*3600)+(_min*60)));
_timestring = "";
_timestring = BA.NumberToString(_hour)+":"+BA.NumberToString(_min)+":"+BA.NumberToString(_sec);
anywheresoftware.b4a.keywords.Common.Log("CalcHours : "+BA.NumberToString(_timesec)+"= "+_timestring);
if (true) return _timestring;
return "";
}
/**
 * Returns, as text, the number of seconds from _t1 to _t2, both given as "H:M:S". Each field is
 * read with Double.parseDouble and then truncated, so a text with fewer than three fields or a
 * non-numeric field throws.
 */
public static String  _calctime(String _t1,String _t2) throws Exception{
String[] _tokens = null;
int _starthour = 0;
int _finishhour = 0;
int _start = 0;
int _finish = 0;
_tokens = new String[(int) (0)];
java.util.Arrays.fill(_tokens,"");
_start = 0;
_finish = 0;
_tokens = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_t1);
_starthour = (int)(Double.parseDouble(_tokens[(int) (0)]));
_start = (int)(Double.parseDouble(_tokens[(int) (1)]))*60+_starthour*3600+(int)(Double.parseDouble(_tokens[(int) (2)]));
_tokens = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_t2);
_finishhour = (int)(Double.parseDouble(_tokens[(int) (0)]));
// a finish hour before the start hour means the time passed midnight
if (_starthour>_finishhour) { 
// For example, "23:50:00" to "00:10:30" gives a start of 50*60+23*3600 = 85800. The finish hour
// becomes 24, so the finish is 86400+600+30 = 87030, and the result is "1230".
_finishhour = _finishhour+24;};
_finish = _finishhour*3600+(int)(Double.parseDouble(_tokens[(int) (1)]))*60+(int)(Double.parseDouble(_tokens[(int) (2)]));
anywheresoftware.b4a.keywords.Common.Log("Calctime : "+_t1+" - "+_t2+" = "+BA.NumberToString((_finish-_start)));
if (true) return BA.NumberToString((_finish-_start));
return "";
}
/**
 * Builds one 50 dip row panel from a seven-value list in this order: date, start text, activity,
 * gold count, distance, time and speed. The panel and the Go button raise the click events handled
 * above.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(anywheresoftware.b4a.objects.collections.List _tparm,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
anywheresoftware.b4a.objects.ButtonWrapper _c = null;
anywheresoftware.b4a.objects.LabelWrapper _l0 = null;
anywheresoftware.b4a.objects.LabelWrapper _l1 = null;
anywheresoftware.b4a.objects.LabelWrapper _l2 = null;
anywheresoftware.b4a.objects.LabelWrapper _l3 = null;
anywheresoftware.b4a.objects.LabelWrapper _l4 = null;
anywheresoftware.b4a.objects.LabelWrapper _l5 = null;
anywheresoftware.b4a.objects.LabelWrapper _l6 = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
// The "Panelp" event prefix sends clicks on the row background to _panelp_click.
_p.Initialize(mostCurrent.activityBA,"Panelp");
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.Initialize(mostCurrent.activityBA,"button");
_c = new anywheresoftware.b4a.objects.ButtonWrapper();
// The "c_button" prefix sends clicks on the Go button to _c_button_click.
_c.Initialize(mostCurrent.activityBA,"c_button");
_c.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_l0 = new anywheresoftware.b4a.objects.LabelWrapper();
_l0.Initialize(mostCurrent.activityBA,"");
_l0.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.TOP,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_l0.setTextSize((float) (14));
_l0.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_l1 = new anywheresoftware.b4a.objects.LabelWrapper();
_l1.Initialize(mostCurrent.activityBA,"");
_l1.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.TOP,anywheresoftware.b4a.keywords.Common.Gravity.CENTER));
_l1.setTextSize((float) (14));
_l1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_l2 = new anywheresoftware.b4a.objects.LabelWrapper();
_l2.Initialize(mostCurrent.activityBA,"");
_l2.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_l2.setTextSize((float) (12));
_l2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_l3 = new anywheresoftware.b4a.objects.LabelWrapper();
_l3.Initialize(mostCurrent.activityBA,"");
_l3.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
_l3.setTextSize((float) (12));
_l3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_l4 = new anywheresoftware.b4a.objects.LabelWrapper();
_l4.Initialize(mostCurrent.activityBA,"");
_l4.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_l4.setTextSize((float) (12));
_l4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_l5 = new anywheresoftware.b4a.objects.LabelWrapper();
_l5.Initialize(mostCurrent.activityBA,"");
_l5.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_l5.setTextSize((float) (12));
_l5.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_l6 = new anywheresoftware.b4a.objects.LabelWrapper();
_l6.Initialize(mostCurrent.activityBA,"");
_l6.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_l6.setTextSize((float) (12));
_l6.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_l0.setText(_tparm.Get((int) (0)));
_l1.setText(_tparm.Get((int) (1)));
// An empty start text is replaced by a light-gray prompt. Because of this, the label always has
// text when a click handler reads it.
if ((_l1.getText()).equals("")) { 
_l1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_l1.setText("Click here to change");
 };
_l2.setText(_tparm.Get((int) (2)));
_l3.setText(_tparm.Get((int) (3)));
_l4.setText(_tparm.Get((int) (4)));
_l5.setText(_tparm.Get((int) (5)));
_l6.setText(_tparm.Get((int) (6)));
_b.setText("Show");
_c.setText("Go");
// All labels span the full row height minus 4 dip. Top gravity puts l0 and l1 on the upper line,
// and bottom gravity puts l2 to l6 on the lower line, at x positions from 5 to 205 dip. The Go
// button sits at 270 dip.
_p.AddView((android.view.View)(_l0.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_p.AddView((android.view.View)(_l1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_p.AddView((android.view.View)(_c.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (270)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_p.AddView((android.view.View)(_l2.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65)),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_p.AddView((android.view.View)(_l3.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_p.AddView((android.view.View)(_l4.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (95)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_p.AddView((android.view.View)(_l5.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_p.AddView((android.view.View)(_l6.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (205)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
if (true) return _p;
return null;
}
/**
 * Rereads the database through _readdates, then rebuilds clv3 with a header row and one row for
 * each date group, newest first. It is the only method here that runs after a row click and sets
 * _panelactive back to 1.
 */
public static String  _displaydates() throws Exception{
_readdates();
// clv3 is initialized again and added as a new view at 20% of the height, at full width and at 90%
// of the height.
mostCurrent._clv3._initialize(mostCurrent.activityBA,diary.getObject(),"clv3");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._clv3._asview().getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._parm.Initialize();
mostCurrent._parm.Add((Object)("All Dates"));
mostCurrent._parm.Add((Object)("Title"));
mostCurrent._parm.Add((Object)("Activity"));
mostCurrent._parm.Add((Object)("Gold"));
mostCurrent._parm.Add((Object)("Dist"));
mostCurrent._parm.Add((Object)("Time"));
mostCurrent._parm.Add((Object)("Speed"));
mostCurrent._clv3._add(_createlistitem(mostCurrent._parm,mostCurrent._clv3._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),"Item #"+BA.NumberToString(0));
// The loop runs over the date groups, not over the database rows, and uses _dateslist as the
// count.
_tsize = (int) (mostCurrent._dateslist.getSize()-1);
anywheresoftware.b4a.keywords.Common.Log("TSize :"+BA.NumberToString(_tsize));
if (_tsize>-1) { 
{
final int step114 = 1;
final int limit114 = _tsize;
for (int _i = (int) (0); (step114 > 0 && _i <= limit114) || (step114 < 0 && _i >= limit114); _i = ((int)(0 + _i + step114))) {
// newest date first
_r = (int) ((_tsize-_i));
anywheresoftware.b4a.keywords.Common.Log("r = "+BA.NumberToString(_r));
mostCurrent._parm.Initialize();
mostCurrent._parm.Add(mostCurrent._dateslist.Get(_r));
mostCurrent._parm.Add(mostCurrent._startlist.Get(_r));
mostCurrent._parm.Add(mostCurrent._actlist.Get(_r));
mostCurrent._parm.Add(mostCurrent._goldlist.Get(_r));
mostCurrent._parm.Add(mostCurrent._distlist.Get(_r));
mostCurrent._parm.Add(mostCurrent._timelist.Get(_r));
mostCurrent._parm.Add(mostCurrent._speedlist.Get(_r));
mostCurrent._clv3._add(_createlistitem(mostCurrent._parm,mostCurrent._clv3._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),"Item #"+BA.NumberToString(_i+1));
 }
}
;
} else {
// When _readdates finds no rows, only the header row is shown, together with a short toast.
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Nothing to Show ",anywheresoftware.b4a.keywords.Common.False);
 };
_panelactive = (int) (1);
return "";
}
/**
 * Creates fresh wrappers and lists and clears every field. initializeGlobals runs it before
 * activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._clv3 = new hgt.gpt.dev.customlistview();
mostCurrent._button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._table = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._cols = new String[(int) (0)];
java.util.Arrays.fill(mostCurrent._cols,"");
_tid = 0;
mostCurrent._ttime = "";
mostCurrent._stime = "";
mostCurrent._ttype = "";
mostCurrent._tdate = "";
mostCurrent._tdist = "";
mostCurrent._tother = "";
mostCurrent._tact = "";
mostCurrent._tstart = "";
mostCurrent._wstart = "";
mostCurrent._ostart = "";
_ldist = 0;
_sdist = 0;
mostCurrent._odate = "";
mostCurrent._oact = "";
mostCurrent._otime = "";
mostCurrent._ospeed = "";
mostCurrent._smpin = "";
mostCurrent._dateslist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._distlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._goldlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._timelist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._startlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._actlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._speedlist = new anywheresoftware.b4a.objects.collections.List();
_tsize = 0;
_r = 0;
mostCurrent._seekbar1 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar2 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label8 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._toolsbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._checkbox1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._parm = new anywheresoftware.b4a.objects.collections.List();
_lsec = 0;
_tsec = 0;
_ssec = 0;
_logdist = 0;
_tempdist = 0;
mostCurrent._totaldistance = "";
mostCurrent._totalspeed = "";
_totaldist = 0;
_totalsec = 0;
mostCurrent._totaltime = "";
_tempsec = 0;
mostCurrent._lastdist = "";
mostCurrent._starttime = "";
mostCurrent._lasttime = "";
_panelactive = 0;
mostCurrent._activitytype = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._compasstartup = new anywheresoftware.b4a.objects.SpinnerWrapper();
return "";
}
/**
 * The _panelactive flag admits one click at a time. It is cleared here and set back to 1 when
 * _displaydates or _activitytype_itemclick finishes rebuilding the list.
 */
public static String  _panelp_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
int _index = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog _input = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
// Only one click is processed until _displaydates finishes; any click while the flag is 0 does
// nothing.
if (_panelactive==1) { 
_panelactive = (int) (0);
_index = mostCurrent._clv3._getitemfromview((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = mostCurrent._clv3._getpanel(_index);
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(_p.GetView((int) (0)).getObject()));
// The row stays hidden while the dialog is open and is shown again before the list is rebuilt.
_p.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._gptfilter = _l.getText();
// Finds the records that have the stored pin as Key and the row's date text in TEXT4, with the
// rows copied into memory.
mostCurrent._table = mostCurrent._dbutils._executememorytable(mostCurrent.activityBA,_sql,"SELECT * FROM NewTab WHERE Key = ? AND TEXT4 = ?",new String[] {String.valueOf(mostCurrent._smpin),_l.getText()},(int) (0));
if (mostCurrent._table.getSize()>0) { 
// Only the first matching record is used. Its column 0 must hold a number, or parsing throws.
mostCurrent._cols = (String[])(mostCurrent._table.Get((int) (0)));
_tid = (int)(Double.parseDouble(mostCurrent._cols[(int) (0)]));
mostCurrent._tstart = mostCurrent._cols[(int) (9)];
_input = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_input.setInput("");
_input.setHint("Enter a reference here");
_input.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
// "Diary" opens the log, "Update" stores the entered title
switch (BA.switchObjectToInt(_input.Show("Please select Diary to add comments","GPT "+_l.getText(),"Diary","Update","Cancel",mostCurrent.activityBA,(Object)(mostCurrent._bmp.getObject())),anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL,anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE)) {
case 0: {
anywheresoftware.b4a.keywords.Common.Log("Calling Log with FIlter = "+mostCurrent._main._gptfilter);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Log"));
 break; }
// "Update" fills the dialog's cancel slot, so a CANCEL response maps to case 1.
case 1: {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("ID"),(Object)(_tid));
// The entered text is written to the Text8 column of the record whose ID equals _tid. An empty
// entry is written as well.
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql,"NewTab","Text8",_input.getInput(),_m);
 break; }
// The "Cancel" button gives NEGATIVE and leaves the record unchanged.
default: {
 break; }
}
;
 };
// This runs whether or not a record matched. The rebuild rereads the database and restores
// _panelactive to 1.
_p.setVisible(anywheresoftware.b4a.keywords.Common.True);
_displaydates();
 };
return "";
}
/**
 * Creates the shared SQL wrapper, which _activity_create and _readdates then open on GPT.db.
 */
public static String  _process_globals() throws Exception{
_sql = new anywheresoftware.b4a.sql.SQL();
return "";
}
/**
 * Reads the NewTab rows for the stored pin and folds neighboring rows with the same date (column
 * 5) into one group. For each group, one entry is added to each of the seven lists. Within a date,
 * a Start row closes a session by adding its distance and elapsed time. A Gold row counts gold,
 * and a Log row records the current distance. All totals are kept in the static fields, which are
 * reset per date.
 */
public static String  _readdates() throws Exception{
int _startcount = 0;
int _goldcount = 0;
anywheresoftware.b4a.keywords.Common.Log("---------------------------------------------------------------");
anywheresoftware.b4a.keywords.Common.Log("");
// The value "None" stands until the first row sets the real date.
mostCurrent._odate = "None";
anywheresoftware.b4a.keywords.Common.Log("Initialise");
mostCurrent._dateslist.Initialize();
mostCurrent._startlist.Initialize();
mostCurrent._actlist.Initialize();
mostCurrent._goldlist.Initialize();
mostCurrent._distlist.Initialize();
mostCurrent._timelist.Initialize();
mostCurrent._speedlist.Initialize();
// The pin is copied from main, and _panelp_click later uses the same value.
mostCurrent._smpin = mostCurrent._main._gptpin;
_startcount = (int) (0);
_goldcount = (int) (0);
_sdist = (int) (0);
_ldist = (int) (0);
_ssec = (int) (0);
_lsec = (int) (0);
mostCurrent._wstart = "";
mostCurrent._ostart = "";
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GPT.db",anywheresoftware.b4a.keywords.Common.True);
// The rows are grouped in the order the query returns them. A date that comes back after a
// different date starts a separate group.
mostCurrent._table = mostCurrent._dbutils._executememorytable(mostCurrent.activityBA,_sql,"SELECT * FROM NewTab WHERE Key = ?",new String[] {String.valueOf(mostCurrent._smpin)},(int) (0));
_tsize = (int) (mostCurrent._table.getSize()-1);
anywheresoftware.b4a.keywords.Common.Log("TSize :"+BA.NumberToString(_tsize));
// Grouping runs when the query returns at least one row, since _tsize is the row count minus one.
// With none, all seven lists stay empty.
if (_tsize>=0) { 
// The group state is seeded from row 0, so row 0 matches _odate and goes through the type switch
// like every other row of its date.
mostCurrent._cols = (String[])(mostCurrent._table.Get((int) (0)));
mostCurrent._odate = mostCurrent._cols[(int) (5)];
mostCurrent._oact = mostCurrent._cols[(int) (8)];
mostCurrent._otime = mostCurrent._cols[(int) (6)];
mostCurrent._starttime = mostCurrent._otime;
mostCurrent._lasttime = mostCurrent._starttime;
mostCurrent._lastdist = BA.NumberToString(0);
_totaldist = (int) (0);
mostCurrent._totaldistance = BA.NumberToString(_totaldist);
_totalsec = (int) (0);
{
final int step38 = 1;
final int limit38 = _tsize;
for (int _i = (int) (0); (step38 > 0 && _i <= limit38) || (step38 < 0 && _i >= limit38); _i = ((int)(0 + _i + step38))) {
mostCurrent._cols = (String[])(mostCurrent._table.Get(_i));
mostCurrent._ttype = mostCurrent._cols[(int) (4)];
mostCurrent._tdate = mostCurrent._cols[(int) (5)];
mostCurrent._ttime = mostCurrent._cols[(int) (6)];
// Column 7 is parsed as a number for every row, whatever its type, so a non-numeric value throws
// and stops the read.
_tempdist = (int)(Double.parseDouble(mostCurrent._cols[(int) (7)]));
mostCurrent._tact = mostCurrent._cols[(int) (8)];
mostCurrent._tstart = mostCurrent._cols[(int) (9)];
// a new date closes the totals of the previous date
if ((mostCurrent._tdate).equals(mostCurrent._odate) == false) { 
anywheresoftware.b4a.keywords.Common.Log("------------------------------------------------");
anywheresoftware.b4a.keywords.Common.Log("date mismatch detected");
anywheresoftware.b4a.keywords.Common.Log(mostCurrent._odate+", "+mostCurrent._wstart);
// The distance of the last open session of the previous date is added before that date's totals
// are formatted.
_totaldist = (int) (_totaldist+(double)(Double.parseDouble(mostCurrent._lastdist)));
if (_totaldist>1000) { 
// Above 1000 m the distance is shown in kilometres with one decimal, truncated: 2350 gives
// floor(23.5)/10, which is "2.3k". Exactly 1000 stays "1000m ".
mostCurrent._totaldistance = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(_totaldist/(double)100)/(double)10)+"k";
 }else {
mostCurrent._totaldistance = BA.NumberToString(_totaldist)+"m ";
 };
_tempsec = (int)(Double.parseDouble(_calctime(mostCurrent._starttime,mostCurrent._lasttime)));
_totalsec = (int) (_totalsec+_tempsec);
mostCurrent._totaltime = _calchours(_totalsec);
// Metres divided by 10, then by hours, give hundredths of km/h, which are floored and divided by
// 100. A total of 2350 m over 3600 s gives 235, so the result is "2.35kph". The division is done
// in doubles, so a zero duration does not throw.
mostCurrent._totalspeed = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(_totaldist/(double)10/(_totalsec/(double)3600))/(double)100)+"kph";
anywheresoftware.b4a.keywords.Common.Log(" Mis                 "+mostCurrent._odate+","+mostCurrent._oact+","+mostCurrent._totaldistance+", "+mostCurrent._totaltime+", "+mostCurrent._totalspeed);
mostCurrent._dateslist.Add((Object)(mostCurrent._odate));
mostCurrent._startlist.Add((Object)(mostCurrent._wstart));
mostCurrent._actlist.Add((Object)(mostCurrent._oact));
mostCurrent._goldlist.Add((Object)(_goldcount));
mostCurrent._distlist.Add((Object)(mostCurrent._totaldistance));
mostCurrent._timelist.Add((Object)(mostCurrent._totaltime));
mostCurrent._speedlist.Add((Object)(mostCurrent._totalspeed));
// The row that opens a new date only seeds the new group: its time, its activity and its start
// value. Its type does not go through the switch, so for example a Gold row at that point is not
// counted.
mostCurrent._starttime = mostCurrent._ttime;
mostCurrent._odate = mostCurrent._tdate;
mostCurrent._otime = mostCurrent._ttime;
mostCurrent._lasttime = mostCurrent._ttime;
mostCurrent._oact = mostCurrent._tact;
_goldcount = (int) (0);
_startcount = (int) (0);
mostCurrent._wstart = "";
mostCurrent._lastdist = BA.NumberToString(0);
_logdist = (int) (0);
_totaldist = (int) (0);
mostCurrent._totaldistance = BA.NumberToString(_totaldist);
_totalsec = (int) (0);
_tempsec = (int) (0);
_lsec = (int) (0);
_ssec = (int) (0);
// A start value is added to the comma-joined _wstart only when it is neither empty nor "1".
if ((mostCurrent._tstart).equals("") == false && (mostCurrent._tstart).equals("1") == false) { 
if ((mostCurrent._wstart).equals("")) { 
mostCurrent._wstart = mostCurrent._tstart;
 }else {
mostCurrent._wstart = mostCurrent._wstart+", "+mostCurrent._tstart;
 };
 };
 }else {
switch (BA.switchObjectToInt(mostCurrent._ttype,"Start","Gold","Log")) {
case 0: {
// Starting a new session adds the previous session's distance. For example, on one date: Start
// 10:00:00, Log 10:30:00 with distance 1200, Start 11:00:00, then Log 11:30:00 with distance 1150.
// The second Start adds 1200 here and adds 1800 s below.
_totaldist = (int) (_totaldist+(double)(Double.parseDouble(mostCurrent._lastdist)));
_logdist = (int) (0);
_startcount = (int) (_startcount+1);
if ((mostCurrent._tstart).equals("") == false && (mostCurrent._tstart).equals("1") == false) { 
if ((mostCurrent._wstart).equals("")) { 
mostCurrent._wstart = mostCurrent._tstart;
 }else {
mostCurrent._wstart = mostCurrent._wstart+", "+mostCurrent._tstart;
 };
 };
// The elapsed time runs from the previous session start to the time of the last row before this
// Start. Only after that does this row's time become the new start.
_tempsec = (int)(Double.parseDouble(_calctime(mostCurrent._starttime,mostCurrent._lasttime)));
_totalsec = (int) (_totalsec+_tempsec);
mostCurrent._starttime = mostCurrent._ttime;
 break; }
case 1: {
// Each Gold row adds one to the current date's count. The count is stored in _goldlist when the
// date closes.
_goldcount = (int) (_goldcount+1);
 break; }
case 2: {
// A Log row records its distance as the current session distance. Later Log rows replace it; they
// do not add to it.
_logdist = _tempdist;
 break; }
}
;
// This is in whole metres and is read back by Double.parseDouble when the session or date
// is closed.
mostCurrent._lastdist = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Ceil(_logdist));
// This runs for every row type, so a Gold row also moves the end of the current session forward.
mostCurrent._lasttime = mostCurrent._ttime;
 };
 }
};
// The final group is closed after the loop with the same formulas. In the example, 1200+1150 =
// 2350 m gives "2.3k", and 1800+1800 s gives "1:0:0".
_totaldist = (int) ((_totaldist+(double)(Double.parseDouble(mostCurrent._lastdist))));
if (_totaldist>1000) { 
mostCurrent._totaldistance = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(_totaldist/(double)100)/(double)10)+"k";
 }else {
mostCurrent._totaldistance = BA.NumberToString(_totaldist)+"m ";
 };
anywheresoftware.b4a.keywords.Common.Log("Total Distance = "+mostCurrent._totaldistance);
_tempsec = (int)(Double.parseDouble(_calctime(mostCurrent._starttime,mostCurrent._lasttime)));
_totalsec = (int) (_totalsec+_tempsec);
mostCurrent._totaltime = _calchours(_totalsec);
mostCurrent._totalspeed = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(_totaldist/(double)10/(_totalsec/(double)3600))/(double)100)+"kph";
anywheresoftware.b4a.keywords.Common.Log(mostCurrent._odate+","+mostCurrent._oact+","+mostCurrent._totaldistance+", "+mostCurrent._totaltime+", "+mostCurrent._totalspeed);
mostCurrent._dateslist.Add((Object)(mostCurrent._odate));
mostCurrent._startlist.Add((Object)(mostCurrent._wstart));
mostCurrent._actlist.Add((Object)(mostCurrent._oact));
mostCurrent._goldlist.Add((Object)(_goldcount));
mostCurrent._distlist.Add((Object)(mostCurrent._totaldistance));
mostCurrent._timelist.Add((Object)(mostCurrent._totaltime));
mostCurrent._speedlist.Add((Object)(mostCurrent._totalspeed));
 };
return "";
}
}
