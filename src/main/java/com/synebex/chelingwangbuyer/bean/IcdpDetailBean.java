/*
 * Holds one order-detail result as a tree of plain serializable objects: the outer object carries
 * a code, a message, a flag and two nested objects, and `DataBean` carries the order's fields plus
 * nested receiver, delivery, auditor, invoice and per-part objects. No method computes, converts
 * or checks anything. Every getter returns the stored field and every setter overwrites it.
 * Because all fields are also public, code can read or write them directly, and the accessors add
 * nothing beyond that. Every class implements `Serializable`, so a whole tree can go through Java
 * serialization only if the concrete `List` objects in it are serializable too.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Outer envelope of the result: the status `code`, the `message`, the top-level
 * `view_sellers_info` flag, the `data` object and the `domains` object. Nothing in this class
 * reads `code` or `message`, so whoever fills or uses the object decides what a given code means.
 */
public class IcdpDetailBean implements Serializable{

    /**
     * Kept as a string, so a numeric status stays text here; comparing it with an int means
     * parsing it first.
     */
    public String code;
    public DataBean data;
    public DomainsBean domains;
    public String message;
    /**
     * Independent of the field with the same name inside `DataBean`; setting one leaves the other
     * unchanged, so a caller must pick which level it reads.
     */
    public boolean view_sellers_info;

    /**
     * Each getter in this class returns its field unchanged; object and string fields are null and
     * the boolean is false until something assigns them.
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

    public boolean isView_sellers_info() {
        return view_sellers_info;
    }

    /**
     * Setters in this class assign with no validation: null, empty strings and repeated values are
     * stored as given, and the previous value is simply replaced.
     */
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
     * The order itself: identifiers, status, delivery and invoice choices, money values,
     * automatic-receive timing, refund totals, and nested objects for receiver, delivery, auditor,
     * invoice and the ordered parts. All fields are public, and apart from `coupon_amount` and
     * four booleans every scalar is a `String`, including counts and money.
     */
    public static class DataBean implements Serializable{

        /**
         * Order and seller identifiers are strings, so they are compared as text and are never
         * parsed here.
         */
        public String id;
        public String buyer_order_no;
        public String seller_id;
        public String seller_name;
        public String seller_order_no;
        public String afford_invoice_type;
        public String delivery_time;
        /**
         * `status` and `status_text` are separate fields, and nothing keeps them in step; changing
         * one leaves the other as it was.
         */
        public String status;
        public String status_text;
        public String delivery_type;
        public String delivery_type_text;
        /**
         * Money values such as freight come as a raw field plus `_show` and `_text` variants, each
         * stored on its own. No code here derives one from another, so a caller that updates
         * `freight` must also update `freight_show` and `freight_text`, or the variants go stale.
         */
        public String freight;
        public String freight_show;
        public String need_invoice;
        /**
         * `auto_receive` is a real boolean that defaults to false, while the three
         * automatic-receive time fields are strings in whatever form they were assigned; nothing
         * here relates the flag to the times.
         */
        public boolean auto_receive;
        public String auto_receive_time;
        public String auto_receive_time_left;
        public String auto_receive_time_ts;
        /**
         * A boolean, so a missing value cannot be told apart from false; a fresh instance reports
         * unpaid.
         */
        public boolean paid;
        public String payer_name;
        public boolean can_receive_third;
        public String can_return_freight;
        /**
         * Refund totals, refunded freight and refunded amount each come in raw, `_text` and
         * `_show` forms, with no arithmetic linking total to freight plus amount.
         */
        public String returned_total;
        public String returned_total_text;
        public String returned_total_show;
        public String returned_freight;
        public String returned_freight_text;
        public String returned_freight_show;
        public String returned_amount;
        public String returned_amount_text;
        public String returned_amount_show;
        public String can_return_freight_show;
        public String refunds_count;
        public String model_title;
        public String parts_preview;
        public String vin;
        /**
         * Nested objects stay null until assigned, so callers must null-check before they read
         * `invoice`, `receiver` or `delivery`.
         */
        public InvoiceBean invoice;
        public ReceiverBean receiver;
        public DeliveryBean delivery;
        public String created_at;
        public String kf_phone;
        public String payment_amount_text;
        public String operator_name;
        public String amount;
        public String amount_with_freight;
        /**
         * The only `int` money field. It defaults to 0 and cannot hold null, so a missing coupon
         * and a zero coupon look the same, while `coupon_amount_text` is stored separately as a
         * string.
         */
        public int coupon_amount;
        public String amount_text;
        public String coupon_amount_text;
        public String freight_text;
        public String amount_with_freight_show;
        public String amount_with_freight_text;
        public String amount_show;
        public String to_pay;
        public String to_audit;
        public String need_invoice_text;
        public String afford_invoice_type_text;
        public String include_tax;
        public String delivered;
        /**
         * Auditor name and notes, kept in a nested object that is null until set.
         */
        public AuditorBean auditor;
        public String can_delay;
        public String freight_payment_text;
        /**
         * The ordered parts. The list reference is stored as given, with no copy, and is null
         * until assigned.
         */
        public List<OrderPartsBean> order_parts;
        /**
         * `DataBean`'s own copy of this flag, independent of the outer
         * `IcdpDetailBean.view_sellers_info`.
         */
        public boolean view_sellers_info;

