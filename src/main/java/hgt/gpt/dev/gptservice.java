/*
 * Runs a background Android service that records a GPS track into the SQLite table newtab in
 * GPT.db. The Android lifecycle callbacks forward to B4A-style subs through the shared processBA:
 * onCreate raises service_create, onStart and onStartCommand raise service_start, and onDestroy
 * raises service_destroy. service_create reads settings from main, opens the database and carries
 * on the Id sequence. service_start starts GPS updates and an ongoing notification. Each location
 * callback writes at most two rows, one "Idle" and one "Log", after a first accurate fix has
 * written a "Start" row. All track state lives in static fields shared by these subs, so they rely
 * on onCreate having set mostCurrent first.
 */
package hgt.gpt.dev;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class gptservice extends  android.app.Service{
	/**
	 * Restarts the service from a broadcast, passing the received intent as the extra
	 * "b4a_internal_intent" so that handleStart can hand the original intent to service_start
	 * instead of the wrapper.
	 */
	public static class gptservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, gptservice.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach main, dbutils and resume
     * through it, so they only work while an instance exists.
     */
    static gptservice mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return gptservice.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        // processBA is built once per process; a later onCreate skips this block and only rebinds
        // the helper and service reference.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "hgt.gpt.dev", "hgt.gpt.dev.gptservice");
            try {
                // Process globals are initialised through main by reflection; any failure is
                // rethrown unchecked, which aborts service creation.
                Class<?> cls = Class.forName(BA.applicationContext.getPackageName() + ".main");
                cls.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Registers this class's subs, which fills the htSubs map that handleStart looks up.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "hgt.gpt.dev.gptservice", processBA, _service);
		}
        BA.LogInfo("** Service (gptservice) Create **");
        processBA.raiseEvent(null, "service_create");
    }
@Override
	public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
    }
    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
   		handleStart(intent);
        // With START_NOT_STICKY, a killed service is not recreated until something starts it
        // again.
        return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (gptservice) Start **");
    	// If no service_start sub is registered, a start raises nothing. If the sub takes a
    	// parameter, it gets an IntentWrapper, which stays without an object when intent is null.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				// An intent forwarded by gptservice_BR is unwrapped so the sub sees the
    				// broadcast that triggered the start.
    				if (intent.hasExtra("b4a_internal_intent"))
    				    iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    				    iw.setObject(intent);
    				}
    			processBA.raiseEvent(null, "service_start", iw);
			}
            else {
				processBA.raiseEvent(null, "service_start");
			}
		}
    }
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (gptservice) Destroy **");
		// service_destroy runs while processBA.service and mostCurrent are still set; both are
		// cleared only afterwards.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.sql.SQL _sql = null;
public static int _idcount = 0;
public static anywheresoftware.b4a.objects.collections.List _table = null;
public static anywheresoftware.b4a.gps.LocationWrapper _lastloc = null;
public static long _last = 0L;
public static long _lastt = 0L;
public static anywheresoftware.b4a.gps.LocationWrapper _newloc = null;
public static anywheresoftware.b4a.gps.GPS _wgps1 = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _n = null;
public static String _startlogged = "";
public static String _spin = "";
public static double _wdist = 0;
public static double _wdisttotal = 0;
public static int _wrate = 0;
public static int _widle = 0;
public static double _saltitude = 0;
public static int _wcount = 0;
public static String[] _cols = null;
public static String _activitytype = "";
public static long _gpstime = 0L;
public static float _gpsdistance = 0f;
public hgt.gpt.dev.main _main = null;
public hgt.gpt.dev.dbutils _dbutils = null;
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
 * Resets every static to its starting value. _cols has length 0, so the fill does nothing.
 */
public static String  _process_globals() throws Exception{
_sql = new anywheresoftware.b4a.sql.SQL();
_idcount = 0;
_table = new anywheresoftware.b4a.objects.collections.List();
_lastloc = new anywheresoftware.b4a.gps.LocationWrapper();
_last = 0L;
_lastt = 0L;
_newloc = new anywheresoftware.b4a.gps.LocationWrapper();
_wgps1 = new anywheresoftware.b4a.gps.GPS();
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_startlogged = "";
_spin = "";
_wdist = 0;
_wdisttotal = 0;
_wrate = 0;
_widle = 0;
_saltitude = 0;
_wcount = 0;
_cols = new String[(int) (0)];
java.util.Arrays.fill(_cols,"");
_activitytype = "";
_gpstime = 0L;
_gpsdistance = 0f;
return "";
}
public static String  _service_create() throws Exception{
_startlogged = "No";
_spin = mostCurrent._main._gptpin;
_wdisttotal = 0;
// minimum distance in metres between logged points
_wrate = (int) (mostCurrent._main._gptaccuracy+1);
// idle time in milliseconds before an idle point is logged
_widle = (int) ((mostCurrent._main._gptidle+1)*10000);
// This timestamp is replaced when the Start row is written, and the idle check runs only after
// that.
_last = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_wcount = (int) (0);
_activitytype = mostCurrent._main._gptactivity;
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GPT.db",anywheresoftware.b4a.keywords.Common.True);
// continue numbering from the id of the last stored row
_table = mostCurrent._dbutils._executememorytable(processBA,_sql,"SELECT Id FROM newtab",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0));
// Only an empty table restarts numbering at 0. The Id of the last row returned arrives as text, so
// it is parsed as a double and truncated.
if (_table.getSize()>0) { 
_cols = (String[])(_table.Get((int) (_table.getSize()-1)));
_idcount = (int) (Double.parseDouble(_cols[(int) (0)]));
 }else {
_idcount = (int) (0);
 };
