package app.util;

import android.os.Build;

import java.util.UUID;

/**
 * Device id sent as the "DID" header and the login "DeviceId". It is built from the build
 * properties, so it needs no context and stays the same across installs on one device.
 */
public class DeviceInfo {

    private static DeviceInfo instance;
    private final String deviceId;

    private DeviceInfo() {
        String hardware = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT + Build.HARDWARE;
        deviceId = UUID.nameUUIDFromBytes(hardware.getBytes()).toString();
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
