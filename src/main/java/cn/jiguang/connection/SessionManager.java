/*
 * Keeps one process-wide push session alive over a PushConnection, driving everything through
 * delayed messages posted to a handler on its own HandlerThread. init must run first, because it
 * sets the context and handler that every other method uses. Incoming commands, events and
 * heartbeat requests start a connection through tryStart or connect. The static callbacks
 * onLoggedIn, onDisconnected, onHeartbeatTimeout and onHeartbeatResponse update shared state: the
 * static running flag, reconnectCount, failCount and lastActiveTime, together with
 * PushConnection.connHandle. From that state they decide whether to send a heartbeat, wait, or
 * schedule a backed-off reconnect.
 */
package cn.jiguang.connection;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.addon.task.LoginTasks;
import cn.jiguang.api.JResponse;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.cache.ConfigStore;
import cn.jiguang.core.cache.CoreState;
import cn.jiguang.core.cache.ProcessGuard;
import cn.jiguang.cache.ServerConnector;
import cn.jiguang.executor.TaskExecutor;
import cn.jiguang.core.protocol.packet.ResponseCode;
import cn.jiguang.core.protocol.packet.codec.PacketCodec;
import cn.jiguang.storage.CoreInfo;
import cn.jiguang.log.Logger;
import cn.jiguang.service.Protocol;
import cn.jiguang.util.CommonUtils;
import cn.jiguang.util.StringUtils;

import java.lang.ref.WeakReference;

/**
 * A lazily created singleton; its static callbacks take the instance explicitly and read its
 * package-visible fields.
 */
public final class SessionManager {
    /**
     * Held weakly so the service can still be collected; get() may return null, which the stop
     * paths check.
     */
    private WeakReference<Service> serviceRef;
    /**
     * Only the value 102 is tested, in connect, where it blocks connecting.
     */
    private int mode;
    Context context;

    private HandlerThread handlerThread;
    MessageHandler handler;

    private int sessionFlag;
    /**
     * Set only after a successful init with a non-null context, so a call with null can be
     * retried.
     */
    private boolean started = false;

    /**
     * True only between onLoggedIn and the next onDisconnected or reset; isConnecting and tryStart
     * combine it with the connection handle.
     */
    static boolean running = false;
    int reconnectCount = 0;
    int failCount = 0;
    /**
     * Updated only by a matching heartbeat reply; its initial value of 0 makes the first unforced
     * sendHeartbeat pass the 30-second check.
     */
    long lastActiveTime;

    PushConnection connection;

    private SessionManager() {
    }

    /**
     * Double-checked locking; it relies on the volatile instance field, and on the lock object
     * that the static initializer creates before any call can arrive.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Login success clears both counters, so the next reconnect backoff restarts at 3 seconds. It
     * queues message 1005 after 15 seconds and 1032 after 2 seconds.
     */
    static void onLoggedIn(SessionManager manager, long handle) {
        Logger.debug(strings[1], strings[19] + handle);
        running = true;
        manager.reconnectCount = 0;
        manager.failCount = 0;
        ServerConnector.updateChannel(manager.context.getApplicationContext(), ChannelType.a);
        manager.handler.sendEmptyMessageDelayed(1005, 15000L);
        SdkStatusManager.getInstance().onLoggedIn();
        manager.handler.sendEmptyMessageDelayed(1032, 2000L);
        LoginTasks.run(manager.context);
        ConfigStore.getInstance().reportState(manager.context, handle, 1);
    }

    static void onLoginFailed(SessionManager manager, long handle, int code) {
        Logger.debug(strings[1], strings[25] + handle + strings[24] + code);
    }

