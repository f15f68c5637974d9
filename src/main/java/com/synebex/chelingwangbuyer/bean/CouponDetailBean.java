/*
 * Models the response for a single coupon: a string code, a message and one DataBean, keyed like
 * the sample above. The status comes both as a code ("5" in the sample) and as display text. Times
 * come as ISO-8601 strings with an offset and are kept unparsed. Several booleans describe
 * overlapping states (expired, time_expired, used, unused, discarded, locked). Each is stored as
 * sent and never reconciled, so in the sample expired is true while time_expired is false.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * 功能描述:优惠券的bean
 */

public class CouponDetailBean {


    /**
     * code : 0
     * data : {"can_delete":false,
     * "coupon_type":"degrade",
     * "coupon_type_text":"平安贷款专项券",
     * "discard_reason":"",
     * "discarded":false,
     * "discount_text":"减2000元",
     * "expire_time":"2016-11-26T19:39:58+08:00",
     * "expired":true,
     * "from_notes":"平安贷款满2万元或6万元赠送",
     * "from_order_id":"c03c310fcda",
     * "id":"794a0b2f534",
     * "locked":false,
     * "max_money_text":"",
     * "min_money_text":"",
     * "multiple":true,
     * "pingan_transfered":false,
     * "rules":["过期即作废","可在车辆详情页购买服务中进行抵扣"],
     * "start_time":"2016-11-23T14:28:58+08:00",
     * "status":"5",
     * "status_text":"已过期",
     * "target_order_id":"54c1bb1335d",
     * "time_expired":false,
     * "title":"平安贷款专项券",
     * "unused":false,
     * "used":false,
     * "used_notes":"",
     * "used_time":""}
     * message :
     */

    public String code;
    /**
     * data is a single object here, whereas CouponListBean holds a list of its own DataBean type.
     * The two DataBean classes are distinct, so one cannot be assigned to the other.
     */
    public DataBean data;
    public String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Per-coupon fields. The primitive booleans read false when never set, so "not set" cannot be
     * told apart from an explicit false.
     */
    public static class DataBean {
        /**
         * can_delete : false
         * coupon_type : degrade
         * coupon_type_text : 平安贷款专项券
         * discard_reason :
         * discarded : false
         * discount_text : 减2000元
         * expire_time : 2016-11-26T19:39:58+08:00
         * expired : true
         * from_notes : 平安贷款满2万元或6万元赠送
         * from_order_id : c03c310fcda
         * id : 794a0b2f534
         * locked : false
         * max_money_text :
         * min_money_text :
         * multiple : true
         * pingan_transfered : false
         * rules : ["过期即作废","可在车辆详情页购买服务中进行抵扣"]
         * start_time : 2016-11-23T14:28:58+08:00
         * status : 5
         * status_text : 已过期
         * target_order_id : 54c1bb1335d
         * time_expired : false
         * title : 平安贷款专项券
         * unused : false
         * used : false
         * used_notes :
         * used_time :
         */

        public boolean can_delete;
        /**
         * coupon_type is a code, and coupon_type_text is its display label; the sample pairs the
         * code degrade with a text title.
         */
        public String coupon_type;
        public String coupon_type_text;
        public String discard_reason;
        public boolean discarded;
        /**
         * discount_text, max_money_text and min_money_text hold display text such as the sample's
         * discount label, not numbers. No amount can be used in arithmetic without parsing it out
         * of the text first.
         */
        public String discount_text;
        /**
         * expire_time and start_time stay strings. Plain string comparison orders them correctly
         * only while both share the same format and offset, as the two sample values do.
         */
        public String expire_time;
        public boolean expired;
        public String from_notes;
        public String from_order_id;
        /**
         * id identifies the coupon. from_order_id and target_order_id are separate strings, and in
         * the sample all three values differ.
         */
        public String id;
        public boolean locked;
        public String max_money_text;
        public String min_money_text;
        public boolean multiple;
        public boolean pingan_transfered;
        public String start_time;
        /**
         * status is a String, so compare it with equals("5") and not by number. status_text
         * carries the matching label.
         */
        public String status;
        public String status_text;
        public String target_order_id;
        public boolean time_expired;
        public String title;
        public boolean unused;
        public boolean used;
        public String used_notes;
        public String used_time;
        /**
         * rules holds display lines, two in the sample, and stays null until set.
         */
        public List<String> rules;

        public String getCoupon_type() {
            return coupon_type;
        }

        public String getCoupon_type_text() {
            return coupon_type_text;
        }

        public String getDiscard_reason() {
            return discard_reason;
        }

        public String getDiscount_text() {
            return discount_text;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getFrom_notes() {
            return from_notes;
        }

        public String getFrom_order_id() {
            return from_order_id;
        }

        public String getId() {
            return id;
        }

        public String getMax_money_text() {
            return max_money_text;
        }

        public String getMin_money_text() {
            return min_money_text;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it alters this
         * bean.
         */
        public List<String> getRules() {
            return rules;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getTarget_order_id() {
            return target_order_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUsed_notes() {
            return used_notes;
        }

        public String getUsed_time() {
            return used_time;
        }

        /**
         * The boolean getters return the stored flags as they are. For example, isExpired and
         * isTime_expired can disagree, as they do in the sample.
         */
        public boolean isCan_delete() {
            return can_delete;
        }

        public boolean isDiscarded() {
            return discarded;
        }

        public boolean isExpired() {
            return expired;
        }

        public boolean isLocked() {
            return locked;
        }

        public boolean isMultiple() {
            return multiple;
        }

        public boolean isPingan_transfered() {
            return pingan_transfered;
        }

        public boolean isTime_expired() {
            return time_expired;
        }

        public boolean isUnused() {
            return unused;
        }

        public boolean isUsed() {
            return used;
        }

        /**
         * Setters store values unchecked. Setting used to true does not clear unused, and setting
         * expired does not touch time_expired, so the caller keeps related flags consistent.
         */
        public void setCan_delete(boolean can_delete) {
            this.can_delete = can_delete;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public void setCoupon_type_text(String coupon_type_text) {
            this.coupon_type_text = coupon_type_text;
        }

        public void setDiscard_reason(String discard_reason) {
            this.discard_reason = discard_reason;
        }

        public void setDiscarded(boolean discarded) {
            this.discarded = discarded;
        }

        public void setDiscount_text(String discount_text) {
            this.discount_text = discount_text;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }

        public void setFrom_notes(String from_notes) {
            this.from_notes = from_notes;
        }

        public void setFrom_order_id(String from_order_id) {
            this.from_order_id = from_order_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public void setMax_money_text(String max_money_text) {
            this.max_money_text = max_money_text;
        }

        public void setMin_money_text(String min_money_text) {
            this.min_money_text = min_money_text;
        }

        public void setMultiple(boolean multiple) {
            this.multiple = multiple;
        }

        public void setPingan_transfered(boolean pingan_transfered) {
            this.pingan_transfered = pingan_transfered;
        }

        /**
         * Keeps the caller's list rather than a copy, so later changes to that list show up here.
         */
        public void setRules(List<String> rules) {
            this.rules = rules;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        /**
         * Any string is accepted, and status_text is not updated to match; callers set both.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public void setTarget_order_id(String target_order_id) {
            this.target_order_id = target_order_id;
        }

        public void setTime_expired(boolean time_expired) {
            this.time_expired = time_expired;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnused(boolean unused) {
            this.unused = unused;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }

        public void setUsed_notes(String used_notes) {
            this.used_notes = used_notes;
        }

        public void setUsed_time(String used_time) {
            this.used_time = used_time;
        }
    }
}
