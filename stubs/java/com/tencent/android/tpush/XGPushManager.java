// Stand-in for Tencent XG push's XGPushManager (vendor SDK, not served; its push service needs
// Tencent's servers): registration, account binding, and the pushes a test delivers.
package com.tencent.android.tpush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers the device for pushes and binds it to an account. No push server is here: a test
 * delivers pushes with {@link #deliverNotification}, {@link #deliverTextMessage} and
 * {@link #clickNotification}, which show the notification and send the broadcasts the SDK sends
 * to the app's {@link XGPushBaseReceiver}.
 */
public class XGPushManager {
    private static final String CHANNEL_ID = "xg_push";
    private static final Map<Long, XGPushShowedResult> shown = new HashMap<>();
    private static long lastMsgId;

    private XGPushManager() {
    }

    /**
     * Registers the device: its token (computed once per device and app, then kept) goes to the
     * callback on the main thread and to the receiver's onRegisterResult.
     */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        // No server is asked: the token is made on the device by computeToken and kept in
        // preferences, and success with flag 0 is always reported, where the SDK gets the token
        // from Tencent's servers and can call onFail.
        Context app = context.getApplicationContext();
        String token = XGPushConfig.getToken(app);
        if (token == null) {
            token = computeToken(app);
            app.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE).edit().putString(XGPushConfig.KEY_TOKEN, token).apply();
        }
        final String registered = token;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(registered, 0);
                }
            });
        }
        send(app, XGPushBaseReceiver.ACTION_FEEDBACK, new Intent().putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_REGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0).putExtra(XGPushBaseReceiver.EXTRA_TOKEN, registered));
    }

    /** Binds the device to the account (kept) and tells the receiver's onSetAccountResult. */
    public static void bindAccount(Context context, String account) {
        // The account is only stored, and error code 0 is always reported; the SDK binds it on the
        // server and can report a failure.
        Context app = context.getApplicationContext();
        app.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE).edit().putString(XGPushConfig.KEY_ACCOUNT, account).apply();
        send(app, XGPushBaseReceiver.ACTION_FEEDBACK, new Intent().putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_SET_ACCOUNT)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0).putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account));
    }

    /** The tapped notification that opened the activity, else null. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(XGPushBaseReceiver.EXTRA_MSG_ID)) {
            return null;
        }
        return clickedResult(intent);
    }

    /**
     * The test's own call: a notification push arrives. It is shown, and the receiver's
     * onNotificationShowedResult is told. Returns its message id.
     */
    public static long deliverNotification(Context context, String title, String content, String customContent) {
        // Not part of the SDK, where pushes come from the server; ids here count up from 1 within
        // the process, so the first delivered notification gets 1.
        Context app = context.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String activity = launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
        XGPushShowedResult result;
        synchronized (shown) {
            result = new XGPushShowedResult(++lastMsgId, title, content, customContent,
                    XGPushShowedResult.NOTIFICATION_ACTION_ACTIVITY, activity);
            shown.put(result.getMsgId(), result);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(app);
        }
        int icon = app.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat).setContentTitle(title)
                .setContentText(content).setAutoCancel(true);
        Intent open = openIntent(app, result);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(app, (int) result.getMsgId(), open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify((int) result.getMsgId(), builder.build());
        send(app, XGPushBaseReceiver.ACTION_FEEDBACK, messageExtras(result.getMsgId(), title, content, customContent)
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_NOTIFICATION_SHOWED)
                .putExtra(XGPushBaseReceiver.EXTRA_ACTIVITY, activity));
        return result.getMsgId();
    }

    /** The test's own call: a pass-through message arrives; the receiver's onTextMessage is told. */
    public static void deliverTextMessage(Context context, String title, String content, String customContent) {
        send(context.getApplicationContext(), XGPushBaseReceiver.ACTION_PUSH_MESSAGE, messageExtras(0, title, content, customContent)
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_TEXT_MESSAGE));
    }

    /**
     * The test's own call: the user taps the shown notification. It goes from the tray, the
     * receiver's onNotificationClickedResult is told, and the app's launcher activity is started
     * with the intent returned here (onActivityStarted then gives the tap); null when the app has
     * no launcher activity.
     */
    public static Intent clickNotification(Context context, long msgId) {
        // Also test-only: an id that is not shown, or was already clicked, throws
        // IllegalArgumentException.
        Context app = context.getApplicationContext();
        XGPushShowedResult result;
        synchronized (shown) {
            result = shown.remove(msgId);
        }
        if (result == null) {
            throw new IllegalArgumentException("no notification " + msgId + " is shown");
        }
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel((int) msgId);
        send(app, XGPushBaseReceiver.ACTION_FEEDBACK, messageExtras(msgId, result.getTitle(), result.getContent(), result.getCustomContent())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_NOTIFICATION_CLICKED));
        Intent open = openIntent(app, result);
        if (open != null) {
            app.startActivity(open);
        }
        return open;
    }

    static XGPushClickedResult clickedResult(Intent intent) {
        return new XGPushClickedResult(intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE), intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT),
                intent.getLongExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE));
    }

    private static Intent openIntent(Context app, XGPushShowedResult result) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            return null;
        }
        return launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(messageExtras(result.getMsgId(), result.getTitle(), result.getContent(), result.getCustomContent()));
    }

    private static Intent messageExtras(long msgId, String title, String content, String customContent) {
        return new Intent().putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, msgId).putExtra(XGPushBaseReceiver.EXTRA_TITLE, title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content).putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
    }

    private static void send(Context app, String action, Intent intent) {
        app.sendBroadcast(intent.setAction(action).setPackage(app.getPackageName()));
    }

    /** A token per device and app: the SHA-1 of the device's Android id and the package name. */
    private static String computeToken(Context app) {
        // The SDK's token comes from its server; this one is local, a 40-character hex SHA-1, the
        // same on every call for one device and app.
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((androidId + "/" + app.getPackageName()).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
