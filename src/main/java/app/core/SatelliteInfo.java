/*
 * Mutable holder for one satellite's reading; its public fields can be changed after construction.
 */
package app.core;

/**
 * One satellite of the last GPS status: its number, signal to noise ratio and whether the fix
 * used it.
 */
public final class SatelliteInfo {
    public int prn;
    public float snr;
    public boolean used;

    public SatelliteInfo(int prn, float snr, boolean used) {
        this.prn = prn;
        this.snr = snr;
        this.used = used;
    }
}
