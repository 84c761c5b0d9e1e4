/*
 * Extending Application makes this state last as long as the process: the list reference is final
 * but its contents change, and both coordinates read 0.0 until assigned.
 */
package cds.app.module;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the opened screens and the point last chosen on the map.
 */
public class NETWork extends Application {
    public final List<Activity> activityStack = new ArrayList<>();
    public double latitude;
    public double longitude;
}
