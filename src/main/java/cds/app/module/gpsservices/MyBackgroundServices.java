package cds.app.module.gpsservices;

import app.core.EventBus;
import app.core.FusedLocationClient;
import app.core.LastLocationListener;
import app.core.LocationEvent;
import app.core.LocationTask;
import app.core.NotificationBuilder;
import app.core.ServiceSettings;
import app.core.StringDecryptor;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import cds.app.module.MainActivity;
import cds.app.module.R;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.TaskExecutors;

import java.text.DateFormat;
import java.util.Date;

/**
 * Service that keeps the last known location, posts it as an event and,
 * while running in the foreground, shows it in a notification.
 */
public class MyBackgroundServices extends Service
{
    //Unique ID to identify the one notification we use.
    private static final int NOTIFICATION_ID = 1223;
    //Binder returned to bound clients.
    public final IBinder binder = new LocalBinder();
    //Connects to Fused Location API in Play Services.
    public FusedLocationClient locationClient;
    //The location request details.
    public LocationRequest locationRequest;
    //Main listener for receiving location updates.
    public LocationCallback locationCallback;
    //Posts the notification.
    public NotificationManager notificationManager;
    //Last location retrieved from Play Services.
    public Location lastLocation;
    //Handler running on a background thread.
    public Handler handler;
    public double latitude;
    public double longitude;
    public float accuracy;
    public float speed;
    public float bearing;
    public double altitude;

    //Flag for device configuration changes.
    public boolean changingConfiguration = false;

