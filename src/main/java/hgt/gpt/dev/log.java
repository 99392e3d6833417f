/*
 * An Android activity screen, built on the B4A runtime, that summarises one filtered group of
 * records from the local GPT.db database and lets the user edit notes, ratings, an activity name
 * and a title for it. onCreate posts WaitForLayout, which polls until the layout has a width and
 * then calls afterFirstLayout. That step raises the globals, activity_create and activity_resume
 * events in that order, and the runtime dispatches them by name to the static underscore methods
 * below. _activity_create loads the layout and calls _readdates, which queries NewTab rows
 * matching the pin and filter taken from main, fetches or inserts the matching LogTab row, and
 * totals distance and elapsed time into labels. Edit boxes, seek bars and label dialogs then write
 * back to NewTab or LogTab, keyed by the shared static _tid.
 */
package hgt.gpt.dev;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

@SuppressWarnings("all")
public class log extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static event handlers reach every
	 * widget through it, so they depend on it being non-null while they run.
	 */
	public static log mostCurrent;
	/**
	 * False from onCreate until WaitForLayout sees a measured width; it stops the layout step from
	 * running twice for one instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it decides whether
	 * onCreate builds processBA, and it is passed to the create handler as its first-time flag.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once per process on the first onCreate and reused by later instances, so it outlives
	 * any single activity; every event is raised through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Recorded in onPause when the instance is not finishing, and cleared in onDestroy; the next
     * onCreate finishes that instance if it is still alive and is not itself.
     */
    public static WeakReference<Activity> previousOne;
public static anywheresoftware.b4a.sql.SQL _sql = null;
public static String[] _logcols = null;
public static String[] _cols = null;
public static String _oact = "";
/**
 * ID of the first NewTab row that _readdates matched; every update below uses it as the key. It
 * stays 0, as set by _globals, when _readdates reads no rows.
 */
public static int _tid = 0;
public static String _ttime = "";
public static String _starttime = "";
public static String _lasttime = "";
public static String _ttype = "";
public static String _tdate = "";
public static int _tempdist = 0;
public static int _logdist = 0;
public static String _totaldistance = "";
public static String _totalspeed = "";
public static int _totaldist = 0;
public static int _totalsec = 0;
public static String _totaltime = "";
public static int _tempsec = 0;
public static String _lastdist = "";
public static String _tother = "";
public static String _tstart = "";
public static String _wstart = "";
public static String _ostart = "";
public static int _ldist = 0;
public static int _sdist = 0;
public static String _odate = "";
public static String _smpin = "";
public static String _filter = "";
/**
 * Index of the last row in _table, that is its size minus one, so it is -1 for an empty result and
 * 0 for a single row.
 */
public static int _tsize = 0;
public static int _conditionnum = 0;
public static int _resultsnum = 0;
public static String _conditionstext = "";
public static String _resultstext = "";
public static String _commentstext = "";
public static int _commentsnum = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.List _table = null;
public anywheresoftware.b4a.objects.collections.List _logtable = null;
public anywheresoftware.b4a.objects.collections.List _dateslist = null;
public anywheresoftware.b4a.objects.collections.List _startlist = null;
public anywheresoftware.b4a.objects.collections.List _otherlist = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label9 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label10 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label11 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbarconditions = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbarresults = null;
public anywheresoftware.b4a.objects.EditTextWrapper _conditions = null;
public anywheresoftware.b4a.objects.EditTextWrapper _results = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label8 = null;
public hgt.gpt.dev.main _main = null;
public hgt.gpt.dev.dbutils _dbutils = null;
public hgt.gpt.dev.gptservice _gptservice = null;
public hgt.gpt.dev.auto _auto = null;
public hgt.gpt.dev.diary _diary = null;
public hgt.gpt.dev.lines _lines = null;
public hgt.gpt.dev.tools _tools = null;
public hgt.gpt.dev.export1 _export1 = null;
public hgt.gpt.dev.resume _resume = null;
public hgt.gpt.dev.wcamera _wcamera = null;
public hgt.gpt.dev.settingspage _settingspage = null;
public hgt.gpt.dev.cameraex _cameraex = null;
public hgt.gpt.dev.dbconvert _dbconvert = null;
/**
 * Posted from onResume so the resume event runs after the lifecycle call returns; the weak
 * reference does not keep the activity alive, and run drops the event if another instance has
 * become current in the meantime.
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
        BA.LogInfo("** Activity (log) Resume **");
        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
    }
}
/**
 * Builds the class name from the package name plus ".main" and invokes its
 * initializeProcessGlobals by reflection; any reflective failure is rethrown unchecked and stops
 * activity creation.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
    } catch (Exception e) {
		throw new RuntimeException(e);
	}
}
/**
 * Raises the globals event, which runs _globals and recreates this instance's widget wrappers and
 * lists and resets its static counters.
 */
