/*
 * Scheduled job that takes every stat queued in StatsUploader and passes them to
 * StatsUploader.upload for the given push service.
 */
package com.xiaomi.smack.util;

import com.xiaomi.channel.commonutils.misc.ScheduledJobManager;
import com.xiaomi.push.service.XMPushService;

import java.util.ArrayList;

class StatsFlushTask extends ScheduledJobManager.Job {
    final XMPushService service;

    StatsFlushTask(XMPushService service) {
        this.service = service;
    }

    @Override
    public void execute() {
        ArrayList arrayList;
        // Copying and clearing under the shared lock lets producers keep queuing while the upload
        // runs without the lock.
        synchronized (StatsUploader.lock) {
            arrayList = new ArrayList<>(StatsUploader.pendingStats);
            StatsUploader.pendingStats.clear();
        }
        StatsUploader.upload(this.service, arrayList);
    }
}
