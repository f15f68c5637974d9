/*
 * Models the notification-settings answer: a code, a message and a record with three on/off
 * switches and an hour range.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * The user's message notification settings ("1" means on).
 */
public class SettingBean {

    public String code;
    public String message;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        /**
         * Each switch is a String, so test it with "1".equals(value), which is also false when the
         * value is null.
         */
        public String receive_msg_notify;
        public String receive_human_voice;
        public String receive_sms_notify;
        /**
         * The first and last hour in which messages are received.
         */
        public List<Integer> receive_msg_time_range;

        public String getReceive_human_voice() {
            return receive_human_voice;
        }

        public String getReceive_msg_notify() {
            return receive_msg_notify;
        }

        /**
         * Returns the list as held: index 0 is the first hour and index 1 the last, e.g. [8, 22].
         * A null or shorter list, or a null element, must be checked before reading both hours as
         * ints.
         */
        public List<Integer> getReceive_msg_time_range() {
            return receive_msg_time_range;
        }

        public String getReceive_sms_notify() {
            return receive_sms_notify;
        }
    }
}