    /**
     * Without force, sends only when at least 30 seconds have passed since the last heartbeat
     * reply, so a reply 20 seconds ago skips the send. Pending 1005 messages are dropped first, so
     * repeated triggers do not stack.
     */
    static void sendHeartbeat(SessionManager manager, boolean force) {
        if (force || System.currentTimeMillis() - manager.lastActiveTime >= 30000L) {
            Logger.debug(strings[1], strings[14]);
            manager.handler.removeMessages(1005);
            // No heartbeat is sent while a handle exists without login, or while not logged in.
            if (PushConnection.connecting.get() || !running) {
                Logger.verboseInternal(strings[1], strings[9]);
                return;
            }
            Long uid = CoreInfo.getUid();
            int sid = CoreInfo.getSid();
            long rid = CoreInfo.getRid();
            short sequence = CoreState.getInstance().nextSequence();
            Logger.debugInternal(strings[1], strings[12] + rid + strings[13] + sequence);
            // Unboxing the Long requires CoreInfo.getUid() to be non-null here.
            long uidValue = uid;
            // heartbeat packet: length placeholder, version and command, then ids
            OutputDataUtil output = new OutputDataUtil(20480);
            output.writeU16(0);
            output.writeU8(4);
            output.writeU8(2);
            output.writeU64(uidValue);
            output.writeU32(sid);
            output.writeU64(rid);
            output.writeU8(sequence);
            // Writes the final byte count into the placeholder at offset 0: 2+1+1+8+4+8+1 gives 25
            // bytes for this layout.
            output.writeU16At(output.current(), 0);
            byte[] packet = PacketCodec.encode(output.toByteArray(), 1);
            if (packet == null) {
                Logger.warn(strings[1], strings[10]);
            } else {
                Protocol.SendData(PushConnection.connHandle.get(), packet, 3);
            }
            // Message 1022 is queued once per 10-second window; onHeartbeatResponse cancels it
            // when a reply for the current handle arrives first.
            if (!manager.handler.hasMessages(1022)) {
                manager.handler.sendEmptyMessageDelayed(1022, 10000L);
            }
            return;
        }
        Logger.verboseInternal(strings[1], strings[11]);
    }

    public static void sendProperty(String key, Object value) {
        SdkStatusManager.getInstance().put(key, value);
    }

    public static void sendBytes(byte[] bytes, String key, int type) {
        SdkStatusManager.getInstance().send(bytes, key, type);
    }

    /**
     * The reconnect delay is computed before reconnectCount is incremented, so the first drop
     * after a login waits 2^0*3000 = 3000 ms. The count still grows when there is no network and
     * nothing is scheduled.
     */
    static void onDisconnected(SessionManager manager, long handle) {
        Logger.debug(strings[1], strings[37] + handle);
        running = false;
        SdkStatusManager.getInstance().onDisconnected();
        // With no handle and the SDK disabled, it returns before reporting state, stopping the
        // connection or scheduling a reconnect.
        if (PushConnection.connHandle.get() == 0L && CoreInfo.isSdkDisabled(manager.context)) {
            Logger.debugInternal(strings[1], strings[38]);
            return;
        }
        ConfigStore.getInstance().reportState(manager.context, handle, -1);
        manager.failCount = 0;
        ServerConnector.updateChannel(manager.context.getApplicationContext(), ChannelType.b);
        if (manager.connection != null) {
            manager.connection.stop();
        }
        if (CommonUtils.isNetworkConnected(manager.context.getApplicationContext())) {
            manager.scheduleReconnect();
        }
        manager.reconnectCount++;
    }

    /**
     * Acts only while CoreState reports active. When a handle exists but login has not completed,
     * it retries 1005 after 10 seconds. When logged in with failCount at 1, it retries after 5
     * seconds. Otherwise it disconnects and reconnects: the second consecutive timeout makes
     * failCount 2 and takes that path.
     */
    static void onHeartbeatTimeout(SessionManager manager) {
        if (CoreState.getInstance().isActive()) {
            manager.failCount++;
            Logger.debug(strings[1], strings[29] + manager.failCount);
            Logger.verbose(strings[1], strings[33]);
            if (!isConnecting()) {
                if (!running || manager.hasFailedTooMany()) {
                    if (manager.connection != null) {
                        manager.connection.disconnect();
                    }
                    manager.scheduleReconnect();
                    return;
                }
                Logger.debug(strings[1], strings[30]);
                manager.handler.sendEmptyMessageDelayed(1005, 5000L);
                return;
            }
            Logger.debug(strings[1], strings[32]);
            manager.handler.sendEmptyMessageDelayed(1005, 10000L);
            return;
        }
        Logger.verboseInternal(strings[1], strings[31]);
    }

