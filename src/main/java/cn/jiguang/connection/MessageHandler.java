/*
 * Runs the connection layer's message loop. A message whose bundle names a target other than
 * AppConfig.LOCAL_NAME is passed to ServerConnector.forward; any other message is handled here by
 * its what code. Those codes drive the shared SessionManager (start, shutdown, connection
 * teardown, and calls keyed by a long id from the bundle), set up context state, or hand packet
 * data to the PacketDispatcher singleton. Some codes chain through timed messages to this handler,
 * so a later restart request can cancel a scheduled teardown.
 */
package cn.jiguang.connection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.core.AppConfig;
import cn.jiguang.cache.ConfigStore;
import cn.jiguang.cache.SdkStatusManager;
import cn.jiguang.cache.ServerConnector;
import cn.jiguang.log.Logger2;
import cn.jiguang.util.CommonUtils;
import cn.jiguang.util.StringUtils;

/**
 * Runs every case on the thread of the Looper given to the constructor, so work on the shared
 * SessionManager from here is serialised with other messages on that queue.
 */
final class MessageHandler extends Handler {

    /**
     * Built once at class load. Index 0 is the log tag for every log call below, 11 the routing
     * key, 12 the key of the long id, and 14 a string passed to the dispatcher.
     */
    private static final String[] STRINGS = new String[]{
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    final SessionManager manager;

    public MessageHandler(SessionManager paramSessionManager, Looper paramLooper) {
        super(paramLooper);
        this.manager = paramSessionManager;
    }

    // Reverses the XOR obfuscation of a string table entry with a repeating five-value key
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        do {
            int key;
            // The key repeats every five characters. For index 7, 7 % 5 = 2, which selects 23, so
            // that character is XORed with 23.
            switch (index % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 50;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        Logger2.debug(STRINGS[0], STRINGS[7] + paramMessage.toString());
        try {
            // Starts empty so that a message without a routing key falls through to local
            // handling.
            String str1 = "";
            Bundle localBundle = paramMessage.getData();
            if (localBundle != null)
                str1 = localBundle.getString(STRINGS[11]);
            if (!StringUtils.isEmpty(str1)) {
                String str2 = AppConfig.LOCAL_NAME;
                // Only a non-empty key that differs from LOCAL_NAME is forwarded, and the return
                // skips the switch for it.
                if (!str1.equals(str2)) {
                    ServerConnector.getInstance();
                    ServerConnector.forward(this.manager.context, str1, localBundle);
                    return;
                }
            }
            switch (paramMessage.what) {
                case 1001:
                    Logger2.info(STRINGS[0], STRINGS[10]);
                    CommonUtils.initContext(this.manager.context.getApplicationContext());
                    ConfigStore.save(this.manager.context, ChannelType.DEFAULT);
                    return;
                case 1031:
                    CommonUtils.initContext(this.manager.context.getApplicationContext());
                    return;
                case 1032:
                    SdkStatusManager.getInstance().reportSdkStatus(this.manager.context);
                    return;
                case 1007:
                    // Defers the teardown by 200 ms so that a 1006 arriving in that window can
                    // remove the queued 1010 before it runs.
                    sendEmptyMessageDelayed(1010, 200L);
                    return;
                case 1010:
                    // The connection may not exist yet or may already be gone, so destroy is
                    // called only when it is present.
                    if (this.manager.connection != null)
                        this.manager.connection.destroy();
                    return;
                case 1022:
                    SessionManager.access$7500(this.manager);
                    return;
                case 1003:
                    this.manager.shutdown();
                    return;
                case 1011:
                    this.manager.tryStart();
                    return;
                case 1006:
                    // Clearing any pending restart and teardown first leaves at most one 1011
                    // queued. Each further 1006 pushes that restart another 3000 ms out, and a
                    // pending delayed destroy never runs.
                    removeMessages(1011);
                    removeMessages(1010);
                    sendEmptyMessageDelayed(1011, 3000L);
                    return;
                case 7306:
                    // Passes the long id from the bundle together with arg2, which carries a
                    // second int value for this code.
                    SessionManager.access$5500(this.manager, paramMessage.getData().getLong(STRINGS[12]), paramMessage.arg2);
                    return;
                case 7401:
                    Bundle localBundle2 = paramMessage.getData();
                    if (localBundle2 != null) {
                        // Unpacks an int, a byte array and a string from the bundle and hands all
                        // three to the dispatcher's onData.
                        int i = localBundle2.getInt(STRINGS[2]);
                        byte[] arrayOfByte = localBundle2.getByteArray(STRINGS[4]);
                        String str3 = localBundle2.getString(STRINGS[14]);
                        PacketDispatcher.getInstance().onData(arrayOfByte, str3, i);
                        return;
                    }
                    Logger2.error(STRINGS[0], STRINGS[5]);
                    return;
                case 7301:
                    SessionManager.access$6900(this.manager, paramMessage.getData().getLong(STRINGS[12]));
                    return;
                case 7303:
                    SessionManager.access$7600(this.manager, paramMessage.getData().getLong(STRINGS[12]));
                    return;
                case 7402:
                    Bundle localBundle1 = paramMessage.getData();
                    if (localBundle1 != null) {
                        String str2 = localBundle1.getString(STRINGS[14]);
                        // Reads the long id from getData again instead of from the local bundle,
                        // and passes obj through without checking its type.
                        PacketDispatcher.getInstance().post(paramMessage.getData().getLong(STRINGS[12]), str2, paramMessage.obj);
                        return;
                    }
                    Logger2.error(STRINGS[0], STRINGS[1]);
                    return;
                case 7403:
                    // Both packet codes need obj to be a Packet. A null or wrong type is logged as
                    // a warning and dropped.
                    if (paramMessage.obj == null) {
                        Logger2.warn(STRINGS[0], STRINGS[6]);
                        return;
                    }
                    if (!(paramMessage.obj instanceof Packet)) {
                        Logger2.warn(STRINGS[0], STRINGS[13]);
                        return;
                    } else {
                        // Unlike 7404, which dispatches at once, 7403 queues the packet in the
                        // dispatcher.
                        PacketDispatcher.getInstance().enqueue((Packet) paramMessage.obj);
                        return;
                    }

                case 7404:
                    if (paramMessage.obj == null) {
                        Logger2.warn(STRINGS[0], STRINGS[8]);
                        return;
                    } else {

                        if (!(paramMessage.obj instanceof Packet)) {
                            Logger2.warn(STRINGS[0], STRINGS[9]);
                            return;
                        } else {
                            PacketDispatcher.getInstance().dispatch((Packet) paramMessage.obj);
                            return;
                        }
                    }
                case 1002:
                    cn.jiguang.service.task.ContextTask.execute(this.manager.context);
                    return;
                case 1005:
                    // Codes 1005 and 1004 share one SessionManager call and differ only in the
                    // boolean flag, false here and true for 1004.
                    SessionManager.access$6700(this.manager, false);
                    return;
                case 1004:
                    SessionManager.access$6700(this.manager, true);
                    return;
                case 7304:
                    SessionManager.access$5400(this.manager, paramMessage.getData().getLong(STRINGS[12]));
                    return;
                case 7307:
                    // Clears the shared closing flag on PushConnection.
                    PushConnection.closing.set(false);
                    return;
                default:
                    // Unknown codes are logged with their what value and are otherwise ignored.
                    Logger2.warn(STRINGS[0], STRINGS[3] + paramMessage.what);
            }
        } catch (Exception localException) {
            // Any exception from a case is dropped without logging, so one failing message does
            // not stop the handler from processing later ones.
            return;
        }
    }
}
