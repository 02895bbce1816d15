/*
 * Runs a push connection on its own single background thread. run() opens a native connection
 * handle through Protocol, looks up server info and stores the addresses and config it finds, then
 * connects and logs in through connectWithRetry. After that it loops, receiving packets into a
 * buffer and handing each one to PacketParser until it is stopped or a receive error occurs, and
 * then closes the handle. The static connHandle and closing are shared by every instance, and
 * outcomes are reported to the handler as numbered messages. start() runs the worker only while
 * active, stop() ends the loop from any thread, and destroy() also shuts the executor down.
 */
package cn.jiguang.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jiguang.core.AppConfig;
import cn.jiguang.cache.ReportCache;
import cn.jiguang.cache.SdkStatusManager;
import cn.jiguang.cache.ServerConnector;
import cn.jiguang.executor.DeviceInfo;
import cn.jiguang.executor.TaskExecutor;
import cn.jiguang.core.message.packet.inbound.PacketParser;
import cn.jiguang.storage.CoreInfo;
import cn.jiguang.log.Logger2;
import cn.jiguang.service.Protocol;
import cn.jiguang.util.CommonUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class PushConnection implements Runnable {
    private Context context;
    private Handler handler;
    private ExecutorService executor;
    /**
     * Volatile because the worker thread reads it in its loops while stop() writes it from another
     * thread; it is never set back to false, so a stopped instance cannot run again.
     */
    private volatile boolean stopped = false;

    /**
     * Set in the constructor and cleared by stop() and closeConnection(); start() does nothing
     * once it is false.
     */
    private boolean active;

    /**
     * Static, so every instance shares one native handle; 0 means no open connection, and
     * closeConnection() replaces it with whatever Protocol.Close returns.
     */
    public static AtomicLong connHandle = new AtomicLong(0);
    /** Set while the native connection is being closed. */
    public static AtomicBoolean closing = new AtomicBoolean(false);


    public PushConnection(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        active = true;
    }

    /**
     * Returns true only when status upload gives 0 with a nonzero handle and an active SDK. Only
     * status 108 loops again: with retries = 2 from run(), pass one and pass two each hit 108 and
     * count down to 0, and pass three returns false, so there are at most two attempts.
     */
    private boolean connectWithRetry(int retries) {
        for (; !stopped; ) {
            if (retries > 0) {
                Logger2.verbose(STRINGS[1], STRINGS[7] + retries);
            }
            else {
                Logger2.debug(STRINGS[1], STRINGS[9]);
                return false;
            }

            // Registration is attempted only when CoreInfo does not already report a registered
            // state.
            boolean success = CoreInfo.isRegistered();

            if (!success) {
                success = ServerConnector.register(context, connHandle.get());
                if (!success) {
                    // Whichever branch runs, the native connection is then closed and success
                    // stays false, so the pass ends at the final else with false.
                    if (CoreInfo.shouldStopOnFailure()) {
                        Logger2.warn(STRINGS[1], STRINGS[8]);
                        handler.sendEmptyMessageDelayed(1001, 100L);
                    }
                    else {
                        Logger2.warn(STRINGS[1], STRINGS[4]);
                    }

                    closeConnection();
                    success = false;
                }
                else {
                    // A successful register may also stop the ServerConnector connection and post
                    // 1031; the status upload below still runs.
                    if (ServerConnector.isReady()) {
                        ServerConnector.stopConnection();
                        handler.sendEmptyMessageDelayed(1031, 100L);
                    }
                }
            }

            if (success) {
                // Negative codes end at once, 0 is the success path, and positive codes are
                // reported with message 7306.
                int rtCode = ServerConnector.uploadStatus(this.context, this.connHandle.get());
                if (rtCode < 0) {
                    return false;
                }

                // Negative codes have already returned, so only 0 reaches this branch.
                if (rtCode <= 0) {
                    if (0L != this.connHandle.get()) {
                        //connect push success
                        long connectedAt = this.connHandle.get();
                        Logger2.info(STRINGS[1], STRINGS[3] + connectedAt);

                        Message message = Message.obtain(handler, 7304);
                        ServerConnector.sendWithTimestamp(message, connectedAt);

                        // With a live handle but no active SDK it returns false without closing;
                        // run() then skips the receive loop and closes at its end.
                        boolean isActive = SdkStatusManager.getInstance().hasActiveSdk(this.context);
                        if (!isActive) {
                            Logger2.debug(STRINGS[1], STRINGS[2]);
                            return false;
                        }
                    }
                    else {
                        Logger2.error(STRINGS[1], STRINGS[6]);
                        return false;
                    }

                    return true;
                }
                else {
                    long connectFailedAt = this.connHandle.get();
                    Logger2.warn(STRINGS[1], STRINGS[5] + rtCode);
                    Message message = Message.obtain(handler, 7306);
                    ServerConnector.sendWithTimestamp(message, connectFailedAt);

                    // 102 clears the login state and posts 1003; every other positive code except
                    // 108 just returns false.
                    if (rtCode != 108) {
                        if (rtCode == 102) {
                            CoreInfo.clearLoginState();
                            handler.sendEmptyMessageDelayed(1003, 100L);
                        }
                        return false;
                    }

                    // only status 108 is retried
                    CommonUtils.resetRegistration(this.context);
                    // The countdown is what bounds the 108 retries; without it the loop would run
                    // until stop().
                    --retries;
                }
            }
            else {
                return false;
            }
        }
        return false;
    }

    /**
     * Does nothing except log when the handle is already 0. Otherwise it raises closing around the
     * native Close, and if Close throws, the handle keeps its old value while active is still
     * cleared. The 7301 message carries the handle value left after Close.
     */
    private void closeConnection() {
        Logger2.debug(STRINGS[1], STRINGS[28] + connHandle.get());
        if (0L != connHandle.get()) {
            try {
                closing.set(true);
                connHandle.set(Protocol.Close(connHandle.get()));
                Logger2.debug(STRINGS[1], STRINGS[29] + connHandle.get());
                closing.set(false);
            }
            catch (Exception e) {
                Logger2.verbose(STRINGS[1], STRINGS[30], e);
            }

            active = false;
            if(SdkStatusManager.getInstance().isPushOrMessageActive()) {
                Message message = Message.obtain(handler, 7301);
                ServerConnector.sendWithTimestamp(message, connHandle.get());
            }
        }
        else {
            Logger2.verbose(STRINGS[1], STRINGS[27]);
        }
    }

    /**
     * Only sets the flags and calls the native Stop; the handle itself is closed by run() once its
     * loops exit.
     */
    public final void stop() {
        Logger2.debug(STRINGS[1], STRINGS[10] + connHandle.get());
        stopped = true;
        active = false;

        if (connHandle.get() != 0) {
            Protocol.Stop(connHandle.get());
        }
    }

    /**
     * Synchronized with destroy() so executor is not replaced while it is being shut down; each
     * call builds a new single-thread executor that runs this instance.
     */
    public final void start() {
        synchronized (this) {
            if (!active) {
                return;
            }

            executor = Executors.newSingleThreadExecutor();
            try {
                executor.execute(this);
            }
            catch (RejectedExecutionException e) {
                Logger2.severe(STRINGS[1], STRINGS[0] + e);
                stop();
            }
        }
    }

    /**
     * Stops first so the worker's loops see the flag, then shuts down the executor that start()
     * created.
     */
    public final void destroy() {
        synchronized(this) {
            stop();
            TaskExecutor.getInstance();
            TaskExecutor.shutdownExecutor(executor);
        }
    }

    public final boolean isStopped() {
        return stopped;
    }

    public final boolean isActive() {
        return active;
    }

    /**
     * The worker body; every path except the two early returns ends in closeConnection().
     */
    @Override
    public final void run() {
        Logger2.notice(STRINGS[1], STRINGS[23] + Thread.currentThread().getId());
        DeviceInfo.getInstance().init(context);
        try {
            // If the native library cannot be linked it returns without connecting or closing, and
            // connHandle keeps its previous value.
            connHandle.set(Protocol.InitConn());
            Logger2.verbose(STRINGS[1], STRINGS[17] + connHandle.get());
        }
        catch (UnsatisfiedLinkError t) {
            Logger2.notice(STRINGS[1], STRINGS[16], t);
            return;
        }

        // A null result skips all address storage, but connect() is still called with null below.
        ServerInfo serverInfo = ServerConnector.queryServerAddress(context);

        if(serverInfo != null)
        {
            // Entries are read by position: index 1 is the server address with port and index 2 is
            // the report host. For example, a list of size 2 sets the server address and logs that
            // the report host is missing.
            int ipSize = serverInfo.addresses.size();
            if(ipSize != 0)
            {
                CoreInfo.setIpVersion(serverInfo.ipVersion);

                if(ipSize <= 1)
                {
                    Logger2.severe(STRINGS[13], STRINGS[25]);
                }
                else {
                    // A malformed entry at index 1 is logged and skipped, so setup still goes on
                    // to the report host and config.
                    try {
                        ServerAddress serverAddrWithPort = new ServerAddress(serverInfo.addresses.get(1));
                        CoreInfo.setServerAddress(serverAddrWithPort.address, serverAddrWithPort.port);
                    } catch (Exception e) {
                        Logger2.debug(STRINGS[13], STRINGS[15], e);
                    }
                }

                if(ipSize <= 2)
                {
                    Logger2.severe(STRINGS[13], STRINGS[20]);
                }
                else{
                    ReportCache.setHost(serverInfo.addresses.get(2));
                    CoreInfo.setReportAddress(serverInfo.addresses.get(2));
                }

                if(serverInfo.config != null)
                {
                    CoreInfo.setConfig(serverInfo.config);
                }
            }
        }

        // Checked after the server lookup, so a stop() that arrives during the lookup skips
        // connecting.
        if (!stopped) {
            boolean success = ServerConnector.connect(this, connHandle.get(), serverInfo);

            if (success) {
                success = connectWithRetry(2);
                if (success) {
                    // The 8192-byte buffer is reused for every receive, so each packet is copied
                    // into an array of exact length before parsing, keeping the parser's data
                    // apart from the next read.
                    byte[] recvBuf = new byte[8192];
                    int length;

                    for (; !stopped;) {
                        Logger2.debug(STRINGS[1], STRINGS[18]);
                        length = Protocol.RecvPush(connHandle.get(), recvBuf, 86400);
                        Logger2.debug(STRINGS[1], STRINGS[26] + length + STRINGS[14] + connHandle.get() + STRINGS[24] + AppConfig.selection);
                        // A zero handle after a receive means the connection was closed elsewhere;
                        // it returns without calling closeConnection() a second time.
                        if (0L == connHandle.get()) {
                            Logger2.severe(STRINGS[1], STRINGS[12]);
                            return;
                        }
                        if (length > 0) {
                            byte[] data = new byte[length];
                            System.arraycopy(recvBuf, 0, data, 0, length);
                            PacketParser.parse(context, data);
                        }
                        else if (length == -994) {
                            Logger2.verbose(STRINGS[1], STRINGS[22]);
                        }
                        else {
                            Logger2.debug(STRINGS[1], STRINGS[11] + length);
                            break ;
                        }
                    }

                    // Only tells apart in the log a loop ended by stop() from one ended by a
                    // receive error.
                    if (stopped) {
                        Logger2.debug(STRINGS[1], STRINGS[19] + connHandle.get());
                    }
                }

            }
        }
        else {
            Logger2.error(STRINGS[1], STRINGS[21]);
        }
        // Reached after a failed connect, failed login, receive error or stop, so the native
        // handle is released on each of those paths.
        closeConnection();
    }

    /**
     * The log message table indexed throughout the class; it holds 31 entries and is filled once
     * by the static initializer.
     */
    private static final String[] STRINGS;

    static {
        // Each pass of the outer loop takes one encoded string and XORs each character with one of
        // five keys, chosen by its position mod 5. It then interns the result and lets the step
        // switch store it. Step -1 fills slot 0, steps 0 to 28 fill slots 1 to 29, and step 29
        // fills slot 30 and breaks.
        String[] decoded = new String[31];
        int index = 0;
        String encoded = "";
        int step = -1;
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean decodeNext = length <= 1;
            decode:
            while (true) {
                if (decodeNext) {
                    int at = pos;
                    while (true) {
                        char value = chars[at];
                        int key;
                        switch (pos % 5) {
                            case 0: key = 'q'; break;
                            case 1: key = 'E'; break;
                            case 2: key = '-'; break;
                            case 3: key = '\u001d'; break;
                            default: key = 'e'; break;
                        }
                        chars[at] = (char) (value ^ key);
                        pos++;
                        if (length != 0) {
                            decodeNext = false;
                            continue decode;
                        }
                        at = length;
                    }
                }
                if (length <= pos) {
                    break;
                }
                decodeNext = true;
            }

            String text = new String(chars).intern();
            // Each case stores the current text, moves index and step on by one and reloads the
            // input; only case 29 breaks out, which ends after exactly 31 stores.
            switch(step) { case 0: decoded[index] = text; index = 2; encoded = ""; step = 1; continue; case 1: decoded[index] = text; index = 3; encoded = ""; step = 2; continue; case 2: decoded[index] = text; index = 4; encoded = ""; step = 3; continue; case 3: decoded[index] = text; index = 5; encoded = ""; step = 4; continue; case 4: decoded[index] = text; index = 6; encoded = ""; step = 5; continue; case 5: decoded[index] = text; index = 7; encoded = ""; step = 6; continue; case 6: decoded[index] = text; index = 8; encoded = ""; step = 7; continue; case 7: decoded[index] = text; index = 9; encoded = ""; step = 8; continue; case 8: decoded[index] = text; index = 10; encoded = ""; step = 9; continue; case 9: decoded[index] = text; index = 11; encoded = ""; step = 10; continue; case 10: decoded[index] = text; index = 12; encoded = ""; step = 11; continue; case 11: decoded[index] = text; index = 13; encoded = ""; step = 12; continue; case 12: decoded[index] = text; index = 14; encoded = ""; step = 13; continue; case 13: decoded[index] = text; index = 15; encoded = ""; step = 14; continue; case 14: decoded[index] = text; index = 16; encoded = ""; step = 15; continue; case 15: decoded[index] = text; index = 17; encoded = ""; step = 16; continue; case 16: decoded[index] = text; index = 18; encoded = ""; step = 17; continue; case 17: decoded[index] = text; index = 19; encoded = ""; step = 18; continue; case 18: decoded[index] = text; index = 20; encoded = ""; step = 19; continue; case 19: decoded[index] = text; index = 21; encoded = ""; step = 20; continue; case 20: decoded[index] = text; index = 22; encoded = ""; step = 21; continue; case 21: decoded[index] = text; index = 23; encoded = ""; step = 22; continue; case 22: decoded[index] = text; index = 24; encoded = ""; step = 23; continue; case 23: decoded[index] = text; index = 25; encoded = ""; step = 24; continue; case 24: decoded[index] = text; index = 26; encoded = ""; step = 25; continue; case 25: decoded[index] = text; index = 27; encoded = ""; step = 26; continue; case 26: decoded[index] = text; index = 28; encoded = ""; step = 27; continue; case 27: decoded[index] = text; index = 29; encoded = ""; step = 28; continue; case 28: decoded[index] = text; index = 30; encoded = ""; step = 29; continue; case 29: decoded[index] = text; break; default: decoded[index] = text; index = 1; encoded = ""; step = 0; continue; }
            break;
        }
        STRINGS = decoded;
    }
}
