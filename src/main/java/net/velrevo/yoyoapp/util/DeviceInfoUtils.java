/*
 * Static helpers that read device facts: a CPU count from sysfs entries, an integer comparison,
 * and whether any network reports itself connected. The methods share no state.
 */
package net.velrevo.yoyoapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

public class DeviceInfoUtils {

    public static int getCpuCount() {
        // Default returned when the directory can't be listed or the filter throws. A null array
        // from listFiles fails on files.length and lands in the catch.
        int cpuCount = 1;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuDirFilter());
            if (DebugLog.debug) {
                DebugLog.logDebug("cpu count", "CPU Count: " + files.length);

            }
            cpuCount = files.length;
        } catch (Exception e) {
            if (DebugLog.debug) {
                DebugLog.logDebug("cpu count", "CPU Count: " + "Failed.");
            }
            e.printStackTrace();
        }
        return cpuCount;
    }

    /**
     * True only when the second argument is strictly larger: isGreater(3, 5) is true, isGreater(5,
     * 5) is false.
     */
    public static boolean isGreater(int verA, int VerB) {
        return VerB > verA ? true : false;
    }

    /**
     * 检查手机上网络情况
     * 
     * @param context
     * @return boolean
     * */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnect = false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] anetworkInfo = connectivity.getAllNetworkInfo();
            if (anetworkInfo != null && anetworkInfo.length > 0) {
                // Stops at the first CONNECTED entry; a missing service or an empty array leaves
                // the result false.
                for (int i = 0; i < anetworkInfo.length; i++) {
                    if (anetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnect = true;
                        break;
                    }
                }
            }
        }

        return isConnect;
    }

}
