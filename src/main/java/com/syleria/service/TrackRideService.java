package com.syleria.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.syleria.constants.AppConstant;
import com.syleria.http.DataManager;
import com.syleria.models.shuttle.currentshuttle.CurrentRideData;
import com.syleria.preferences.AppPreference;

/**
 * To track current Ride Status
 */
public class TrackRideService extends Service implements AppConstant {

	/**
	 * Poll interval in milliseconds: one fetch every 10 seconds.
	 */
	private final int TIME_LIMIT = 10000;
	private final IBinder mBinder = new LocalBinder();
	Callbacks mActivity;
	Handler mHandler = new Handler();
	/**
	 * Runs on the handler's thread; it reschedules itself while the "iscurrentride" flag holds and
	 * stops once it is false or the service is destroyed.
	 */
	Runnable serviceRunnable = new Runnable() {
		@Override
		public void run() {
			if (AppPreference.getAppPreference((Context) mActivity).getBoolean("iscurrentride")) {
				getCurrentRideDetail(AppPreference.getAppPreference((Context) mActivity).getString("currentrideid"));
				mHandler.postDelayed(this, TIME_LIMIT);
			} else {
				if(serviceRunnable != null) {
					mHandler.removeCallbacks(serviceRunnable);
				}
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(serviceRunnable);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate again with no client registered.
		return START_STICKY;
	}

	public void registerClient(Activity activity) {
		// The activity must implement Callbacks, or this cast throws ClassCastException.
		this.mActivity = (Callbacks) activity;
		// Polls read through the client, so they start once one has registered (a delay of 0 queues
		// the first poll without running it inline); a client registering again restarts them.
		if(AppPreference.getAppPreference(this).getBoolean("iscurrentride")) {
			mHandler.removeCallbacks(serviceRunnable);
			mHandler.postDelayed(serviceRunnable, 0);
		}
	}


	/**
	 * To get current Ride Detail
	 */
	private void getCurrentRideDetail(String rideId) {
		DataManager.getInstance().getCurrentRide((Activity) mActivity, rideId, new DataManager.DataManagerListener() {
			@Override
			public void onSuccess(Object data) {

				// Null data is skipped so the client is never updated with null.
				if (data == null) {
					return;
				}

				CurrentRideData response = (CurrentRideData) data;

				// Runs for every response, so the client must still be able to handle updates.
				mActivity.updateClient(response);
			}

			@Override
			public void onError(Object object) {

			}
		});
	}

	public interface Callbacks {
		void updateClient(CurrentRideData data);
	}

	public class LocalBinder extends Binder {
		public TrackRideService getServiceInstance(){
			return TrackRideService.this;
		}
	}


}