        public String getAfford_invoice_type() {
            return afford_invoice_type;
        }

        public String getAfford_invoice_type_text() {
            return afford_invoice_type_text;
        }

        public String getAmount() {
            return amount;
        }

        public String getAmount_show() {
            return amount_show;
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

        public String getAuto_receive_time() {
            return auto_receive_time;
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

        public String getCan_delay() {
            return can_delay;
        }

        public String getCan_return_freight() {
            return can_return_freight;
        }

        public String getCan_return_freight_show() {
            return can_return_freight_show;
        }

        /**
         * Reads `can_return_freight_text`, which is declared further down among the methods; Java
         * allows a field to be used before its declaration appears, so this compiles.
         */
        public String getCan_return_freight_text() {
            return can_return_freight_text;
        }

        /**
         * Returns the primitive value, so a caller gets 0 for an unset coupon rather than null.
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

        public String getDelivered() {
            return delivered;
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

        public String getFreight_show() {
            return freight_show;
        }

        public String getFreight_text() {
            return freight_text;
        }

        public String getId() {
            return id;
        }

        public String getInclude_tax() {
            return include_tax;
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

        public String getNeed_invoice() {
            return need_invoice;
        }

        public String getNeed_invoice_text() {
            return need_invoice_text;
        }

        public String getOperator_name() {
            return operator_name;
        }

        /**
         * Returns the same list object that is stored, so adding, removing or changing parts
         * through it changes this bean's contents directly.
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

        public String getReturned_amount_show() {
            return returned_amount_show;
        }

        public String getReturned_amount_text() {
            return returned_amount_text;
        }

        public String getReturned_freight() {
            return returned_freight;
        }

        public String getReturned_freight_show() {
            return returned_freight_show;
        }

        public String getReturned_freight_text() {
            return returned_freight_text;
        }

        public String getReturned_total() {
            return returned_total;
        }

        public String getReturned_total_show() {
            return returned_total_show;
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

        /**
         * Reads `seller_name_hidden`, which is declared below alongside `can_return_freight_text`;
         * it is a separate string from `seller_name`, and nothing here derives one from the other.
         */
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

        public String getTo_audit() {
            return to_audit;
        }

        public String getTo_pay() {
            return to_pay;
        }

        public String getVin() {
            return vin;
        }

        /**
         * Boolean fields use `is` getters; they are false until set.
         */
        public boolean isAuto_receive() {
            return auto_receive;
        }

        public boolean isCan_receive_third() {
            return can_receive_third;
        }

        public boolean isPaid() {
            return paid;
        }

        /**
         * These two fields work like the ones declared above; their position after the methods has
         * no effect on behaviour.
         */
        public String can_return_freight_text;
        public String seller_name_hidden;

        public boolean isView_sellers_info() {
            return view_sellers_info;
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

        public void setAmount_show(String amount_show) {
            this.amount_show = amount_show;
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

        public void setAuto_receive_time(String auto_receive_time) {
            this.auto_receive_time = auto_receive_time;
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

        public void setCan_delay(String can_delay) {
            this.can_delay = can_delay;
        }

        public void setCan_receive_third(boolean can_receive_third) {
            this.can_receive_third = can_receive_third;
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

        /**
         * Takes an `int`, so a string amount such as "5" must be parsed by the caller first.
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

        public void setDelivered(String delivered) {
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

        public void setFreight_show(String freight_show) {
            this.freight_show = freight_show;
        }

        public void setFreight_text(String freight_text) {
            this.freight_text = freight_text;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInclude_tax(String include_tax) {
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

        public void setNeed_invoice(String need_invoice) {
            this.need_invoice = need_invoice;
        }

        public void setNeed_invoice_text(String need_invoice_text) {
            this.need_invoice_text = need_invoice_text;
        }

        public void setOperator_name(String operator_name) {
            this.operator_name = operator_name;
        }

        /**
         * Stores the caller's list reference as is, so later changes the caller makes to that list
         * show up in this bean.
         */
        public void setOrder_parts(List<OrderPartsBean> order_parts) {
            this.order_parts = order_parts;
        }

        public void setPaid(boolean paid) {
            this.paid = paid;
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

        public void setReturned_amount(String returned_amount) {
            this.returned_amount = returned_amount;
        }

        public void setReturned_amount_show(String returned_amount_show) {
            this.returned_amount_show = returned_amount_show;
        }

        public void setReturned_amount_text(String returned_amount_text) {
            this.returned_amount_text = returned_amount_text;
        }

        public void setReturned_freight(String returned_freight) {
            this.returned_freight = returned_freight;
        }

        public void setReturned_freight_show(String returned_freight_show) {
            this.returned_freight_show = returned_freight_show;
        }

        public void setReturned_freight_text(String returned_freight_text) {
            this.returned_freight_text = returned_freight_text;
        }

        public void setReturned_total(String returned_total) {
            this.returned_total = returned_total;
        }

        public void setReturned_total_show(String returned_total_show) {
            this.returned_total_show = returned_total_show;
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

        public void setTo_audit(String to_audit) {
            this.to_audit = to_audit;
        }

        public void setTo_pay(String to_pay) {
            this.to_pay = to_pay;
        }

        /**
         * Sets only `DataBean.view_sellers_info`; the outer field of the same name stays as it
         * was.
         */
        public void setView_sellers_info(boolean view_sellers_info) {
            this.view_sellers_info = view_sellers_info;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        /**
         * Declares no fields or methods, so an instance carries no invoice data of its own; it
         * only gives `DataBean.invoice` its type.
         */
        public static class InvoiceBean implements Serializable {
        }

        /**
         * Receiver details: time, address, person and phone, all plain strings stored as assigned.
         */
        public static class ReceiverBean implements Serializable {

            public String receive_time;
            public String receive_address;
            public String receive_person;
            public String receive_phone;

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
         * Delivery details: company, tracking number, contact, notes, fee as a string, and a list
         * of picture strings.
         */
        public static class DeliveryBean implements Serializable {

            public String company_name;
            public String tracking_number;
            public String contact_person;
            public String contact_phone;
            public String delivery_notes;
            public String delivery_fee;
            /**
             * Stored by reference and null until assigned; callers iterating it must check for
             * null first.
             */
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

            /**
             * Returns the stored list itself, so changes made through it alter this bean.
             */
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
             * Keeps the passed list without copying it.
             */
            public void setDelivery_pictures(List<String> delivery_pictures) {
                this.delivery_pictures = delivery_pictures;
            }

            public void setTracking_number(String tracking_number) {
                this.tracking_number = tracking_number;
            }
        }

        /**
         * Holds just a name and notes string for the auditor, each null until set.
         */
        public static class AuditorBean implements Serializable {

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
         * One ordered part. Besides the server-style strings for name, quantity, price, amount and
         * refund values, it carries the mutable booleans `checked`, `can_choose` and `all`, with
         * starting values false, true and false. Those starting values apply when an instance is
         * built with `new`; Java deserialization restores whatever values were saved instead.
         */
        public static class OrderPartsBean implements Serializable{

            public String id;
            public String part_name;
            public String part_info;
            public String part_desc;
            /**
             * Quantity is a string, so a caller doing arithmetic must parse it and deal with a
             * null or non-numeric value.
             */
            public String quantity;
            public String amount;
            public String amount_text;
            public String returned_amount;
            public String returned_amount_show;
            public String returned_amount_text;
            public String amount_show;
            /**
             * Price comes as a raw string plus separate `_text` and `_show` forms, each set
             * independently.
             */
            public String price;
            public String price_text;
            public String price_show;
            public String warranty;
            public String prepare_time;
            /**
             * Refundable money again comes in three separately stored string forms, and nothing
             * here checks it against `amount` or `returned_amount`.
             */
            public String can_refund_money;
            public String can_refund_money_text;
            public String can_refund_money_show;
            /**
             * A single string with no `_show` or `_text` variants, unlike the other amount fields
             * of this class.
             */
            public String etAmount;
            public String quality_text;
            /**
             * Starts false on a new instance, and only `setChecked` or direct assignment changes
             * it.
             */
            public  boolean checked;
            /**
             * The only field here whose starting value is true, so a newly built part reports
             * choosable until `setCan_choose(false)` is called.
             */
            public  boolean can_choose = true;
            /**
             * The returning-amount fields are distinct from the returned-amount fields above; each
             * trio is set and read on its own.
             */
            public String returning_amount;
            public String returning_amount_show;
            public String returning_amount_text;
            public String getAmount() {
                return amount;
            }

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

            public String getEtAmount() {
                return etAmount;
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

            public String getPrice() {
                return price;
            }

            public String getPrice_show() {
                return price_show;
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

            public String getReturned_amount() {
                return returned_amount;
            }

            public String getReturned_amount_show() {
                return returned_amount_show;
            }

            public String getReturned_amount_text() {
                return returned_amount_text;
            }

            public String getWarranty() {
                return warranty;
            }
            public String getReturning_amount() {
                return returning_amount;
            }

            public String getReturning_amount_show() {
                return returning_amount_show;
            }

            public String getReturning_amount_text() {
                return returning_amount_text;
            }
        /**
         * A per-part flag that starts false; each `OrderPartsBean` has its own copy, so setting it
         * on one part does not affect the others in `order_parts`.
         */
        public  boolean all = false;
            /**
             * Returns this part's own `all` flag.
             */
            public boolean isAll() {
                return all;
            }

            /**
             * Returns `can_choose`, which is true unless it has been set otherwise.
             */
            public boolean isCan_choose() {
                return can_choose;
            }

            /**
             * Returns `checked`, which is false unless it has been set.
             */
            public boolean isChecked() {
                return checked;
            }

            public void setAll(boolean all) {
                this.all = all;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setAmount_show(String amount_show) {
                this.amount_show = amount_show;
            }

            public void setAmount_text(String amount_text) {
                this.amount_text = amount_text;
            }

            /**
             * Overwrites the starting true value; nothing here links it to `checked`, so a part
             * can be checked and not choosable at once.
             */
            public void setCan_choose(boolean can_choose) {
                this.can_choose = can_choose;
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

            /**
             * Changes only this part's flag; no other part and no `all` value is touched.
             */
            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public void setEtAmount(String etAmount) {
                this.etAmount = etAmount;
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

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPrice_show(String price_show) {
                this.price_show = price_show;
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

            public void setReturned_amount(String returned_amount) {
                this.returned_amount = returned_amount;
            }

            public void setReturned_amount_show(String returned_amount_show) {
                this.returned_amount_show = returned_amount_show;
            }

            public void setReturned_amount_text(String returned_amount_text) {
                this.returned_amount_text = returned_amount_text;
            }

            /**
             * Assigns only the raw returning amount; `returning_amount_show` and
             * `returning_amount_text` keep their old values.
             */
            public void setReturning_amount(String returning_amount) {
                this.returning_amount = returning_amount;
            }

            public void setReturning_amount_show(String returning_amount_show) {
                this.returning_amount_show = returning_amount_show;
            }

            public void setReturning_amount_text(String returning_amount_text) {
                this.returning_amount_text = returning_amount_text;
            }

            public void setWarranty(String warranty) {
                this.warranty = warranty;
            }
        }
    }

    /**
     * Holds a single string, `icdp`, under the outer object's `domains` field; it is null until
     * assigned.
     */
    public static class DomainsBean implements Serializable {

        public String icdp;

        public String getIcdp() {
            return icdp;
        }

        public void setIcdp(String icdp) {
            this.icdp = icdp;
        }
    }
}