private static void initializeGlobals() {
    processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
}
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only the first creation builds the process-wide BA and loads the handler subs; later
    // creations keep the existing processBA.
    if (isFirst) {
		processBA = new BA(this.getApplicationContext(), null, null, "hgt.gpt.dev", "hgt.gpt.dev.log");
		processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
        
    }
    else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (log).");
			p.finish();
		}
    }
    // requestFeature has to run before setContentView, which comes a few lines below.
    if (!includeTitle) {
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }
    mostCurrent = this;
    // Drops the reference to the old activity BA until afterFirstLayout builds a new one for this
    // instance.
    processBA.sharedProcessBA.activityBA = null;
    layout = new BALayout(this);
    setContentView(layout);
    afterFirstLayout = false;
    // The BA layout and the create event need real view sizes, so they wait for the first layout
    // pass instead of running now.
    BA.handler.postDelayed(new WaitForLayout(), 5);

}
private static class WaitForLayout implements Runnable {
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        // A width of 0 means the view is not measured yet, so this runnable reposts itself every 5
        // ms until it is.
        if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Fixes the layout params to the measured height and width.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
private void afterFirstLayout() {
    // A newer instance may have become current while this one was waiting for layout, and in that
    // case this one does nothing.
    if (this != mostCurrent)
		return;
    activityBA = new BA(this, layout, processBA, "hgt.gpt.dev", "hgt.gpt.dev.log");
    
    processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    // The view id counter restarts at zero for the views this activity creates.
    anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "hgt.gpt.dev.log", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
    }
    // Process globals come first, then this activity's globals, both before activity_create, so
    // the create handler sees initialised fields and widget wrappers.
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (log) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	// Cleared only after the create event, so later instances pass false as the first-time flag.
	isFirst = false;
	// The create handler runs app code, during which this instance can stop being current; resume
	// is raised only if it is still current.
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (log) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // On API 11 and later the options menu is invalidated by reflection so that it is rebuilt from
    // the menu items added during create.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
		try {
            Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
/**
 * Items are only collected here; onCreateOptionsMenu turns them into real menu entries.
 */
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new java.util.ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
 public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
	try {
	     // The action bar home button is enabled by reflection only when an
	     // activity_actionbarhomeclick handler exists.
	     if (processBA.subExists("activity_actionbarhomeclick")) {
	    	 Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	    			 getClass().getMethod("getActionBar").invoke(this), true);
	     }
	} catch (Exception e) {
		e.printStackTrace();
	}
    // Returning false when no items were added means the system shows no options menu.
    if (menuItems == null)
		return false;
    for (B4AMenuItem bmi : menuItems) {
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
        // The event name is lower-cased with BA.cul so that the raised "<name>_click" event
        // matches the handler lookup.
        mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
    }
    