    /**
     * Replies carrying a handle other than the current connHandle are ignored, so a late reply
     * from a replaced connection cannot reset failCount.
     */
    static void onHeartbeatResponse(SessionManager manager, long handle) {
        Logger.debug(strings[1], strings[7] + handle);
        if (handle != PushConnection.connHandle.get()) {
            Logger.debugInternal(strings[1], strings[8]);
            return;
        }
        if (manager.handler.hasMessages(1022)) {
            manager.handler.removeMessages(1022);
        }
        manager.lastActiveTime = System.currentTimeMillis();
        manager.failCount = 0;
        ConfigStore.getInstance().reportState(manager.context, handle, 19);
    }

    public static boolean isRunning() {
        return running;
    }

    public static long getSessionId() {
        return PushConnection.connHandle.get();
    }

    private static volatile SessionManager instance;

    /**
     * True from the second consecutive failure onward; each heartbeat reply or login resets it.
     */
    final boolean hasFailedTooMany() {
        return failCount > 1;
    }

    /**
     * True when a connection handle has been assigned but onLoggedIn has not yet set running.
     */
    static boolean isConnecting() {
        return PushConnection.connHandle.get() != 0 && !running;
    }

    /**
     * Delay is 3000 ms times 2^reconnectCount, capped at half the heartbeat interval. With an
     * interval of 50 seconds, counts 0..4 give 3000, 6000, 12000, 24000 and then 25000 instead of
     * 48000. Nothing is scheduled without network or while ServerConnector reports blocked.
     */
    final void scheduleReconnect() {
        Logger.debug(strings[1], strings[4] + reconnectCount);
        if (!(CommonUtils.isNetworkConnected(
                context.getApplicationContext())
                && !ServerConnector.isBlocked()
        )) {
            Logger.debug(strings[1], strings[5]);
            return;
        }
        int networkType = CommonUtils.getNetworkType(context.getApplicationContext());

        // exponential backoff, capped at half the heartbeat interval
        int nextTimePeriod = (int) (Math.pow(2, reconnectCount) * 3 * 1000);
        int timeLimit = CoreInfo.getHeartbeatInterval() * 1000 / 2;
        if (nextTimePeriod > timeLimit) {
            nextTimePeriod = timeLimit;
        }

        // From the fifth reconnect onward, retries are scheduled only when the network type is 1.
        if (reconnectCount >= 5 && networkType != 1) {
            Logger.debugInternal(strings[1], strings[2]);

            return;
        }

        // At most one pending 1011 exists; a queued reconnect keeps its original delay.
        if (handler.hasMessages(1011)) {
            Logger.debugInternal(strings[1], strings[6]);
        } else {
            Logger.debug(strings[1], strings[3] + nextTimePeriod);
            handler.sendEmptyMessageDelayed(1011, nextTimePeriod);
        }
    }

    static final String[] strings;
    private static final Object lock;

    // string table, decoded once when the class is loaded
    static {
        // Each of the 51 entries is produced by decode once, at class load time, and the lock
        // object is created in the same block.
        String[] table = new String[51];
        for (int index = 0; index < table.length; index++) {
            table[index] = decode("");
        }
        strings = table;
        lock = new Object();
    }

    /**
     * XORs each character with one of five keys chosen by index mod 5, cycling through them, then
     * interns the result.
     */
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * A null service is ignored, so any previously set reference stays in place.
     */
    public final void setService(Service service) {
        if (service != null) {
            serviceRef = new WeakReference<Service>(service);
        }
    }

