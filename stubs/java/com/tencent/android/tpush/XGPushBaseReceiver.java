// Stand-in for Tencent XG push's XGPushBaseReceiver (vendor SDK, not served; its push service needs
// Tencent's servers).
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push broadcasts ({@link #ACTION_PUSH_MESSAGE}, {@link #ACTION_FEEDBACK}, which the
 * manifest's receiver filter names) that {@link XGPushManager} sends, and hands each to its
 * callback.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";

    static final String EXTRA_TYPE = "xg.type";
    static final String EXTRA_ERROR_CODE = "xg.errorCode";
    static final String EXTRA_TOKEN = "xg.token";
    static final String EXTRA_ACCOUNT = "xg.account";
    static final String EXTRA_MSG_ID = "xg.msgId";
    static final String EXTRA_TITLE = "xg.title";
    static final String EXTRA_CONTENT = "xg.content";
    static final String EXTRA_CUSTOM_CONTENT = "xg.customContent";
    static final String EXTRA_ACTION_TYPE = "xg.actionType";
    static final String EXTRA_ACTIVITY = "xg.activity";

    static final int TYPE_TEXT_MESSAGE = 1;
    static final int TYPE_NOTIFICATION_SHOWED = 2;
    static final int TYPE_NOTIFICATION_CLICKED = 3;
    static final int TYPE_REGISTER = 4;
    static final int TYPE_SET_ACCOUNT = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_TEXT_MESSAGE:
                onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_TITLE),
                        intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
                break;
            case TYPE_NOTIFICATION_SHOWED:
                // The action type is always the activity action here, whatever was pushed; the SDK
                // reports the notification's own action, which can also be a URL or an intent.
                onNotificationShowedResult(context, new XGPushShowedResult(intent.getLongExtra(EXTRA_MSG_ID, 0),
                        intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT),
                        intent.getStringExtra(EXTRA_CUSTOM_CONTENT), XGPushShowedResult.NOTIFICATION_ACTION_ACTIVITY,
                        intent.getStringExtra(EXTRA_ACTIVITY)));
                break;
            case TYPE_NOTIFICATION_CLICKED:
                onNotificationClickedResult(context, XGPushManager.clickedResult(intent));
                break;
            case TYPE_REGISTER:
                onRegisterResult(context, intent.getIntExtra(EXTRA_ERROR_CODE, 0),
                        new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
                break;
            case TYPE_SET_ACCOUNT:
                onSetAccountResult(context, intent.getIntExtra(EXTRA_ERROR_CODE, 0), intent.getStringExtra(EXTRA_ACCOUNT));
                break;
            // Only the five types above are dispatched, so this stub's onReceive never calls
            // onUnregisterResult, the tag, attribute, delete-account or query-tags callbacks,
            // which the SDK calls when those operations finish.
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);
}
