// Stand-in for the ads SDK's device helper (not served): emulator check and the hashed device id used for test devices.
package device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public final class DeviceUtil {
    public static boolean isTestEnvironment() {
        return Build.FINGERPRINT != null && Build.FINGERPRINT.startsWith("generic");
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(String.valueOf(id).getBytes());
            return String.format(Locale.US, "%032X", new BigInteger(1, md5.digest()));
        } catch (Exception e) {
            return null;
        }
    }
}
