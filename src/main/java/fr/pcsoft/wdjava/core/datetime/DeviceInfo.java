/*
 * Static helpers that report facts about the running Android device and act on them. They map an
 * SDK level to a name, write to the log under the application's name, probe for classes and match
 * the device model. They also read storage size and state, read identifiers and check Google Play
 * services. Every text they compare against or return comes from one string table that decrypt
 * fills when the class loads, so each index used below must stay inside that table.
 */
package fr.pcsoft.wdjava.core.datetime;

import android.content.ContentResolver;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesUtil;

import fr.pcsoft.wdjava.core.version.AndroidVersion;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.error.CodeException;
import fr.pcsoft.wdjava.ui.dialogue.DialogHelper;

import java.io.File;

public class DeviceInfo
{
  private static final String[] encodedStrings = { decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")) };
  
  /**
   * Levels not listed, including those below 3 and above 21, fall back to entry 0; some entries
   * are shared by several levels, such as 16 to 18.
   */
  public static final String versionNameFor(int sdkVersion)
  {
    String str = encodedStrings[0];
    switch (sdkVersion)
    {
    case 3: 
      str = encodedStrings[1];
      break;
    case 4: 
      str = encodedStrings[10];
      break;
    case 5: 
    case 6: 
    case 7: 
      str = encodedStrings[2];
      break;
    case 8: 
      str = encodedStrings[9];
      break;
    case 9: 
    case 10: 
      str = encodedStrings[5];
      break;
    case 11: 
    case 12: 
    case 13: 
      str = encodedStrings[3];
      break;
    case 14: 
    case 15: 
      str = encodedStrings[4];
      break;
    case 16: 
    case 17: 
    case 18: 
      str = encodedStrings[8];
      break;
    case 19: 
    case 20: 
      str = encodedStrings[7];
      break;
    case 21: 
      str = encodedStrings[6];
    }
    return str;
  }
  
  public static final void log(String message, int priority)
  {
    // The tag is the project's application name, and a null message is logged as an empty text.
    String tag = WDProjet.getInstance().getNomApplication();
    if (message == null) {
      message = "";
    }
    switch (priority)
    {
    // an unknown priority is reported, then logged as verbose
    default: 
      DebugLog.reportError(encodedStrings[17]);
    case Log.VERBOSE: 
      Log.v(tag, message);
      break;
    case Log.DEBUG: 
      Log.d(tag, message);
      break;
    case Log.INFO: 
      Log.i(tag, message);
      break;
    case Log.WARN: 
      Log.w(tag, message);
      break;
    case Log.ERROR: 
      Log.e(tag, message);
    }
  }
  
  public static final boolean isSpecialClassAvailable()
  {
    boolean available = false;
    try
    {
      // Returns true when Class.forName can load the class named by table entry 19; a missing
      // class gives false instead of an exception.
      Class.forName(encodedStrings[19]);
      available = true;
    }
    catch (ClassNotFoundException e) {}
    return available;
  }
  
  public static final boolean isDeviceType(DeviceModel model)
  {
    boolean result = false;
    // DeviceModelSwitchMap.cases turns the enum ordinal into a case number. Case 1 compares the
    // joined brand, product and device against entry 13, cases 2 to 4 each compare Build.MODEL
    // against one entry, and any other number gives false.
    switch (DeviceModelSwitchMap.cases[model.ordinal()])
    {
    case 1: 
      result = getDeviceName().equals(encodedStrings[13]);
      break;
    case 2: 
      result = Build.MODEL.equals(encodedStrings[11]);
      break;
    case 3: 
      result = Build.MODEL.equals(encodedStrings[14]);
      break;
    case 4: 
      result = Build.MODEL.equals(encodedStrings[12]);
    }
    return result;
  }
  
  public static final boolean isVersionAtLeast(AndroidVersion version)
  {
    // Compares SDK_INT with the level number the version carries, so an equal level counts as
    // reached.
    return getSdkVersion() >= version.getNumero();
  }
  
  // kind 4 asks for the total size, any other kind for the free space
  public static final long getStorageBytes(int kind)
  {
    long bytes = 0L;
    File storageDir = getExternalStorageDir();
    // Stays 0 when there is no external storage directory or when it does not exist.
    if ((storageDir != null) && (storageDir.exists()))
    {
      StatFs stats = new StatFs(storageDir.getPath());
      if (stats != null) {
        // The block count is cast to long before multiplying so large volumes do not overflow int:
        // 1,000,000 blocks of 4,096 bytes is 4,096,000,000, above Integer.MAX_VALUE.
        bytes = kind == 4 ? (long)stats.getBlockCount() * stats.getBlockSize() : (long)stats.getAvailableBlocks() * stats.getBlockSize();
      }
    }
    return bytes;
  }
  
  public static final String getVersionName()
  {
    return versionNameFor(getSdkVersion());
  }
  
  public static final String getDeviceName()
  {
    StringBuffer buffer = new StringBuffer();
    // Brand, product and device are appended in that order with nothing between them; isDeviceType
    // case 1 compares this text.
    buffer.append(Build.BRAND).append("").append(Build.PRODUCT).append("").append(Build.DEVICE);
    return buffer.toString();
  }
  
  public static final int getSdkVersion()
  {
    return Build.VERSION.SDK_INT;
  }
  
  public static final String getDeviceId()
  {
    // Looks up the telephony service under the name held in entry 16 and falls back to an empty
    // string when the lookup gives null.
    TelephonyManager telephonyManager = (TelephonyManager)WDAppManager.getContext().getSystemService(encodedStrings[16]);
    return telephonyManager == null ? "" : telephonyManager.getDeviceId();
  }
  
  public static final File getExternalStorageDir()
  {
    return Environment.getExternalStorageDirectory();
  }
  
  public static final String getAndroidId()
  {
    ContentResolver resolver = WDAppManager.getContentResolver();
    String str = "";
    if (resolver != null)
    {
      // Reads the system setting named by entry 18; a missing resolver and an unset setting both
      // end as an empty string.
      str = Settings.System.getString(resolver, encodedStrings[18]);
      if (str == null) {
        str = "";
      }
    }
    return str;
  }
  
  public static final boolean isOtherClassAvailable()
  {
    boolean available = false;
    try
    {
      // Same probe as isSpecialClassAvailable, for the class named by entry 15.
      Class.forName(encodedStrings[15]);
      available = true;
    }
    catch (ClassNotFoundException e) {}
    return available;
  }
  
  public static final String getVersionRelease()
  {
    return Build.VERSION.RELEASE;
  }
  
  public static final void checkPlayServices()
    throws CodeException
  {
    int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(WDAppManager.getContext());
    // A status of 0 means the services are available; any other status is turned into an error
    // text for the dialog or the exception.
    if (status != 0)
    {
      String error = GooglePlayServicesUtil.getErrorString(status);
      // a recoverable error is offered to the user before failing
      if ((GooglePlayServicesUtil.isUserRecoverableError(status)) && (DialogHelper.getInstance().showErrorDialog(status, error))) {
        return;
      }
      // Reached when the error is not recoverable or showErrorDialog returns false; the status
      // code goes with the exception.
      throw new CodeException(error, status);
    }
  }
  
  public static final int getExternalStorageState()
  {
    String str = Environment.getExternalStorageState();
    int i = 0;
    // Gives 1 or 2 when the state matches entry 20 or 21, and 0 otherwise; equals is called on the
    // table entry, so a null state also gives 0.
    if (encodedStrings[20].equals(str)) {
      i = 1;
    } else if (encodedStrings[21].equals(str)) {
      i = 2;
    }
    return i;
  }
  
  /**
   * Same scheme as the other decrypt helpers with its own five keys, picked by index modulo 5.
   */
  private static String decrypt(char[] chars)
  {
    for (int i = 0; chars.length > i; i++)
    {
      char c = chars[i];
      int j;
      switch (i % 5)
      {
      case 0: 
        j = 20;
        break;
      case 1: 
        j = 3;
        break;
      case 2: 
        j = 122;
        break;
      case 3: 
        j = 57;
        break;
      default: 
        j = 26;
      }
      chars[i] = ((char)(c ^ j));
    }
    return new String(chars).intern();
  }
  
  private static char[] toChars(String text)
  {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      // A single-char input is first XORed with 0x1A.
      chars[0] = ((char)(chars[0] ^ 0x1A));
    }
    return chars;
  }
}
