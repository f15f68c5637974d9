/*
 * Builds a nested, mutable tree of plain objects: a top-level holder with code, message and one
 * DataBean, which holds the inquiry record, a DomainsBean, the list of inquiry parts and the
 * offered parts. The offered parts carry the same kind of offer data in two shapes. In one,
 * sellers each hold offers grouped under a part name. In the other, parts each hold entries whose
 * fields mirror a seller, and each entry has its own offer list. Every method is a plain getter or
 * setter with no checks, and every field is also public, so reads and writes through either path
 * reach the same storage. Unset references stay null, booleans false and the one int zero, so
 * callers must guard each step when walking down the tree.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * Root of the tree. Fields are public and the setters only assign, so any holder of a reference
 * can change code, data or message for every other holder; nothing here copies or freezes the
 * values.
 */
public class NewQueryDetailBean {

    /**
     * Held as a String rather than a number, so callers must compare it with equals, not ==, and
     * must parse it before any numeric test. It is null until something sets it.
     */
    public String code;
    /**
     * Entry point to all payload fields and null until set. A chain such as
     * getData().getInquiry().getStatus() throws NullPointerException at the first missing link.
     */
    public DataBean data;
    /**
     * Stored independently of code; nothing here keeps the two consistent or requires either to be
     * set.
     */
    public String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored DataBean instance itself, so edits made through the result are seen by
     * every other holder of this bean.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference as is; passing null clears the payload, after which getData()
     * returns null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Declared static, so it can be created on its own through its implicit public no-argument
     * constructor, without an enclosing NewQueryDetailBean. A non-static inner class would need an
     * outer instance, which reflection-based object builders cannot supply by themselves. The same
     * holds for every nested class below.
     */
    public static class DataBean {

        /**
         * Null until set; the object it points to holds a single String field and nothing else.
         */
        public DomainsBean domains;
        /**
         * Null until set. It is the largest branch, with the record's scalar fields plus two
         * nested objects and three string lists.
         */
        public InquiryBean inquiry;
        /**
         * Null until set. One object carries both the seller-first list and the part-first list,
         * which are independent fields that no code here keeps in step.
         */
        public OfferedPartsBean offered_parts;
        /**
         * A primitive boolean, so a value never set and an explicit false read the same. The
         * accessor pair follows the JavaBeans is-prefix rule for booleans and keeps the underscore
         * in the property name.
         */
        public boolean view_sellers_info;
        /**
         * Null until set, which differs from an empty list: a loop over getInquiry_parts() throws
         * on null but runs zero times on an empty list.
         */
        public List<InquiryPartsBean> inquiry_parts;


        public DomainsBean getDomains() {
            return domains;
        }

        public void setDomains(DomainsBean domains) {
            this.domains = domains;
        }

        public InquiryBean getInquiry() {
            return inquiry;
        }

        public void setInquiry(InquiryBean inquiry) {
            this.inquiry = inquiry;
        }

        public OfferedPartsBean getOffered_parts() {
            return offered_parts;
        }

        public void setOffered_parts(OfferedPartsBean offered_parts) {
            this.offered_parts = offered_parts;
        }

        public boolean isView_sellers_info() {
            return view_sellers_info;
        }

        public void setView_sellers_info(boolean view_sellers_info) {
            this.view_sellers_info = view_sellers_info;
        }

        /**
         * Hands back the stored list reference, not a copy. Add or remove through it changes this
         * bean, and works only if the list that was set supports those operations.
         */
        public List<InquiryPartsBean> getInquiry_parts() {
            return inquiry_parts;
        }

        /**
         * Keeps the caller's list object as is, so later changes the caller makes to that list
         * show up here too.
         */
        public void setInquiry_parts(List<InquiryPartsBean> inquiry_parts) {
            this.inquiry_parts = inquiry_parts;
        }

        /**
         * Wraps one String field and adds no behaviour.
         */
        public static class DomainsBean {

            public String icdp;

            public String getIcdp() {
                return icdp;
            }

            public void setIcdp(String icdp) {
                this.icdp = icdp;
            }
        }

        /**
         * Several values come in pairs of a raw field and a _text field: status and status_text,
         * quality and quality_text, area_id and area_text, need_invoice and need_invoice_text,
         * need_invoice_type and need_invoice_type_text, freight_type and freight_type_text. Each
         * pair is two independent fields, and setting one never updates the other. Code that
         * changes one must set its partner as well, or the two will disagree.
         */
        public static class InquiryBean {

