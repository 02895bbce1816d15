/*
 * Receives push actions, lifecycle events and network responses from the shared core, and routes
 * them to the push service, channel, report and message components. The static block builds a
 * 56-entry text table once, at class load, and the methods read their log tags, messages, intent
 * extra keys and action names from it by index. dispatchMessage wraps command 3, 10 and 27
 * payloads in response objects and returns either the sender's result or the response's request
 * id. dispatchTimeOutMessage routes timeouts for commands 10 and 27 to their handlers.
 * handleMessage accepts a Bundle or an Intent and, for an Intent, picks a branch by its action
 * string. Most paths do nothing unless PushAction.isReady is true for the context.
 */
package cn.jpush.android.action;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.jiguang.api.JAction;
import cn.jiguang.api.JResponse;
import cn.jpush.protocol.CommandResponse;
import cn.jpush.protocol.Command10Response;
import cn.jpush.protocol.ReportResponse;
import cn.jpush.android.PushAction;
import cn.jpush.android.api.CustomMessageApi;
import cn.jpush.android.channel.ChannelManager;
import cn.jpush.android.channel.ReportManager;
import cn.jpush.android.util.JLogger;
import cn.jpush.android.data.DataUtil;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.service.ServiceDispatcher;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.service.ServiceManager;

import java.nio.ByteBuffer;

/**
 * Has no instance fields, so every call depends only on its arguments, the static table and the
 * singletons it reaches through getInstance.
 */
public class ActionHandler implements JAction {
    /**
     * Holds 56 entries, indices 0 to 55, and is filled only when the static block's last step
     * runs. Changing an index anywhere below changes which tag, message, extra key or action name
     * that call uses.
     */
    private static final String[] strings;

