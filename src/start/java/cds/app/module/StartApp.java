/*
 * Finds this package's launcher activity through the package manager, builds it with an explicit
 * intent, runs it to the resumed state and drains the main looper. It then walks the decor view
 * for texts and draws it into a bitmap. The local API server is started first and its base URL
 * published as a system property; the finally block stops the server whichever step fails.
 */
package cds.app.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import app.core.ApiRequest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host: Robolectric plays the phone. Starts the stand-in API server, points
 * the app at it, opens the launcher's screen as on a first start (nothing granted yet), prints the
 * texts it shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        // Set before the activity is built, so any request made while it starts already reads this
        // base URL.
        System.setProperty(ApiRequest.BASE_URL_PROPERTY, server.baseUrl());
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Limiting the intent to this package means only this app's launchers match; get(0)
            // takes the first one and throws when none is declared.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
            intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            // asSubclass throws ClassCastException if the resolved class is not an Activity;
            // setup() takes it through create, start and resume and makes it visible.
            Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            // Runs the work the activity posted while starting, so texts set asynchronously are in
            // place before printing.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getTitle() + " (" + launcher.activityInfo.name + ")");
            print(screen);
            // Uses the decor view's laid-out size; at 411 × 891 dp and xhdpi's factor of 2, a
            // full-screen decor view gives 822 × 1782 pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory; the target directory must already
            // exist or FileOutputStream throws FileNotFoundException.
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Prints each visible text, the buttons' words among them, in layout order. */
    static void print(View view) {
        // A view that is not VISIBLE returns before its children are reached, so everything under
        // a hidden or gone group is skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views with an id of zero or less, View.NO_ID among them, are labelled text; a
            // positive id that is not a resource makes getResourceEntryName throw.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "text";
            System.out.println(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
