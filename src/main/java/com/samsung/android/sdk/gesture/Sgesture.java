package com.samsung.android.sdk.gesture;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.scontext.SContextManager;
import android.os.Build;
import android.util.Log;

import com.samsung.android.sdk.SsdkInterface;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;

/**
 * Entry point for the hand gesture feature. initialize() must succeed before isFeatureEnabled() or
 * SgestureHand can be used.
 */
public class Sgesture
  implements SsdkInterface
{
  public static final int TYPE_HAND_PRIMITIVE = 0;
  Context context;
  private boolean featureEnabled = false;
  boolean initialized = false;
  private boolean sensorHubChecked = false;
  boolean speedSupported = false;

  @Override
  public int getVersionCode()
  {
    return 6;
  }

  @Override
  public String getVersionName()
  {
    return "2.0.3";
  }

  @Override
  public void initialize(Context paramContext)
    throws SsdkUnsupportedException
  {
    // Only a completed initialization blocks a second call. Every failure leaves the flag false,
    // so a failed call can be retried.
    if (this.initialized)
      throw new IllegalStateException("Smotion : initialize() is already called. ");
    this.initialized = false;
    if (paramContext == null)
      throw new IllegalArgumentException("Sgesture : Context is null. ");
    try
    {
      int providerVersion = -1;
      try
      {
        // Stays -1 when the provider package is absent, which skips the usage report below.
        providerVersion = paramContext.getPackageManager().getPackageInfo("com.samsung.android.providers.context", PackageManager.GET_META_DATA).versionCode;
      }
      catch (PackageManager.NameNotFoundException localNameNotFoundException)
      {
        Log.d("SM_SDK", "Could not find ContextProvider");
      }
      catch (NullPointerException localNullPointerException)
      {
        // A NullPointerException here means the context could not supply a package manager. It is
        // reported as a bad argument.
        throw new IllegalArgumentException("Sgesture : Context is wrong. ");
      }
      Log.d("SM_SDK", "versionCode: " + providerVersion);
      if (providerVersion > 1)
      {
        // A nonzero result means the permission is not granted. The SecurityException is rethrown
        // below with a message.
        if (paramContext.checkCallingOrSelfPermission("com.samsung.android.providers.context.permission.WRITE_USE_APP_FEATURE_SURVEY") != PackageManager.PERMISSION_GRANTED)
          throw new SecurityException();
        // Report the feature use to the context provider
        ContentValues localContentValues = new ContentValues();
        // app_id is this SDK's package name and feature is the caller's package plus version, e.g.
        // "<caller package>#6".
        String appId = getClass().getPackage().getName();
        StringBuilder localStringBuilder = new StringBuilder(String.valueOf(paramContext.getPackageName())).append("#");
        String feature = localStringBuilder.append(getVersionCode()).toString();
        localContentValues.put("app_id", appId);
        localContentValues.put("feature", feature);
        Intent localIntent = new Intent();
        localIntent.setAction("com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY");
        localIntent.putExtra("data", localContentValues);
        localIntent.setPackage("com.samsung.android.providers.context");
        paramContext.sendBroadcast(localIntent);
      }
      else
      {
        Log.d("SM_SDK", "Add com.samsung.android.providers.context.permission.WRITE_USE_APP_FEATURE_SURVEY permission");
      }
    }
    catch (SecurityException localSecurityException)
    {
      throw new SecurityException("com.samsung.android.providers.context.permission.WRITE_USE_APP_FEATURE_SURVEY permission is required.");
    }
    // The vendor check runs after the report, so a missing permission fails first even on
    // unsupported devices.
    if (!SsdkVendorCheck.isSamsungDevice())
    {
      String message = new StringBuilder(String.valueOf(Build.BRAND)).append(" is not supported. ").toString();
      throw new SsdkUnsupportedException(message, 0);
    }
    this.context = paramContext;
    try
    {
      if (this.context == null)
        throw new NullPointerException("Sgesture : Context is null. ");
      // The probe is skipped once it has completed. If the class or system feature is missing, the
      // flag stays false and a retry probes again.
      if (!this.sensorHubChecked)
      {
        PackageManager localPackageManager;
        try
        {
          localPackageManager = this.context.getPackageManager();
        }
        catch (NullPointerException localNullPointerException)
        {
          throw new NullPointerException("Sgesture : Context is wrong. ");
        }
        if (localPackageManager != null)
        {
          try
          {
            // The sensor hub API is only present on some devices
            if ((Class.forName("android.hardware.scontext.SContextManager").getMethod("getFeatureLevel", new Class[] { Integer.TYPE }) != null) && (localPackageManager.hasSystemFeature("com.sec.feature.sensorhub")))
            {
              SContextManager localSContextManager = (SContextManager)this.context.getSystemService("scontext");
              if (localSContextManager != null)
              {
                // Level 2 or more for type 7 enables the gesture. Level 3 or more also enables
                // speed.
                if (localSContextManager.getFeatureLevel(7) >= 2)
                  this.featureEnabled = true;
                if ((this.featureEnabled) && (localSContextManager.getFeatureLevel(7) >= 3))
                  this.speedSupported = true;
              }
              this.sensorHubChecked = true;
            }
          }
          catch (ClassNotFoundException localClassNotFoundException)
          {
            localClassNotFoundException.printStackTrace();
          }
        }
      }
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
      localNoSuchMethodException.printStackTrace();
    }
    // This is set before the check because isFeatureEnabled() throws while initialized is false.
    this.initialized = true;
    if (!isFeatureEnabled(TYPE_HAND_PRIMITIVE))
    {
      this.initialized = false;
      throw new SsdkUnsupportedException("Sgesture : This device is not supported. ", 0);
    }
  }

  @Override
  public boolean isFeatureEnabled(int type)
  {
    // Only type 0 (TYPE_HAND_PRIMITIVE) is accepted.
    if ((type < 0) || (type > 0))
      throw new IllegalArgumentException("Sgesture : Type value is wrong. ");
    // context is set only after the vendor check passes, so null means initialize() never got that
    // far.
    if (this.context == null)
      throw new IllegalStateException("Sgesture : initialize() is not called. ");
    if (!this.initialized)
      throw new IllegalStateException("Sgesture : initialize() is not successful. ");
    switch (type)
    {
    default:
      return false;
    case TYPE_HAND_PRIMITIVE:
    }
    return this.featureEnabled;
  }
}
