// Runtime replacement (stubs/): a status-bar notification, on NotificationManager.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	private static final String CHANNEL = "b4a";
	private Notification.Builder builder;
	private boolean sound, vibrate;

	public void Initialize() {
		Context c = BA.applicationContext;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			builder = new Notification.Builder(c, CHANNEL);
		else
			builder = new Notification.Builder(c);
		builder.setWhen(System.currentTimeMillis());
		sound = vibrate = true;
	}

	private static NotificationManager manager() {
		return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void setOnGoingEvent(boolean value) {
		builder.setOngoing(value);
	}

	/** The icon: a drawable resource of the app, by name. */
	public void setIcon(String name) {
		Context c = BA.applicationContext;
		builder.setSmallIcon(c.getResources().getIdentifier(name, "drawable", c.getPackageName()));
	}

	public void setSound(boolean value) {
		sound = value;
	}

	public void setVibrate(boolean value) {
		vibrate = value;
	}

	/** Title, body and the activity (module class) that a tap on the notification opens. */
	public void SetInfo(BA ba, String title, String body, Object activity) {
		Context c = BA.applicationContext;
		Intent i = new Intent(c, (Class<?>) activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setContentTitle(title).setContentText(body)
				.setContentIntent(PendingIntent.getActivity(c, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	/**
	 * Posts it. From Android 8 the channel, not the notification, decides sound and vibration, so each
	 * combination has a channel of its own; a silent one is of low importance.
	 */
	public void Notify(int id) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channel = CHANNEL + (sound ? " sound" : "") + (vibrate ? " vibrate" : "");
			NotificationChannel ch = new NotificationChannel(channel, channel,
					sound || vibrate ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
			if (!sound)
				ch.setSound(null, null);
			ch.enableVibration(vibrate);
			manager().createNotificationChannel(ch);
			builder.setChannelId(channel);
		}
		builder.setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
		manager().notify(id, builder.build());
	}

	public void Cancel(int id) {
		manager().cancel(id);
	}
}
