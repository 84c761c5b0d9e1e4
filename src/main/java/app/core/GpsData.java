/*
 * Plain mutable record with no locking, shared between threads; writers update it field by field.
 */
package app.core;

/**
 * The last GPS fix and satellite status, filled by GpsListener and read by ServiceGpsUp.
 */
public final class GpsData {
    /**
     * 1 once a fix has arrived and 0 before; it is an int rather than a boolean.
     */
    public int hasFix;
    public float fixQuality;
    public float accuracy;
    public double latitude;
    public double longitude;
    public double altitude;
    public int fixedSatelliteCount;
    public int satelliteCount;
    /** Satellite reports in a row that held no satellite. */
    public int staleCount;
    /**
     * The fix's own time from Location.getTime, in UTC milliseconds, unlike
     * GpsListener.lastUpdateTime.
     */
    public long timestamp;
    /**
     * Never replaced: sized for the most satellites a GpsStatus reports (it keeps those numbered 1
     * to 255) and filled in place, so the entries below any count read earlier are still there.
     */
    public final SatelliteInfo[] satellites = new SatelliteInfo[255];
}