    // Decodes the XOR-obfuscated string table.
    static {
        // Scratch array that receives one entry per pass of the outer loop. It becomes the shared
        // table only when it is complete.
        String[] decoded = new String[56];
        // Index of the slot that the current pass writes into. Each state step moves it forward by
        // one.
        int start = 0;
        // Text to be processed on the current pass. Each step resets it before the next pass.
        String string = "";
        // Starts below every numbered case, so the first pass falls to the default branch and
        // fills slot 0.
        int state = -1;

        // Each pass turns the current text into one table entry and then either loops again or,
        // after the last slot, publishes the table and leaves.
        while (true) {
            char[] buffer = string.toCharArray();
            int bufferLength = buffer.length;
            int offset = 0;
            int decodeFlag;
            // With more than one character, the flag starts at 0, so the inner loop first checks
            // the bounds and only then processes a character.
            if (bufferLength > 1) {
                decodeFlag = 0;
            } else {
                decodeFlag = 1;
            }
            // Each character is handled exactly once: the position advances after every character,
            // and the loop exits when it reaches the buffer length.
            decode:
            while (true) {
                if (decodeFlag != 0) {
                    int index = offset;
                    while (true) {
                        char current = buffer[index];
                        char key;
                        // The key depends only on the position modulo 5, so the five keys repeat
                        // in a cycle. For example, the character at position 7 uses the key for 7
                        // mod 5 = 2, which is 38.
                        switch (offset % 5) {
                            case 0:
                                key = 6;
                                break;
                            case 1:
                                key = 123;
                                break;
                            case 2:
                                key = 38;
                                break;
                            case 3:
                                key = 84;
                                break;
                            default:
                                key = 126;
                        }

                        // Changes the character in place, so the same buffer becomes the stored
                        // value with no extra copy.
                        buffer[index] = (char) (current ^ key);
                        offset++;
                        // Clears the flag and returns to the bounds check before the next
                        // character is touched.
                        if (bufferLength != 0) {
                            decodeFlag = 0;
                            continue decode;
                        }
                        index = bufferLength;
                    }
                }
                // Stops once every position has been processed.
                if (bufferLength <= offset) {
                    break;
                }
                decodeFlag = 1;
            }

            // Interning lets equal entries share one String instance. Equality checks elsewhere
            // still use equals, not ==.
            String value = new String(buffer).intern();
            // The state counts the slots already written. Each case stores the value in the
            // current slot and moves both the slot and the state forward by one, so the states
            // fill slots 1 through 55 in order after the default branch fills slot 0.
            switch (state) {
                case 0:
                    decoded[start] = value;
                    string = "";
                    start = 2;
                    state = 1;
                    continue;
                case 1:
                    decoded[start] = value;
                    string = "";
                    start = 3;
                    state = 2;
                    continue;
                case 2:
                    decoded[start] = value;
                    string = "";
                    start = 4;
                    state = 3;
                    continue;
                case 3:
                    decoded[start] = value;
                    string = "";
                    start = 5;
                    state = 4;
                    continue;
                case 4:
                    decoded[start] = value;
                    string = "";
                    start = 6;
                    state = 5;
                    continue;
                case 5:
                    decoded[start] = value;
                    string = "";
                    start = 7;
                    state = 6;
                    continue;
                case 6:
                    decoded[start] = value;
                    string = "";
                    start = 8;
                    state = 7;
                    continue;
                case 7:
                    decoded[start] = value;
                    string = "";
                    start = 9;
                    state = 8;
                    continue;
                case 8:
                    decoded[start] = value;
                    string = "";
                    start = 10;
                    state = 9;
                    continue;
                case 9:
                    decoded[start] = value;
                    string = "";
                    start = 11;
                    state = 10;
                    continue;
                case 10:
                    decoded[start] = value;
                    string = "";
                    start = 12;
                    state = 11;
                    continue;
                case 11:
                    decoded[start] = value;
                    string = "";
                    start = 13;
                    state = 12;
                    continue;
                case 12:
                    decoded[start] = value;
                    string = "";
                    start = 14;
                    state = 13;
                    continue;
                case 13:
                    decoded[start] = value;
                    string = "";
                    start = 15;
                    state = 14;
                    continue;
                case 14:
                    decoded[start] = value;
                    string = "";
                    start = 16;
                    state = 15;
                    continue;
                case 15:
                    decoded[start] = value;
                    string = "";
                    start = 17;
                    state = 16;
                    continue;
                case 16:
                    decoded[start] = value;
                    string = "";
                    start = 18;
                    state = 17;
                    continue;
                case 17:
                    decoded[start] = value;
                    string = "";
                    start = 19;
                    state = 18;
                    continue;
                case 18:
                    decoded[start] = value;
                    string = "";
                    start = 20;
                    state = 19;
                    continue;
                case 19:
                    decoded[start] = value;
                    string = "";
                    start = 21;
                    state = 20;
                    continue;
                case 20:
                    decoded[start] = value;
                    string = "";
                    start = 22;
                    state = 21;
                    continue;
                case 21:
                    decoded[start] = value;
                    string = "";
                    start = 23;
                    state = 22;
                    continue;
                case 22:
                    decoded[start] = value;
                    string = "";
                    start = 24;
                    state = 23;
                    continue;
                case 23:
                    decoded[start] = value;
                    string = "";
                    start = 25;
                    state = 24;
                    continue;
                case 24:
                    decoded[start] = value;
                    string = "";
                    start = 26;
                    state = 25;
                    continue;
                case 25:
                    decoded[start] = value;
                    string = "";
                    start = 27;
                    state = 26;
                    continue;
                case 26:
                    decoded[start] = value;
                    string = "";
                    start = 28;
                    state = 27;
                    continue;
                case 27:
                    decoded[start] = value;
                    string = "";
                    start = 29;
                    state = 28;
                    continue;
                case 28:
                    decoded[start] = value;
                    string = "";
                    start = 30;
                    state = 29;
                    continue;
                case 29:
                    decoded[start] = value;
                    string = "";
                    start = 31;
                    state = 30;
                    continue;
                case 30:
                    decoded[start] = value;
                    string = "";
                    start = 32;
                    state = 31;
                    continue;
                case 31:
                    decoded[start] = value;
                    string = "";
                    start = 33;
                    state = 32;
                    continue;
                case 32:
                    decoded[start] = value;
                    string = "";
                    start = 34;
                    state = 33;
                    continue;
                case 33:
                    decoded[start] = value;
                    string = "";
                    start = 35;
                    state = 34;
                    continue;
                case 34:
                    decoded[start] = value;
                    string = "";
                    start = 36;
                    state = 35;
                    continue;
                case 35:
                    decoded[start] = value;
                    string = "";
                    start = 37;
                    state = 36;
                    continue;
                case 36:
                    decoded[start] = value;
                    string = "";
                    start = 38;
                    state = 37;
                    continue;
                case 37:
                    decoded[start] = value;
                    string = "";
                    start = 39;
                    state = 38;
                    continue;
                case 38:
                    decoded[start] = value;
                    string = "";
                    start = 40;
                    state = 39;
                    continue;
                case 39:
                    decoded[start] = value;
                    string = "";
                    start = 41;
                    state = 40;
                    continue;
                case 40:
                    decoded[start] = value;
                    string = "";
                    start = 42;
                    state = 41;
                    continue;
                case 41:
                    decoded[start] = value;
                    string = "";
                    start = 43;
                    state = 42;
                    continue;
                case 42:
                    decoded[start] = value;
                    string = "";
                    start = 44;
                    state = 43;
                    continue;
                case 43:
                    decoded[start] = value;
                    string = "";
                    start = 45;
                    state = 44;
                    continue;
                case 44:
                    decoded[start] = value;
                    string = "";
                    start = 46;
                    state = 45;
                    continue;
                case 45:
                    decoded[start] = value;
                    string = "";
                    start = 47;
                    state = 46;
                    continue;
                case 46:
                    decoded[start] = value;
                    string = "";
                    start = 48;
                    state = 47;
                    continue;
                case 47:
                    decoded[start] = value;
                    string = "";
                    start = 49;
                    state = 48;
                    continue;
                case 48:
                    decoded[start] = value;
                    string = "";
                    start = 50;
                    state = 49;
                    continue;
                case 49:
                    decoded[start] = value;
                    string = "";
                    start = 51;
                    state = 50;
                    continue;
                case 50:
                    decoded[start] = value;
                    string = "";
                    start = 52;
                    state = 51;
                    continue;
                case 51:
                    decoded[start] = value;
                    string = "";
                    start = 53;
                    state = 52;
                    continue;
                case 52:
                    decoded[start] = value;
                    string = "";
                    start = 54;
                    state = 53;
                    continue;
                case 53:
                    decoded[start] = value;
                    string = "";
                    start = 55;
                    state = 54;
                    continue;
                case 54:
                    decoded[start] = value;
                    // The table is assigned only here, after slot 55 is written, so every index
                    // from 0 to 55 is filled before any method can read it.
                    strings = decoded;
                    break;
                // Runs only on the first pass, while the state is still -1.
                default:
                    decoded[start] = value;
                    string = "";
                    start = 1;
                    state = 0;
                    continue;
            }
            break;
        }
    }

