/*
 * Turns a JSON push payload received through a channel into a NotificationMessage and delivers it.
 * dispatchMessage checks its inputs, calls parseMessage, and drops any result that is null or has
 * no message id. Direct delivery broadcasts the message through showMessage when openType is -1,
 * and otherwise starts the activity intent that CustomMessageApi builds. The other path shows a
 * notification instead. Stat reports go through StatReporter, using the channel type from
 * ChannelManager's singleton.
 */
package cn.jpush.android.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.PushAction;
import cn.jpush.android.api.CustomMessageApi;
import cn.jpush.android.data.NotificationMessage;
import cn.jpush.android.data.PushMessage2;
import cn.jpush.android.action.StatReporter;
import cn.jpush.android.util.IntentSender;
import cn.jpush.android.util.JLogger;

import org.json.JSONObject;

public final class MessageHandler {
    // Encoded string table, decoded once when the class is loaded
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode("")
    };

    /**
     * Uses the same positional XOR scheme as ChannelManager's decoder, with its own five keys.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 120;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 16;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Always builds a NotificationMessage, so the callers' instanceof checks pass for any non-null
     * result. A payload with an explicit type 2 and extras ends as type 2; a payload with no type
     * field and no extras ends as type 4 with openType -1.
     */
    private static PushMessage2 parseMessage(final Context context, final String payload, final String registrationId) {
        final NotificationMessage message = new NotificationMessage();
        try {
            final JSONObject json = new JSONObject(payload);
            message.messageId = json.optString(STRINGS[8]);

            // -1 marks the field as absent, which keeps it apart from any real type value.
            final int messageType = json.optInt(STRINGS[2], -1);

            final JSONObject innerJson = json.optJSONObject(STRINGS[4]);
            if (innerJson != null) {
                message.title = innerJson.optString(STRINGS[0]);
                message.content = innerJson.optString(STRINGS[7]);
                message.iconUri = innerJson.optString(STRINGS[5]);

                final JSONObject extrasJson = innerJson.optJSONObject(STRINGS[9]);
                if (extrasJson == null) {
                    message.messageType = 4;
                    message.openType = -1;
                } else {
                    message.setExtras(extrasJson);
                    message.messageType = 3;
                }
            }

            // An explicit type in the payload overrides the derived one
            if (messageType != -1) {
                message.messageType = messageType;
            }
            // Every successfully parsed payload gets builder 0 and is flagged as a channel
            // message.
            message.builderId = 0;
            message.isChannelMessage = true;
            return message;
        } catch (final Throwable e) {
            JLogger.e(STRINGS[1], STRINGS[3] + e);
            // A malformed payload is reported with code 996, using a fixed fallback id when no
            // message id was read before the failure; null is then returned.
            StatReporter.report(TextUtils.isEmpty(message.messageId)?STRINGS[6]:message.messageId,
                    registrationId,
                    ChannelManager.getInstance().getChannelType(context),
                    996, context);
        }
        return null;
    }

    /**
     * Called only by direct delivery for openType -1; its empty-id check repeats the one in
     * dispatchMessage.
     */
    private static void showMessage(final Context context, final PushMessage2 pushMessage2, final String registrationId, final int requestCode) {
        if (!TextUtils.isEmpty(pushMessage2.messageId)) {
            final Intent intent = new Intent(STRINGS[13]);
            try {
                CustomMessageApi.fillIntent(intent, CustomMessageApi.buildExtras(pushMessage2), requestCode);
                intent.putExtra(STRINGS[10], PushAction.SDK_TYPE);

                // The target is the message's own package when it is set, and this app's
                // otherwise; it serves both as the category and as the prefix of the receiver
                // permission.
                final String pkg = TextUtils.isEmpty(pushMessage2.packageName) ? context.getPackageName() : pushMessage2.packageName;
                intent.addCategory(pkg);
                JLogger.i(STRINGS[1], STRINGS[12] + pkg);

                context.sendBroadcast(intent, pkg + STRINGS[11]);
                // The 1000 report is sent only after sendBroadcast returns without throwing.
                StatReporter.report(pushMessage2.messageId, registrationId, ChannelManager.getInstance().getChannelType(context), 1000, context);
            } catch (final Throwable e) {
                JLogger.ww(STRINGS[1], STRINGS[14] + e.getMessage());
                // The fallback resends the same intent through IntentSender, with the permission
                // built from this app's package instead of the message's, and makes no stat
                // report.
                IntentSender.sendBroadcast(context, intent, context.getPackageName() + STRINGS[11]);
            }
        }
    }

    /**
     * A null context, an empty payload, a failed parse or an empty message id each end the call
     * after a warning. With deliverDirectly false the message is shown as a notification and
     * reported with code 1018.
     */
    public static void dispatchMessage(final Context context, final String message, final String registrationId, final int requestCode, final boolean deliverDirectly) {
        if (context == null) {
            JLogger.ww(STRINGS[1], STRINGS[16]);
        } else if (TextUtils.isEmpty(message)) {
            JLogger.ww(STRINGS[1], STRINGS[22]);
        } else {
            JLogger.v(STRINGS[1], STRINGS[18] + message);
            final PushMessage2 parseMessage = parseMessage(context, message, registrationId);
            JLogger.v(STRINGS[1], STRINGS[19] + parseMessage);
            if (parseMessage == null) {
                JLogger.ww(STRINGS[1], STRINGS[20]);
            } else if (TextUtils.isEmpty(parseMessage.messageId)) {
                JLogger.ww(STRINGS[1], STRINGS[17]);
            } else {
                if (deliverDirectly) {
                    JLogger.v(STRINGS[1], STRINGS[21]);
                    if (parseMessage instanceof NotificationMessage) {
                        if (((NotificationMessage)parseMessage).openType == -1) {
                            showMessage(context, parseMessage, registrationId, requestCode);
                        } else {
                            // The built intent can be null, in which case nothing opens; NEW_TASK
                            // is required because the activity is started from the application
                            // context.
                            final Intent intent = CustomMessageApi.buildActivityIntent(context, parseMessage);
                            if (intent != null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.getApplicationContext().startActivity(intent);
                            }
                        }
                    }
                } else {
                    JLogger.v(STRINGS[1], STRINGS[15]);
                    if (parseMessage instanceof NotificationMessage) {
                        CustomMessageApi.showNotification(context, CustomMessageApi.buildExtras(parseMessage), requestCode, null, context.getPackageName(), parseMessage);
                        StatReporter.report(parseMessage.messageId, registrationId, ChannelManager.getInstance().getChannelType(context), 1018, context);
                    }
                }
            }
        }
    }
}
