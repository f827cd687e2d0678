/*
 * Reads one device identifier, the IMEI or the network operator name, from the platform telephony
 * service.
 */
package app.identity;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceIdentifiers {

    /**
     * Selects which telephony value getIdentifier reads.
     */
    public enum DeviceIdType {
        IMEI, OPERATOR_NAME
    }

    /**
     * Reads one identifier from the telephony service; null when the device has none or refuses
     * it, as it does for the IMEI without the phone permission.
     */
    public static String getIdentifier(Context context, DeviceIdType type) {
        // The lookup, the cast and the read are all inside the try, so a missing service also
        // yields null instead of an exception.
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (type) {
                case IMEI:
                    return telephony.getDeviceId();
                case OPERATOR_NAME:
                    return telephony.getNetworkOperatorName();
            }
        } catch (Exception e) {
            // refused
        }
        return null;
    }
}
