/*
 * Reads the active network from the system ConnectivityManager through the application context.
 */
package net.velrevo.yoyoapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.velrevo.yoyoapp.module.YoYoApplication;

public class NetworkUtil
{
    /**
     * True only when there is an active network of the Wi-Fi or mobile type; no active network, or
     * an active network of any other type, gives false.
     */
    public static boolean isConnected()
    {
        boolean result = false;
        
        NetworkInfo networkInfo = getActiveNetworkInfo();        
        if(networkInfo != null)
        {
            if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            {
                result = true;
            }
            else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                result = true;
            }
        }
        
        return result;
    }
    

    /**
     * Returns the active network's subtype, or -1 when there is no active network or the lookup
     * throws anything.
     */
    public static int getNetworkSubtype()
    {
        try
        {
            NetworkInfo current = getActiveNetworkInfo();
            if (current != null)
            {
                return current.getSubtype();
            }
        }
        catch (Throwable e)
        {
        }

        return -1;
    }
    private static NetworkInfo getActiveNetworkInfo()
    {
    	ConnectivityManager connectivityManager = (ConnectivityManager) YoYoApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }
    
}