    /**
     * Logs the call, then passes the action bundle and the action object, cast to Handler, to the
     * service manager. An object that is not a Handler makes the cast throw ClassCastException.
     */
    public void onActionRun(Context context, long ruuid, Bundle data, Object actionObject) {
        JLogger.info(strings[1], strings[0]);

        ServiceManager.getInstance(context).handleAction(data, (Handler) actionObject);
    }

    /**
     * Returns null for every service type.
     */
    public IBinder getBinderByType(String serviceType) {
        return null;
    }

    /**
     * Acts on an event only when the push layer reports ready; otherwise it logs one warning and
     * ignores the event code.
     */
    public void onEvent(Context context, long ruuid, int eventCode) {
        if (PushAction.isReady(context)) {
            switch (eventCode) {
            // Starts the channel before sending the refresh broadcast, and sends that broadcast
            // through the application context rather than the caller's context.
            case 1:
                ChannelManager.getInstance().start(context);
                ChannelManager.getInstance().sendRefreshBroadcast(context.getApplicationContext());
                return;
            // Stops the service manager. Every other event code returns quietly.
            case 19:
                ServiceManager.getInstance(context).stop();
                return;
            default:
                return;
            }
        }
        JLogger.warn(strings[1], strings[54]);
    }

    /**
     * Lists the same three commands that dispatchMessage and dispatchTimeOutMessage handle.
     */
    public boolean isSupportedCMD(int command) {
        return command == 3 || command == 10 || command == 27;
    }

    /**
     * Routes a request timeout by the command it belonged to; the request id identifies the
     * pending request.
     */
    public void dispatchTimeOutMessage(Context context, long ruuid, long rid, int command) {
        if (command == 10) {
            TimeoutHandler.getInstance(context).onTimeout(rid);
        } else if (command == 27) {
            // Report requests pass their timeout to the report manager. Any command other than 10
            // or 27 is only logged at debug level.
            ReportManager.getInstance().reportTimeout(context, rid);
        } else {
            JLogger.debug(strings[1], strings[55]);
        }
    }