	return true;
}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 protected void onActivityResult(int requestCode, int resultCode,
     android.content.Intent data) {
     // Forwards every activity result to processBA, which routes it to whichever caller started
     // the request.
     processBA.onActivityResult(requestCode, resultCode, data);
}
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
/**
 * Raises "<eventName>_click" with the item title as sender and always reports the click as
 * handled.
 */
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
    public static Class<?> getObject() {
		return log.class;
	}
    /**
     * A null value means the handler lookup has not been done yet; after the first key event the
     * result is cached for this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {        	
        	// Back on API 18 and later is consumed at once and handled on a posted runnable; other
        	// keys run the handler synchronously so its result can decide whether the system sees
        	// the key.
        	if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
        			android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
        		HandleKeyDelayed hke = new HandleKeyDelayed();
        		hke.kc = keyCode;
        		BA.handler.post(hke);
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * If the handler returns null or true the key is consumed. If it returns false, Back
		 * finishes the activity and any other key falls through: for example KEYCODE_BACK with a
		 * false result ends the screen, while a volume key with false returns false here.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
            // As with key down, a null or true result from activity_keyup consumes the key; false
            // passes it on to the system.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent instead of the one that first created
        // the activity.
        this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the activity pauses before afterFirstLayout has run, so there is
        // no BA to notify.
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (log) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes ResumeMessage and WaitForLayout ignore this instance until
        // onResume sets it again.
        mostCurrent = null;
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
        	// Posted instead of raised directly, and skipped while activityBA is still null,
        	// because afterFirstLayout raises the first resume itself.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}


/**
 * Runs after _globals on each new instance: the layout binds the widget wrappers, the bitmap from
 * assets becomes the dialog icon, the filter is copied from main, and _readdates fills every
 * widget.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Log",mostCurrent.activityBA);
mostCurrent._bmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"small_gptp.png");
mostCurrent._filter = mostCurrent._main._gptfilter;
_readdates();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * _readdates leaves _ostart empty when no rows were read or the first row's title is blank, and in
 * that case the user is prompted for a title. A non-empty answer is written to NewTab Text8 for
 * _tid and shown in label5; an empty answer or any other button changes nothing.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _in = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
if ((mostCurrent._ostart).equals("")) { 
_in = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_in.setInput("");
_in.setHint("Enter a new Title here");
_in.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
// "Update" is the dialog's cancel button, so it returns DialogResponse.CANCEL (case 1)
switch (BA.switchObjectToInt(_in.Show("Please select Update to change Title","GPT, Title is Blank","","Update","Cancel",mostCurrent.activityBA,mostCurrent._bmp.getObject()),anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL,anywheresoftware.b4a.keywords.constants.DialogResponse.NEGATIVE)) {
case 1: {
if ((_in.getInput()).equals("") == false) { 
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("ID"),(Object)(_tid));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql,"NewTab","Text8",_in.getInput(),_map1);
mostCurrent._label5.setText(_in.getInput());
 };
 break; }
}
;
 };
return "";
}
/**
 * Splits a second count into h:m:s with no zero padding; for example 3725 gives hours 1, minutes
 * floor(125/60)=2 and seconds 125-120=5, so the result is "1:2:5".
 */
public static String  _calchours(int _tmpsec) throws Exception{
int _hours = 0;
int _minutes = 0;
String _result = "";
_hours = (int) (anywheresoftware.b4a.keywords.Common.Floor(_tmpsec/(double)3600));
_minutes = (int) (anywheresoftware.b4a.keywords.Common.Floor((_tmpsec-_hours*3600)/(double)60));
_result = BA.NumberToString(_hours)+":"+BA.NumberToString(_minutes)+":"+BA.NumberToString(_tmpsec-(_hours*3600+_minutes*60));
anywheresoftware.b4a.keywords.Common.Log("CalcHours : "+BA.NumberToString(_tmpsec)+"Returns "+_result);
return _result;
}
/**
 * Takes two "h:m:s" strings, each of which needs at least three parts, and returns the seconds
 * between them as a string that callers parse back to an int. For example 23:50:00 to 00:10:30
 * gives a start of 85800 and an end of 24*3600+600+30=87030, so the result is 1230. Only the hours
 * are compared, so with equal hours and an earlier end time the result is negative.
 */
