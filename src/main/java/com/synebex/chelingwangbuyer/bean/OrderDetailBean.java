/*
 * Holds an order-detail response as a tree of plain value objects: a top-level wrapper with code,
 * message and a view_sellers_info flag, plus a DataBean with the order itself and a DomainsBean.
 * DataBean carries the order's scalar fields and nested objects for delivery, receiver, auditor,
 * comments, third-party payer and invoice, plus a list of OrderPartsBean lines. No class here has
 * logic beyond field access: every field is public, and each getter and setter reads or writes
 * that same field with no checks, copies or derived values. Every class implements Serializable,
 * so one instance can be written out together with its whole object graph. OrderPartsBean ends
 * with four camelCase fields that break the snake_case pattern of the rest, and three of them have
 * explicit initial values.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No class in this tree declares a serialVersionUID, so Java derives one from each class's
 * structure. Adding, removing or retyping a member therefore changes that value, and instances
 * serialized before the change no longer deserialize.
 */
public class OrderDetailBean implements Serializable{

    /**
     * Kept as a String, so any comparison against an expected code must use equals rather than ==.
     * It stays null until assigned.
     */
    public String code;
    /**
     * Null until set, and all order content is reached through it. A chain such as
     * getData().getStatus() throws NullPointerException if the wrapper was built without a data
     * part.
     */
    public DataBean data;
    public DomainsBean domains;


    public String message;
    /**
     * Primitive boolean, so a value that was never assigned reads as false rather than null, and
     * "absent" cannot be told apart from "false".
     */
    public boolean view_sellers_info;

    /**
     * This getter and every accessor below are pure pass-throughs to public fields, so writing a
     * field directly and calling its setter have exactly the same effect.
     */
    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public DomainsBean getDomains() {
        return domains;
    }