    /**
     * Returns -1 when the push layer is not ready or a restricted context filters the response. A
     * command 3 response returns whatever ActionSender.send returns. Otherwise it returns the
     * response's request id.
     */
    public long dispatchMessage(Context context, long ruuid, int cmd, Object event, ByteBuffer data) {
        JLogger.debug(strings[1], strings[45]);
        if (PushAction.isReady(context)) {
            JResponse response = null;
            // Picks the response class from the command number. An unknown command leaves the
            // response null and is logged with its own tag.
            switch (cmd) {
            case 3:
                response = new CommandResponse(event, data);
                break;
            case 10:
                response = new Command10Response(event, data);
                break;
            case 27:
                response = new ReportResponse(event, data);
                break;
            default:
                JLogger.warn(strings[52], strings[47]);
                break;
            }

            // 对于 CommandResponse 命令，action为20的才会处理
            if (ServiceInterface.isRestricted(context)) {
                JLogger.debug(strings[1], strings[51]);
                // Under the restriction, only command responses with an action other than 20 are
                // rejected. Command 10 and 27 responses pass through unchanged.
                if (response != null && response instanceof CommandResponse
                        && ((CommandResponse) response).getAction() != 20) {
                    return -1;
                }
            }

            if (response != null) {
                JLogger.info(strings[1], new StringBuilder(strings[50]).append(response.toString()).toString());
                // Switches on the response's own command, which may differ from the cmd argument
                // used to build it.
                switch (response.getCommand()) {
                case 3:
                    // Sends through the application context kept by PushAction, not the context
                    // passed to this method.
                    return ActionSender.send(PushAction.appContext, ruuid, response);
                case 10:
                    // Command 10 responses are only logged here and fall through to return their
                    // request id.
                    JLogger.warn(strings[1], strings[46]);
                    break;
                case 27:
                    // A nonzero code is reported as an error together with that code; zero counts
                    // as success. Both calls key the report by the response's request id.
                    if (response.code != 0) {
                        ReportManager.getInstance().reportError(context, response.getRid().longValue(), response.code);
                    } else {
                        ReportManager.getInstance().reportSuccess(context, response.getRid().longValue());
                    }
                    break;
                default:
                    JLogger.warn(strings[1], new StringBuilder(strings[49]).append(response.getCommand()).toString());
                    break;
                }
            }
            return response.getRid().longValue();
        }
        // Reached only when the push layer is not ready.
        JLogger.warn(strings[1], strings[48]);
        return -1;
    }

