// Stand-in for Tencent XG push's XGPushShowedResult (vendor SDK, not served).
package com.tencent.android.tpush;

/**
 * A notification that was shown.
 */
public class XGPushShowedResult {
    /** The notification's action: open an activity. */
    static final int NOTIFICATION_ACTION_ACTIVITY = 1;

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final int notificationActionType;
    private final String activity;

    XGPushShowedResult(long msgId, String title, String content, String customContent, int notificationActionType, String activity) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.notificationActionType = notificationActionType;
        this.activity = activity;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Package-private here, so code outside this package cannot read the custom content, unlike
     * the SDK, where this getter is public.
     */
    String getCustomContent() {
        return customContent;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public String getActivity() {
        return activity;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [msgId=" + msgId + ", title=" + title + ", content=" + content + ", customContent="
                + customContent + ", activity=" + activity + ", notificationActionType=" + notificationActionType + "]";
    }
}
