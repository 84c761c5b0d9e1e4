package cds.app.module;

import app.core.AboutClickListener;
import app.core.AdRequestInfo;
import app.core.AdsInitListener;
import app.core.AdsInitStatus;
import app.core.ApiRequest;
import app.core.BannerAdListener;
import app.core.CameraMove;
import app.core.ClearMapClickListener;
import app.core.EventBus;
import app.core.FragmentDelegate;
import app.core.FragmentTransactionRecord;
import app.core.FusedLocationClient;
import app.core.GpsSwitchListener;
import app.core.GrbFoodClickListener;
import app.core.InfoHolder;
import app.core.InfoListener;
import app.core.Interstitial;
import app.core.InterstitialLoadCallback;
import app.core.JsonResponseListener;
import app.core.LocationTask;
import app.core.LocationTaskImpl;
import app.core.MapClickListenerWrapper;
import app.core.MapController;
import app.core.MapFactory;
import app.core.MapFragmentDelegate;
import app.core.MapHostFragment;
import app.core.MapLifecycleHelper;
import app.core.MapMarker;
import app.core.MapReadyCallback;
import app.core.MapReadyCallbackWrapper;
import app.core.MapStyle;
import app.core.MarkerSpec;
import app.core.MyLocationClickListener;
import app.core.NetToolClickListener;
import app.core.NetworkError;
import app.core.PlayServicesAvailability;
import app.core.PlayServicesCancelListener;
import app.core.QueryParams;
import app.core.RemoteRuntimeException;
import app.core.RequestPriority;
import app.core.SettingsClickListener;
import app.core.SharedPrefsHolder;
import app.core.ShopeFoodClickListener;
import app.core.StringDecryptor;
import app.core.Subscription;
import app.core.SuccessListenerEntry;
import app.core.TerfavoritClickListener;
import app.core.TerlarisClickListener;
import app.core.TrafficClickListener;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import cds.app.module.gpsservices.MyBackgroundServices;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements InfoListener, SharedPreferences.OnSharedPreferenceChangeListener, MapReadyCallback, MapController.OnMapClickListener {

    public static final int DEFAULT_VALUE = 0;
    public int activityRequestCode = 1;
    public MapController map;
    public boolean personalizedAds = true;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ProgressDialog progressDialog;
    public MapMarker selectedMarker, placeMarker;
    public NETWork netWork;
    public boolean permissionsGranted;
    public AdView adView;
    public Interstitial interstitialAd;
    public SwitchCompat gpsSwitch;
    public TextView gpsTextOn, gpsTextOff,  latitudeText, longitudeText, accuracyText, infoText;
    public ImageView clearMapImage, trafficOnImage, myLocationImage;
    public FloatingActionButton terlarisFab, terfavoritFab, settingsFab, aboutFab, netToolFab, shopeFoodFab, grbFoodFab;
    public MyBackgroundServices locationService = null;
    public boolean serviceBound = false;
    public LocationCallback locationCallback;
    public LocationRequest locationRequest;
    public FusedLocationClient locationClient;
    public long lastBackPressTime;
    public String latitudeValue, longitudeValue, accuracyValue;
    /**
     * serviceBound follows the binder state. It becomes true only in onServiceConnected and false
     * on disconnect or unbind, and onStop checks it before calling unbindService.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            MyBackgroundServices.LocalBinder localBinder = (MyBackgroundServices.LocalBinder) binder;
            locationService = localBinder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            locationService = null;
            serviceBound = false;
        }
    };

    /**
     * Sets a TextView's text when run, usually posted through runOnUiThread. A null view is
     * skipped instead of throwing.
     */
    public static class TextUpdater implements Runnable {
        public TextView textView;
        public String text;

        public TextUpdater(TextView textView, String text) {
            this.textView = textView;
            this.text = text;
        }

        @Override
        public void run() {
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    /**
     * Dismisses only when the dialog is showing, so calling it twice is harmless. progressDialog
     * must already be created in onCreate.
     */
    public static void dismissProgress(MainActivity activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    public static void loadInterstitialAd(final MainActivity activity) {
        Log.d(StringDecryptor.decodeString(-7160166242352249736L), StringDecryptor.decodeString(-7160166457100614536L));
        final AdRequestInfo adRequest = new AdRequestInfo(new AdRequestInfo.Builder());
        Interstitial.load(activity, activity.getResources().getString(R.string.interitial_ad_unit), adRequest, new InterstitialLoadCallback(activity));
    }

    /**
     * The same ad unit as loadInterstitialAd. It adds a network extras bundle for AdMobAdapter
     * with one int flag set to 1.
     */
    public static void loadNonPersonalizedInterstitialAd(final MainActivity activity) {
        Log.d(StringDecryptor.decodeString(-7160166469985516424L), StringDecryptor.decodeString(-7160166478575451016L));
        Bundle extras = new Bundle(); extras.putInt(StringDecryptor.decodeString(-7160166371201268616L), 1);
        AdRequestInfo.Builder builder = new AdRequestInfo.Builder(); builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        final AdRequestInfo adRequest = new AdRequestInfo(builder);
        Interstitial.load(activity, activity.getResources().getString(R.string.interitial_ad_unit), adRequest, new InterstitialLoadCallback(activity));
    }

    /**
     * Reads the saved coordinates, places a marker there and writes the same values back. The old
     * marker is removed and the map cleared only when selectedMarker is set. The new marker is not
     * stored in selectedMarker.
     */
    public final void restoreLocation() {
        prefs = getSharedPreferences(StringDecryptor.decodeString(-7160165151430556552L), Context.MODE_PRIVATE);
        if (selectedMarker != null) {
            selectedMarker.remove();
            map.clear();
        }
        // Double.parseDouble throws NumberFormatException if the stored or default string is not a
        // number.
        netWork.latitude = Double.parseDouble(prefs.getString(StringDecryptor.decodeString(-7160165134250687368L), StringDecryptor.decodeString(-7160165185790294920L)));
        netWork.longitude = Double.parseDouble(prefs.getString(StringDecryptor.decodeString(-7160165190085262216L), StringDecryptor.decodeString(-7160165172905393032L)));
        LatLng latLng = new LatLng(netWork.latitude, netWork.longitude); MarkerSpec options = new MarkerSpec();
        options.position(latLng); options.title = netWork.latitude + StringDecryptor.decodeString(-7160165177200360328L) + netWork.longitude;
        options.icon = MapFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED); map.addMarker(options);
        prefs = getSharedPreferences(StringDecryptor.decodeString(-7160165357588986760L), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit(); editor.putString(StringDecryptor.decodeString(-7160165340409117576L), String.valueOf(netWork.latitude));
        editor.putString(StringDecryptor.decodeString(-7160165391948725128L), String.valueOf(netWork.longitude));
        editor.apply();
    }

    @Override
    public void onPause() {
        if (locationClient != null) { locationClient.removeLocationUpdates(locationCallback); }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        this.startLocationUpdates();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) { locationClient.removeLocationUpdates(locationCallback); }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        InfoHolder.infoListener = null;
    }

    @Override
    public void onRestart() {
        this.startLocationUpdates();
        // onStop unbound the service; a returning user gets it bound again.
        if (permissionsGranted) { bindService(new Intent(this, MyBackgroundServices.class), serviceConnection, Context.BIND_AUTO_CREATE); }
        super.onRestart();
    }

    /**
     * Every call removes the callback an earlier call registered, then builds a new callback and
     * request and registers them with a new client. The last-location listener is attached only
     * when a further permission check passes.
     */
    public final void startLocationUpdates() {
        if (locationClient != null) { locationClient.removeLocationUpdates(locationCallback); }
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                // Do nothing
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A result with no last location is ignored, and the text views keep their
                // previous values.
                if (locationResult != null && locationResult.getLastLocation() != null) {
                    double latitude = locationResult.getLastLocation().getLatitude();
                    double longitude = locationResult.getLastLocation().getLongitude();
                    float accuracy = locationResult.getLastLocation().getAccuracy();
                    latitudeText = findViewById(R.id.tvLatitude);
                    longitudeText = findViewById(R.id.tvLongitude);
                    accuracyText = findViewById(R.id.tvAcc);

                    // Assign the latitude, longitude, and accuracy to the corresponding variables
                    latitudeValue = String.valueOf(latitude);
                    longitudeValue = String.valueOf(longitude);
                    accuracyValue = String.valueOf(accuracy);

                    // Set the values to the TextViews
                    latitudeText.setText(latitudeValue);
                    longitudeText.setText(longitudeValue);
                    accuracyText.setText(accuracyValue);
                }
            }
        };

        // Create a LocationRequest with a 4s interval and a 2s fastest interval
        locationRequest = new LocationRequest();
        // With these settings updates are requested about every 4 s, but can arrive as close as 2
        // s apart. For example, one fix at t=0 ms can be followed by another at t=2000 ms.
        locationRequest.setInterval(4000L);
        locationRequest.setFastestInterval(2000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Check for permissions
        if (PermissionChecker.checkSelfPermission(this, StringDecryptor.decodeString(-7160189491010222984L)) != PackageManager.PERMISSION_GRANTED &&
                PermissionChecker.checkSelfPermission(this, StringDecryptor.decodeString(-7160189113053100936L)) != PackageManager.PERMISSION_GRANTED) {
            return; // Cannot proceed without permission.
        }
        // Request location updates
        locationClient = new FusedLocationClient(this);
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

        if (locationRequest != null) {
            // When this permission is missing, it is requested with code 99 on API 23 and above,
            // and onRequestPermissionsResult handles the answer. Below API 23 nothing is requested
            // here.
            if (PermissionChecker.checkSelfPermission(this, StringDecryptor.decodeString(-7160189946276756360L)) == PackageManager.PERMISSION_GRANTED) {
                LocationTask<Location> fusedLocationTask = locationClient.getLastLocation();
                OnSuccessListener<Location> onSuccessListener = new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        myLocationImage.setOnClickListener(new MyLocationClickListener(MainActivity.this, location));
                    }
                };
                // Register the listener and tie it to this activity's lifecycle
                LocationTaskImpl task = (LocationTaskImpl) fusedLocationTask;
                SuccessListenerEntry entry = new SuccessListenerEntry<>(TaskExecutors.MAIN_THREAD, onSuccessListener);
                // The entry goes into the task queue before flushIfComplete runs. If the task has
                // already finished, the flush then delivers the result straight away instead of
                // leaving the listener waiting.
                task.listenerQueue.add(entry);
                LifecycleFragment fragment = LifecycleCallback.getFragment(this);
                // One stop callback is reused per activity, looked up by this tag. The entry is
                // held only through a WeakReference, so registering it here does not keep the
                // listener alive past the activity.
                LocationTaskImpl.StopCallback stopCallback = fragment.getCallbackOrNull("TaskOnStopCallback", LocationTaskImpl.StopCallback.class);
                if (stopCallback == null) {
                    stopCallback = new LocationTaskImpl.StopCallback(fragment);
                }
                synchronized (stopCallback.listeners) {
                    stopCallback.listeners.add(new WeakReference(entry));
                }
                task.flushIfComplete();
            } else {
                // requestPermissions is only available from API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{StringDecryptor.decodeString(-7160190118075448200L)}, 99);
                }
            }
        }
    }

    /**
     * Undoes what onStart and the permission callback set up. The preferences listener is removed
     * to match its registration in onStart, and the service is unbound only while serviceBound
     * says it is bound.
     */
    @Override
    public void onStop() {
        if (serviceBound) {
            unbindService(serviceConnection); serviceBound = false;
        }
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        // Unregister this activity from the event bus
        EventBus bus = EventBus.getDefault();
        // The bus is locked while this activity's entry is removed from typesBySubscriber. If the
        // activity was never registered, only a warning is logged.
        synchronized (bus) {
            List subscribedTypes = bus.typesBySubscriber.get(this);
            if (subscribedTypes != null) {
                for (Class eventType : (List<Class>) subscribedTypes) {
                    List subscriptions = bus.subscriptionsByEventType.get(eventType);
                    if (subscriptions != null) {
                        int size = subscriptions.size();
                        for (int i = 0; i < size; i++) {
                            Objects.requireNonNull((Subscription) subscriptions.get(i));
                        }
                    }
                }
                bus.typesBySubscriber.remove(this);
            } else {
                bus.logger.log(Level.WARNING,
                        "Subscriber to unregister was not registered before: " + String.valueOf(getClass()));
            }
        }
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        InfoHolder.initialize(this, new AdsInitListener() {
            @Override
            public void onInitializationComplete(AdsInitStatus status) {
                // The interstitial and the banner are requested only after ad initialisation
                // completes. personalizedAds chooses which interstitial request is used.
                if (personalizedAds) { loadInterstitialAd(MainActivity.this); } else { loadNonPersonalizedInterstitialAd(MainActivity.this); }
                adView = findViewById(R.id.adView); final AdRequestInfo adRequest = new AdRequestInfo(new AdRequestInfo.Builder()); adView.loadAd(adRequest); adView.setAdListener(new BannerAdListener(MainActivity.this, adRequest));
            }
        });
        prefs = getSharedPreferences(StringDecryptor.decodeString(-7160177662670289800L), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The application object must be a NETWork, or this cast throws ClassCastException. The
        // activity is added to its activityStack.
        netWork = (NETWork) getApplicationContext(); netWork.activityStack.add(this);
        netWork = new NETWork();
        // The dialog is not cancelable, so it closes only through dismissProgress.
        progressDialog = new ProgressDialog(this); progressDialog.setTitle(StringDecryptor.decodeString(-7160173994768219016L));
        progressDialog.setMessage(StringDecryptor.decodeString(-7160174149387041672L)); progressDialog.setCancelable(false);
        gpsSwitch = findViewById(R.id.switch_gps); gpsTextOff = findViewById(R.id.gpsText_Off);
        gpsTextOn = findViewById(R.id.gpsText_ON); trafficOnImage = findViewById(R.id.traffic_on);
        terfavoritFab = findViewById(R.id.gf_terfavorit); terlarisFab = findViewById(R.id.gf_terlaris);
        clearMapImage = findViewById(R.id.clear_map); settingsFab = findViewById(R.id.settings);
        aboutFab = findViewById(R.id.aboutme); netToolFab = findViewById(R.id.nettool);
        infoText = findViewById(R.id.tvInfo); myLocationImage = findViewById(R.id.imgMyLocation);
        shopeFoodFab = findViewById(R.id.shopeFood); grbFoodFab = findViewById(R.id.grbFood);
        netToolFab.setOnClickListener(new NetToolClickListener(this));
        settingsFab.setOnClickListener(new SettingsClickListener(this));
        aboutFab.setOnClickListener(new AboutClickListener(this));
        clearMapImage.setOnClickListener(new ClearMapClickListener(this));
        trafficOnImage.setOnClickListener(new TrafficClickListener(this));
        // The saved state is set before the change listener is attached, so restoring it does not
        // fire GpsSwitchListener.
        gpsSwitch.setChecked(prefs.getBoolean(StringDecryptor.decodeString(-7160174067782663048L), false));
        gpsSwitch.setOnCheckedChangeListener(new GpsSwitchListener(this));
        terlarisFab.setOnClickListener(new TerlarisClickListener(this));
        terfavoritFab.setOnClickListener(new TerfavoritClickListener(this));
        shopeFoodFab.setOnClickListener(new ShopeFoodClickListener(this));
        grbFoodFab.setOnClickListener(new GrbFoodClickListener(this));
        checkLocationPermissions();
        // permissionsGranted is set only from the permission check callback. The map fragment is
        // created here only when the flag is already true at this point; a check that the user
        // answers later makes the screen anew.
        if (permissionsGranted) {
            PlayServicesAvailability availability = PlayServicesAvailability.INSTANCE;
            int playServicesResult = availability.isAvailable(this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            boolean playServicesAvailable;
            // 0 means Play services are available. Any other code shows a dialog only if the user
            // can resolve it, using request code 201, and the map is skipped.
            if (playServicesResult == ConnectionResult.SUCCESS) {
                playServicesAvailable = true;
            } else {
                if (availability.isUserResolvableError(playServicesResult)) {
                    availability.getErrorDialog(this, playServicesResult, 201, new PlayServicesCancelListener(this)).show();
                }
                playServicesAvailable = false;
            }
            if (playServicesAvailable) {
                MapHostFragment mapFragment = new MapHostFragment(); FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransactionRecord transaction = new FragmentTransactionRecord(fragmentManager);
                // The map fragment is placed in the R.id.frame container.
                transaction.doAddOp(R.id.frame, mapFragment, null, FragmentTransactionRecord.OP_ADD);
                transaction.commit();
                // Request the map asynchronously; queue the callback if the delegate is not created yet
                Preconditions.checkMainThread("getMapAsync must be called on the main thread.");
                Preconditions.checkNotNull(this, "callback must not be null.");
                MapLifecycleHelper lifecycleHelper = mapFragment.lifecycleHelper;
                FragmentDelegate fragmentDelegate = lifecycleHelper.delegate;
                // The fragment delegate may not exist yet right after commit. In that case the
                // callback is queued in pendingCallbacks and receives the map once the delegate is
                // created.
                if (fragmentDelegate != null) {
                    MapFragmentDelegate mapFragmentDelegate = (MapFragmentDelegate) fragmentDelegate;
                    try {
                        mapFragmentDelegate.remote.getMapAsync(new MapReadyCallbackWrapper(this));
                    } catch (RemoteException e) {
                        // RemoteException is checked, so it is rethrown unchecked here. The same
                        // wrapping is used for every call into a map delegate.
                        throw new RemoteRuntimeException(e);
                    }
                } else {
                    lifecycleHelper.pendingCallbacks.add(this);
                }
            } else { Toast.makeText(this, StringDecryptor.decodeString(-7160177645490420616L), Toast.LENGTH_SHORT).show(); }
        }
        // Lets ShowInfo receive messages; onDestroy sets this back to null.
        InfoHolder.infoListener = this;
        SharedPrefsHolder.preferences = getSharedPreferences(StringDecryptor.decodeString(-7160207143325809544L), MODE_PRIVATE);
        SharedPreferences.Editor editor = SharedPrefsHolder.preferences.edit();
        editor.putBoolean(StringDecryptor.decodeString(-7160207156210711432L), true);
        // apply writes in the background on API 23 and above; commit writes synchronously on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Saves the clicked point, then reads it back from preferences and places the marker from the
     * stored values. The marker, camera and later requests therefore all use what was persisted.
     * Double.parseDouble throws if a stored value is not numeric.
     */
    @Override
    public void onMapClick(LatLng point) {
        if (selectedMarker != null) { selectedMarker.remove(); }
        netWork.latitude = point.latitude; netWork.longitude = point.longitude;
        MarkerSpec options = new MarkerSpec(); options.position(point);
        options.title = point.latitude + StringDecryptor.decodeString(-7160165572337351560L) + point.longitude;
        options.icon = MapFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED); selectedMarker = map.addMarker(options);
        prefs = getSharedPreferences(StringDecryptor.decodeString(-7160165546567547784L), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit(); editor.putString(StringDecryptor.decodeString(-7160165598107155336L), String.valueOf(netWork.latitude));
        editor.putString(StringDecryptor.decodeString(-7160165580927286152L), String.valueOf(netWork.longitude)); editor.apply();
        prefs = getSharedPreferences(StringDecryptor.decodeString(-7160165374768855944L), Context.MODE_PRIVATE);
        if (selectedMarker != null) { selectedMarker.remove(); map.clear(); }
        netWork.latitude = Double.parseDouble(prefs.getString(StringDecryptor.decodeString(-7160165288869510024L), StringDecryptor.decodeString(-7160165271689640840L)));
        netWork.longitude = Double.parseDouble(prefs.getString(StringDecryptor.decodeString(-7160165275984608136L), StringDecryptor.decodeString(-7160165327524215688L)));
        LatLng latLng = new LatLng(netWork.latitude, netWork.longitude); MarkerSpec options2 = new MarkerSpec(); options2.position(latLng);
        options2.title = netWork.latitude + StringDecryptor.decodeString(-7160165331819182984L) + netWork.longitude;
        options2.icon = MapFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED); selectedMarker = map.addMarker(options2);
        CameraMove cameraMove = MapFactory.newLatLng(latLng);
        try {
            Preconditions.checkNotNull(cameraMove, "CameraUpdate must not be null.");
            // The camera jumps to the point first, and animateCamera then runs with the same
            // target.
            map.delegate.moveCamera(cameraMove.wrapped);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
        map.animateCamera(cameraMove);
        // Both flags default to true when the key is absent, so a fresh install loads shop and
        // food markers on every click.
        if (prefs.getBoolean(StringDecryptor.decodeString(-7160166319661661064L), true)) { loadShopMarkers(); }
        if (prefs.getBoolean(StringDecryptor.decodeString(-7160166366906301320L), true)) { loadFoodMarkers(); }
    }

    @Override
    public void onMapReady(MapController googleMap) {
        prefs = getSharedPreferences(StringDecryptor.decodeString(-7160165306049379208L), Context.MODE_PRIVATE);
        map = googleMap;
        try {
            // A missing style resource is logged and skipped, and a style the map rejects is only
            // logged. In both cases the map still finishes setting up.
            MapStyle mapStyle = MapStyle.loadRawResourceStyle(getApplicationContext(), R.raw.map);

            boolean success;
            try {
                success = googleMap.delegate.setMapStyle(mapStyle);
            } catch (RemoteException e) {
                throw new RemoteRuntimeException(e);
            }
            if (!success) {
                Log.e(StringDecryptor.decodeString(-7160164945272126344L), StringDecryptor.decodeString(-7160164928092257160L));
            }

        } catch (Resources.NotFoundException e) {
            Log.e(StringDecryptor.decodeString(-7160164919502322568L), StringDecryptor.decodeString(-7160164902322453384L), e);
        }
        try {
            googleMap.getUiSettings().delegate.setZoomControlsEnabled(true);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
        try {
            googleMap.getUiSettings().delegate.setCompassEnabled(true);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
        try {
            googleMap.getUiSettings().delegate.setMyLocationButtonEnabled(true);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
        try {
            googleMap.getUiSettings().delegate.setZoomGesturesEnabled(true);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
        try {
            // The map toolbar is turned off, while zoom controls, compass, my-location button and
            // zoom gestures are turned on.
            googleMap.getUiSettings().delegate.setMapToolbarEnabled(false);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
        try {
            // Map clicks are routed to onMapClick through the wrapper.
            googleMap.delegate.setOnMapClickListener(new MapClickListenerWrapper(this));
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }

        // The my-location layer is turned on here only on API 23 and above, and only when this
        // permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(this, StringDecryptor.decodeString(-7160165048351341448L)) ==
                    PackageManager.PERMISSION_GRANTED) {
                try {
                    map.delegate.setMyLocationEnabled(true);
                } catch (RemoteException e) {
                    throw new RemoteRuntimeException(e);
                }
            }
        }

        // Either permission is enough to centre the camera on the last known location. When both
        // are denied, the permission check runs again.
        if (PermissionChecker.checkSelfPermission(this, StringDecryptor.decodeString(-7160165907344800648L)) !=
                PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(this, StringDecryptor.decodeString(-7160165529387678600L)) !=
                PackageManager.PERMISSION_GRANTED) {

            checkLocationPermissions();
        } else {
            FusedLocationClient fusedLocationClient = new FusedLocationClient(this);
            LocationTask<Location> fusedLocationTask = fusedLocationClient.getLastLocation();
            OnSuccessListener<Location> onSuccessListener = new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // A phone with no last known fix completes the task with null: the camera stays.
                    if (location == null) { return; }
                    try {
                        MainActivity.this.map.delegate.stopAnimation();
                    } catch (RemoteException e) {
                        throw new RemoteRuntimeException(e);
                    }
                    LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    // Zoom level 16.0 is applied with the camera move to the device's last known
                    // location.
                    map.animateCamera(MapFactory.newLatLngZoom(myLocation, 16.0f));
                }
            };
            fusedLocationTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccessListener);
            try {
                map.delegate.setMyLocationEnabled(true);
            } catch (RemoteException e) {
                throw new RemoteRuntimeException(e);
            }
        }
    }

    /**
     * Runs only after a marker has been selected, which means a map click has happened; otherwise
     * it does nothing. resetMap clears the map and re-adds the saved location marker before the
     * request is sent.
     */
    public final void loadShopMarkers() {
        if (selectedMarker != null) { resetMap(); showProgress();
            SharedPreferences.Editor editor = getSharedPreferences(StringDecryptor.decodeString(-7160167217309825928L), Context.MODE_PRIVATE).edit();
            editor.putBoolean(StringDecryptor.decodeString(-7160167200129956744L), false); editor.apply();
            String apiEndPoint = StringDecryptor.decodeString(-7160167719820999560L);
            ApiRequest.Builder builder = new ApiRequest.Builder<>(apiEndPoint);
            builder.addParams(buildRequestParams());
            builder.tag = StringDecryptor.decodeString(-7160168467145309064L);
            builder.priority = RequestPriority.LOW;
            ApiRequest apiRequest = new ApiRequest<>(builder);
            apiRequest.getAsJSONObject(new JsonResponseListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(StringDecryptor.decodeString(-7160176653352975240L), response.toString());
                    try {
                        Map<String, Integer> coordinateCounts = new HashMap<>();
                        final JSONArray places = response.getJSONObject(StringDecryptor.decodeString(-7160176541683825544L)).getJSONArray(StringDecryptor.decodeString(-7160176597518400392L));
                        for (int i = 0; i < places.length(); i++) {
                            // Each entry's key string is counted in coordinateCounts. That key is later
                            // split into latitude and longitude, so it must hold two numbers
                            // joined by the separator used below.
                            final JSONObject place = places.getJSONObject(i); final String id = place.getJSONObject(StringDecryptor.decodeString(-7160176588928465800L)).getJSONObject(StringDecryptor.decodeString(-7160177310482971528L)).getString(StringDecryptor.decodeString(-7160177336252775304L)); final String coordinates = place.getJSONObject(StringDecryptor.decodeString(-7160177254648396680L)).getString(StringDecryptor.decodeString(-7160177289008135048L)); final Integer count = coordinateCounts.get(coordinates);
                            coordinateCounts.put(coordinates, count == null ? 1 : count + 1);
                            for (Map.Entry entry : coordinateCounts.entrySet()) {
                                // Only this element's location gets a marker, titled with its id.
                                if (!coordinates.equals(entry.getKey())) { continue; }
                                String name = entry.getKey().toString(); String latlng[] = name.split(StringDecryptor.decodeString(-7160177465101794184L));
                                double latitude = Double.parseDouble(latlng[0]); double longitude = Double.parseDouble(latlng[1]);
                                LatLng latLng = new LatLng(latitude, longitude); MarkerSpec options = new MarkerSpec(); options.position(latLng);
                                options.title = StringDecryptor.decodeString(-7160177439331990408L) + id;
                                options.snippet = latitude + StringDecryptor.decodeString(-7160177392087350152L) + longitude;
                                options.icon = MapFactory.fromResource(R.drawable.fg); placeMarker = map.addMarker(options);
                            }
                        }
                    } catch (JSONException e) { e.printStackTrace(); Toast.makeText(MainActivity.this, StringDecryptor.decodeString(-7160177366317546376L) + e.getMessage(), Toast.LENGTH_SHORT).show(); } dismissProgress(MainActivity.this);
                }

                @Override
                public void onError(NetworkError error) { dismissProgress(MainActivity.this); Toast.makeText(MainActivity.this, StringDecryptor.decodeString(-7160177366317546376L) + error.getMessage(), Toast.LENGTH_SHORT).show(); }
            });
        }
    }

    /**
     * Works the same way as loadShopMarkers, with a different endpoint, tag, preference keys and
     * marker icon.
     */
    public final void loadFoodMarkers() {
        if (selectedMarker != null) { resetMap(); showProgress();
            SharedPreferences.Editor editor = getSharedPreferences(StringDecryptor.decodeString(-7160162557270309768L), Context.MODE_PRIVATE).edit();
            editor.putBoolean(StringDecryptor.decodeString(-7160162196493056904L), false); editor.apply();
            String apiEndPoint = StringDecryptor.decodeString(-7160167393403485064L);
            ApiRequest.Builder builder = new ApiRequest.Builder<>(apiEndPoint);
            builder.addParams(buildRequestParams());
            builder.tag = StringDecryptor.decodeString(-7160167320389041032L);
            builder.priority = RequestPriority.LOW;
            ApiRequest apiRequest = new ApiRequest<>(builder);
            apiRequest.getAsJSONObject(new JsonResponseListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(StringDecryptor.decodeString(-7160176756432190344L), response.toString());
                    try {
                        Map<String, Integer> coordinateCounts = new HashMap<>();
                        final JSONArray places = response.getJSONObject(StringDecryptor.decodeString(-7160176782201994120L)).getJSONArray(StringDecryptor.decodeString(-7160176700597615496L));
                        for (int i = 0; i < places.length(); i++) {
                            final JSONObject place = places.getJSONObject(i); final String id = place.getJSONObject(StringDecryptor.decodeString(-7160176692007680904L)).getJSONObject(StringDecryptor.decodeString(-7160176726367419272L)).getString(StringDecryptor.decodeString(-7160176889576176520L)); final String coordinates = place.getJSONObject(StringDecryptor.decodeString(-7160176945410751368L)).getString(StringDecryptor.decodeString(-7160176842331536264L)); final Integer count = coordinateCounts.get(coordinates);
                            coordinateCounts.put(coordinates, count == null ? 1 : count + 1);
                            for (Map.Entry entry : coordinateCounts.entrySet()) {
                                // Only this element's location gets a marker, titled with its id.
                                if (!coordinates.equals(entry.getKey())) { continue; }
                                String name = entry.getKey().toString(); String latlng[] = name.split(StringDecryptor.decodeString(-7160176880986241928L));
                                double latitude = Double.parseDouble(latlng[0]); double longitude = Double.parseDouble(latlng[1]);
                                LatLng latLng = new LatLng(latitude, longitude); MarkerSpec options = new MarkerSpec(); options.position(latLng);
                                options.title = StringDecryptor.decodeString(-7160176855216438152L) + id;
                                options.snippet = latitude + StringDecryptor.decodeString(-7160176524503956360L) + longitude;
                                options.icon = MapFactory.fromResource(R.drawable.besticon); placeMarker = map.addMarker(options);
                            }
                        }
                    } catch (JSONException e) { e.printStackTrace(); Toast.makeText(MainActivity.this, StringDecryptor.decodeString(-7160176533093890952L) + e.getMessage(), Toast.LENGTH_SHORT).show(); } dismissProgress(MainActivity.this);
                }

                @Override
                public void onError(NetworkError error) { dismissProgress(MainActivity.this); Toast.makeText(MainActivity.this, StringDecryptor.decodeString(-7160176533093890952L) + error.getMessage(), Toast.LENGTH_SHORT).show(); }
            });
        }
    }

    @Override
    public void ShowInfo(String msg) {
        runOnUiThread(new TextUpdater(infoText, msg));
    }

    /**
     * Clears everything on the map, re-adds the saved location marker and resets a stored flag to
     * false.
     */
    public final void resetMap() {
        map.clear(); restoreLocation();
        prefs = getSharedPreferences(StringDecryptor.decodeString(-7160165224445000584L), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit(); editor.putBoolean(StringDecryptor.decodeString(-7160165207265131400L), false);
        editor.apply();
    }

    public final void checkLocationPermissions() {
        Dexter.withContext(this).withPermissions(Arrays.asList(StringDecryptor.decodeString(-7160166422740876168L),
                StringDecryptor.decodeString(-7160166182222707592L))).withListener(new MultiplePermissionsListener() {
            // Sets permissionsGranted to true once the check completes; the report's granted and
            // denied lists are not read for it. It then binds the background service, and
            // onServiceConnected records the binding. A check that ends after onCreate (the user
            // was asked) with everything granted, on a screen with no map fragment yet, makes the
            // screen anew, so that onCreate adds the map.
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                permissionsGranted = true;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                updateGpsStatus(prefs.getBoolean(StringDecryptor.decodeString(-7160172074917837704L), false));
                bindService(new Intent(MainActivity.this, MyBackgroundServices.class), serviceConnection, Context.BIND_AUTO_CREATE);
                if (report.areAllPermissionsGranted() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)
                        && getSupportFragmentManager().findFragmentById(R.id.frame) == null) { recreate(); }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues straight to the system prompt without showing a rationale.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Reads the field prefs, which many methods in this class reassign, so the values come from
     * whichever preferences file was opened last. In both marker loaders, resetMap opens a file
     * just before this call, so that file supplies the name and coordinates. An empty name only
     * shows a toast, and the parameters are still built and sent.
     */
    public final Map<String, String> buildRequestParams() {
        String name = prefs.getString(StringDecryptor.decodeString(-7160168638944000904L), StringDecryptor.decodeString(-7160168686188641160L));
        String location = prefs.getString(StringDecryptor.decodeString(-7160168587404393352L), StringDecryptor.decodeString(-7160168570224524168L))
                + StringDecryptor.decodeString(-7160168574519491464L) + prefs.getString(StringDecryptor.decodeString(-7160168583109426056L), StringDecryptor.decodeString(-7160168634649033608L));
        if (name.isEmpty()) { Toast.makeText(getApplicationContext(), StringDecryptor.decodeString(-7160168604584262536L), Toast.LENGTH_SHORT).show(); }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decodeString(-7160169098505501576L), location);
        params.put(QueryParams.put(-7160168926706809736L, params,
                QueryParams.put(-7160168832217529224L, params,
                QueryParams.put(-7160169175814912904L, params,
                QueryParams.put(-7160169201584716680L, params, StringDecryptor.decodeString(-7160169042670926728L), -7160169231649487752L),
                -7160168797857790856L), -7160168720548379528L), -7160168978246417288L),
                StringDecryptor.decodeString(-7160168900937005960L) + name);
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * The info text is visible only while GPS is shown as on.
     */
    public final void updateGpsStatus(boolean status) {
        if (status) { gpsTextOn.setVisibility(View.VISIBLE); gpsTextOff.setVisibility(View.INVISIBLE); infoText.setVisibility(View.VISIBLE); }
        else { gpsTextOn.setVisibility(View.INVISIBLE); gpsTextOff.setVisibility(View.VISIBLE); infoText.setVisibility(View.INVISIBLE); }
    }

    /**
     * Showing an already visible dialog is skipped, so loading both marker sets keeps one dialog.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) { progressDialog.show(); }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // activityRequestCode is 1 by default.
        if (requestCode == activityRequestCode) {
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, a first press at t=10000 stores that time;
        // a second at t=11500 exits, since 12000 > 11500, but one at t=12500 shows the toast again
        // and restarts the window. lastBackPressTime starts at 0, so the first press always shows
        // the toast.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, StringDecryptor.decodeString(-7160191144572631944L), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 99: {
                // Code 99 matches the request made in startLocationUpdates. An empty grantResults
                // array, which happens when the request is interrupted, is treated as a denial.
                if ((grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, StringDecryptor.decodeString(-7160166792108063624L), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (PermissionChecker.checkSelfPermission(this, StringDecryptor.decodeString(-7160167045511134088L)) == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the GPS key updates the indicator. This listener is registered in onStart and
        // removed in onStop, so it reacts only while the activity is started.
        if (key.equals(StringDecryptor.decodeString(-7160189602679372680L))) {
            updateGpsStatus(sharedPreferences.getBoolean(StringDecryptor.decodeString(-7160189868967345032L), false));
        }
    }
}
