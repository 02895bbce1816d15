/*
 * Reads the device's installed packages through PackageManager and turns each into an AppInfo
 * holding label, package name, version name and version code. getInstalledAppsJson builds on
 * getInstalledApps, mapping each AppInfo to a JSONObject inside a JSONArray.
 * getRequestedPermissions separately reports the permissions declared by the calling app's own
 * package. Keys and log texts come from the STRINGS table, which the static initializer fills when
 * the class loads, before any method can run.
 */
package cn.jiguang.app.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jiguang.log.Logger2;

public final class AppInfoCollector
{

    public AppInfoCollector()
    {
    }

    /**
     * Builds the list in package order. A package that fails, for example because its label cannot
     * load, is logged with the exception message and skipped, so the list can be shorter than the
     * package count. If fetching the package list itself throws, the error is logged and the empty
     * or partial list is still returned, so the result is never null.
     */
    public static ArrayList<AppInfo> getInstalledApps(Context context, boolean flag)
    {
        ArrayList<AppInfo> arraylist = new ArrayList<>();
        try
        {
            List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
            for(int i = 0; i < list.size(); i++)
            {
                try
                {
                    PackageInfo packageinfo = list.get(i);
                    AppInfo appinfo = new AppInfo();
                    appinfo.name = packageinfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                    appinfo.packageName = packageinfo.packageName;
                    appinfo.versionName = packageinfo.versionName;
                    appinfo.versionCode = packageinfo.versionCode;
                    arraylist.add(appinfo);
                }
                catch(Exception exception)
                {
                    Logger2.info(STRINGS[0], new StringBuilder(STRINGS[6]).append(exception.getMessage()).toString());
                }
            }
            return arraylist;
        }
        catch(IndexOutOfBoundsException indexoutofboundsexception)
        {
            Logger2.info(STRINGS[0], STRINGS[5]);
        }
        catch(Exception exception1)
        {
            Logger2.info(STRINGS[0], STRINGS[7]);
        }
        return arraylist;
    }

    public static String[] getRequestedPermissions(Context context)
    {
        String as[] = null;
        PackageManager packagemanager = context.getPackageManager();
        try
        {
            // 4096 is PackageManager.GET_PERMISSIONS, which requestedPermissions needs in order to
            // be filled. The result stays null when the lookup fails or the package declares no
            // permissions.
            PackageInfo packageinfo = packagemanager.getPackageInfo(context.getPackageName(), 4096);
            String as1[] = packageinfo.requestedPermissions;
            as = as1;
        }
        catch(PackageManager.NameNotFoundException namenotfoundexception)
        {
            Logger2.error(STRINGS[0], "", namenotfoundexception);
        }
        return as;
    }

    public static JSONArray getInstalledAppsJson(Context context)
    {
        ArrayList<AppInfo> arraylist = getInstalledApps(context, true);
        JSONArray jsonarray = new JSONArray();
        // A JSONException stops the loop, so the array returned holds only the entries built
        // before the failure.
        try
        {
            for(AppInfo appinfo : arraylist)
            {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put(STRINGS[1], appinfo.name);
                jsonobject.put(STRINGS[2], appinfo.packageName);
                jsonobject.put(STRINGS[4], appinfo.versionName);
                jsonobject.put(STRINGS[3], appinfo.versionCode);
                jsonarray.put(jsonobject);
            }
        }
        catch(JSONException jsonexception) { }
        return jsonarray;
    }

    private static final String STRINGS[];

    // The strings are stored XOR-encoded and decoded when the class is loaded.
    static
    {
        String sources[] = {
            "", "", "", "", "", "", "", ""
        };
        String as[] = new String[8];
        for(int n = 0; n < sources.length; n++)
        {
            char ac[] = sources[n].toCharArray();
            int j = 0;
            do
            {
                char c1 = ac[j];
                int l;
                // The key repeats every five characters by position: for example, the character at
                // index 7 uses 7 % 5 = 2, so it is XORed with 121.
                switch(j % 5)
                {
                case 0:
                    l = 11;
                    break;
                case 1:
                    l = 39;
                    break;
                case 2:
                    l = 121;
                    break;
                case 3:
                    l = 67;
                    break;
                default:
                    l = 51;
                    break;
                }
                ac[j] = (char)(c1 ^ l);
                j++;
            } while(j < ac.length);
            as[n] = (new String(ac)).intern();
        }
        STRINGS = as;
    }
}