// Both locations start at 0,0. DistanceTo is called only after the Start branch has replaced
// _lastloc with a real fix.
_newloc.Initialize();
_newloc.setLatitude(0);
_newloc.setLongitude(0);
_lastloc.Initialize();
_lastloc.setLatitude(0);
_lastloc.setLongitude(0);
return "";
}
public static String  _service_destroy() throws Exception{
// Notification id 1 is the one that service_start and the location handler post and update.
_n.Cancel((int) (1));
_sql.Close();
_wgps1.Stop();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("-------------------------------------------------------------------");
anywheresoftware.b4a.keywords.Common.Log("Starting GPTService");
anywheresoftware.b4a.keywords.Common.Log("wRate = "+BA.NumberToString(_wrate));
anywheresoftware.b4a.keywords.Common.Log("wIdle = "+BA.NumberToString(_widle));
// Example: gptidle 2 gives _widle (2+1)*10000 = 30000 ms, and _gpstime copies that value.
_gpstime = _widle;
_gpsdistance = (float) (_wrate);
_wgps1.Initialize("wGPS1");
// Example: gptaccuracy 9 gives _wrate 10, so updates are requested at intervals of at least 5000
// ms (10*500) and 10 m.
_wgps1.Start(processBA,(long) (_wrate*500),_wrate);
// _wcount at 1 blocks the idle row. Only a logged move resets it to 0, so at most one Idle row is
// written between two moves.
_wcount = (int) (1);
_n.Initialize();
_n.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
_n.setIcon("icon");
// The notification opens resume when tapped.
_n.SetInfo(processBA,"Hiking GPS Tools","Has Started",mostCurrent._resume.getObject());
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.Notify((int) (1));
anywheresoftware.b4a.keywords.Common.Log("GPT Service started");
return "";
}
public static String  _wgps1_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
anywheresoftware.b4a.objects.collections.List _log1 = null;
anywheresoftware.b4a.objects.collections.Map _p = null;
_log1 = new anywheresoftware.b4a.objects.collections.List();
_p = new anywheresoftware.b4a.objects.collections.Map();
anywheresoftware.b4a.keywords.Common.Log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(_location1.getAccuracy())+" Rate ="+BA.NumberToString(_wrate)+":Dist="+BA.NumberToString(_wdist));
_newloc = _location1;
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(_lastloc.getLatitude())+" "+BA.NumberToString(_lastloc.getLongitude()));
// The formats are set before Date and Time fill Text4 and Text5 of each row.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy:MM:dd");
if ((_startlogged).equals("Yes")) { 
// Milliseconds since the Start row or the last logged move; writing an Idle row does not reset it.
_lastt = anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_last;
// no movement for longer than the idle time: store one idle point
if (_lastt>_widle && _wcount==0) { 
_idcount = (int) (_idcount+1);
_log1.Initialize();
_p.Initialize();
_p.Put((Object)("Id"),(Object)(_idcount));
_p.Put((Object)("Key"),(Object)(_spin));
_p.Put((Object)("Text1"),(Object)(_lastloc.getLatitude()));
_p.Put((Object)("Text2"),(Object)(_lastloc.getLongitude()));
_p.Put((Object)("Text3"),(Object)("Idle"));
_p.Put((Object)("Text4"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
_p.Put((Object)("Text5"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
// Running distance rounded up, for example 123.4 m is stored as 124.
_p.Put((Object)("Text6"),(Object)(anywheresoftware.b4a.keywords.Common.Ceil(_wdisttotal)));
_p.Put((Object)("Text7"),(Object)("Normal"));
_p.Put((Object)("Text8"),(Object)("1"));
_p.Put((Object)("Text9"),(Object)("1"));
_p.Put((Object)("Int1"),(Object)(anywheresoftware.b4a.keywords.Common.Ceil(_lastloc.getAccuracy())));
_p.Put((Object)("Int2"),(Object)(anywheresoftware.b4a.keywords.Common.Ceil(_lastloc.getAltitude())));
_p.Put((Object)("Int3"),(Object)(1));
_p.Put((Object)("Int4"),(Object)(1));
_p.Put((Object)("Int5"),(Object)(1));
_log1.Add(_p.getObject());
// Each row is inserted as its own one-element list. SQLite treats NewTab and newtab as the same
// table.
mostCurrent._dbutils._insertmaps(processBA,_sql,"NewTab",_log1);
// Unlike the Start notification, the Idle update plays a sound.
_n.SetInfo(processBA,"Hiking GPS Tools","Log an Idle : "+BA.NumberToString(_idcount),mostCurrent._resume.getObject());
_n.setSound(anywheresoftware.b4a.keywords.Common.True);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.Notify((int) (1));
_wcount = (int) (1);
 };
// Measured from the last logged point, not from the previous fix. Example with _wrate 10: fixes 6
// m and then 12.5 m away log only the second, and _wdisttotal grows by 12.5.
_wdist = _newloc.DistanceTo((android.location.Location)(_lastloc.getObject()));
// moved further than the minimum distance: store a log point
if (_wdist>_wrate) { 
_wdisttotal = _wdisttotal+_wdist;
// Each later distance is measured from this fix.
_lastloc = _newloc;
_last = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_wcount = (int) (0);
_idcount = (int) (_idcount+1);
_log1.Initialize();
_p.Initialize();
_p.Put((Object)("Id"),(Object)(_idcount));
_p.Put((Object)("Key"),(Object)(_spin));
_p.Put((Object)("Text1"),(Object)(_lastloc.getLatitude()));
_p.Put((Object)("Text2"),(Object)(_lastloc.getLongitude()));
_p.Put((Object)("Text3"),(Object)("Log"));
_p.Put((Object)("Text4"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
_p.Put((Object)("Text5"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
_p.Put((Object)("Text6"),(Object)(anywheresoftware.b4a.keywords.Common.Ceil(_wdisttotal)));
_p.Put((Object)("Text7"),(Object)("Normal"));
_p.Put((Object)("Text8"),(Object)("1"));
_p.Put((Object)("Text9"),(Object)("1"));
_p.Put((Object)("Int1"),(Object)(anywheresoftware.b4a.keywords.Common.Ceil(_lastloc.getAccuracy())));
_p.Put((Object)("Int2"),(Object)(anywheresoftware.b4a.keywords.Common.Ceil(_lastloc.getAltitude())));
_p.Put((Object)("Int3"),(Object)(1));
_p.Put((Object)("Int4"),(Object)(1));
_p.Put((Object)("Int5"),(Object)(1));
_log1.Add(_p.getObject());
mostCurrent._dbutils._insertmaps(processBA,_sql,"NewTab",_log1);
 };
 }else {
// the first sufficiently accurate fix starts the log
if (_newloc.getAccuracy()<20) { 
_last = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_lastloc = _newloc;
_idcount = (int) (_idcount+1);
// _saltitude keeps the altitude of the Start fix.
_saltitude = _newloc.getAltitude();
_wdisttotal = 0;
_startlogged = "Yes";
_log1.Initialize();
_p.Initialize();
_p.Put((Object)("Id"),(Object)(_idcount));
_p.Put((Object)("Key"),(Object)(_spin));
_p.Put((Object)("Text1"),(Object)(_lastloc.getLatitude()));
_p.Put((Object)("Text2"),(Object)(_lastloc.getLongitude()));
// The Start row differs from the others: Text6 is "0", Text7 is the activity from main, Text8 and
// Text9 are empty, and Int3 and Int4 are 5.
_p.Put((Object)("Text3"),(Object)("Start"));
_p.Put((Object)("Text4"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
_p.Put((Object)("Text5"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
_p.Put((Object)("Text6"),(Object)("0"));
_p.Put((Object)("Text7"),(Object)(mostCurrent._main._gptactivity));
_p.Put((Object)("Text8"),(Object)(""));
_p.Put((Object)("Text9"),(Object)(""));
_p.Put((Object)("Int1"),(Object)(anywheresoftware.b4a.keywords.Common.Ceil(_lastloc.getAccuracy())));
_p.Put((Object)("Int2"),(Object)(anywheresoftware.b4a.keywords.Common.Ceil(_lastloc.getAltitude())));
_p.Put((Object)("Int3"),(Object)(5));
_p.Put((Object)("Int4"),(Object)(5));
_p.Put((Object)("Int5"),(Object)(1));
_log1.Add(_p.getObject());
mostCurrent._dbutils._insertmaps(processBA,_sql,"NewTab",_log1);
// Re-posting under id 1 replaces the "Has Started" text with "Is logging location".
_n.Initialize();
_n.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
_n.setIcon("icon");
_n.SetInfo(processBA,"Hiking GPS Tools","Is logging location",mostCurrent._resume.getObject());
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.True);
_n.Notify((int) (1));
 };
 };
return "";
}
}