    /**
     * Repeat calls are no-ops once started; the stored context is always the application context.
     */
    public final void init(final Context context) {
        if (started) {
            return;
        }
        if (context != null) {
            Logger.debugInternal(strings[1], strings[46]);
            this.context = context.getApplicationContext();

            if (!CoreInfo.isSdkDisabled(context)) {
                CommonUtils.prepare(this.context);
            }

            try {
                // The thread is reused while alive. If creating it throws or its looper is null,
                // the handler falls back to the main looper.
                if (handlerThread == null || !handlerThread.isAlive()) {
                    handlerThread = new HandlerThread(strings[45]);
                    handlerThread.start();
                }
                handler = new MessageHandler(this, handlerThread.getLooper() != null ? handlerThread.getLooper() : Looper.getMainLooper());
            } catch (Exception e) {
                handler = new MessageHandler(this, Looper.getMainLooper());
            }

            ProcessGuard.getInstance().init(this.context);
            SdkStatusManager.getInstance().init(this.context, handler);
            started = true;
        }
        else
            Logger.debugInternal(strings[1], strings[44]);
    }

    /**
     * Type a starts a connection when there is no handle and otherwise posts 1006; every other
     * value is only logged. The CommonUtils lock is held for the whole dispatch.
     */
    public final void handleCommand(Bundle bundle) {
        //if SDK not enabled
        if (CoreInfo.isSdkDisabled(context)) {
            Logger.warnInternal(strings[1], strings[17]);
            return;
        }
        CommonUtils.acquireLock(context);
        String type = bundle.getString(strings[40]);
        if (!StringUtils.isEmpty(type)) {
            if (type.equals(ChannelType.a.name())) {
                Logger.debugInternal(strings[1], strings[39]);
                if (PushConnection.connHandle.get() == 0) {
                    tryStart();
                } else {
                    handler.sendEmptyMessage(1006);
                }
            } else if (type.equals(ChannelType.b.name())) {
                Logger.debugInternal(strings[1], strings[41]);
            } else {
                Logger.debugInternal(strings[1], strings[43]);
            }
        } else {
            Logger.debugInternal(strings[1], strings[42]);
        }
        CommonUtils.releaseLock();
    }

    public final void handleResponse(JResponse rs, long uid) {
        // The cast requires every response passed here to be a ResponseCode. Code 2 hands
        // ServerConnector.redirect a 7303 message bound to this handler; code 10 marks the request
        // id as -1.
        int type = ((ResponseCode) rs).getCode();
        switch (type) {
            case 2:
                Logger.debugInternal(strings[1], strings[21]);
                ServerConnector.redirect(Message.obtain(handler, 7303), uid);
                break;
            case 10:
                Logger.debugInternal(strings[1], strings[23]);

                rs.getHead().setRequestId(-1L);
                break;
            default:
                Logger.warnInternal(strings[1], strings[22] + type);
                break;
        }
    }

    public final void reportEvent(String type, Bundle extra) {
        // The disabled flag is cleared first because connect returns early while the SDK is
        // disabled.
        CoreInfo.setSdkDisabled(context, false);

        ConfigStore.getInstance().handleAction(context, type, PushConnection.connHandle.get(), extra, handler);
        if (PushConnection.connHandle.get() == 0) {
            connect();
        } else {
            Logger.debugInternal(strings[1], strings[15]);
        }
    }

    /**
     * Does nothing beyond handleAction when CoreState has not started. Otherwise it turns the
     * service switch off and marks the SDK disabled. The finally block then stops any live service
     * and resets, even if that disabling throws.
     */
    public final void handleLogout(String type, Bundle extra, String reason) {
        ConfigStore.getInstance().handleAction(context, type, PushConnection.connHandle.get(), extra, handler);
        CoreState.getInstance();
        if (!CoreState.isStarted()) {
            Logger.debugInternal(strings[1], strings[26]);
            return;
        }

        ServiceSwitch.setEnabled(context, false);
        try {
            CoreInfo.setSdkDisabled(context, true);

            Logger.debugInternal(strings[1], strings[27] + reason);

            if (StringUtils.isEmpty(reason)) {
                Logger.errorInternal(strings[1], String.format(strings[28], reason));
            }
        } catch (Exception e) {
            //no-op
        } finally {
            if (serviceRef != null && serviceRef.get() != null) {
                Logger.debugInternal(strings[1], strings[20]);
                serviceRef.get().stopSelf();
            }
            reset();
        }
    }