    /**
     * Accepts either a Bundle or an Intent. Null input is dropped, and any other type is only
     * logged.
     */
    public void handleMessage(Context context, long ruuid, Object eventObject) {
        // 数据为空不进行处理
        if (eventObject == null) {
            return;
        }

        // In the Bundle branch, the bundle's contents are logged before and after one integer
        // lookup, and nothing else is done with them.
        if (eventObject instanceof Bundle) {
            ServiceManager.getInstance(context);
            Bundle bundle = (Bundle) eventObject;
            if (bundle != null) {
                JLogger.verbose(strings[33], new StringBuilder(strings[40]).append(bundle.toString()).toString());
                bundle.getInt(strings[42]);
                JLogger.verbose(strings[33], new StringBuilder(strings[17]).append(bundle.toString()).toString());
                return;
            }else{
                JLogger.verbose(strings[33], strings[38]);
            }
        } else if (eventObject instanceof Intent) {
            // Initializes the service dispatcher before any Intent branch, because the branch
            // below may hand the intent to it.
            ServiceDispatcher.initialize();
            Intent intent = (Intent) eventObject;
            if (intent != null) {
                String action = null;
                // A NullPointerException while reading the action is logged, and the intent is
                // dropped.
                try {
                    action = intent.getAction();
                    JLogger.info(strings[28], new StringBuilder(strings[32]).append(action).toString());
                } catch (NullPointerException e) {
                    JLogger.error(strings[28], strings[20]);
                    return;
                }
                // Readiness is checked on the application context. The action branches are tested
                // in order, so an action that matches more than one is handled only by the first.
                if (PushAction.isReady(context.getApplicationContext()) && action != null) {
                    // An exact match requests a registration sync from the channel manager.
                    if (strings[44].equals(action)) {
                        ChannelManager.getInstance().syncRegistration(context);
                    } else if (action.startsWith(strings[3])) {
                        // While push is stopped, matching intents are logged and dropped without
                        // building a message.
                        if (!ServiceInterface.isPushStopped(context)) {
                            // Reads the integer extra with a default of 0 and uses it only for
                            // logging.
                            int code = intent.getIntExtra(strings[35], 0);
                            JLogger.debug(strings[28], new StringBuilder(strings[10]).append(code).toString());

                            // This string extra is required. When it is null or empty, the intent
                            // is logged as an error and no message is built.
                            String extra = intent.getStringExtra(strings[24]);
                            if (TextUtils.isEmpty(extra)) {
                                JLogger.error(strings[28], strings[16]);
                            } else {
                                String extraValue = intent.getStringExtra(strings[22]);
                                // Builds the message from four string extras, one of them the
                                // required extra above. A null result is logged and not delivered.
                                PushMessage pushMessage = MessageDispatcher.createMessage(context,
                                        extra,
                                        intent.getStringExtra(strings[25]),
                                        extraValue,
                                        intent.getStringExtra(strings[31]));
                                if (pushMessage != null) {
                                    // Marks the message as handled before handing it to the
                                    // dispatcher.
                                    pushMessage.isHandled = true;
                                    MessageDispatcher.deliverMessage(context, pushMessage);
                                } else {
                                    JLogger.warn(strings[28], strings[27]);
                                }
                            }
                        } else {
                            JLogger.warn(strings[28], strings[41]);
                        }
                    } else if (strings[26].equals(action)) {
                        String jsonData = intent.getDataString();
                        if (jsonData == null) {
                            JLogger.error(strings[28], new StringBuilder().append(action).append(strings[36]).toString());
                            return;
                        }

                        String prefix = strings[37];
                        // The trimmed data must be longer than 8 characters and start with the
                        // prefix entry. The first 8 characters of the untrimmed string are then
                        // cut off before extraction, so data of exactly 8 characters after
                        // trimming is rejected as invalid.
                        if (jsonData.trim().length() > 8 && jsonData.startsWith(prefix)) {
                            jsonData = DataUtil.extract(context, jsonData.substring(8));
                            try {
                                if (!TextUtils.isEmpty(jsonData)) {
                                    String[] data = jsonData.split("");
                                    if (data.length <= 0) {
                                        return;
                                    }
                                    // The first element is always reported with event 1002,
                                    // whether or not a third element exists.
                                    String pushChannel = data[0];
                                    StatReporter.report(pushChannel, 1002, null, context);
                                    String customMessage = "";
                                    // A third element, when present and non-empty, is dispatched
                                    // in place of the first. For example, a three-element result
                                    // dispatches element 2, while a one-element result dispatches
                                    // element 0.
                                    if (data.length >= 3) {
                                        customMessage = data[2];
                                    }

                                    JLogger.severe(strings[28], customMessage);

                                    CustomMessageApi.dispatch(context, TextUtils.isEmpty(customMessage) ? pushChannel : customMessage);
                                    return;
                                }
                                return;
                            } catch (Exception e2) {
                                JLogger.severe(strings[28], e2.getMessage());
                                return;
                            }
                        } else {
                            JLogger.error(strings[28], new StringBuilder(strings[21]).append(jsonData).toString());
                            return;
                        }
                    } else if(action.equalsIgnoreCase(strings[12])) {
                        // A missing network info extra is logged as a warning, and the intent is
                        // ignored.
                        NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(strings[34]);
                        if (info == null) {
                            JLogger.warn(strings[28], strings[43]);
                            return;
                        }
                        JLogger.debug(strings[28], new StringBuilder(strings[39]).append(info.toString()).toString());
                        // Network types 2 and 3 are checked before the boolean extra and the
                        // connection state, so for them only one fixed message is logged.
                        if (2 == info.getType() || 3 == info.getType()) {
                            JLogger.debug(strings[28], strings[6]);
                        } else if (intent.getBooleanExtra(strings[18], false)) {
                            JLogger.debug(strings[28], strings[15]);
                        } else if (NetworkInfo.State.CONNECTED == info.getState()) {
                            JLogger.debug(strings[28], strings[7]);
                        } else if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                            JLogger.debug(strings[28], strings[9]);
                        } else {
                            JLogger.debug(strings[28], new StringBuilder(strings[4]).append(info.getState()).append(strings[13]).toString());
                        }
                    } else if (action.startsWith(strings[29])) {
                        ServiceDispatcher.dispatch(context, intent);
                    } else if (action.startsWith(strings[19])) {
                        JLogger.notice(strings[28], new StringBuilder(strings[23]).append(intent.getExtras().getString(strings[2])).toString());
                        try {
                            // Copies every extra into a new intent and sets the app's package name
                            // as its category.
                            Intent forwardIntent = new Intent(strings[14]);
                            forwardIntent.putExtras(intent.getExtras());
                            forwardIntent.addCategory(context.getPackageName());
                            // Sends with a receiver permission formed from the package name plus a
                            // table suffix. Any Throwable from building or sending the intent is
                            // caught and logged, so it never leaves this method.
                            context.sendBroadcast(forwardIntent, context.getPackageName() + strings[8]);
                        } catch (Throwable th) {
                            JLogger.error(strings[28], new StringBuilder(strings[5]).append(th.getMessage()).toString());
                        }
                    }
                    return;
                }
                return;
            }
            JLogger.error(strings[28], strings[30]);
            return;
        } else {
            JLogger.info(strings[1], strings[11]);
        }
    }

    /**
     * Returns table entry 53 each time; the value is fixed when the class loads.
     */
    public String getSdkVersion() {
        return strings[53];
    }
}
