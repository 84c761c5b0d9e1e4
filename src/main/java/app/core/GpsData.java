package app.core;

/**
 * The last GPS fix and satellite status, filled by GpsListener and read by ServiceGpsUp.
 */
public final class GpsData {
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
    public long timestamp;
    public SatelliteInfo[] satellites;
}
