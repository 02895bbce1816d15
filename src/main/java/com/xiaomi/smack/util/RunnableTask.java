/*
 * Adapts a plain Runnable into a ScheduledJobManager job that runs it directly when the job
 * executes.
 */
package com.xiaomi.smack.util;

import com.xiaomi.channel.commonutils.misc.ScheduledJobManager;

class RunnableTask extends ScheduledJobManager.Job {
    final Runnable runnable;

    RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void execute() {
        this.runnable.run();
    }
}
