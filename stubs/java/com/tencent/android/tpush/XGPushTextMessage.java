// Stand-in for Tencent XG push's XGPushTextMessage (vendor SDK, not served).
package com.tencent.android.tpush;

/**
 * A pass-through message (not shown as a notification).
 */
public class XGPushTextMessage {
    private final String title;
    private final String content;
    private final String customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    /**
     * Only this getter exists here; the SDK also gives the title and content.
     */
    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