            public String id;
            /**
             * A String, so checks against particular values need equals. status_text is stored
             * separately and is not derived from it here.
             */
            public String status;
            public String area_id;
            public String area_text;
            public String quality;
            public String quality_text;
            /**
             * A second model id also lives in ModelInfoBean.model_id. The two are separate fields,
             * and nothing here keeps them equal.
             */
            public String model_id;
            /**
             * Null until set. It holds the series, brand and factory ids and names as Strings.
             */
            public ModelInfoBean model_info;
            public String case_number;
            public String purchase_intention;
            /**
             * A primitive boolean defaulting to false, while need_invoice_text is a String that
             * stays null until set, so the two can disagree when only one is filled.
             */
            public boolean need_invoice;
            public String need_invoice_text;
            public String car_number;
            public String vin;
            public String contact_phone;
            public String need_invoice_type;
            public String need_invoice_type_text;
            public String model_title;
            public String inquiry_no;
            public String kf_phone;
            /**
             * This and publish_time and updated_at are Strings. Comparing or sorting them needs a
             * parse with a format this class does not define. Plain string order matches time
             * order only when every value uses the same zero-padded, year-first layout.
             */
            public String created_at;
            public String model_type;
            /**
             * A primitive boolean, so unset and false are the same value.
             */
            public boolean inquiring;
            /**
             * Null until set. The object holds a message string and a confirm flag, both plain
             * fields.
             */
            public OrderConfirmBean order_confirm;
            /**
             * The only int in the whole tree; every other money-like value here is a String. It
             * defaults to 0, so an unset value and a real zero cannot be told apart. It holds no
             * fraction, so it cannot carry a value such as 12.5 the way the String amounts can.
             */
            public int order_audit_money;
            /**
             * A primitive boolean defaulting to false, set independently of status and inquiring.
             */
            public boolean allow_order;
            public String status_text;
            public String garage_person;
            public String garage_phone;
            public String garage_card;
            public String seller_areas_text;
            /**
             * A count kept as a String, so ordering must parse it first. "9".compareTo("10") is
             * positive because '9' sorts after '1', while Integer.parseInt gives 9 < 10. A null or
             * non-numeric value makes Integer.parseInt throw NumberFormatException.
             */
            public String seller_areas_count;
            /**
             * Another count held as a String, with the same parsing needs as seller_areas_count.
             * Nothing here computes it from the offered_parts lists.
             */
            public String offered_seller_count;
            public String cancel_reason;
            public String parts_preview;
            public String freight_type;
            public String freight_type_text;
            /**
             * A primitive boolean defaulting to false.
             */
            public boolean dup_to_garage;
            public String max_amount_text;
            public String publish_time;
            public String updated_at;
            /**
             * A primitive boolean stored apart from freight_type and freight_type_text; nothing
             * here ties the three together.
             */
            public boolean include_freight;
            /**
             * Null until set. Each entry is a plain String, and nothing checks its contents.
             */
            public List<String> pictures;
            /**
             * A list of Strings beside the single quality String. The two are set separately and
             * are not reconciled here.
             */
            public List<String> quality_array;
            /**
             * Null until set and separate from seller_areas_text and seller_areas_count. Nothing
             * checks that the list size matches the count.
             */
            public List<String> seller_areas_pcode;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getArea_id() {
                return area_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public String getArea_text() {
                return area_text;
            }

            public void setArea_text(String area_text) {
                this.area_text = area_text;
            }

            public String getQuality() {
                return quality;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }

            public String getQuality_text() {
                return quality_text;
            }

            public void setQuality_text(String quality_text) {
                this.quality_text = quality_text;
            }

            public String getModel_id() {
                return model_id;
            }

            public void setModel_id(String model_id) {
                this.model_id = model_id;
            }

            public ModelInfoBean getModel_info() {
                return model_info;
            }

            public void setModel_info(ModelInfoBean model_info) {
                this.model_info = model_info;
            }

            public String getCase_number() {
                return case_number;
            }

            public void setCase_number(String case_number) {
                this.case_number = case_number;
            }

            public String getPurchase_intention() {
                return purchase_intention;
            }

            public void setPurchase_intention(String purchase_intention) {
                this.purchase_intention = purchase_intention;
            }

            public boolean isNeed_invoice() {
                return need_invoice;
            }

            public void setNeed_invoice(boolean need_invoice) {
                this.need_invoice = need_invoice;
            }

            public String getNeed_invoice_text() {
                return need_invoice_text;
            }

            public void setNeed_invoice_text(String need_invoice_text) {
                this.need_invoice_text = need_invoice_text;
            }

            public String getCar_number() {
                return car_number;
            }

            public void setCar_number(String car_number) {
                this.car_number = car_number;
            }

            public String getVin() {
                return vin;
            }

            public void setVin(String vin) {
                this.vin = vin;
            }

            public String getContact_phone() {
                return contact_phone;
            }

            public void setContact_phone(String contact_phone) {
                this.contact_phone = contact_phone;
            }

            public String getNeed_invoice_type() {
                return need_invoice_type;
            }

            public void setNeed_invoice_type(String need_invoice_type) {
                this.need_invoice_type = need_invoice_type;
            }

            public String getNeed_invoice_type_text() {
                return need_invoice_type_text;
            }

            public void setNeed_invoice_type_text(String need_invoice_type_text) {
                this.need_invoice_type_text = need_invoice_type_text;
            }

            public String getModel_title() {
                return model_title;
            }

            public void setModel_title(String model_title) {
                this.model_title = model_title;
            }

            public String getInquiry_no() {
                return inquiry_no;
            }

            public void setInquiry_no(String inquiry_no) {
                this.inquiry_no = inquiry_no;
            }

            public String getKf_phone() {
                return kf_phone;
            }

            public void setKf_phone(String kf_phone) {
                this.kf_phone = kf_phone;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getModel_type() {
                return model_type;
            }

            public void setModel_type(String model_type) {
                this.model_type = model_type;
            }

            public boolean isInquiring() {
                return inquiring;
            }

            public void setInquiring(boolean inquiring) {
                this.inquiring = inquiring;
            }

            public OrderConfirmBean getOrder_confirm() {
                return order_confirm;
            }

            public void setOrder_confirm(OrderConfirmBean order_confirm) {
                this.order_confirm = order_confirm;
            }

            /**
             * Never null, unlike the String amounts elsewhere; it returns 0 when nothing was set.
             */
            public int getOrder_audit_money() {
                return order_audit_money;
            }

            public void setOrder_audit_money(int order_audit_money) {
                this.order_audit_money = order_audit_money;
            }

            public boolean isAllow_order() {
                return allow_order;
            }

            public void setAllow_order(boolean allow_order) {
                this.allow_order = allow_order;
            }

            public String getStatus_text() {
                return status_text;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }

            public String getGarage_person() {
                return garage_person;
            }

            public void setGarage_person(String garage_person) {
                this.garage_person = garage_person;
            }

            public String getGarage_phone() {
                return garage_phone;
            }

            public void setGarage_phone(String garage_phone) {
                this.garage_phone = garage_phone;
            }

            public String getGarage_card() {
                return garage_card;
            }

            public void setGarage_card(String garage_card) {
                this.garage_card = garage_card;
            }

            public String getSeller_areas_text() {
                return seller_areas_text;
            }

            public void setSeller_areas_text(String seller_areas_text) {
                this.seller_areas_text = seller_areas_text;
            }

            public String getSeller_areas_count() {
                return seller_areas_count;
            }

            public void setSeller_areas_count(String seller_areas_count) {
                this.seller_areas_count = seller_areas_count;
            }

            public String getOffered_seller_count() {
                return offered_seller_count;
            }

            public void setOffered_seller_count(String offered_seller_count) {
                this.offered_seller_count = offered_seller_count;
            }

            public String getCancel_reason() {
                return cancel_reason;
            }

            public void setCancel_reason(String cancel_reason) {
                this.cancel_reason = cancel_reason;
            }

            public String getParts_preview() {
                return parts_preview;
            }

            public void setParts_preview(String parts_preview) {
                this.parts_preview = parts_preview;
            }

            public String getFreight_type() {
                return freight_type;
            }

            public void setFreight_type(String freight_type) {
                this.freight_type = freight_type;
            }

            public String getFreight_type_text() {
                return freight_type_text;
            }

            public void setFreight_type_text(String freight_type_text) {
                this.freight_type_text = freight_type_text;
            }

            public boolean isDup_to_garage() {
                return dup_to_garage;
            }

            public void setDup_to_garage(boolean dup_to_garage) {
                this.dup_to_garage = dup_to_garage;
            }

            public String getMax_amount_text() {
                return max_amount_text;
            }

            public void setMax_amount_text(String max_amount_text) {
                this.max_amount_text = max_amount_text;
            }

            public String getPublish_time() {
                return publish_time;
            }

            public void setPublish_time(String publish_time) {
                this.publish_time = publish_time;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public boolean isInclude_freight() {
                return include_freight;
            }

            public void setInclude_freight(boolean include_freight) {
                this.include_freight = include_freight;
            }

            /**
             * Returns the stored list or null; no empty list is substituted.
             */
            public List<String> getPictures() {
                return pictures;
            }

            public void setPictures(List<String> pictures) {
                this.pictures = pictures;
            }

            public List<String> getQuality_array() {
                return quality_array;
            }

            public void setQuality_array(List<String> quality_array) {
                this.quality_array = quality_array;
            }

            public List<String> getSeller_areas_pcode() {
                return seller_areas_pcode;
            }

            public void setSeller_areas_pcode(List<String> seller_areas_pcode) {
                this.seller_areas_pcode = seller_areas_pcode;
            }

            /**
             * Every id and name here, including model_year, is a String, so any numeric use needs
             * a parse first.
             */
            public static class ModelInfoBean {

                public String series_id;
                public String series_name;
                public String brand_id;
                public String brand_name;
                public String factory_id;
                public String factory_name;
                public String model_id;
                public String model_year;

                public String getSeries_id() {
                    return series_id;
                }

                public void setSeries_id(String series_id) {
                    this.series_id = series_id;
                }

                public String getSeries_name() {
                    return series_name;
                }

                public void setSeries_name(String series_name) {
                    this.series_name = series_name;
                }

                public String getBrand_id() {
                    return brand_id;
                }

                public void setBrand_id(String brand_id) {
                    this.brand_id = brand_id;
                }

                public String getBrand_name() {
                    return brand_name;
                }

                public void setBrand_name(String brand_name) {
                    this.brand_name = brand_name;
                }

                public String getFactory_id() {
                    return factory_id;
                }

                public void setFactory_id(String factory_id) {
                    this.factory_id = factory_id;
                }

                public String getFactory_name() {
                    return factory_name;
                }

                public void setFactory_name(String factory_name) {
                    this.factory_name = factory_name;
                }

                public String getModel_id() {
                    return model_id;
                }

                public void setModel_id(String model_id) {
                    this.model_id = model_id;
                }

                public String getModel_year() {
                    return model_year;
                }

                public void setModel_year(String model_year) {
                    this.model_year = model_year;
                }
            }

            /**
             * Pairs a message with a confirm flag. An object created but never filled reads as
             * confirm false with a null message.
             */
            public static class OrderConfirmBean {

                public String message;
                public boolean confirm;

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public boolean isConfirm() {
                    return confirm;
                }

                public void setConfirm(boolean confirm) {
                    this.confirm = confirm;
                }
            }


        }


        /**
         * One element of DataBean.inquiry_parts. quantity and max_price_text are Strings, so
         * neither can be used in arithmetic without parsing.
         */
        public static class InquiryPartsBean {
            /**
             * Offer entries elsewhere carry an inquiry_part_id String. Any lookup between them and
             * this id is a plain equals comparison, and nothing here ensures a match exists.
             */
            public String id;
            public String part_name;
            public String part_desc;
            /**
             * Held as a String and needs parsing before arithmetic. Integer.parseInt("3") gives 3;
             * a null or non-numeric value throws NumberFormatException.
             */
            public String quantity;
            public String quality;
            public String quality_text;
            public String max_price_text;
            /**
             * A primitive boolean defaulting to false; its accessor is isHas.
             */
            public boolean has;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPart_name() {
                return part_name;
            }

            public void setPart_name(String part_name) {
                this.part_name = part_name;
            }

            public String getPart_desc() {
                return part_desc;
            }

            public void setPart_desc(String part_desc) {
                this.part_desc = part_desc;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getQuality() {
                return quality;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }

            public String getQuality_text() {
                return quality_text;
            }

            public void setQuality_text(String quality_text) {
                this.quality_text = quality_text;
            }

            public String getMax_price_text() {
                return max_price_text;
            }

            public void setMax_price_text(String max_price_text) {
                this.max_price_text = max_price_text;
            }

            public boolean isHas() {
                return has;
            }

            public void setHas(boolean has) {
                this.has = has;
            }
        }

        /**
         * Holds offer data in two shapes. sellers lists SellersBean entries, each with offers
         * grouped by part name. parts lists PartsBean entries, each with PartOffersBean entries
         * whose fields mirror a seller. The two shapes use different classes both for the seller
         * level and for single offers, so an object taken from one cannot be put into the other's
         * list. Code that edits an offer in one shape must find and edit the matching object in
         * the other itself.
         */
        public static class OfferedPartsBean {
            /**
             * Null until set; each element is a SellersBean.
             */
            public List<SellersBean> sellers;
            /**
             * Null until set; each element is a PartsBean.
             */
            public List<PartsBean> parts;

            /**
             * Returns the live list, so sorting or filtering it in place reorders this bean's data
             * for every holder.
             */
            public List<SellersBean> getSellers() {
                return sellers;
            }

            public void setSellers(List<SellersBean> sellers) {
                this.sellers = sellers;
            }

            /**
             * Returns the live list, with the same sharing as getSellers.
             */
            public List<PartsBean> getParts() {
                return parts;
            }

            public void setParts(List<PartsBean> parts) {
                this.parts = parts;
            }

            /**
             * Seller-level data in the seller-first shape. Most fields are Strings, including
             * money and flag-like values. Its offers list groups ListBean entries under
             * OffersBean.part_name.
             */
            public static class SellersBean {

                public String name;
                public String uid;
                public String sid;
                /**
                 * bargaining and can_bargain are two separate primitive booleans; nothing here
                 * stops both being true or both being false.
                 */
                public boolean bargaining;
                public boolean can_bargain;
                /**
                 * include_tax_cn and include_tax_en are two separate Strings, and neither is
                 * derived from the other, so both must be set for both to be filled.
                 */
                public String include_tax_cn;
                public String include_tax_en;
                /**
                 * A String, not a boolean, so any test on it compares text with equals.
                 */
                public String anonymous;
                /**
                 * freight_text, freight_notes, freight and freight_show are independent Strings;
                 * changing freight does not update the others.
                 */
                public String freight_text;
                public String freight_notes;
                public String freight;
                public String freight_show;
                /**
                 * total_amount, total_amount_show and total_amount_text are three separate
                 * Strings. Nothing here sums the offer amounts into them, so they do not change
                 * when offers are edited.
                 */
                public String total_amount;
                public String total_amount_show;
                public String total_amount_text;
                /**
                 * Present only on this class; PartOffersBean has no offer_id but has an id field
                 * that this class lacks.
                 */
                public String offer_id;
                /**
                 * Null until set. Groups are keyed only by the part_name String in each
                 * OffersBean.
                 */
                public List<OffersBean> offers;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getSid() {
                    return sid;
                }

                public void setSid(String sid) {
                    this.sid = sid;
                }

                public boolean isBargaining() {
                    return bargaining;
                }

                public void setBargaining(boolean bargaining) {
                    this.bargaining = bargaining;
                }

                public boolean isCan_bargain() {
                    return can_bargain;
                }

                public void setCan_bargain(boolean can_bargain) {
                    this.can_bargain = can_bargain;
                }

                public String getInclude_tax_cn() {
                    return include_tax_cn;
                }

                public void setInclude_tax_cn(String include_tax_cn) {
                    this.include_tax_cn = include_tax_cn;
                }

                public String getInclude_tax_en() {
                    return include_tax_en;
                }

                public void setInclude_tax_en(String include_tax_en) {
                    this.include_tax_en = include_tax_en;
                }

                public String getAnonymous() {
                    return anonymous;
                }

                public void setAnonymous(String anonymous) {
                    this.anonymous = anonymous;
                }

                public String getFreight_text() {
                    return freight_text;
                }

                public void setFreight_text(String freight_text) {
                    this.freight_text = freight_text;
                }

                public String getFreight_notes() {
                    return freight_notes;
                }

                public void setFreight_notes(String freight_notes) {
                    this.freight_notes = freight_notes;
                }

                public String getFreight() {
                    return freight;
                }

                public void setFreight(String freight) {
                    this.freight = freight;
                }

                public String getFreight_show() {
                    return freight_show;
                }

                public void setFreight_show(String freight_show) {
                    this.freight_show = freight_show;
                }

                public String getTotal_amount() {
                    return total_amount;
                }

                public void setTotal_amount(String total_amount) {
                    this.total_amount = total_amount;
                }

                public String getTotal_amount_show() {
                    return total_amount_show;
                }

                public void setTotal_amount_show(String total_amount_show) {
                    this.total_amount_show = total_amount_show;
                }

                public String getTotal_amount_text() {
                    return total_amount_text;
                }

                public void setTotal_amount_text(String total_amount_text) {
                    this.total_amount_text = total_amount_text;
                }

                /**
                 * Returns the live list of groups, not a copy.
                 */
                public List<OffersBean> getOffers() {
                    return offers;
                }

                public void setOffers(List<OffersBean> offers) {
                    this.offers = offers;
                }

                public String getOffer_id() {
                    return offer_id;
                }

                public void setOffer_id(String offer_id) {
                    this.offer_id = offer_id;
                }

                /**
                 * A group of offer lines under one part_name. Nothing prevents two groups of the
                 * same seller from sharing a part_name, so a lookup by name may find more than
                 * one.
                 */
                public static class OffersBean {

                    public String part_name;
                    public List<ListBean> list;

                    public String getPart_name() {
                        return part_name;
                    }

                    public void setPart_name(String part_name) {
                        this.part_name = part_name;
                    }

                    /**
                     * Returns the stored list or null, not a copy.
                     */
                    public List<ListBean> getList() {
                        return list;
                    }

                    public void setList(List<ListBean> list) {
                        this.list = list;
                    }

                    /**
                     * One offer line in the seller-first shape. It differs from OffersBeanX by
                     * having inquiry_part_desc and the hasCheckd flag, where OffersBeanX has
                     * selected instead.
                     */
                    public static class ListBean {
                        public String id;
                        /**
                         * Compared as text only; no reference to an InquiryPartsBean or PartsBean
                         * object is kept.
                         */
                        public String inquiry_part_id;
                        public String inquiry_part_desc;
                        public String prepare_time;
                        /**
                         * A String, so price arithmetic needs parsing. new
                         * BigDecimal("12.50").multiply(new BigDecimal("2")) gives 25.00 exactly,
                         * whereas double arithmetic can drift on decimal fractions. A null or
                         * non-numeric String throws on parse.
                         */
                        public String price;
                        public String warranty;
                        /**
                         * Held as a String, like InquiryPartsBean.quantity, and must be parsed
                         * before multiplying.
                         */
                        public String quantity;
                        public String part_info;
                        public String part_name;
                        public String part_desc;
                        public String quality;
                        public String quality_text;
                        /**
                         * A primitive boolean defaulting to false.
                         */
                        public boolean auto;
                        /**
                         * amount_show, price_show, amount_text, price_text and max_price_text are
                         * Strings stored beside price and amount. None is computed from another
                         * here, so editing price leaves them unchanged.
                         */
                        public String amount_show;
                        public String price_show;
                        /**
                         * A separate String from price; setting price leaves org_price as it was.
                         */
                        public String org_price;
                        public String amount_text;
                        public String price_text;
                        public String max_price_text;
                        /**
                         * A String like price. Nothing here computes it from price and quantity,
                         * so it must be set on its own.
                         */
                        public String amount;
                        /**
                         * Exists only on this class and defaults to false. The part-first shape
                         * tracks its own flag in OffersBeanX.selected, and setting one does not
                         * change the other.
                         */
                        public boolean hasCheckd;

                        public String getId() {
                            return id;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public String getInquiry_part_id() {
                            return inquiry_part_id;
                        }

                        public void setInquiry_part_id(String inquiry_part_id) {
                            this.inquiry_part_id = inquiry_part_id;
                        }

                        public String getInquiry_part_desc() {
                            return inquiry_part_desc;
                        }

                        public void setInquiry_part_desc(String inquiry_part_desc) {
                            this.inquiry_part_desc = inquiry_part_desc;
                        }

                        public String getPrepare_time() {
                            return prepare_time;
                        }

                        public void setPrepare_time(String prepare_time) {
                            this.prepare_time = prepare_time;
                        }

                        public String getPrice() {
                            return price;
                        }

                        public void setPrice(String price) {
                            this.price = price;
                        }

                        public String getWarranty() {
                            return warranty;
                        }

                        public void setWarranty(String warranty) {
                            this.warranty = warranty;
                        }

                        public String getQuantity() {
                            return quantity;
                        }

                        public void setQuantity(String quantity) {
                            this.quantity = quantity;
                        }

                        public String getPart_info() {
                            return part_info;
                        }

                        public void setPart_info(String part_info) {
                            this.part_info = part_info;
                        }

                        public String getPart_name() {
                            return part_name;
                        }

                        public void setPart_name(String part_name) {
                            this.part_name = part_name;
                        }

                        public String getPart_desc() {
                            return part_desc;
                        }

                        public void setPart_desc(String part_desc) {
                            this.part_desc = part_desc;
                        }

                        public String getQuality() {
                            return quality;
                        }

                        public void setQuality(String quality) {
                            this.quality = quality;
                        }

                        public String getQuality_text() {
                            return quality_text;
                        }

                        public void setQuality_text(String quality_text) {
                            this.quality_text = quality_text;
                        }

                        public boolean isAuto() {
                            return auto;
                        }

                        public void setAuto(boolean auto) {
                            this.auto = auto;
                        }

                        public String getAmount_show() {
                            return amount_show;
                        }

                        public void setAmount_show(String amount_show) {
                            this.amount_show = amount_show;
                        }

                        public String getPrice_show() {
                            return price_show;
                        }

                        public void setPrice_show(String price_show) {
                            this.price_show = price_show;
                        }

                        public String getOrg_price() {
                            return org_price;
                        }

                        public void setOrg_price(String org_price) {
                            this.org_price = org_price;
                        }

                        public String getAmount_text() {
                            return amount_text;
                        }

                        public void setAmount_text(String amount_text) {
                            this.amount_text = amount_text;
                        }

                        public String getPrice_text() {
                            return price_text;
                        }

                        public void setPrice_text(String price_text) {
                            this.price_text = price_text;
                        }

                        public String getMax_price_text() {
                            return max_price_text;
                        }

                        public void setMax_price_text(String max_price_text) {
                            this.max_price_text = max_price_text;
                        }

                        public String getAmount() {
                            return amount;
                        }

                        public void setAmount(String amount) {
                            this.amount = amount;
                        }

                        /**
                         * Follows the is-prefix pattern, giving the property name hasCheckd
                         * exactly as spelled.
                         */
                        public boolean isHasCheckd() {
                            return hasCheckd;
                        }

                        public void setHasCheckd(boolean hasCheckd) {
                            this.hasCheckd = hasCheckd;
                        }
                    }
                }
            }

            /**
             * One part in the part-first shape. It holds the part's id, name, desc and quality
             * text as Strings, plus a list of entries whose fields mirror a seller.
             */
            public static class PartsBean {
                public String inquiry_part_id;
                public String inquiry_part_name;
                public String inquiry_part_desc;
                public String inquiry_quality_text;
                /**
                 * Null until set; each element is a PartOffersBean.
                 */
                public List<PartOffersBean> part_offers;

                public String getInquiry_part_id() {
                    return inquiry_part_id;
                }

                public void setInquiry_part_id(String inquiry_part_id) {
                    this.inquiry_part_id = inquiry_part_id;
                }

                public String getInquiry_part_name() {
                    return inquiry_part_name;
                }

                public void setInquiry_part_name(String inquiry_part_name) {
                    this.inquiry_part_name = inquiry_part_name;
                }

                public String getInquiry_part_desc() {
                    return inquiry_part_desc;
                }

                public void setInquiry_part_desc(String inquiry_part_desc) {
                    this.inquiry_part_desc = inquiry_part_desc;
                }

                public String getInquiry_quality_text() {
                    return inquiry_quality_text;
                }

                public void setInquiry_quality_text(String inquiry_quality_text) {
                    this.inquiry_quality_text = inquiry_quality_text;
                }

                /**
                 * Returns the live list, not a copy.
                 */
                public List<PartOffersBean> getPart_offers() {
                    return part_offers;
                }

                public void setPart_offers(List<PartOffersBean> part_offers) {
                    this.part_offers = part_offers;
                }

                /**
                 * Seller-like entry inside a part. Its fields mirror SellersBean except that it
                 * has id and lacks offer_id and the three total_amount fields. A conversion
                 * between the two classes therefore cannot carry those values across.
                 */
                public static class PartOffersBean {
                    public String id;
                    public String name;
                    /**
                     * bargaining and can_bargain are again two independent primitive booleans.
                     */
                    public boolean bargaining;
                    public boolean can_bargain;
                    public String include_tax_cn;
                    public String include_tax_en;
                    public String anonymous;
                    /**
                     * These freight Strings mirror the ones on SellersBean but are stored apart.
                     * Editing one shape's freight leaves the other's unchanged.
                     */
                    public String freight_text;
                    public String freight;
                    public String freight_notes;
                    public String freight_show;
                    public String uid;
                    public String sid;
                    /**
                     * Null until set. It holds OffersBeanX, not ListBean, so lists from the two
                     * shapes are not interchangeable.
                     */
                    public List<OffersBeanX> offers;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public boolean isBargaining() {
                        return bargaining;
                    }

                    public void setBargaining(boolean bargaining) {
                        this.bargaining = bargaining;
                    }

                    public boolean isCan_bargain() {
                        return can_bargain;
                    }

                    public void setCan_bargain(boolean can_bargain) {
                        this.can_bargain = can_bargain;
                    }

                    public String getInclude_tax_cn() {
                        return include_tax_cn;
                    }

                    public void setInclude_tax_cn(String include_tax_cn) {
                        this.include_tax_cn = include_tax_cn;
                    }

                    public String getInclude_tax_en() {
                        return include_tax_en;
                    }

                    public void setInclude_tax_en(String include_tax_en) {
                        this.include_tax_en = include_tax_en;
                    }

                    public String getAnonymous() {
                        return anonymous;
                    }

                    public void setAnonymous(String anonymous) {
                        this.anonymous = anonymous;
                    }

                    public String getFreight_text() {
                        return freight_text;
                    }

                    public void setFreight_text(String freight_text) {
                        this.freight_text = freight_text;
                    }

                    public String getFreight() {
                        return freight;
                    }

                    public void setFreight(String freight) {
                        this.freight = freight;
                    }

                    public String getFreight_notes() {
                        return freight_notes;
                    }

                    public void setFreight_notes(String freight_notes) {
                        this.freight_notes = freight_notes;
                    }

                    public String getFreight_show() {
                        return freight_show;
                    }

                    public void setFreight_show(String freight_show) {
                        this.freight_show = freight_show;
                    }

                    public String getUid() {
                        return uid;
                    }

                    public void setUid(String uid) {
                        this.uid = uid;
                    }

                    public String getSid() {
                        return sid;
                    }

                    public void setSid(String sid) {
                        this.sid = sid;
                    }

                    /**
                     * Returns the live list of OffersBeanX, not a copy.
                     */
                    public List<OffersBeanX> getOffers() {
                        return offers;
                    }

                    public void setOffers(List<OffersBeanX> offers) {
                        this.offers = offers;
                    }

                    /**
                     * Offer line in the part-first shape. It has the same fields as ListBean minus
                     * inquiry_part_desc, with selected in place of hasCheckd.
                     */
                    public static class OffersBeanX {

                        public String id;
                        public String inquiry_part_id;
                        public String prepare_time;
                        /**
                         * Money values here are Strings as in ListBean, so parse before comparing:
                         * "9.5".compareTo("10") is positive though 9.5 is less than 10.
                         */
                        public String price;
                        public String warranty;
                        public String part_info;
                        public String part_name;
                        public String part_desc;
                        public String quality;
                        public String quality_text;
                        public boolean auto;
                        public String amount_show;
                        public String price_show;
                        public String org_price;
                        public String amount_text;
                        public String price_text;
                        public String max_price_text;
                        /**
                         * Held as a String; parse before arithmetic, since a null or non-numeric
                         * value makes Integer.parseInt throw NumberFormatException.
                         */
                        public String quantity;
                        /**
                         * A String set on its own; nothing here derives it from price and
                         * quantity.
                         */
                        public String amount;
                        /**
                         * A primitive boolean, false until set. Changing it does not touch any
                         * ListBean.hasCheckd.
                         */
                        public boolean selected;

                        public String getId() {
                            return id;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public String getInquiry_part_id() {
                            return inquiry_part_id;
                        }

                        public void setInquiry_part_id(String inquiry_part_id) {
                            this.inquiry_part_id = inquiry_part_id;
                        }

                        public String getPrepare_time() {
                            return prepare_time;
                        }

                        public void setPrepare_time(String prepare_time) {
                            this.prepare_time = prepare_time;
                        }

                        public String getPrice() {
                            return price;
                        }

                        public void setPrice(String price) {
                            this.price = price;
                        }

                        public String getWarranty() {
                            return warranty;
                        }

                        public void setWarranty(String warranty) {
                            this.warranty = warranty;
                        }

                        public String getPart_info() {
                            return part_info;
                        }

                        public void setPart_info(String part_info) {
                            this.part_info = part_info;
                        }

                        public String getPart_name() {
                            return part_name;
                        }

                        public void setPart_name(String part_name) {
                            this.part_name = part_name;
                        }

                        public String getPart_desc() {
                            return part_desc;
                        }

                        public void setPart_desc(String part_desc) {
                            this.part_desc = part_desc;
                        }

                        public String getQuality() {
                            return quality;
                        }

                        public void setQuality(String quality) {
                            this.quality = quality;
                        }

                        public String getQuality_text() {
                            return quality_text;
                        }

                        public void setQuality_text(String quality_text) {
                            this.quality_text = quality_text;
                        }

                        public boolean isAuto() {
                            return auto;
                        }

                        public void setAuto(boolean auto) {
                            this.auto = auto;
                        }

                        public String getAmount_show() {
                            return amount_show;
                        }

                        public void setAmount_show(String amount_show) {
                            this.amount_show = amount_show;
                        }

                        public String getPrice_show() {
                            return price_show;
                        }

                        public void setPrice_show(String price_show) {
                            this.price_show = price_show;
                        }

                        public String getOrg_price() {
                            return org_price;
                        }

                        public void setOrg_price(String org_price) {
                            this.org_price = org_price;
                        }

                        public String getAmount_text() {
                            return amount_text;
                        }

                        public void setAmount_text(String amount_text) {
                            this.amount_text = amount_text;
                        }

                        public String getPrice_text() {
                            return price_text;
                        }

                        public void setPrice_text(String price_text) {
                            this.price_text = price_text;
                        }

                        public String getMax_price_text() {
                            return max_price_text;
                        }

                        public void setMax_price_text(String max_price_text) {
                            this.max_price_text = max_price_text;
                        }

                        public String getQuantity() {
                            return quantity;
                        }

                        public void setQuantity(String quantity) {
                            this.quantity = quantity;
                        }

                        public String getAmount() {
                            return amount;
                        }

                        public void setAmount(String amount) {
                            this.amount = amount;
                        }

                        /**
                         * The is-prefix getter, so the property reads as selected.
                         */
                        public boolean isSelected() {
                            return selected;
                        }

                        public void setSelected(boolean selected) {
                            this.selected = selected;
                        }
                    }
                }
            }
        }


    }
}
