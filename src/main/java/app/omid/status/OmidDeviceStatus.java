/*
 * Shared, mutable device output status that starts as UNKNOWN until it is assigned.
 */
package app.omid.status;

import com.iab.omid.library.tradplus.adsession.OutputDeviceStatus;

public class OmidDeviceStatus {
    public static OutputDeviceStatus deviceStatus = OutputDeviceStatus.UNKNOWN;
}