public static String  _calctime(String _stime,String _etime) throws Exception{
String[] _parts = null;
int _starthour = 0;
int _endhour = 0;
int _st = 0;
int _diff = 0;
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_stime);
_starthour = (int)(Double.parseDouble(_parts[(int) (0)]));
_st = (int)(Double.parseDouble(_parts[(int) (1)]))*60+_starthour*3600+(int)(Double.parseDouble(_parts[(int) (2)]));
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_etime);
_endhour = (int)(Double.parseDouble(_parts[(int) (0)]));
// an end hour before the start hour means the period runs past midnight
_diff = (_starthour>_endhour ? _endhour+24 : _endhour)*3600+(int)(Double.parseDouble(_parts[(int) (1)]))*60+(int)(Double.parseDouble(_parts[(int) (2)]))-_st;
anywheresoftware.b4a.keywords.Common.Log("Calctime : "+_stime+" - "+_etime+" = "+BA.NumberToString(_diff));
return BA.NumberToString(_diff);
}
/**
 * Saves the conditions text to LogTab Text1 for the row with ID _tid only when Enter is pressed;
 * the textchanged handler is empty, so text typed without Enter is not stored.
 */
public static String  _conditions_enterpressed() throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("ID"),(Object)(_tid));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql,"LogTab","Text1",mostCurrent._conditions.getText(),_map1);
return "";
}
public static String  _conditions_textchanged(String _oldtext,String _newtext) throws Exception{
return "";
}
/**
 * Saves the comments box to LogTab Text3 for the current _tid when Enter is pressed.
 */
public static String  _edittext1_enterpressed() throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("ID"),(Object)(_tid));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql,"LogTab","Text3",mostCurrent._edittext1.getText(),_map1);
return "";
}
/**
 * Run through the globals event before activity_create on every new instance, so the static totals
 * and texts left by an earlier instance are reset here as well as the per-instance widgets.
 */
public static String  _globals() throws Exception{
mostCurrent._table = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._logtable = new anywheresoftware.b4a.objects.collections.List();
_logcols = new String[(int) (0)];
java.util.Arrays.fill(_logcols,"");
_cols = new String[(int) (0)];
java.util.Arrays.fill(_cols,"");
_oact = "";
_tid = 0;
_ttime = "";
_starttime = "";
_lasttime = "";
_ttype = "";
_tdate = "";
_tempdist = 0;
_logdist = 0;
_totaldistance = "";
_totalspeed = "";
_totaldist = 0;
_totalsec = 0;
_totaltime = "";
_tempsec = 0;
_lastdist = "";
_tother = "";
_tstart = "";
_wstart = "";
_ostart = "";
_ldist = 0;
_sdist = 0;
_odate = "";
_smpin = "";
_filter = "";
_tsize = 0;
mostCurrent._dateslist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._startlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._otherlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label9 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label10 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label11 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._seekbarconditions = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbarresults = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._conditions = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._results = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._seekbar1 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._edittext1 = new anywheresoftware.b4a.objects.EditTextWrapper();
_conditionnum = 0;
_resultsnum = 0;
_conditionstext = "";
_resultstext = "";
_commentstext = "";
_commentsnum = 0;
mostCurrent._label6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label8 = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Prompts for a new activity name. A non-empty answer is written to NewTab Text7 for _tid and
 * shown in label4; an empty answer leaves both unchanged.
 */
public static String  _label6_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _in = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_in = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_in.setInput("");
_in.setHint("Enter a new activity here");
_in.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
// "Update" is the dialog's cancel button, so it returns DialogResponse.CANCEL (case 1)
switch (BA.switchObjectToInt(_in.Show("Please select Update to change Activity","GPT, Activity = "+_oact,"","Update","Cancel",mostCurrent.activityBA,mostCurrent._bmp.getObject()),anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL,anywheresoftware.b4a.keywords.constants.DialogResponse.NEGATIVE)) {
case 1: {
if ((_in.getInput()).equals("") == false) { 
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("ID"),(Object)(_tid));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql,"NewTab","Text7",_in.getInput(),_map1);
mostCurrent._label4.setText(_in.getInput());
 };
 break; }
}
;
return "";
}
/**
 * Does the same as the blank-title prompt in _activity_resume, but it can be used at any time and
 * shows the current _ostart in the dialog title.
 */