    /**
     * Builds the main notification used when broadcasting location updates in the background.
     */
    public final Notification buildNotification()
    {
        //Tapping the cancel action sends this intent back to the service.
        Intent serviceIntent = new Intent(this, MyBackgroundServices.class);
        //Set formatted text strings describing the Location.
        String text;
        // lastLocation stays null until a location result or the last-location lookup delivers
        // one, so the notification needs fallback text.
        if (lastLocation == null)
            text = StringDecryptor.decodeString(-7160172379860515720L);
        else
            text = "" + lastLocation.getLatitude() + StringDecryptor.decodeString(-7160172281076267912L)
                    + lastLocation.getLongitude() + StringDecryptor.decodeString(-7160172289666202504L)
                    + lastLocation.getAccuracy();

        // onStartCommand stops tracking when its intent carries a true boolean extra; the cancel
        // action works through this.
        serviceIntent.putExtra(StringDecryptor.decodeString(-7160173174429465480L), true);

        // FLAG_UPDATE_CURRENT keeps a single pending intent for request code 0 and refreshes its
        // extras on every rebuild.
        PendingIntent servicePendingIntent = PendingIntent.getService(this, 0, serviceIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent activityPendingIntent = PendingIntent.getActivity(this, 0 ,new Intent(this, MainActivity.class), 0);

        NotificationBuilder builder = new NotificationBuilder(this, null);

        builder.addAction(R.drawable.ic_launch, StringDecryptor.decodeString(-7160173346228157320L), activityPendingIntent);
        builder.addAction(R.drawable.ic_cancel, StringDecryptor.decodeString(-7160173247443909512L), servicePendingIntent);

        builder.setContentTitle(text);
        builder.setContentText(String.format(StringDecryptor.decodeString(-7160172332615875464L), DateFormat.getDateInstance().format(new Date())));
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.ongoing = true;
        builder.priority = Notification.PRIORITY_HIGH;
        builder.notification.icon = R.mipmap.ic_launcher;
        builder.setSubText(text);
        // The notification shows the time of the latest rebuild, which follows each location
        // result while in the foreground.
        builder.notification.when = System.currentTimeMillis();

        //Set the Channel ID for Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            builder.channelId = StringDecryptor.decodeString(-7160169626786478984L);

        return builder.build();
    }

    @Override
    public void onCreate()
    {
        locationClient = new FusedLocationClient(this);

        locationCallback = new LocationCallback()
        {
            @Override
            public void onLocationResult(LocationResult locationResult)
            {
                // This is assigned before the null check further down, so a null result also
                // clears lastLocation.
                lastLocation = locationResult.getLastLocation();
                // Post the location as a sticky event.
                EventBus eventBus = EventBus.getDefault();
                LocationEvent event = new LocationEvent(lastLocation);
                // The sticky map is locked while the new event replaces any earlier one of the
                // same class, so a later subscriber receives only the newest location.
                synchronized (eventBus.stickyEvents)
                {
                    eventBus.stickyEvents.put(event.getClass(), event);
                }
                eventBus.post(event);
                // Update notification content if running as a foreground service.
                ActivityManager manager = (ActivityManager) getSystemService(StringDecryptor.decodeString(-7160169639671380872L));
                boolean running = false;

                // The notification is refreshed only when this service is listed as foreground. A
                // merely started or bound service posts nothing here.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
                {
                    if (MyBackgroundServices.this.getClass().getName().equals(service.service.getClassName()))
                    {
                        if (service.foreground)
                        {
                            running = true;
                            break;
                        }
                    }
                }

                if (running)
                {
                    // This uses the same id as startForeground, so it replaces the foreground
                    // notification instead of adding a second one.
                    notificationManager.notify(NOTIFICATION_ID, buildNotification());
                }

                if (locationResult.getLastLocation() != null)
                {
                    latitude = locationResult.getLastLocation().getLatitude();
                    longitude = locationResult.getLastLocation().getLongitude();
                    accuracy = locationResult.getLastLocation().getAccuracy();
                    speed = locationResult.getLastLocation().getSpeed();
                    bearing = locationResult.getLastLocation().getBearing();
                    altitude = locationResult.getLastLocation().getAltitude();
                    Log.d(StringDecryptor.decodeString(-7160172160817183624L), latitude + StringDecryptor.decodeString(-7160172147932281736L) + longitude + StringDecryptor.decodeString(-7160172156522216328L) + accuracy + StringDecryptor.decodeString(-7160172199471889288L) + speed + StringDecryptor.decodeString(-7160172208061823880L) + bearing + StringDecryptor.decodeString(-7160172182292020104L) + altitude);
                }
            }
        };

        locationRequest = new LocationRequest();
        // Sets the desired interval for active location updates; the fastest interval follows it unless set explicitly.
        locationRequest.setInterval(4000L);
        // Sets the fastest rate for active location updates.
        locationRequest.setFastestInterval(2000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        try
        {
            // SecurityException comes when location permission is missing. Catching it lets
            // onCreate go on to set up the handler and the channel.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, android.os.Looper.getMainLooper());
            ServiceSettings.setTracking(this, true);
            LocationTask<Location> locationTask = locationClient.getLastLocation();
            LastLocationListener listener = new LastLocationListener(this);
            locationTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        }
        catch (SecurityException unlikely)
        {
            Log.e(StringDecryptor.decodeString(-7160173612516129672L), StringDecryptor.decodeString(-7160173646875868040L) + unlikely);
        }

        //Launch a HandlerThread to receive messages on.
        HandlerThread handlerThread = new HandlerThread(StringDecryptor.decodeString(-7160172873781754760L));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // The location callback uses this field while in the foreground, so it has to be set in
        // onCreate.
        notificationManager = (NotificationManager) getSystemService(StringDecryptor.decodeString(-7160173045580446600L));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            CharSequence name = getString(R.string.app_name);
            //Create the channel for Android O.
            NotificationChannel channel = new NotificationChannel(StringDecryptor.decodeString(-7160172998335806344L), name,
                    NotificationManager.IMPORTANCE_DEFAULT);
            // On Android O and later a notification must name a created channel. Repeating this on
            // every onCreate keeps the settings of an existing channel.
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        //Start the service in foreground mode if user pause or exit the app,
        //but don't if an orientation change or binding occurs.
        if (!changingConfiguration && PreferenceManager.getDefaultSharedPreferences(this).getBoolean(StringDecryptor.decodeString(-7160172074917837704L), false))
        {
            //Start as foreground service.
            startForeground(NOTIFICATION_ID, buildNotification());
        }
        // Returning true makes the system call onRebind on the next bind, and that is where
        // foreground mode is dropped.
        return true;
    }

    /**
     * Stops location updates.
     */
    public void stopTracking()
    {
        try
        {
            locationClient.removeLocationUpdates(locationCallback);
            ServiceSettings.setTracking(this, false);
            stopSelf();
        }
        catch (SecurityException unlikely)
        {
            // If removing updates fails, tracking is recorded as still on and the service is not
            // stopped.
            ServiceSettings.setTracking(this, true);
            Log.e(StringDecryptor.decodeString(-7160172770702539656L), StringDecryptor.decodeString(-7160172805062278024L) + unlikely);
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        //Called when a user comes back to the app, so stop the service from being
        //a foreground service.
        stopForeground(true);
        // This is cleared on bind, so the next unbind may promote the service to foreground again.
        changingConfiguration = false;
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        //Check to see if the service is started via the Notification.
        if (intent != null && intent.getBooleanExtra(StringDecryptor.decodeString(-7160173011220708232L), false))
        {
            stopTracking();
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // This keeps the unbind caused by a configuration change from starting foreground mode;
        // bind and rebind clear it.
        changingConfiguration = true;
    }

    @Override
    public void onDestroy()
    {
        //Removes any remaining callbacks and messages, ends the handler's thread and the location updates.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quitSafely();
        locationClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    /**
     * Called when a user comes back to the app.
     */
    @Override
    public void onRebind(Intent intent)
    {
        // Passing true also removes the foreground notification.
        stopForeground(true);
        changingConfiguration = false;
        super.onRebind(intent);
    }

    /**
     * Binder returned from onBind.
     */
    public class LocalBinder extends Binder
    {
        public MyBackgroundServices getService()
        {
            return MyBackgroundServices.this;
        }
    }
}
