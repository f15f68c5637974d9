/*
 * Plain holder for one shown notification: its message id, title, content, action type, the
 * activity it names and the time it was shown. Its fields are written only through the setters and
 * nothing here reads them back, so each stays null or zero until the caller sets it.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * A record of a push notification that was shown.
 */
public class XGNotification {

    public long msg_id;
    public String title;
    public String content;
    public int notificationActionType;
    public String activity;
    /**
     * When it was shown, as "yyyy-MM-dd HH:mm:ss".
     */
    public String update_time;

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public void setNotificationActionType(int notificationActionType) {
        this.notificationActionType = notificationActionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
