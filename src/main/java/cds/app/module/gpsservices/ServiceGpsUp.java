/*
 * A started service that polls GPS state on a java.util.Timer through a TimerTask owning a
 * GpsListener. Each tick clears data that has gone stale, restarts the listener when satellites
 * fail to appear, counts good-accuracy readings and broadcasts once twenty are reached. While
 * InfoHolder.infoListener is set, each tick also builds a text report, refreshes a notification
 * and hands the text to that listener. The timer and task are static, so onStartCommand replaces
 * whatever pair is running, and onDestroy unregisters the receiver, clears the listener and stops
 * both.
 */
package cds.app.module.gpsservices;

import app.core.GpsData;
import app.core.GpsListener;
import app.core.GpsStateReceiver;
import app.core.InfoHolder;
import app.core.InfoListener;
import app.core.NotificationHelper;
import app.core.SatelliteInfo;
import app.core.StringDecryptor;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.format.DateFormat;

import androidx.core.content.PermissionChecker;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class ServiceGpsUp extends Service
{
      /**
       * One Intent is reused for every broadcast, and each putExtra overwrites the same extra.
       */
      public final Intent updateIntent = new Intent(StringDecryptor.decodeString(-7160170421355428744L));
      public BroadcastReceiver receiver;
      /**
       * Static, so every instance of the service sees the most recently scheduled timer and task.
       */
      public static Timer timer;
      public static GpsUpdateTask gpsTask;

      @Override
      public void onCreate()
      {
          // Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
          receiver = new GpsStateReceiver(this);
          IntentFilter intentFilter = new IntentFilter(StringDecryptor.decodeString(-7160170623218891656L));
          this.registerReceiver(receiver, intentFilter);
      }

      @Override
      public void onDestroy()
      {
          super.onDestroy();
          unregisterReceiver(receiver);

          // run tests this field before building a report, so clearing it stops report delivery.
          InfoHolder.infoListener = null;

          // gpsTask is stopped only inside this check, which relies on onStartCommand setting
          // timer and gpsTask together.
          if (timer != null)
          {
              timer.cancel();
              gpsTask.stopListening();
              timer = null;
          }
      }

      @Override
      public IBinder onBind(Intent intent)
      {
          // Returning null means clients cannot bind; the service is only started.
          return null;
      }

      @Override
      public int onStartCommand(Intent intent, int flags, int startId)
      {
          // Each start cancels the previous timer and releases the previous listener so two tasks
          // never poll at once.
          if (timer != null)
          {
              timer.cancel();
              timer = null;
          }

          if (gpsTask != null)
          {
              gpsTask.stopListening();
              gpsTask = null;
          }

          timer = new Timer();
          gpsTask = new GpsUpdateTask();
          // First run comes after 1000 ms, then roughly every 500 ms, measured from the previous
          // run's actual start.
          timer.schedule(gpsTask, 1000, 500);

          return super.onStartCommand(intent, flags, startId);
      }

      /**
       * Runs on the Timer's own thread, not the main thread.
       */
      public class GpsUpdateTask extends TimerTask
      {
            public GpsListener locationListener;
            public StringBuilder infoBuilder;
            public GpsData gpsData;
            /**
             * stableCount counts good readings, cycleCount paces notifications, and progress with
             * descending drives a marker that slides between 0 and maxProgress.
             */
            public int stableCount = 0;
            public int cycleCount = 0;
            public int maxProgress = 20;
            public int progress = 0;
            public boolean descending = false;
            public SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecryptor.decodeString(-7160170099232881544L));
            /**
             * Formatters are built once per task; this one follows the device's date format
             * setting.
             */
            public java.text.DateFormat dateFormat = DateFormat.getDateFormat(getApplicationContext());

            GpsUpdateTask()
            {
                // The listener exists from construction, so it starts when onStartCommand creates
                // the task.
                locationListener = new GpsListener(getApplicationContext());
            }

            public void stopListening()
            {
                 GpsListener listener = locationListener;
                 if (listener != null)
                 {
                     // Either fine or coarse permission is enough to remove the updates and status
                     // callbacks.
                     if (PermissionChecker.checkSelfPermission(listener.context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                             || PermissionChecker.checkSelfPermission(listener.context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)
                     {
                         listener.locationManager.removeUpdates(listener);
                         listener.locationManager.removeGpsStatusListener(listener);
                         listener.locationManager = null;
                     }
                     // The reference is dropped whether or not the removal ran.
                     locationListener = null;
                 }
            }

            @Override
            public void run()
            {
                // A local copy keeps the same listener for the whole tick, even if the field is
                // reassigned meanwhile.
                GpsListener listener = locationListener;

                // Clear the data when no update arrived for a while.
                if (listener.lastUpdateTime > 0L && Calendar.getInstance().getTimeInMillis() - listener.lastUpdateTime > 15000L)
                {
                    // With hasFix and both satellite counts zeroed, the report drops the fix lines
                    // and shows the progress marker. Example: a last update 20000 ms ago exceeds
                    // 15000, so the data is cleared; a lastUpdateTime of 0 never clears.
                    GpsData data = listener.gpsData;
                    data.hasFix = 0;
                    data.fixQuality = 0;
                    data.accuracy = 0.0F;
                    data.latitude = 0.0;
                    data.longitude = 0.0;
                    data.fixedSatelliteCount = 0;
                    data.satelliteCount = 0;
                    data.staleCount = 0;
                }

                // Restart the listener when no satellites show up in time.
                if (listener.gpsData != null && listener.lastUpdateTime > 0L)
                {
                    // elapsed is taken once, before either branch resets lastUpdateTime, so both
                    // checks in one tick test the same value.
                    long elapsed = Calendar.getInstance().getTimeInMillis() - listener.lastUpdateTime;
                    // The first restart comes after 10 s with no satellite used in the fix.
                    // Resetting lastUpdateTime makes the next waits count from the restart.
                    if (!listener.restarted && listener.gpsData.fixedSatelliteCount == 0 && elapsed > 10000L)
                    {
                        listener.restarted = true;
                        listener.lastUpdateTime = Calendar.getInstance().getTimeInMillis();
                        listener.restartUpdates();
                    }
                    // A second restart needs a prior restart, over 25 s elapsed and no satellites
                    // seen at all, and it clears restarted.
                    if (listener.restarted && elapsed > 25000L && listener.gpsData.satelliteCount == 0)
                    {
                        listener.restarted = false;
                        listener.lastUpdateTime = Calendar.getInstance().getTimeInMillis();
                        listener.restartUpdates();
                    }
                }

                gpsData = listener.gpsData;

                // Only an accuracy strictly between 0 and 50 counts as a good reading. The counter
                // stops at 20, where the stable-fix broadcast is sent, and never wraps.
                if ((gpsData.accuracy > 0) && (gpsData.accuracy < 50))
                {
                    if (stableCount < 20)
                        stableCount++;
                }

                // Once reached, 20 is kept, so the broadcast with extra value 1 repeats on every
                // later tick.
                if (stableCount == 20)
                {
                    updateIntent.putExtra(StringDecryptor.decodeString(-7160170460010134408L), 1);
                    sendBroadcast(updateIntent);
                }

                // Without a registered listener the tick ends here, and no notification or report
                // is made.
                boolean hasInfoListener = (InfoHolder.infoListener != null);

                if (hasInfoListener)
                {
                    infoBuilder = new StringBuilder();
                    String paramsLabel;

                    if (gpsData.hasFix != 0)
                    {
                        paramsLabel = String.format(StringDecryptor.decodeString(-7160170137887587208L),
                                gpsData.fixQuality,
                                gpsData.accuracy,
                                gpsData.latitude,
                                gpsData.longitude,
                                gpsData.altitude);

                        infoBuilder.append(paramsLabel);

                        // A timestamp of zero or less is treated as absent, and the time line is
                        // skipped.
                        if (gpsData.timestamp > 0)
                        {
                            paramsLabel =
                                    String.format(StringDecryptor.decodeString(-7160169927434189704L),
                                            dateFormat.format(gpsData.timestamp) +
                                            StringDecryptor.decodeString(-7160169820060007304L) +
                                            timeFormat.format(gpsData.timestamp));

                            infoBuilder.append(paramsLabel);
                        }
                    }

                    paramsLabel = String.format(StringDecryptor.decodeString(-7160169863009680264L),
                            gpsData.fixedSatelliteCount,
                            gpsData.satelliteCount);

                    infoBuilder.append(paramsLabel);

                    // The sliding marker appears only while neither used nor visible satellites
                    // are counted.
                    if ((gpsData.fixedSatelliteCount == 0) && (gpsData.satelliteCount == 0))
                    {
                        if (gpsData.staleCount > 0)
                        {
                            paramsLabel = StringDecryptor.decodeString(-7160170064873143176L);
                            infoBuilder.append(paramsLabel);
                        }

                        // Example: progress climbs 0 to 20; at 21 it clamps to 20 and starts
                        // descending; at -1 it clamps to 0 and climbs again.
                        progress = descending ? progress - 1 : progress + 1;

                        if (progress > maxProgress)
                        {
                            descending = true;
                            progress = maxProgress;
                        }
                        if (progress < 0)
                        {
                            descending = false;
                            progress = 0;
                        }

                        String padding;
                        if (progress > 0)
                        {
                            // progress spaces push the marker character right; a progress of 0
                            // gives no padding.
                            char[] spaces = new char[progress];
                            Arrays.fill(spaces, ' ');
                            padding = new String(spaces);
                        }
                        else
                        {
                            padding = "";
                        }

                        String paramsProgress =
                                String.format(StringDecryptor.decodeString(-7160169974678829960L),
                                        padding,
                                        '\u2593');

                        infoBuilder.append(paramsProgress);
                    }

                    // Refresh the notification every other cycle.
                    if (cycleCount++ == 0)
                    {
                        if (gpsData.hasFix != 0)
                        {
                            NotificationHelper.show(getApplicationContext(),
                                    String.format(StringDecryptor.decodeString(-7160170000448633736L),
                                            gpsData.fixedSatelliteCount, gpsData.satelliteCount),
                                    String.format(StringDecryptor.decodeString(-7160170709118237576L),
                                            Math.round(gpsData.fixQuality),
                                            Math.round(gpsData.accuracy)),
                                    true);
                        }
                        else
                        {
                            NotificationHelper.show(getApplicationContext(),
                                    String.format(StringDecryptor.decodeString(-7160170670463531912L),
                                            gpsData.fixedSatelliteCount, gpsData.satelliteCount),
                                    StringDecryptor.decodeString(-7160170872326994824L),
                                    false);
                        }
                    }
                    else if (cycleCount == 2)
                    {
                        cycleCount = 0;
                    }

                    // Reads the first satelliteCount entries, so the satellites array must hold at
                    // least that many.
                    for (int n = 0; n < gpsData.satelliteCount; n++)
                    {
                        SatelliteInfo satellite = gpsData.satellites[n];
                        String prn = String.valueOf(satellite.prn);
                        // One colon per 5 units of SNR, rounded: an SNR of 23 gives 4.6, so 5
                        // colons; an SNR of 2 gives 0, so the fallback text.
                        int bars = Math.round(satellite.snr / 5.0F);
                        String signalBars;
                        if (bars > 0)
                        {
                            char[] marks = new char[bars];
                            Arrays.fill(marks, ':');
                            signalBars = new String(marks);
                        }
                        else
                        {
                            signalBars = StringDecryptor.decodeString(-7160170490074905480L);
                        }

                        infoBuilder.append(String.format(StringDecryptor.decodeString(-7160170876621962120L),
                                (StringDecryptor.decodeString(-7160170833672289160L) + prn).substring(prn.length() + 1),
                                (satellite.used ? StringDecryptor.decodeString(-7160170816492419976L) : StringDecryptor.decodeString(-7160170455715167112L)),
                                (satellite.snr > 0 && satellite.snr < 10 ? StringDecryptor.decodeString(-7160170438535297928L) + (int)satellite.snr : satellite.snr >= 10 ? (int)satellite.snr : StringDecryptor.decodeString(-7160170481484970888L)),
                                signalBars
                        ));
                    }

                    String info = infoBuilder.toString();
                    infoBuilder = null;
                    // The field is read again into a local because onDestroy may clear it on
                    // another thread after the earlier check.
                    InfoListener infoListener = InfoHolder.infoListener;
                    if (infoListener != null)
                    {
                        infoListener.ShowInfo(info);
                    }
                }
            }
      }
}
