/*
 * Hands URIs, files and text to other Android apps through intents. openUri treats a URL either as
 * a file path, which must exist and gets its MIME type or a user choice of content kind, or as a
 * URI passed straight through. share builds a single or multiple send intent from its arguments
 * and refuses to start when no app can take it. openAppPage shows an app's page through the
 * application context. Intent actions, extras, types and error texts come from the strings table
 * filled by the static block.
 */
package fr.pcsoft.wdjava.core.datetime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.error.CodeException;
import fr.pcsoft.wdjava.core.ressources.ResourceCache;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.core.types.WDType;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.ui.activite.ActivityHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntentLauncher
{
    private static final String[] strings;
    private static final String fileScheme;
    private static final int MODE_NONE = 0;
    private static final int MODE_FILES = 1;
    private static final int MODE_TEXT = 2;
    private static final int MODE_OTHER = 3;

    /**
     * The scheme is the text up to and including the first ':', and a URL with no colon is handled
     * as a file path. For a file URL, the prefix and the next char are cut before the path is
     * resolved, which only happens when the URL is longer than both together. Either branch ends
     * by starting the intent; a missing handler becomes a CodeException with strings[10].
     */
    public static final void openUri(String url) throws CodeException
    {
        Intent intent = new Intent();
        intent.setAction(strings[2]);
        int pos = url.indexOf(':');
        String scheme;
        if (pos >= 0)
            scheme = url.substring(0, pos + 1);
        else
            scheme = fileScheme;
        if (scheme.equalsIgnoreCase(fileScheme))
        {
            if (url.startsWith(fileScheme) && url.length() > fileScheme.length() + 1)
                url = url.substring(fileScheme.length() + 1);

            File f = FileUtils.getFile(url);
            if (!f.exists())
                throw new CodeException(ResourceMessages.getMessage(strings[9]));

            String mimeType = FileUtils.getMimeType(f);
            // An empty MIME type means none was found, so the data is not set here and the dialog
            // below receives the intent and file through FileOpenClickListener instead.
            if (!mimeType.equals(""))
            {
                intent.setDataAndType(Uri.fromFile(f), mimeType);
            } else
            {
                // No known MIME type: let the user pick the kind of content
                AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityHolder.getCurrentActivity());
                dialog.setCancelable(true);
                dialog.setTitle(ResourceMessages.getText(strings[0]));
                // Kept in a one-element array so DismissListener gets the same id that is passed
                // to WaitHandler.waitFor below.
                final int[] waitId = {WaitHandler.newWaitId()};
                dialog.setItems(new String[] {ResourceMessages.getText(strings[8]), ResourceMessages.getText(strings[1]), ResourceMessages.getText(strings[6]), ResourceMessages.getText(strings[5])}, new FileOpenClickListener(intent, f));
                AlertDialog open = dialog.create();
                open.setOnDismissListener(new DismissListener(waitId));
                open.show();
                WaitHandler.waitFor(0L, waitId[0], 3, null);
            }
        } else
        {
            Uri uri = Uri.parse(url);
            String sc = uri.getScheme();
            // Scheme strings[7] switches the action to strings[12], and strings[4] or strings[3]
            // switch it to strings[11]; any other scheme keeps strings[2].
            if(sc.equals(strings[7]))
                intent.setAction(strings[12]);
            else
            if((sc.equals(strings[4]) || sc.equals(strings[3])))
                intent.setAction(strings[11]);
            intent.setData(uri);
        }
        try
        {
            ActivityHolder.getCurrentActivity().startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            throw new CodeException(ResourceMessages.getMessage(strings[10]));
        }
    }

    /**
     * The first argument sets the mode only when there are at least two arguments and it is a
     * WDType; it is then left out through skip and len. Otherwise every argument is a file path.
     * Example: (type, "a", "b") gives len 2 and skip 1, and in MODE_TEXT joins "a" and "b".
     */
    public static final void share(WDObjet... params) throws FileException
    {
        int mode = MODE_NONE;
        int len = params.length;
        int skip = 0;
        if(params.length>1)
        {
            if(params[0].checkType(WDType.class)!=null)
            {
                len--;
                skip=1;
                mode = params[0].getInt();
            }
            else
            {
                mode = MODE_FILES;
            }
        }
        else
            mode = MODE_FILES;
        Intent intent = new Intent();
        if(mode==MODE_TEXT)
        {
            intent.setAction(strings[23]);
            intent.setType(strings[24]);
            String sTxt = null;
            if(len>1)
            {
                StringBuilder builder = new StringBuilder();
                // Puts strings[18] between arguments, never before the first one.
                for(int i=skip,l=params.length;i<l;i++)
                {
                    if(i>skip)
                        builder.append(strings[18]);
                    builder.append(params[i].getString());
                }
                sTxt = builder.toString();
            }
            else
                sTxt = len>0?params[skip].getString():"";
            intent.putExtra(strings[19], sTxt);
        }
        else
        if(mode==MODE_FILES)
        {
            // A single file goes as one stream extra with the strings[23] action, several as a
            // list under strings[25]. Both paths reject a missing file with strings[17] and a
            // private file with strings[16] before any activity is started.
            if(len==1)
            {
                intent.setAction(strings[23]);
                File f = FileUtils.getFile(params[skip].getString());
                if(!f.exists())
                    throw new FileException(ResourceMessages.formatMessage(strings[17],f.getPath()));
                if(WDAppManager.isPrivateFile(f))
                    throw new FileException(ResourceMessages.formatMessage(strings[16], f.getPath()));
                intent.setType(FileUtils.getMimeType(f));
                intent.putExtra(strings[15], Uri.fromFile(f));
            }
            else
            {
                intent.setAction(strings[25]);
                ArrayList list = new ArrayList();
                String[] mimes = new String[len];

                for(int i=skip,l=params.length;i<l;i++)
                {
                    File f = FileUtils.getFile(params[i].getString());
                    if(!f.exists())
                        throw new FileException(ResourceMessages.formatMessage(strings[17],f.getPath()));
                    if(WDAppManager.isPrivateFile(f))
                        throw new FileException(ResourceMessages.formatMessage(strings[16], f.getPath()));
                    list.add(ResourceCache.getResourceUri(f.getPath()));
                    // list.size()-1 stays equal to i-skip because every file reaching this point
                    // is added, which keeps mimes parallel to list.
                    mimes[list.size()-1]=FileUtils.getMimeType(f);
                }
                // Common MIME type of all files, or its main part when only that is shared
                String type = mimes[0];
                String mainType = null;
                int pos = type.indexOf('/');
                if(pos>0)
                    mainType = type.substring(0, pos+1);
                // At the first MIME type that differs, the shared type falls back to its main part
                // with the slash kept, or to strings[22] when the first type has no slash or the
                // main parts differ. Example: image/png with image/jpeg gives "image/"; image/png
                // with text/plain gives strings[22].
                for(int i=1;i<len;i++)
                {
                    if(!type.equals(mimes[i]))
                    {
                        if(mainType==null)
                        {
                            type = strings[22];
                            break;
                        }
                        if(!mimes[i].startsWith(mainType))
                        {
                            type = strings[22];
                            break;
                        }
                        type = mainType;
                        type+="";
                    }
                }
                intent.setType(type);
                intent.putParcelableArrayListExtra(strings[15], list);
            }
        }
        else
            WDErreurManager.raiseErrors(new String[] {ResourceMessages.getMessage(strings[21])});
        Activity act = ActivityHolder.getCurrentActivity();
        PackageManager packageManager = act.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the check to activities that accept the default category;
        // finding none raises a FileException with strings[20].
        List<ResolveInfo> appsList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if(appsList==null || appsList.isEmpty())
            throw new FileException(ResourceMessages.getMessage(strings[20]));
        // A null next title from the project becomes an empty chooser title.
        String title = WDProjet.getInstance().getTitreSuivant();
        act.startActivity(Intent.createChooser(intent, title==null?"":title));
    }

    /**
     * An empty pkg targets this app's own package. FLAG_ACTIVITY_NEW_TASK is needed because the
     * intent is started from the application context rather than an activity; a missing handler is
     * logged with strings[14], not thrown.
     */
    public static final void openAppPage(String pkg) {
        Intent intent = new Intent(strings[2]);
        if (StringUtils.isEmpty(pkg))
            pkg = WDAppManager.getAppInfo().packageName;
        intent.setData(Uri.parse(strings[13] + pkg));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            WDAppManager.getContext().startActivity(intent);
        }
        catch (ActivityNotFoundException ex)
        {
            DebugLog.logError(strings[14], ex);
        }
    }

    static
    {
        // Sets fileScheme and the 26 entries that the public methods index into.
        String[] values = new String[26];
        fileScheme = decode(toKeyedChars(""));
        values[0] = decode(toKeyedChars(""));
        values[1] = decode(toKeyedChars(""));
        values[2] = decode(toKeyedChars(""));
        values[3] = decode(toKeyedChars(""));
        values[4] = decode(toKeyedChars(""));
        values[5] = decode(toKeyedChars(""));
        values[6] = decode(toKeyedChars(""));
        values[7] = decode(toKeyedChars(""));
        values[8] = decode(toKeyedChars(""));
        values[9] = decode(toKeyedChars(""));
        values[10] = decode(toKeyedChars(""));
        values[11] = decode(toKeyedChars(""));
        values[12] = decode(toKeyedChars(""));
        values[13] = decode(toKeyedChars(""));
        values[14] = decode(toKeyedChars(""));
        values[15] = decode(toKeyedChars(""));
        values[16] = decode(toKeyedChars(""));
        values[17] = decode(toKeyedChars(""));
        values[18] = decode(toKeyedChars(""));
        values[19] = decode(toKeyedChars(""));
        values[20] = decode(toKeyedChars(""));
        values[21] = decode(toKeyedChars(""));
        values[22] = decode(toKeyedChars(""));
        values[23] = decode(toKeyedChars(""));
        values[24] = decode(toKeyedChars(""));
        values[25] = decode(toKeyedChars(""));
        strings = values;
    }

    /**
     * A one-char input gets an extra XOR on its only char before decode; other lengths pass
     * through unchanged.
     */
    private static char[] toKeyedChars(String p)
    {
        char[] x = p.toCharArray();
        if (x.length == 1)
            x[0] ^= '\024';
        return x;
    }

    // Reverses the XOR obfuscation of the string literals
    private static String decode(char[] c)
    {
        int i = c.length;
        for (int j = 0; i > j; j++)
        {
            int d = 0;
            // The key repeats every five positions, so a char's key depends on its index; the
            // result is interned.
            switch (j % 5)
            {
                case 0:
                    d = 14;
                    break;

                case 1:
                    d = 89;
                    break;

                case 2:
                    d = 29;
                    break;

                case 3:
                    d = 25;
                    break;

                default:
                    d = 20;
                    break;
            }
            c[j] = (char) (c[j] ^ d);
        }

        return (new String(c)).intern();
    }
}