    public String getMessage() {
        return message;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean, so under JavaBeans naming the
     * property name is view_sellers_info.
     */
    public boolean isView_sellers_info() {
        return view_sellers_info;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDomains(DomainsBean domains) {
        this.domains = domains;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setView_sellers_info(boolean view_sellers_info) {
        this.view_sellers_info = view_sellers_info;
    }

    /**
     * Static nested, so it holds no hidden reference to an OrderDetailBean and can be created,
     * passed around or serialized on its own. Raw values sit beside their _text and _show
     * variants, and no setter updates a sibling, so changing one leaves the others stale.
     */
    public static class DataBean implements Serializable{

        /**
         * A count stored as a String, so numeric use needs parsing. For example,
         * Integer.parseInt("3") gives 3, while parsing null or non-digits throws
         * NumberFormatException.
         */
        public String refunds_count;
        public String seller_name_hidden;
        public String seller_order_no;
        public String buyer_order_no;
        public String status;
        public String status_text;
        /**
         * Every money value in this class is a String except coupon_amount. Summing needs parsing
         * first, because "10" + "5" concatenates to "105" instead of adding to 15.
         */
        public String amount;
        public String amount_text;
        public String amount_with_freight;
        public String amount_with_freight_text;
        public String amount_with_freight_show;
        /**
         * The only int money field. It defaults to 0 when never set, whereas the String amounts
         * default to null, so a missing coupon and a zero coupon look the same here.
         */
        public int coupon_amount;
        public String coupon_amount_text;
        public String freight;
        public String freight_text;
        /**
         * Stored as a free String with no allowed set of values defined in this class;
         * freight_text and freight_payment_text are independent fields, not derived from it.
         */
        public String freight_type;
        public String freight_payment_text;
        public String can_return_freight;
        public String can_return_freight_text;
        public String can_return_freight_show;
        /**
         * This and the other primitive flags default to false, so a flag that was never set reads
         * the same as one explicitly set to false.
         */
        public boolean paid;
        public boolean paid_by_self;
        public String vin;
        public String model_title;
        /**
         * A primitive flag paired with need_invoice_text and the invoice object. Nothing here
         * keeps them consistent, so need_invoice can be false while invoice is non-null, or the
         * reverse.
         */
        public boolean need_invoice;
        public String need_invoice_text;
        public String afford_invoice_type;
        public String afford_invoice_type_text;
        public String delivery_type;
        public String delivery_type_text;
        public String delivery_time;
        public String created_at;
        public String parts_preview;
        public String kf_phone;
        public String operator_name;
        public String payer_name;
        public boolean can_receive;
        public boolean auto_receive;
        public String payment_amount_text;
        /**
         * Both auto-receive timing values are Strings with no unit or format fixed here. Neither
         * is computed from the other, so updating one does not adjust its partner.
         */
        public String auto_receive_time_left;
        public String auto_receive_time_ts;
        public boolean request_third_pay;
        public boolean to_audit;
        public boolean to_pay;
        public boolean can_delay;
        public boolean delivered;
        public String id;
        public String seller_name;

        /**
         * These nested objects and the parts list default to null, not to empty instances. Reading
         * a delivery field or iterating order_parts therefore needs a null check first.
         */
        public DeliveryBean delivery;
        public ReceiverBean receiver;
        public AuditorBean auditor;
        public CommentBean comment;
        public ThirdPayUserBean third_payment_user_info;
        /**
         * Serializing this bean works only when the runtime list object is itself serializable,
         * because the declared type List does not guarantee it.
         */
        public List<OrderPartsBean> order_parts;

        public boolean include_tax;
        /**
         * The returned_* values are separate Strings. returned_total is stored, not computed from
         * returned_amount and returned_freight, so setting the parts leaves the total unchanged.
         */
        public String returned_amount;
        public String returned_amount_text;
        public String returned_freight_text;
        public String returned_freight;
        public String returned_total_text;
        public String returned_total;
        public String seller_id;

        public InvoiceBean invoice;

        /**
         * Accessors from here on are ordered alphabetically, not in field order. Each returns or
         * assigns its field directly.
         */
        public String getAfford_invoice_type() {
            return afford_invoice_type;
        }

        public String getAfford_invoice_type_text() {
            return afford_invoice_type_text;
        }

        public String getAmount() {
            return amount;
        }

        public String getAmount_text() {
            return amount_text;
        }

        public String getAmount_with_freight() {
            return amount_with_freight;
        }

        public String getAmount_with_freight_show() {
            return amount_with_freight_show;
        }

        public String getAmount_with_freight_text() {
            return amount_with_freight_text;
        }

        public AuditorBean getAuditor() {
            return auditor;
        }

        public String getAuto_receive_time_left() {
            return auto_receive_time_left;
        }

        public String getAuto_receive_time_ts() {
            return auto_receive_time_ts;
        }

        public String getBuyer_order_no() {
            return buyer_order_no;
        }

        public String getCan_return_freight() {
            return can_return_freight;
        }

        public String getCan_return_freight_show() {
            return can_return_freight_show;
        }

        public String getCan_return_freight_text() {
            return can_return_freight_text;
        }

        public CommentBean getComment() {
            return comment;
        }

        /**
         * Returns the primitive value, so a caller always gets a number, 0 when never set, and
         * never null.
         */
        public int getCoupon_amount() {
            return coupon_amount;
        }

        public String getCoupon_amount_text() {
            return coupon_amount_text;
        }

        public String getCreated_at() {
            return created_at;
        }

        public DeliveryBean getDelivery() {
            return delivery;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public String getDelivery_type() {
            return delivery_type;
        }

        public String getDelivery_type_text() {
            return delivery_type_text;
        }

        public String getFreight() {
            return freight;
        }

        public String getFreight_payment_text() {
            return freight_payment_text;
        }

        public String getFreight_text() {
            return freight_text;
        }

        public String getFreight_type() {
            return freight_type;
        }

        public String getId() {
            return id;
        }

        public InvoiceBean getInvoice() {
            return invoice;
        }

        public String getKf_phone() {
            return kf_phone;
        }

        public String getModel_title() {
            return model_title;
        }

        public String getNeed_invoice_text() {
            return need_invoice_text;
        }

        public String getOperator_name() {
            return operator_name;
        }

        /**
         * Returns the stored list reference itself, not a copy, so changes a caller makes through
         * it alter this bean's state.
         */
        public List<OrderPartsBean> getOrder_parts() {
            return order_parts;
        }

        public String getParts_preview() {
            return parts_preview;
        }

        public String getPayer_name() {
            return payer_name;
        }

        public String getPayment_amount_text() {
            return payment_amount_text;
        }

        public ReceiverBean getReceiver() {
            return receiver;
        }

        public String getRefunds_count() {
            return refunds_count;
        }

        public String getReturned_amount() {
            return returned_amount;
        }

        public String getReturned_amount_text() {
            return returned_amount_text;
        }

        public String getReturned_freight() {
            return returned_freight;
        }

        public String getReturned_freight_text() {
            return returned_freight_text;
        }

        public String getReturned_total() {
            return returned_total;
        }

        public String getReturned_total_text() {
            return returned_total_text;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public String getSeller_name_hidden() {
            return seller_name_hidden;
        }

        public String getSeller_order_no() {
            return seller_order_no;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public ThirdPayUserBean getThird_payment_user_info() {
            return third_payment_user_info;
        }

        public String getVin() {
            return vin;
        }

        /**
         * Boolean fields use is-prefixed getters per JavaBeans naming, so the property names match
         * the field names, e.g. auto_receive.
         */
        public boolean isAuto_receive() {
            return auto_receive;
        }

        public boolean isCan_delay() {
            return can_delay;
        }

        public boolean isCan_receive() {
            return can_receive;
        }

        public boolean isDelivered() {
            return delivered;
        }

        public boolean isInclude_tax() {
            return include_tax;
        }

        public boolean isNeed_invoice() {
            return need_invoice;
        }

        public boolean isPaid() {
            return paid;
        }

        public boolean isPaid_by_self() {
            return paid_by_self;
        }

        public boolean isRequest_third_pay() {
            return request_third_pay;
        }

        public boolean isTo_audit() {
            return to_audit;
        }

        public boolean isTo_pay() {
            return to_pay;
        }

        public void setAfford_invoice_type(String afford_invoice_type) {
            this.afford_invoice_type = afford_invoice_type;
        }

        public void setAfford_invoice_type_text(String afford_invoice_type_text) {
            this.afford_invoice_type_text = afford_invoice_type_text;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAmount_text(String amount_text) {
            this.amount_text = amount_text;
        }

        public void setAmount_with_freight(String amount_with_freight) {
            this.amount_with_freight = amount_with_freight;
        }

        public void setAmount_with_freight_show(String amount_with_freight_show) {
            this.amount_with_freight_show = amount_with_freight_show;
        }

        public void setAmount_with_freight_text(String amount_with_freight_text) {
            this.amount_with_freight_text = amount_with_freight_text;
        }

        public void setAuditor(AuditorBean auditor) {
            this.auditor = auditor;
        }

        public void setAuto_receive(boolean auto_receive) {
            this.auto_receive = auto_receive;
        }

        public void setAuto_receive_time_left(String auto_receive_time_left) {
            this.auto_receive_time_left = auto_receive_time_left;
        }

        public void setAuto_receive_time_ts(String auto_receive_time_ts) {
            this.auto_receive_time_ts = auto_receive_time_ts;
        }

        public void setBuyer_order_no(String buyer_order_no) {
            this.buyer_order_no = buyer_order_no;
        }

        public void setCan_delay(boolean can_delay) {
            this.can_delay = can_delay;
        }

        public void setCan_receive(boolean can_receive) {
            this.can_receive = can_receive;
        }

        public void setCan_return_freight(String can_return_freight) {
            this.can_return_freight = can_return_freight;
        }

        public void setCan_return_freight_show(String can_return_freight_show) {
            this.can_return_freight_show = can_return_freight_show;
        }

        public void setCan_return_freight_text(String can_return_freight_text) {
            this.can_return_freight_text = can_return_freight_text;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        /**
         * Any int is accepted, negatives included; no range check happens here.
         */
        public void setCoupon_amount(int coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public void setCoupon_amount_text(String coupon_amount_text) {
            this.coupon_amount_text = coupon_amount_text;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDelivered(boolean delivered) {
            this.delivered = delivered;
        }

        public void setDelivery(DeliveryBean delivery) {
            this.delivery = delivery;
        }

        public void setDelivery_time(String delivery_time) {
            this.delivery_time = delivery_time;
        }

        public void setDelivery_type(String delivery_type) {
            this.delivery_type = delivery_type;
        }

        public void setDelivery_type_text(String delivery_type_text) {
            this.delivery_type_text = delivery_type_text;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public void setFreight_payment_text(String freight_payment_text) {
            this.freight_payment_text = freight_payment_text;
        }

        public void setFreight_text(String freight_text) {
            this.freight_text = freight_text;
        }

        public void setFreight_type(String freight_type) {
            this.freight_type = freight_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInclude_tax(boolean include_tax) {
            this.include_tax = include_tax;
        }

        public void setInvoice(InvoiceBean invoice) {
            this.invoice = invoice;
        }

        public void setKf_phone(String kf_phone) {
            this.kf_phone = kf_phone;
        }

        public void setModel_title(String model_title) {
            this.model_title = model_title;
        }

        public void setNeed_invoice(boolean need_invoice) {
            this.need_invoice = need_invoice;
        }

        public void setNeed_invoice_text(String need_invoice_text) {
            this.need_invoice_text = need_invoice_text;
        }

        public void setOperator_name(String operator_name) {
            this.operator_name = operator_name;
        }

        /**
         * Stores the caller's list reference without copying, so later changes to that list show
         * through getOrder_parts and the reverse; passing null restores the null default.
         */
        public void setOrder_parts(List<OrderPartsBean> order_parts) {
            this.order_parts = order_parts;
        }

        public void setPaid(boolean paid) {
            this.paid = paid;
        }

        public void setPaid_by_self(boolean paid_by_self) {
            this.paid_by_self = paid_by_self;
        }

        public void setParts_preview(String parts_preview) {
            this.parts_preview = parts_preview;
        }

        public void setPayer_name(String payer_name) {
            this.payer_name = payer_name;
        }

        public void setPayment_amount_text(String payment_amount_text) {
            this.payment_amount_text = payment_amount_text;
        }

        public void setReceiver(ReceiverBean receiver) {
            this.receiver = receiver;
        }

        public void setRefunds_count(String refunds_count) {
            this.refunds_count = refunds_count;
        }

        public void setRequest_third_pay(boolean request_third_pay) {
            this.request_third_pay = request_third_pay;
        }

        public void setReturned_amount(String returned_amount) {
            this.returned_amount = returned_amount;
        }

        public void setReturned_amount_text(String returned_amount_text) {
            this.returned_amount_text = returned_amount_text;
        }

        public void setReturned_freight(String returned_freight) {
            this.returned_freight = returned_freight;
        }

        public void setReturned_freight_text(String returned_freight_text) {
            this.returned_freight_text = returned_freight_text;
        }

        public void setReturned_total(String returned_total) {
            this.returned_total = returned_total;
        }

        public void setReturned_total_text(String returned_total_text) {
            this.returned_total_text = returned_total_text;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }

        public void setSeller_name_hidden(String seller_name_hidden) {
            this.seller_name_hidden = seller_name_hidden;
        }

        public void setSeller_order_no(String seller_order_no) {
            this.seller_order_no = seller_order_no;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public void setThird_payment_user_info(ThirdPayUserBean third_payment_user_info) {
            this.third_payment_user_info = third_payment_user_info;
        }

        public void setTo_audit(boolean to_audit) {
            this.to_audit = to_audit;
        }

        public void setTo_pay(boolean to_pay) {
            this.to_pay = to_pay;
        }

        /**
         * Assigns as given, with no check of length, case or format.
         */
        public void setVin(String vin) {
            this.vin = vin;
        }

        /**
         * Its field and accessor names are non-ASCII identifiers, which Java allows. Each accessor
         * name is just get or set followed by the identifier unchanged, so code reaching these by
         * name must use the exact same characters.
         */
        public static class InvoiceBean implements Serializable{

            public String 发票类型;
            public String 单位名称;
            public String 税号;

            public String get单位名称() {
                return 单位名称;
            }

            public String get发票类型() {
                return 发票类型;
            }

            public String get税号() {
                return 税号;
            }

            public void set单位名称(String 单位名称) {
                this.单位名称 = 单位名称;
            }

            public void set发票类型(String 发票类型) {
                this.发票类型 = 发票类型;
            }

            public void set税号(String 税号) {
                this.税号 = 税号;
            }
        }

        /**
         * All four values, receive_time included, are plain Strings with no format fixed here, and
         * each is null until set.
         */
        public static class ReceiverBean implements Serializable {

            public String receive_time;
            public String receive_person;
            public String receive_phone;
            public String receive_address;

            public String getReceive_address() {
                return receive_address;
            }

            public String getReceive_person() {
                return receive_person;
            }

            public String getReceive_phone() {
                return receive_phone;
            }

            public String getReceive_time() {
                return receive_time;
            }

            public void setReceive_address(String receive_address) {
                this.receive_address = receive_address;
            }

            public void setReceive_person(String receive_person) {
                this.receive_person = receive_person;
            }

            public void setReceive_phone(String receive_phone) {
                this.receive_phone = receive_phone;
            }

            public void setReceive_time(String receive_time) {
                this.receive_time = receive_time;
            }
        }

        /**
         * delivery_fee is a String kept apart from DataBean.freight; nothing here reconciles the
         * two. delivery_pictures is null until set, not an empty list.
         */
        public static class DeliveryBean implements Serializable{

            public String company_name;
            public String delivery_fee;
            public String contact_person;
            public String contact_phone;
            public String tracking_number;
            public String delivery_notes;
            public List<String> delivery_pictures;

            public String getCompany_name() {
                return company_name;
            }

            public String getContact_person() {
                return contact_person;
            }

            public String getContact_phone() {
                return contact_phone;
            }

            public String getDelivery_fee() {
                return delivery_fee;
            }

            public String getDelivery_notes() {
                return delivery_notes;
            }

            public List<String> getDelivery_pictures() {
                return delivery_pictures;
            }

            public String getTracking_number() {
                return tracking_number;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public void setContact_person(String contact_person) {
                this.contact_person = contact_person;
            }

            public void setContact_phone(String contact_phone) {
                this.contact_phone = contact_phone;
            }

            public void setDelivery_fee(String delivery_fee) {
                this.delivery_fee = delivery_fee;
            }

            public void setDelivery_notes(String delivery_notes) {
                this.delivery_notes = delivery_notes;
            }

            /**
             * Keeps the caller's list reference, so the bean and the caller share one list, and
             * serializing needs that list object to be serializable.
             */
            public void setDelivery_pictures(List<String> delivery_pictures) {
                this.delivery_pictures = delivery_pictures;
            }

            public void setTracking_number(String tracking_number) {
                this.tracking_number = tracking_number;
            }
        }

        /**
         * Two independent Strings with no link to DataBean.to_audit; a non-null auditor does not
         * imply any flag value.
         */
        public static class AuditorBean implements Serializable{

            public String name;
            public String notes;

            public String getName() {
                return name;
            }

            public String getNotes() {
                return notes;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNotes(String notes) {
                this.notes = notes;
            }
        }

        /**
         * Five independent flags plus a list. Nothing keeps them consistent, so buyer_commented
         * can be true while comments is null or empty, or to_comment false while buyer_to_comment
         * is true.
         */
        public static class CommentBean implements Serializable{

            public boolean to_comment;
            public boolean buyer_to_comment;
            public boolean seller_to_comment;
            public boolean buyer_commented;
            public boolean seller_commented;
            public List<CommentsBean> comments;

            /**
             * Returns the live list, or null when never set; callers iterating it must check for
             * null first.
             */
            public List<CommentsBean> getComments() {
                return comments;
            }

            public boolean isBuyer_commented() {
                return buyer_commented;
            }

            public boolean isBuyer_to_comment() {
                return buyer_to_comment;
            }

            public boolean isSeller_commented() {
                return seller_commented;
            }

            public boolean isSeller_to_comment() {
                return seller_to_comment;
            }

            public boolean isTo_comment() {
                return to_comment;
            }

            public void setBuyer_commented(boolean buyer_commented) {
                this.buyer_commented = buyer_commented;
            }

            public void setBuyer_to_comment(boolean buyer_to_comment) {
                this.buyer_to_comment = buyer_to_comment;
            }

            public void setComments(List<CommentsBean> comments) {
                this.comments = comments;
            }

            public void setSeller_commented(boolean seller_commented) {
                this.seller_commented = seller_commented;
            }

            public void setSeller_to_comment(boolean seller_to_comment) {
                this.seller_to_comment = seller_to_comment;
            }

            public void setTo_comment(boolean to_comment) {
                this.to_comment = to_comment;
            }

            /**
             * from_buyer and from_seller are separate flags, so both or neither may be true, and
             * code branching on one should not assume the other is its negation. score is a
             * String, so numeric use needs parsing.
             */
            public static class CommentsBean implements Serializable{

                public boolean from_buyer;
                public boolean from_seller;
                public String content_for_buyer;
                public String score;

                public String getContent_for_buyer() {
                    return content_for_buyer;
                }

                public String getScore() {
                    return score;
                }

                public boolean isFrom_buyer() {
                    return from_buyer;
                }

                public boolean isFrom_seller() {
                    return from_seller;
                }

                public void setContent_for_buyer(String content_for_buyer) {
                    this.content_for_buyer = content_for_buyer;
                }

                public void setFrom_buyer(boolean from_buyer) {
                    this.from_buyer = from_buyer;
                }

                public void setFrom_seller(boolean from_seller) {
                    this.from_seller = from_seller;
                }

                public void setScore(String score) {
                    this.score = score;
                }
            }
        }

        /**
         * Every field here, id included, is a String, so identity checks against another id must
         * use equals rather than ==.
         */
        public static class ThirdPayUserBean implements Serializable{

            public String id;
            public String username;
            public String nickname;
            public String realname;
            public String phone;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhone() {
                return phone;
            }

            public String getRealname() {
                return realname;
            }

            public String getUsername() {
                return username;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * quantity, like the amount fields, is a String. Multiplying it by a price needs both
         * parsed, e.g. "2" and "15.50" parsed to numbers give 31.0.
         */
        public static class OrderPartsBean implements Serializable{

            public String id;
            public String part_name;
            public String part_info;
            public String part_desc;
            public String warranty;
            public String quantity;
            public String amount_text;
            public String can_refund_money;
            public String can_refund_money_text;
            public String can_refund_money_show;
            public String amount_show;
            public String price_text;
            public String quality_text;
            public String prepare_time;

            /**
             * Primitive flag that starts false, like every other unset boolean in this tree.
             */
            public boolean checked;
            /**
             * Starts non-null, unlike every other String in this tree, so getEtAmount returns a
             * non-null value until setEtAmount is given null.
             */
            public  String etAmount = "";
            /**
             * The only flag in this tree that starts true, so code testing it sees true until
             * setCanChoose(false) runs.
             */
            public boolean canChoose = true;

            /**
             * Explicit false, the same as the Java default. The accessors are isAll() and
             * setAll(), so under JavaBeans naming the property is all while the field is isAll;
             * mapping by field name and mapping by accessor name therefore use different keys.
             */
            public boolean isAll = false;

            public String getAmount_show() {
                return amount_show;
            }

            public String getAmount_text() {
                return amount_text;
            }

            public String getCan_refund_money() {
                return can_refund_money;
            }

            public String getCan_refund_money_show() {
                return can_refund_money_show;
            }

            public String getCan_refund_money_text() {
                return can_refund_money_text;
            }

            public String getId() {
                return id;
            }

            public String getPart_desc() {
                return part_desc;
            }

            public String getPart_info() {
                return part_info;
            }

            public String getPart_name() {
                return part_name;
            }

            public String getPrepare_time() {
                return prepare_time;
            }

            public String getPrice_text() {
                return price_text;
            }

            public String getQuality_text() {
                return quality_text;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getWarranty() {
                return warranty;
            }

            public void setAmount_show(String amount_show) {
                this.amount_show = amount_show;
            }

            public void setAmount_text(String amount_text) {
                this.amount_text = amount_text;
            }

            public void setCan_refund_money(String can_refund_money) {
                this.can_refund_money = can_refund_money;
            }

            public void setCan_refund_money_show(String can_refund_money_show) {
                this.can_refund_money_show = can_refund_money_show;
            }

            public void setCan_refund_money_text(String can_refund_money_text) {
                this.can_refund_money_text = can_refund_money_text;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPart_desc(String part_desc) {
                this.part_desc = part_desc;
            }

            public void setPart_info(String part_info) {
                this.part_info = part_info;
            }

            public void setPart_name(String part_name) {
                this.part_name = part_name;
            }

            public void setPrepare_time(String prepare_time) {
                this.prepare_time = prepare_time;
            }

            public void setPrice_text(String price_text) {
                this.price_text = price_text;
            }

            public void setQuality_text(String quality_text) {
                this.quality_text = quality_text;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public void setWarranty(String warranty) {
                this.warranty = warranty;
            }

            public boolean isCanChoose() {
                return canChoose;
            }

            public void setCanChoose(boolean canChoose) {
                this.canChoose = canChoose;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            /**
             * Method and field share the name isAll, which is legal because Java keeps method and
             * field names in separate namespaces.
             */
            public boolean isAll() {
                return isAll;
            }

            /**
             * The parameter is named all, so it does not shadow the field isAll, and the
             * assignment needs no this.
             */
            public void setAll(boolean all) {
                isAll = all;
            }

            public String getEtAmount() {
                return etAmount;
            }

            /**
             * Accepts null, which replaces the non-null initial value; later getEtAmount calls
             * then return null.
             */
            public void setEtAmount(String etAmount) {
                this.etAmount = etAmount;
            }
        }


    }

    /**
     * Static nested, with one String field that is null until set; it is reached only through
     * OrderDetailBean.domains.
     */
    public static class DomainsBean implements Serializable{

        public String icdp;

        public String getIcdp() {
            return icdp;
        }

        public void setIcdp(String icdp) {
            this.icdp = icdp;
        }
    }

}
