/*
 * Holds the detail of one refund as a response code, a message and a data block. The data block
 * carries the refund's own values plus a nested order summary, a delivery record, a list of
 * refunded part lines and a list of picture strings. Every class only stores values: fields are
 * public and each getter or setter reads or writes one field with no validation, copying or
 * derivation. Reading goes response → DataBean → nested object or list, and any hop is null until
 * set, so each level needs a null check before the next. Money and counts are all Strings, so any
 * arithmetic on them requires parsing by the caller.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

public class RefundDetailBean {

    /**
     * code is a String, so comparisons must use equals, since == on Strings compares references
     * and can fail for equal text.
     */
    public String code;
    /**
     * Null until set. getData returns this same reference, so edits made through it change this
     * response.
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
     * Static nested, so instances exist without an outer RefundDetailBean. The same holds for
     * OrderBean, DeliveryInfoBean and RefundPartsBean declared inside it.
     */
    public static class DataBean {

        public String id;
        /**
         * refund_no and id are separate fields, and nothing in this class links them or keeps them
         * consistent.
         */
        public String refund_no;
        /**
         * order_id is held independently of the nested order object, so setting one does not
         * update the other and the two can disagree.
         */
        public String order_id;
        public String operator_id;
        public String proposer_id;
        public String proposer_name;
        public String category;
        public String model_title;
        /**
         * status and status_text are stored apart and neither is derived from the other here, so
         * changing status does not refresh status_text.
         */
        public String status;
        public String company_name;
        /**
         * amount, amount_show and amount_text are three independent Strings that the bean never
         * computes from one another. Anyone who edits one must set the others too, or they fall
         * out of step.
         */
        public String amount;
        public String amount_show;
        public String amount_text;
        public String created_at;
        /**
         * Null when no order block was set, so reading order.order_no needs a null check first.
         */
        public OrderBean order;
        public String buyer_notes;
        /**
         * delivery_info has its own company_name and pictures fields, distinct from this class's
         * fields of the same names. Setting one pair leaves the other untouched.
         */
        public DeliveryInfoBean delivery_info;
        public String status_text;
        public String reason;
        public String seller_notes;
        public String delivery_time;
        public String category_text;
        /**
         * getRefund_parts hands back this same list, so adding or removing through the getter
         * changes the bean. A missing list is null, not empty, so iterating it needs a guard.
         */
        public List<RefundPartsBean> refund_parts;
        /**
         * Each picture is a plain String with no format check, and the list is null until set.
         */
        public List<String> pictures;

        /**
         * The getters below each return their field as is, with no defaulting, so a field that was
         * never filled returns null.
         */
        public String getId() {
            return id;
        }

        public String getRefund_no() {
            return refund_no;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOperator_id() {
            return operator_id;
        }

        public String getProposer_id() {
            return proposer_id;
        }

        public String getProposer_name() {
            return proposer_name;
        }

        public String getCategory() {
            return category;
        }

        public String getModel_title() {
            return model_title;
        }

        public String getStatus() {
            return status;
        }

        public String getCompany_name() {
            return company_name;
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

        public String getCreated_at() {
            return created_at;
        }

        public OrderBean getOrder() {
            return order;
        }

        public String getBuyer_notes() {
            return buyer_notes;
        }

        public DeliveryInfoBean getDelivery_info() {
            return delivery_info;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getReason() {
            return reason;
        }

        public String getSeller_notes() {
            return seller_notes;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public String getCategory_text() {
            return category_text;
        }

        public List<RefundPartsBean> getRefund_parts() {
            return refund_parts;
        }

        public List<String> getPictures() {
            return pictures;
        }

        /**
         * The setters below each store the given value or reference directly. Passing null clears
         * the field, and a passed list is kept rather than copied, so later changes the caller
         * makes to it show up here.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setRefund_no(String refund_no) {
            this.refund_no = refund_no;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOperator_id(String operator_id) {
            this.operator_id = operator_id;
        }

        public void setProposer_id(String proposer_id) {
            this.proposer_id = proposer_id;
        }

        public void setProposer_name(String proposer_name) {
            this.proposer_name = proposer_name;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setModel_title(String model_title) {
            this.model_title = model_title;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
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

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public void setBuyer_notes(String buyer_notes) {
            this.buyer_notes = buyer_notes;
        }

        public void setDelivery_info(DeliveryInfoBean delivery_info) {
            this.delivery_info = delivery_info;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSeller_notes(String seller_notes) {
            this.seller_notes = seller_notes;
        }

        public void setDelivery_time(String delivery_time) {
            this.delivery_time = delivery_time;
        }

        public void setCategory_text(String category_text) {
            this.category_text = category_text;
        }

        public void setRefund_parts(List<RefundPartsBean> refund_parts) {
            this.refund_parts = refund_parts;
        }

        public void setPictures(List<String> pictures) {
            this.pictures = pictures;
        }

        /**
         * Like the refund amounts, amount_with_freight, freight and their _show and _text forms
         * are independent Strings that this class never recomputes.
         */
        public static class OrderBean {

            public String order_no;
            public String amount_with_freight;
            public String amount_with_freight_show;
            public String amount_with_freight_text;
            public String seller_id;
            public String seller_name;
            public String receive_person;
            /**
             * freight is a String, so subtracting it from amount_with_freight requires parsing
             * both first. For example, new BigDecimal("120.50").subtract(new BigDecimal("20.50"))
             * gives 100.00, and parsing a null or non-numeric value throws.
             */
            public String freight;
            public String freight_show;
            public String freight_text;

            public String getOrder_no() {
                return order_no;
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

            public String getSeller_id() {
                return seller_id;
            }

            public String getSeller_name() {
                return seller_name;
            }

            public String getReceive_person() {
                return receive_person;
            }

            public String getFreight() {
                return freight;
            }

            public String getFreight_show() {
                return freight_show;
            }

            public String getFreight_text() {
                return freight_text;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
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

            public void setSeller_id(String seller_id) {
                this.seller_id = seller_id;
            }

            public void setSeller_name(String seller_name) {
                this.seller_name = seller_name;
            }

            public void setReceive_person(String receive_person) {
                this.receive_person = receive_person;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public void setFreight_show(String freight_show) {
                this.freight_show = freight_show;
            }

            public void setFreight_text(String freight_text) {
                this.freight_text = freight_text;
            }
        }

        /**
         * Every field of the delivery record is a String or a String list, and each starts as
         * null.
         */
        public static class DeliveryInfoBean {

            public String contact_person;
            public String contact_phone;
            public String company_name;
            /**
             * tracking_number is kept as a String, so leading zeros and letters survive unchanged,
             * which converting it to a number would lose.
             */
            public String tracking_number;
            public String delivery_type;
            public String delivery_notes;
            /**
             * This list is separate from DataBean.pictures. getPictures returns this reference
             * itself, and null means the list was never set.
             */
            public List<String> pictures;

            public String getContact_person() {
                return contact_person;
            }

            public String getContact_phone() {
                return contact_phone;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getTracking_number() {
                return tracking_number;
            }

            public String getDelivery_type() {
                return delivery_type;
            }

            public String getDelivery_notes() {
                return delivery_notes;
            }

            public List<String> getPictures() {
                return pictures;
            }

            public void setContact_person(String contact_person) {
                this.contact_person = contact_person;
            }

            public void setContact_phone(String contact_phone) {
                this.contact_phone = contact_phone;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public void setTracking_number(String tracking_number) {
                this.tracking_number = tracking_number;
            }

            public void setDelivery_type(String delivery_type) {
                this.delivery_type = delivery_type;
            }

            public void setDelivery_notes(String delivery_notes) {
                this.delivery_notes = delivery_notes;
            }

            public void setPictures(List<String> pictures) {
                this.pictures = pictures;
            }
        }

        /**
         * Each quantity or money value of a part line can have up to three String forms (plain,
         * _show and _text). They are stored side by side and never derived from one another here,
         * so the class cannot tell which form is current if only one is changed.
         */
        public static class RefundPartsBean {

            public String amount_text;
            public String price_text;
            public String quality_text;
            public String part_name;
            public String amount_show;
            public String price_show;
            public String quality;
            public String amount;
            public String price;
            public String warranty;
            /**
             * returned_amount, returning_amount and refund_amount are three separate values, each
             * with its own _show and _text fields. No method here sums or compares them, so any
             * rule between them, such as one not exceeding another, lives outside this class.
             */
            public String returned_amount;
            public String prepare_time;
            /**
             * quantity is a String, so any arithmetic with it needs parsing first. For example,
             * new BigDecimal("35.00").multiply(new BigDecimal("2")) gives 70.00, and a null
             * quantity makes Integer.parseInt throw NumberFormatException.
             */
            public String quantity;
            /**
             * This id is a field of the part line, distinct from the refund-level DataBean.id, and
             * nothing here links the two.
             */
            public String id;
            public String refund_amount;
            public String refund_amount_text;
            public String returning_amount;
            public String returning_amount_text;
            public String returning_amount_show;
            public String part_desc;
            public String returned_amount_show;
            public String opid;
            public String refund_amount_show;
            public String returned_amount_text;
            /**
             * part_info and part_desc are free-form Strings; this class imposes no structure on
             * them.
             */
            public String part_info;

            /**
             * Getters return each field unchanged, so unset values come back as null.
             */
            public String getAmount_text() {
                return amount_text;
            }

            public String getPrice_text() {
                return price_text;
            }

            public String getQuality_text() {
                return quality_text;
            }

            public String getPart_name() {
                return part_name;
            }

            public String getAmount_show() {
                return amount_show;
            }

            public String getPrice_show() {
                return price_show;
            }

            public String getQuality() {
                return quality;
            }

            public String getAmount() {
                return amount;
            }

            public String getPrice() {
                return price;
            }

            public String getWarranty() {
                return warranty;
            }

            public String getReturned_amount() {
                return returned_amount;
            }

            public String getPrepare_time() {
                return prepare_time;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getId() {
                return id;
            }

            public String getRefund_amount() {
                return refund_amount;
            }

            public String getRefund_amount_text() {
                return refund_amount_text;
            }

            public String getReturning_amount() {
                return returning_amount;
            }

            public String getReturning_amount_text() {
                return returning_amount_text;
            }

            public String getReturning_amount_show() {
                return returning_amount_show;
            }

            public String getPart_desc() {
                return part_desc;
            }

            public String getReturned_amount_show() {
                return returned_amount_show;
            }

            public String getOpid() {
                return opid;
            }

            public String getRefund_amount_show() {
                return refund_amount_show;
            }

            public String getReturned_amount_text() {
                return returned_amount_text;
            }

            public String getPart_info() {
                return part_info;
            }

            /**
             * Each setter overwrites one field only, so setting amount leaves amount_show and
             * amount_text as they were.
             */
            public void setAmount_text(String amount_text) {
                this.amount_text = amount_text;
            }

            public void setPrice_text(String price_text) {
                this.price_text = price_text;
            }

            public void setQuality_text(String quality_text) {
                this.quality_text = quality_text;
            }

            public void setPart_name(String part_name) {
                this.part_name = part_name;
            }

            public void setAmount_show(String amount_show) {
                this.amount_show = amount_show;
            }

            public void setPrice_show(String price_show) {
                this.price_show = price_show;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setWarranty(String warranty) {
                this.warranty = warranty;
            }

            public void setReturned_amount(String returned_amount) {
                this.returned_amount = returned_amount;
            }

            public void setPrepare_time(String prepare_time) {
                this.prepare_time = prepare_time;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setRefund_amount(String refund_amount) {
                this.refund_amount = refund_amount;
            }

            public void setRefund_amount_text(String refund_amount_text) {
                this.refund_amount_text = refund_amount_text;
            }

            public void setReturning_amount(String returning_amount) {
                this.returning_amount = returning_amount;
            }

            public void setReturning_amount_text(String returning_amount_text) {
                this.returning_amount_text = returning_amount_text;
            }

            public void setReturning_amount_show(String returning_amount_show) {
                this.returning_amount_show = returning_amount_show;
            }

            public void setPart_desc(String part_desc) {
                this.part_desc = part_desc;
            }

            public void setReturned_amount_show(String returned_amount_show) {
                this.returned_amount_show = returned_amount_show;
            }

            public void setOpid(String opid) {
                this.opid = opid;
            }

            public void setRefund_amount_show(String refund_amount_show) {
                this.refund_amount_show = refund_amount_show;
            }

            public void setReturned_amount_text(String returned_amount_text) {
                this.returned_amount_text = returned_amount_text;
            }

            public void setPart_info(String part_info) {
                this.part_info = part_info;
            }
        }
    }
}
