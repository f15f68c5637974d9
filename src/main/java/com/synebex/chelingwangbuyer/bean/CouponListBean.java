/*
 * Models one page of a coupon list response: a string code, a message, a more flag, a PageBean and
 * a list of DataBean coupons, keyed like the sample above. Its DataBean repeats the fields of
 * CouponDetailBean.DataBean and adds from_order_self and usable. The two are separate types, so
 * turning a list entry into a detail bean means copying field by field. Paging state lives in two
 * places, the top-level more flag and the page counters, and nothing here keeps them in agreement.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * 功能描述:优惠券列表
 */

public class CouponListBean {


    /**
     * code : 0
     * data : [{"can_delete":false,
     * "coupon_type":"degrade",
     * "coupon_type_text":"平安贷款专项券",
     * "discard_reason":"",
     * "discarded":false,
     * "discount_text":"减2000元",
     * "expire_time":"2016-11-26T19:39:58+08:00",
     * "expired":true,
     * "from_notes":"平安贷款满2万元或6万元赠送",
     * "from_order_id":"c03c310fcda",
     * "from_order_self":false,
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
     * "usable":false,
     * "used":false,
     * "used_notes":"",
     * "used_time":""},
     * {"can_delete":false,
     * "coupon_type":"degrade",
     * "coupon_type_text":"平安贷款专项券",
     * "discard_reason":"",
     * "discarded":false,
     * "discount_text":"减2000元",
     * "expire_time":"2016-11-26T19:48:52+08:00",
     * "expired":true,
     * "from_notes":"平安贷款满2万元或6万元赠送",
     * "from_order_id":"c64c2913849",
     * "from_order_self":false,
     * "id":"4c6d605473c",
     * "locked":false,
     * "max_money_text":"",
     * "min_money_text":"",
     * "multiple":true,
     * "pingan_transfered":false,
     * "rules":["过期即作废","可在车辆详情页购买服务中进行抵扣"],
     * "start_time":"2016-11-23T14:37:52+08:00",
     * "status":"5",
     * "status_text":"已过期",
     * "target_order_id":"54c1bb1335d",
     * "time_expired":false,
     * "title":"平安贷款专项券",
     * "unused":false,
     * "usable":false,
     * "used":false,
     * "used_notes":"",
     * "used_time":""}]
     * message :
     * more : true
     * page : {"current_page":1,"total_count":13,"total_pages":2}
     */

    public String code;
    public String message;
    /**
     * more sits at the top level here, whereas CheckerListBean keeps has_more inside its page
     * block. In the sample it is true while page 1 of 2 is current.
     */
    public boolean more;
    public PageBean page;
    /**
     * Holds only the current page's entries: the sample shows two entries although total_count is
     * 13, so the size of data must not be taken as the total.
     */
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    /**
     * Returns the list itself, so removing an entry through it changes this bean but not
     * page.total_count.
     */
    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public PageBean getPage() {
        return page;
    }

    public boolean isMore() {
        return more;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Replaces the whole list and does not append, so storing a second page into the same bean
     * drops the first page's entries.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stored independently of page, so setting more to false leaves current_page and total_pages
     * unchanged.
     */
    public void setMore(boolean more) {
        this.more = more;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Has no has_more field, unlike CheckerListBean.PageBean. Whether another page follows can be
     * read as current_page < total_pages; with the sample's 1 and 2, 1 < 2, so one more page
     * exists.
     */
    public static class PageBean {
        /**
         * current_page : 1
         * total_count : 13
         * total_pages : 2
         */

        public int current_page;
        public int total_count;
        public int total_pages;

        public int getCurrent_page() {
            return current_page;
        }

        public int getTotal_count() {
            return total_count;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        /**
         * No bounds check, so 0 or a value above total_pages is stored as given.
         */
        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        /**
         * total_count is stored apart from the size of data and is never recomputed from it.
         */
        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }
    }

    /**
     * One coupon in the list. It has the same fields as CouponDetailBean.DataBean plus
     * from_order_self and usable. Every boolean reads false until set.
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
         * from_order_self : false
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
         * usable : false
         * used : false
         * used_notes :
         * used_time :
         */

        public boolean can_delete;
        public String coupon_type;
        public String coupon_type_text;
        public String discard_reason;
        public boolean discarded;
        /**
         * discount_text, max_money_text and min_money_text are display strings, not amounts, so
         * sums or comparisons need them parsed first.
         */
        public String discount_text;
        /**
         * expire_time and start_time are ISO-8601 strings with an offset. Both sample entries use
         * the same format and offset, so their string order matches their time order.
         */
        public String expire_time;
        public boolean expired;
        public String from_notes;
        public String from_order_id;
        /**
         * from_order_self is a plain flag with no link to from_order_id in this class; it is false
         * in both sample entries.
         */
        public boolean from_order_self;
        public String id;
        public boolean locked;
        public String max_money_text;
        public String min_money_text;
        public boolean multiple;
        public boolean pingan_transfered;
        public String start_time;
        /**
         * status is a String code with status_text as its label. Both sample entries carry the
         * same pair, so filtering by state means comparing the string, for example with
         * equals("5").
         */
        public String status;
        public String status_text;
        public String target_order_id;
        public boolean time_expired;
        public String title;
        public boolean unused;
        /**
         * usable is separate from unused and expired, and each is stored as sent. In both sample
         * entries usable and unused are false while expired is true.
         */
        public boolean usable;
        public boolean used;
        public String used_notes;
        public String used_time;
        /**
         * rules is a list of display lines; each sample entry has its own list with the same two
         * lines.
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
         * Returns the stored list itself, so changes made through it alter this entry.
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

        public boolean isCan_delete() {
            return can_delete;
        }

        public boolean isDiscarded() {
            return discarded;
        }

        public boolean isExpired() {
            return expired;
        }

        public boolean isFrom_order_self() {
            return from_order_self;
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

        /**
         * Returns usable as stored. It is not derived from expired, locked or used.
         */
        public boolean isUsable() {
            return usable;
        }

        public boolean isUsed() {
            return used;
        }

        /**
         * Setters store values unchecked. Marking one flag, such as used, does not clear a related
         * one, such as unused or usable.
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

        /**
         * Only this flag changes; from_order_id stays as it was.
         */
        public void setFrom_order_self(boolean from_order_self) {
            this.from_order_self = from_order_self;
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
         * Keeps the caller's list, so two entries given the same list share later changes.
         */
        public void setRules(List<String> rules) {
            this.rules = rules;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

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

        /**
         * Stored as given; no other flag is checked before usable is set to true.
         */
        public void setUsable(boolean usable) {
            this.usable = usable;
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
