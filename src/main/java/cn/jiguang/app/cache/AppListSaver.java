/*
 * Callback that acts only on a result code of 0. It stores the collected device-info map as the
 * new DeviceInfoHelper.cache and saves it when it differs from the cached one, then records the
 * current time in shared preferences and triggers a report. Any other code does nothing.
 */
package cn.jiguang.app.cache;

import android.content.Context;

import cn.jiguang.api.MultiSpHelper;
import cn.jiguang.app.report.ReportManager;
import cn.jiguang.core.AppConfig;
import cn.jiguang.cache.ResultCallback2;

import java.util.Map;

final class AppListSaver
    implements ResultCallback2
{

    private static final String TIME_KEY;
    final Map cache;
    final Context context;

    AppListSaver(Map map, Context context1)
    {
        cache = map;
        context = context1;
    }

    @Override
    public final void onResult(int i)
    {
        if(i == 0)
        {
            // Comparing first avoids rewriting storage when nothing changed. The static cache is
            // replaced before saving, so later comparisons see the saved map.
            if(DeviceInfoHelper.isChanged(cache, DeviceInfoHelper.cache))
            {
                DeviceInfoHelper.cache = cache;
                DeviceInfoHelper.saveDeviceInfo(context, cache);
            }
            long l = System.currentTimeMillis();
            // The timestamp is written through AppConfig.appContext, not through the context given
            // to the constructor.
            MultiSpHelper.commitLong(AppConfig.appContext, TIME_KEY, l);
            ReportManager.report();
        }
    }

    // The key is stored XOR-encoded and decoded when the class is loaded.
    static
    {
        char ac[] = "".toCharArray();
        int j = 0;
        do
        {
            char c1 = ac[j];
            int l;
            switch(j % 5)
            {
            case 0:
                l = 3;
                break;
            case 1:
                l = 80;
                break;
            case 2:
                l = 52;
                break;
            case 3:
                l = 7;
                break;
            default:
                l = 114;
                break;
            }
            ac[j] = (char)(c1 ^ l);
            j++;
        } while(j < ac.length);
        TIME_KEY = (new String(ac)).intern();
    }
}
