// Stand-in for Tencent XG push's XGPushClickedResult (vendor SDK, not served).
package com.tencent.android.tpush;

/**
 * A notification the user tapped (or cleared).
 */
public class XGPushClickedResult {
    public static final long NOTIFACTION_CLICKED_TYPE = 0L;
    public static final long NOTIFACTION_DELETED_TYPE = 2L;

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final long actionType;

    XGPushClickedResult(long msgId, String title, String content, String customContent, long actionType) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.actionType = actionType;
    }

    /**
     * Only these two getters exist here; the SDK's class also exposes the message id, title and
     * content.
     */
    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", content=" + content + ", customContent="
                + customContent + ", actionType=" + actionType + "]";
    }
}