public static String  _label7_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _in = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_in = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_in.setInput("");
_in.setHint("Enter a new title here");
_in.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
// "Update" is the dialog's cancel button, so it returns DialogResponse.CANCEL (case 1)
switch (BA.switchObjectToInt(_in.Show("Please select Update to change the title","GPT, Title = "+_ostart,"","Update","Cancel",mostCurrent.activityBA,mostCurrent._bmp.getObject()),anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL,anywheresoftware.b4a.keywords.constants.DialogResponse.NEGATIVE)) {
case 1: {
if ((_in.getInput()).equals("") == false) { 
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("ID"),(Object)(_tid));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql,"NewTab","Text8",_in.getInput(),_map1);
mostCurrent._label5.setText(_in.getInput());
 };
 break; }
}
;
return "";
}
/**
 * Creates the SQL object once per process; _readdates opens it on GPT.db before each use.
 */
public static String  _process_globals() throws Exception{
_sql = new anywheresoftware.b4a.sql.SQL();
return "";
}
public static String  _readdates() throws Exception{
int _startcount = 0;
int _goldcount = 0;
anywheresoftware.b4a.objects.collections.Map _map = null;
anywheresoftware.b4a.objects.collections.List _inputmaps = null;
// Every total is reset before reading, so calling this again recomputes everything from the
// database.
anywheresoftware.b4a.keywords.Common.Log("");
anywheresoftware.b4a.keywords.Common.Log("==================================LOG ===========================");
anywheresoftware.b4a.keywords.Common.Log("Filter = "+mostCurrent._filter);
mostCurrent._smpin = mostCurrent._main._gptpin;
_totaldist = (int) (0);
_logdist = (int) (0);
_totalsec = (int) (0);
_lastdist = BA.NumberToString(0);
mostCurrent._wstart = "";
mostCurrent._ostart = "";
// Opens GPT.db in the app's internal directory, creating the file if it does not exist.
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GPT.db",anywheresoftware.b4a.keywords.Common.True);
// The query binds the pin and filter as parameters, and each returned row arrives as a String
// array; passing 0 as the limit returns all rows.
mostCurrent._table = mostCurrent._dbutils._executememorytable(mostCurrent.activityBA,_sql,"SELECT * FROM NewTab WHERE Key = ? AND TEXT4 = ?",new String[] {String.valueOf(mostCurrent._smpin),String.valueOf(mostCurrent._filter)},(int) (0));
_tsize = (int) (mostCurrent._table.getSize()-1);
anywheresoftware.b4a.keywords.Common.Log("TSize :"+BA.NumberToString(_tsize));
// _tsize is the last index, so this branch needs at least two matching rows, and the labels and
// widgets are left unfilled otherwise.
if (_tsize>0) { 
// The first row supplies the ID, the activity, the title and the seed for both start and last
// time, so the first Start row closes an empty segment of 0 seconds.
_cols = (String[])(mostCurrent._table.Get((int) (0)));
_tid = (int)(Double.parseDouble(_cols[(int) (0)]));
_starttime = _cols[(int) (6)];
_lasttime = _cols[(int) (6)];
_oact = _cols[(int) (8)];
_ostart = _cols[(int) (9)];
// The ID is put into the SQL text as a quoted string rather than bound as a parameter.
mostCurrent._logtable = mostCurrent._dbutils._executememorytable(mostCurrent.activityBA,_sql,"SELECT * FROM LogTab WHERE ID = '"+BA.NumberToString(_tid)+"'",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0));
anywheresoftware.b4a.keywords.Common.Log("Test "+BA.NumberToString(mostCurrent._logtable.getSize()));
if (mostCurrent._logtable.getSize()>0) { 
anywheresoftware.b4a.keywords.Common.Log("exists");
_logcols = (String[])(mostCurrent._logtable.Get((int) (0)));
// Positions 2–4 and 11–13 pair with Text1–Text3 and INT1–INT3, which the edit and seek bar
// handlers write, counting columns in the order the insert below lists them.
_conditionnum = (int)(Double.parseDouble(_logcols[(int) (11)]));
_resultsnum = (int)(Double.parseDouble(_logcols[(int) (12)]));
_commentsnum = (int)(Double.parseDouble(_logcols[(int) (13)]));
_conditionstext = _logcols[(int) (2)];
_resultstext = _logcols[(int) (3)];
_commentstext = _logcols[(int) (4)];
 }else {
anywheresoftware.b4a.keywords.Common.Log("Doesn't exist");
// create a new LogTab record for this entry
_map = new anywheresoftware.b4a.objects.collections.Map();
_inputmaps = new anywheresoftware.b4a.objects.collections.List();
_inputmaps.Initialize();
_map.Initialize();
_map.Put((Object)("Id"),(Object)(_tid));
_map.Put((Object)("Key"),(Object)("1"));
_map.Put((Object)("Text1"),(Object)(""));
_map.Put((Object)("Text2"),(Object)(""));
_map.Put((Object)("Text3"),(Object)(""));
_map.Put((Object)("Text4"),(Object)(""));
_map.Put((Object)("Text5"),(Object)(""));
_map.Put((Object)("Text6"),(Object)(""));
_map.Put((Object)("Text7"),(Object)(""));
_map.Put((Object)("Text8"),(Object)(""));
_map.Put((Object)("Text9"),(Object)(""));
_map.Put((Object)("Int1"),(Object)(5));
_map.Put((Object)("Int2"),(Object)(5));
_map.Put((Object)("Int3"),(Object)(5));
_map.Put((Object)("Int4"),(Object)(0));
_map.Put((Object)("Int5"),(Object)(0));
_inputmaps.Add(_map.getObject());
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,_sql,"LogTab",_inputmaps);
_conditionnum = (int) (5);
_resultsnum = (int) (5);
_commentsnum = (int) (5);
_conditionstext = "";
_resultstext = "";
_commentstext = "";
 };
