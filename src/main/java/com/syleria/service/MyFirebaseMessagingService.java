/*
 * Receives Firebase Cloud Messaging messages and shows a system notification only for messages
 * that carry a notification block. The message's data "type" entry and the stored login flag
 * decide which activity the notification opens and which "intent_notification_extra" value it
 * receives. generateNotification wraps that intent in a PendingIntent, creates the channel on
 * Android O and later, and posts under one fixed notification id.
 */
package com.syleria.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syleria.R;
import com.syleria.activities.DashBoardActivity;
import com.syleria.activities.SplashActivity;
import com.syleria.constants.AppConstant;
import com.syleria.preferences.AppPreference;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Firebase messaging service for handling notifications
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService implements AppConstant {

	/**
	 * Every notification is posted under this one id, so each new notification replaces the one
	 * still on screen.
	 */
	private final int NOTIFICATION_ID = 21;
	private NotificationManager mNotificationManager;
	/**
	 * The builder and setupChannels must use the same channel id, or on Android O and later the
	 * notification goes to a channel that was never created.
	 */
	private final String ADMIN_CHANNEL_ID = "adminChannel";

	@Override
	public void onNewToken(String token) {

		super.onNewToken(token);
	}

	@Override
	public void onMessageReceived(RemoteMessage message) {

		if (message == null) {
			return;
		}

		// A data-only message has no notification block, so it produces no notification here.
		if (message.getNotification() != null) {
			getNotificationType(message);
		}
	}


	/**
	 * To get Notification Type
	 * @param message the notification message object
	 */
	private void getNotificationType(RemoteMessage message) {

		// The empty default means a message with no "type" entry falls through to the default case
		// and gets the "cur" extra.
		String type = "";

		// The type is the value of the "type" entry; other entries are ignored.
		for (Map.Entry<String, String> entry : message.getData().entrySet()) {
			if (entry.getKey().equals("type"))
				type = entry.getValue();
		}

		Intent intent;

		// A logged-in user is sent to the dashboard with a screen extra chosen by type. Otherwise
		// the user goes through the splash screen.
		if (AppPreference.getAppPreference(getApplicationContext()).getBoolean("is_login")) {
			switch (type) {

			// Mapping examples: "ride_checkout_confirmation" gives "cpl",
			// "ride_booking_cancelation" gives "cnc", "custom_notification" passes its own name,
			// and any other or unknown type gives "cur".
			case "ride_booking_confirmation":
				intent = generateIntent(new Intent(this, DashBoardActivity.class), "cur");
				break;
			case "ride_booking_cancelation":
				intent = generateIntent(new Intent(this, DashBoardActivity.class), "cnc");
				break;
			case "ride_checkin_confirmation":
				intent = generateIntent(new Intent(this, DashBoardActivity.class), "cur");
				break;
			case "ride_checkout_confirmation":
				intent = generateIntent(new Intent(this, DashBoardActivity.class), "cpl");
				break;
			case "ride_pickup_confirmation":
				intent = generateIntent(new Intent(this, DashBoardActivity.class), "cur");
				break;
			case "shuttle_start_confirmation":
				intent = generateIntent(new Intent(this, DashBoardActivity.class), "cur");
				break;
			case "custom_notification":
				intent = generateIntent(new Intent(this, DashBoardActivity.class), "custom_notification");
				break;
			default:
				intent = generateIntent(new Intent(this, DashBoardActivity.class), "cur");
				break;
			}

		} else {

			// Every type here gets the same "cur" extra, and this intent gets no unique action,
			// unlike the dashboard intents.
			intent = new Intent(this, SplashActivity.class);
			intent.putExtra("intent_notification_extra", "cur");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}

		generateNotification(message.getNotification(), intent);
	}

	/**
	 * Always builds a new DashBoardActivity intent and ignores the contents of the intent passed
	 * in.
	 */
	private Intent generateIntent(Intent intent, String activityLaunchFlag) {

		intent = new Intent(this, DashBoardActivity.class);
		intent.putExtra("intent_notification_extra", activityLaunchFlag);
		// A timestamp action makes each intent unequal under Intent.filterEquals, so
		// PendingIntents made for different notifications do not share one set of extras.
		intent.setAction(Long.toString(System.currentTimeMillis()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		return intent;
	}


	/**
	 * To generate notification
	 * @param notification the notification message object
	 * @param intent the intent to navigate
	 */
	private void generateNotification(RemoteMessage.Notification notification, Intent intent) {

		// The millisecond clock cast to int (it may wrap to a negative value) serves as the
		// request code, so separate calls usually get separate PendingIntents. FLAG_UPDATE_CURRENT
		// refreshes the extras when one does match.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// The manager must be assigned before setupChannels runs, because setupChannels reads this
		// field to create the channel.
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			setupChannels();
		}

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
				.setSmallIcon(R.drawable.logo)
				.setLargeIcon(getBitmapFromDrawable())
				.setContentTitle(notification.getTitle())
				.setContentText(notification.getBody())
				.setAutoCancel(true)
				.setSound(notificationSound)
				.setContentIntent(pendingIntent);

		// This call is synchronous and shows or replaces the notification under NOTIFICATION_ID.
		mNotificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
	}

	/**
	 * Makes a blocking HTTP request, so it must run off the main thread. It returns null when any
	 * step throws, such as a bad URL, a network failure or a stream that cannot be decoded.
	 */
	public Bitmap getBitmapFromUrl(String imageURL) {

		Bitmap bitmap = null;

		try {
			URL url = new URL(imageURL);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();

			InputStream input = connection.getInputStream();

			bitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();

			return bitmap;

		} catch (Exception e) {

			e.printStackTrace();

			return null;
		}
	}

	/**
	 * Returns null if decoding the logo fails, and the builder then shows the notification without
	 * a large icon.
	 */
	private Bitmap getBitmapFromDrawable() {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
		}
		catch(Exception e) {
			// no large icon if the logo can't be decoded
		}
		return bitmap;
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private void setupChannels() {
		CharSequence adminChannelName = getString(R.string.app_name);
		String adminChannelDescription = getString(R.string.syleria);
		NotificationChannel adminChannel;
		// If a channel with this id already exists, creating it again keeps the user's settings
		// and the existing importance.
		adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_DEFAULT);
		adminChannel.setDescription(adminChannelDescription);
		adminChannel.enableLights(true);
		adminChannel.setLightColor(Color.RED);
		adminChannel.enableVibration(true);
		if (mNotificationManager != null) {
			mNotificationManager.createNotificationChannel(adminChannel);
		}
	}

}