    public final Handler getHandler() {
        return handler;
    }

    public final void setSessionFlag(int flag) {
        sessionFlag = flag;
    }

    /**
     * With no handle it starts a connection. With one, an empty option sends 1005 now. A non-zero
     * delay replaces pending 1005 and 1004 with a single 1004 after that many milliseconds. A zero
     * delay sends 1005 now unless a 1004 is already pending.
     */
    public final void handleHeartbeat(Bundle data) {
        //if SDK not enabled
        if (CoreInfo.isSdkDisabled(context)) {
            Logger.debug(strings[1], strings[17]);
            return;
        }
        CommonUtils.acquireLock(context);
        if (PushConnection.connHandle.get() == 0) {
            tryStart();
        } else {
            final int delay = data.getInt(strings[16], 0);
            String option = data.getString(strings[18]);
            if (StringUtils.isEmpty(option)) {
                handler.sendEmptyMessage(1005);
            } else {
                if (delay != 0) {
                    handler.removeMessages(1005);
                    handler.removeMessages(1004);
                    handler.sendEmptyMessageDelayed(1004, delay);
                } else {
                    handler.removeMessages(1005);
                    if (!handler.hasMessages(1004)) {
                        handler.sendEmptyMessage(1005);
                    }
                }
            }
        }
        CommonUtils.releaseLock();
    }

    /**
     * Drops every queued message on the handler so no delayed heartbeat or reconnect fires after
     * the reset. It then clears the session state and stops the connection, which stays
     * referenced; connect later replaces it.
     */
    public final void reset() {
        Logger.debugInternal(strings[1], strings[0]);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        running = false;
        reconnectCount = failCount = 0;

        ServerConnector.updateChannel(context, ChannelType.b);

        if (connection != null) {
            connection.stop();
        }

        TaskExecutor.getInstance().shutdown();
    }

    /**
     * Pending 1011 and 1005 are removed before connecting, so an already scheduled reconnect or
     * heartbeat cannot start a second attempt.
     */
    public final void tryStart() {
        Logger.verbose(strings[1], strings[34]);

        if (!isConnecting()) {
            if (!running || hasFailedTooMany()) {
                handler.removeMessages(1011);
                handler.removeMessages(1005);
                connect();
            } else {
                Logger.debug(strings[1], strings[36]);
            }
        } else {
            Logger.debug(strings[1], strings[35]);
        }
    }

    /**
     * Synchronized so that concurrent callers cannot each create a PushConnection. A connected one
     * is kept; a disconnected one is stopped and replaced.
     */
    public final void connect() {
        synchronized (this) {
            Logger.debug(strings[1], strings[47] + android.os.Process.myPid());

            if (!CommonUtils.isNetworkConnected(context.getApplicationContext())) {
                Logger.info(strings[1], strings[49]);
                return;
            }
            if (CoreInfo.isSdkDisabled(context)) {
                Logger.debug(strings[1], strings[17]);
                return;
            }
            if (mode == 102) {
                Logger.warn(strings[1], strings[50]);
                return;
            }

            if (connection != null) {
                Logger.debug(strings[1], strings[48] + connection.isConnected());
                if (connection.isConnected()) {
                    return;
                }
            }

            if (connection != null) {
                connection.stop();
                connection = null;
            }

            connection = new PushConnection(context.getApplicationContext(), handler);
            connection.start();
        }
    }

    /**
     * Stops the service if it is still referenced, then stops CommonUtils and ProcessGuard before
     * the same reset used by logout.
     */
    public final void shutdown() {
        if (serviceRef != null && serviceRef.get() != null) {
            Logger.debugInternal(strings[1], strings[20]);
            serviceRef.get().stopSelf();
        }
        CommonUtils.onShutdown(context);
        ProcessGuard.getInstance();
        ProcessGuard.stop();
        reset();
    }
}