// Setting values from code raises valuechanged with userchanged false, so the seek bar handlers do
// not write these values straight back.
mostCurrent._seekbarconditions.setValue(_conditionnum);
mostCurrent._seekbarresults.setValue(_resultsnum);
mostCurrent._conditions.setText(_conditionstext);
mostCurrent._results.setText(_resultstext);
mostCurrent._seekbar1.setValue(_commentsnum);
mostCurrent._edittext1.setText(_commentstext);
{
final int _limit = _tsize;
// Starts from index 0 again, so the first row also passes through the Start, Gold or Log handling.
for (int _i = 0 ; _i <= _limit ; _i++ ) {
_cols = (String[])(mostCurrent._table.Get(_i));
_ttype = _cols[(int) (4)];
_tdate = _cols[(int) (5)];
_ttime = _cols[(int) (6)];
_tempdist = (int)(Double.parseDouble(_cols[(int) (7)]));
_tstart = _cols[(int) (9)];
anywheresoftware.b4a.keywords.Common.Log(_ttype+", "+_ttime+"Dist = "+BA.NumberToString(_tempdist)+" Total Distance = "+BA.NumberToString(_totaldist));
switch (BA.switchObjectToInt(_ttype,"Start","Gold","Log")) {
// A Start row closes the previous segment: it adds that segment's last Log distance to the total,
// resets the log distance, and adds the seconds from the segment start to the previous row's time.
// This row's time then becomes the new segment start.
case 0: {
_totaldist = (int) (_totaldist+Double.parseDouble(_lastdist));
_logdist = (int) (0);
_startcount = (int) (_startcount+1);
// Titles other than empty or "1" are joined with ", " into wStart, which label5 later shows.
if ((_tstart).equals("") == false && (_tstart).equals("1") == false) { 
if ((mostCurrent._wstart).equals("")) { 
mostCurrent._wstart = _tstart;
 }else {
mostCurrent._wstart = mostCurrent._wstart+", "+_tstart;
 };
anywheresoftware.b4a.keywords.Common.Log("**** wStart = "+mostCurrent._wstart);
 };
anywheresoftware.b4a.keywords.Common.Log("Calc "+_starttime+", "+_lasttime);
_tempsec = (int)(Double.parseDouble(_calctime(_starttime,_lasttime)));
_totalsec = (int) (_totalsec+_tempsec);
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(_totalsec)+","+BA.NumberToString(_tempsec));
_starttime = _ttime;
 break; }
case 1: {
_goldcount = (int) (_goldcount+1);
 break; }
// Each Log row overwrites the distance, so only the latest Log distance in a segment is counted
// when the next Start row or the final step closes it.
case 2: {
_logdist = _tempdist;
anywheresoftware.b4a.keywords.Common.Log("LogDist = "+BA.NumberToString(_logdist));
 break; }
}
;
// Converted to a string here and parsed back when the segment is closed; a row that is neither Log
// nor Start leaves the value as it was.
_lastdist = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Ceil(_logdist));
anywheresoftware.b4a.keywords.Common.Log("LastDist = "+_lastdist);
// Updated for every row whatever its type, so a segment ends at the time of the row just before
// the next Start.
_lasttime = _ttime;
 }
};
// Closes the final segment, which no Start row follows.
_totaldist = (int) (_totaldist+Double.parseDouble(_lastdist));
// Above 1000 the distance is shown in km with one decimal: 12345 becomes floor(123.45)=123, then
// 12.3, giving "12.3k". Otherwise it is shown in metres, so 800 gives "800m ".
if (_totaldist>1000) { 
_totaldistance = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(_totaldist/(double)100)/(double)10)+"k";
 }else {
_totaldistance = BA.NumberToString(_totaldist)+"m ";
 };
anywheresoftware.b4a.keywords.Common.Log("Calc "+_starttime+", "+_lasttime);
_tempsec = (int)(Double.parseDouble(_calctime(_starttime,_lasttime)));
_totalsec = (int) (_totalsec+_tempsec);
_totaltime = _calchours(_totalsec);
// Distance divided by 10 over hours is kph times 100, floored and then divided by 100 for two
// decimals: 12345 over 3600 seconds gives floor(1234.5)=1234, then "12.34kph".
_totalspeed = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(_totaldist/(double)10/(_totalsec/(double)3600))/(double)100)+"kph";
anywheresoftware.b4a.keywords.Common.Log("Result "+_totaldistance+", "+_totaltime+", "+_totalspeed);
mostCurrent._label3.setText(mostCurrent._filter);
mostCurrent._label4.setText(_oact);
mostCurrent._label5.setText(mostCurrent._wstart);
mostCurrent._label9.setText(_totaldistance);
mostCurrent._label10.setText(_totaltime);
mostCurrent._label11.setText(_totalspeed);
 };
return "";
}
public static String  _results_enterpressed() throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("ID"),(Object)(_tid));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql,"LogTab","Text2",mostCurrent._results.getText(),_map1);
return "";
}
public static String  _results_textchanged(String _oldtext,String _newtext) throws Exception{
return "";
}
/**
 * Only changes made by the user are written; the new value goes to LogTab INT3 for the current
 * _tid as soon as it changes.
 */
public static String  _seekbar1_valuechanged(int _value,boolean _userchanged) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
if (_userchanged) { 
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("ID"),(Object)(_tid));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql,"LogTab","INT3",mostCurrent._seekbar1.getValue(),_map1);
 };
return "";
}
/**
 * Stores a user change to the conditions rating in LogTab INT1, keyed by _tid.
 */
public static String  _seekbarconditions_valuechanged(int _value,boolean _userchanged) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
if (_userchanged) { 
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("ID"),(Object)(_tid));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql,"LogTab","INT1",mostCurrent._seekbarconditions.getValue(),_map1);
 };
return "";
}
/**
 * Stores a user change to the results rating in LogTab INT2, keyed by _tid.
 */
public static String  _seekbarresults_valuechanged(int _value,boolean _userchanged) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
if (_userchanged) { 
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("ID"),(Object)(_tid));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql,"LogTab","INT2",mostCurrent._seekbarresults.getValue(),_map1);
 };
return "";
}
}
