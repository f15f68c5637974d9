/*
 * Models one reply as a tree of plain data objects: the root holds code, message and data, and
 * data holds an inquiry record, an offers holder, a domains holder, a flag and a list of requested
 * parts. No method computes or checks anything; each getter returns its field and each setter
 * overwrites it. Every field is also public, so a setter call and a direct field write have the
 * same effect for every reader. Every class in the tree implements Serializable, so the whole
 * graph can go through Java object serialization as long as each field type stays serializable.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. Its three fields start null, so a caller walking getData().getInquiry() or
 * deeper must test each level, since a null level throws NullPointerException on the next call.
 * With no serialVersionUID declared in any class of the tree, the JVM computes one from each
 * class's shape, so adding, removing or retyping a field changes it and earlier serialized copies
 * then fail to read back with InvalidClassException.
 */
public class QueryDetailBean implements Serializable{

    /**
     * Held as text, so checking it against a value needs equals, since == compares references;
     * calling equals on a literal with code as the argument returns false for null instead of
     * throwing.
     */
    public String code;
    /**
     * Null until set; every other value of the reply hangs below this object.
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
     * Groups the payload in five fields. The three object fields and the list start null and the
     * boolean starts false, so an absent piece reads as null for objects but as false for
     * view_sellers_info.
     */
    public static class DataBean implements Serializable{

        public InquiryBean inquiry;
        public OfferedPartsBean offered_parts;
        public DomainsBean domains;
        /**
         * A primitive boolean, so if it is never set it reads false; a value left out and an
         * explicit false cannot be told apart here.
         */
        public boolean view_sellers_info;
        /**
         * Null and empty are different states: iterating a null list throws NullPointerException,
         * while an empty one runs the loop zero times, so loops need a null check first.
         */
        public List<InquiryPartsBean> inquiry_parts;

        public InquiryBean getInquiry() {
            return inquiry;
        }

        public OfferedPartsBean getOffered_parts() {
            return offered_parts;
        }

        public DomainsBean getDomains() {
            return domains;
        }

        public boolean isView_sellers_info() {
            return view_sellers_info;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean for every other holder of it.
         */
        public List<InquiryPartsBean> getInquiry_parts() {
            return inquiry_parts;
        }

        public void setInquiry(InquiryBean inquiry) {
            this.inquiry = inquiry;
        }

        public void setOffered_parts(OfferedPartsBean offered_parts) {
            this.offered_parts = offered_parts;
        }

        public void setDomains(DomainsBean domains) {
            this.domains = domains;
        }

        public void setView_sellers_info(boolean view_sellers_info) {
            this.view_sellers_info = view_sellers_info;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes the caller makes
         * to that list show up here too.
         */
        public void setInquiry_parts(List<InquiryPartsBean> inquiry_parts) {
            this.inquiry_parts = inquiry_parts;
        }

        /**
         * Flat record of one inquiry with 40 fields: 30 Strings, 6 booleans, 3 String lists and
         * one ModelInfoBean. Fields such as max_amount, created_at and offered_seller_count are
         * Strings, so any arithmetic, ordering or date handling has to parse them outside this
         * class and cope with text that does not parse.
         */
        public static class InquiryBean implements Serializable{

            public String cancel_reason;
            public String id;
            public String inquiry_no;
            public String model_type;
            /**
             * status and status_text are stored side by side with no link: setting one never
             * updates the other, so code that changes status must set status_text as well if both
             * are read.
             */
            public String status;
            public String status_text;
            public String publish_time;
            /**
             * A separate field from ModelInfoBean.model_id; nothing here keeps the two equal, so
             * writing one leaves the other unchanged.
             */
            public String model_id;
            public String model_title;
            /**
             * Text, not a number; compared as Strings, "100" sorts before "9" because '1' comes
             * before '9', so numeric checks need parsing first.
             */
            public String max_amount;
            public String vin;
            public String area_id;
            public String area_text;
            /**
             * created_at, updated_at and publish_time are all Strings with no parsing here;
             * sorting them as text only matches time order if every value uses the same
             * fixed-width format.
             */
            public String created_at;
            /**
             * Invoice state is spread over four independent fields, need_invoice,
             * need_invoice_type, need_invoice_type_text and need_invoice_text; none is derived
             * from another, so an update to one leaves the rest as they were.
             */
            public String need_invoice_text;
            public String need_invoice_type;
            /**
             * freight_type and freight_type_text are likewise independent, and include_freight is
             * a separate boolean that neither of them sets.
             */
            public String freight_type;
            public String freight_type_text;
            public String contact_phone;
            public String kf_phone;
            public String receive_type;
            public String case_number;
            public String car_number;
            public String parts_preview;
            /**
             * Primitive boolean, false unless set; the same holds for inquiring, dup_to_garage,
             * make_order_need_audit, need_invoice and include_freight, so each reads false when
             * the source leaves it out.
             */
            public boolean allow_order;
            /**
             * Null until set; readers of its brand, series or factory fields must check it first.
             */
            public ModelInfoBean model_info;
            public String updated_at;
            /**
             * A String, not computed from the size of OfferedPartsBean.sellers, so the two can
             * disagree if only one is updated.
             */
            public String offered_seller_count;
            public boolean inquiring;
            public boolean dup_to_garage;
            public boolean make_order_need_audit;
            public String need_invoice_type_text;
            public boolean need_invoice;
            public String seller_areas_text;
            /**
             * Held apart from seller_areas_pcode and seller_areas_text; it is not the size of that
             * list, so changing the list leaves the count unchanged.
             */
            public String seller_areas_count;
            public boolean include_freight;
            /**
             * Like every list in this tree, null until set, and getPictures returns the stored
             * list, so edits through it change this record.
             */
            public List<String> pictures;
            /**
             * quality_array and quality_text are separate; the text is not built from the array
             * here.
             */
            public List<String> quality_array;
            public String quality_text;
            public List<String> seller_areas_pcode;

            public String getCancel_reason() {
                return cancel_reason;
            }

            public String getId() {
                return id;
            }

            public String getInquiry_no() {
                return inquiry_no;
            }

            public String getModel_type() {
                return model_type;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_text() {
                return status_text;
            }

            public String getPublish_time() {
                return publish_time;
            }

            public String getModel_id() {
                return model_id;
            }

            public String getModel_title() {
                return model_title;
            }

            public String getMax_amount() {
                return max_amount;
            }

            public String getVin() {
                return vin;
            }

            public String getArea_id() {
                return area_id;
            }

            public String getArea_text() {
                return area_text;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getFreight_type() {
                return freight_type;
            }

            public String getFreight_type_text() {
                return freight_type_text;
            }

            public String getContact_phone() {
                return contact_phone;
            }

            public String getKf_phone() {
                return kf_phone;
            }

            public String getReceive_type() {
                return receive_type;
            }

            public String getCase_number() {
                return case_number;
            }

            public String getCar_number() {
                return car_number;
            }

            public String getParts_preview() {
                return parts_preview;
            }

            /**
             * The is prefix, used by every boolean getter in this tree, is the JavaBeans form for
             * a boolean property, so introspection sees allow_order as a readable property.
             */
            public boolean isAllow_order() {
                return allow_order;
            }

            public ModelInfoBean getModel_info() {
                return model_info;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getOffered_seller_count() {
                return offered_seller_count;
            }

            public boolean isInquiring() {
                return inquiring;
            }

            public boolean isDup_to_garage() {
                return dup_to_garage;
            }

            public boolean isMake_order_need_audit() {
                return make_order_need_audit;
            }

            public String getNeed_invoice_type_text() {
                return need_invoice_type_text;
            }

            public boolean isNeed_invoice() {
                return need_invoice;
            }

            public String getSeller_areas_text() {
                return seller_areas_text;
            }

            public String getSeller_areas_count() {
                return seller_areas_count;
            }

            public boolean isInclude_freight() {
                return include_freight;
            }

            public List<String> getPictures() {
                return pictures;
            }

            public List<String> getQuality_array() {
                return quality_array;
            }

            public String getQuality_text() {
                return quality_text;
            }

            public List<String> getSeller_areas_pcode() {
                return seller_areas_pcode;
            }

            public String getNeed_invoice_text() {
                return need_invoice_text;
            }

            public String getNeed_invoice_type() {
                return need_invoice_type;
            }

            public void setCancel_reason(String cancel_reason) {
                this.cancel_reason = cancel_reason;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInquiry_no(String inquiry_no) {
                this.inquiry_no = inquiry_no;
            }

            public void setModel_type(String model_type) {
                this.model_type = model_type;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }

            public void setPublish_time(String publish_time) {
                this.publish_time = publish_time;
            }

            public void setModel_id(String model_id) {
                this.model_id = model_id;
            }

            public void setModel_title(String model_title) {
                this.model_title = model_title;
            }

            public void setMax_amount(String max_amount) {
                this.max_amount = max_amount;
            }

            public void setVin(String vin) {
                this.vin = vin;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public void setArea_text(String area_text) {
                this.area_text = area_text;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setFreight_type(String freight_type) {
                this.freight_type = freight_type;
            }

            public void setFreight_type_text(String freight_type_text) {
                this.freight_type_text = freight_type_text;
            }

            public void setContact_phone(String contact_phone) {
                this.contact_phone = contact_phone;
            }

            public void setKf_phone(String kf_phone) {
                this.kf_phone = kf_phone;
            }

            public void setReceive_type(String receive_type) {
                this.receive_type = receive_type;
            }

            public void setCase_number(String case_number) {
                this.case_number = case_number;
            }

            public void setCar_number(String car_number) {
                this.car_number = car_number;
            }

            public void setParts_preview(String parts_preview) {
                this.parts_preview = parts_preview;
            }

            public void setAllow_order(boolean allow_order) {
                this.allow_order = allow_order;
            }

            public void setModel_info(ModelInfoBean model_info) {
                this.model_info = model_info;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setOffered_seller_count(String offered_seller_count) {
                this.offered_seller_count = offered_seller_count;
            }

            public void setInquiring(boolean inquiring) {
                this.inquiring = inquiring;
            }

            public void setDup_to_garage(boolean dup_to_garage) {
                this.dup_to_garage = dup_to_garage;
            }

            public void setMake_order_need_audit(boolean make_order_need_audit) {
                this.make_order_need_audit = make_order_need_audit;
            }

            public void setNeed_invoice_type_text(String need_invoice_type_text) {
                this.need_invoice_type_text = need_invoice_type_text;
            }

            public void setNeed_invoice(boolean need_invoice) {
                this.need_invoice = need_invoice;
            }

            public void setSeller_areas_text(String seller_areas_text) {
                this.seller_areas_text = seller_areas_text;
            }

            public void setSeller_areas_count(String seller_areas_count) {
                this.seller_areas_count = seller_areas_count;
            }

            public void setInclude_freight(boolean include_freight) {
                this.include_freight = include_freight;
            }

            public void setPictures(List<String> pictures) {
                this.pictures = pictures;
            }

            public void setQuality_array(List<String> quality_array) {
                this.quality_array = quality_array;
            }

            public void setQuality_text(String quality_text) {
                this.quality_text = quality_text;
            }

            public void setSeller_areas_pcode(List<String> seller_areas_pcode) {
                this.seller_areas_pcode = seller_areas_pcode;
            }

            public void setNeed_invoice_text(String need_invoice_text) {
                this.need_invoice_text = need_invoice_text;
            }

            public void setNeed_invoice_type(String need_invoice_type) {
                this.need_invoice_type = need_invoice_type;
            }

            /**
             * Eight String fields in id and name pairs for factory, series and brand, plus
             * model_id and model_year; all start null and none is checked or parsed.
             */
            public static class ModelInfoBean implements Serializable{

                public String factory_id;
                public String factory_name;
                public String model_id;
                public String series_id;
                public String series_name;
                public String brand_id;
                public String brand_name;
                /**
                 * A String, so a year range check means parsing it first; Integer.parseInt throws
                 * NumberFormatException on empty or non-numeric text.
                 */
                public String model_year;

                public String getFactory_id() {
                    return factory_id;
                }

                public String getFactory_name() {
                    return factory_name;
                }

                public String getModel_id() {
                    return model_id;
                }

                public String getSeries_id() {
                    return series_id;
                }

                public String getSeries_name() {
                    return series_name;
                }

                public String getBrand_id() {
                    return brand_id;
                }

                public String getBrand_name() {
                    return brand_name;
                }

                public String getModel_year() {
                    return model_year;
                }

                public void setFactory_id(String factory_id) {
                    this.factory_id = factory_id;
                }

                public void setFactory_name(String factory_name) {
                    this.factory_name = factory_name;
                }

                public void setModel_id(String model_id) {
                    this.model_id = model_id;
                }

                public void setSeries_id(String series_id) {
                    this.series_id = series_id;
                }

                public void setSeries_name(String series_name) {
                    this.series_name = series_name;
                }

                public void setBrand_id(String brand_id) {
                    this.brand_id = brand_id;
                }

                public void setBrand_name(String brand_name) {
                    this.brand_name = brand_name;
                }

                public void setModel_year(String model_year) {
                    this.model_year = model_year;
                }
            }
        }

        /**
         * Holds two lists that group offers two ways: parts holds PartsBean entries whose
         * part_offers pair an OfferBean with a SellerBean, while sellers holds SellersBean entries
         * each with its own OffersBean list. The two lists hold separate objects of different
         * classes, so a flag changed in one view, such as selected, checked or hasCheckd, is not
         * copied to the other by anything here.
         */
        public static class OfferedPartsBean implements Serializable{

            public List<PartsBean> parts;
            public List<SellersBean> sellers;

            public List<PartsBean> getParts() {
                return parts;
            }

            public List<SellersBean> getSellers() {
                return sellers;
            }

            public void setParts(List<PartsBean> parts) {
                this.parts = parts;
            }

            public void setSellers(List<SellersBean> sellers) {
                this.sellers = sellers;
            }

            /**
             * One seller with twelve fields: nine Strings, the double total_amount, the boolean
             * checked and the offers list. It shares nine field names with SellerBean, but the
             * classes are unrelated types, so moving data between them means copying field by
             * field.
             */
            public static class SellersBean implements Serializable {

                /**
                 * A String, not a boolean, so a test on it is a text comparison and a null value
                 * must be handled before calling methods on it.
                 */
                public String anonymous;
                public String sid;
                public String name;
                /**
                 * include_tax_en and include_tax_cn are two independent Strings; neither is
                 * derived from the other.
                 */
                public String include_tax_en;
                public String include_tax_cn;
                /**
                 * freight, freight_show and freight_notes are set separately; freight_show is not
                 * formatted from freight here.
                 */
                public String freight;
                public String freight_show;
                public String freight_notes;
                /**
                 * A double, 0.0 if unset, and not summed from offers by anything in this class.
                 * Adding amounts as doubles keeps binary rounding, e.g. 0.1 + 0.2 gives
                 * 0.30000000000000004, so a shown total may need rounding to two places.
                 */
                public double total_amount;
                /**
                 * False unless set; it is not derived from the hasCheckd flags of this seller's
                 * offers, so keeping them in step is up to the caller.
                 */
                public boolean checked;
                /**
                 * Null until set; getOffers returns this same list, not a copy.
                 */
                public List<OffersBean> offers;
                public String uid;

                public String getAnonymous() {
                    return anonymous;
                }

                public String getSid() {
                    return sid;
                }

                public String getName() {
                    return name;
                }

                public String getInclude_tax_en() {
                    return include_tax_en;
                }

                public String getInclude_tax_cn() {
                    return include_tax_cn;
                }

                public String getFreight() {
                    return freight;
                }

                public String getFreight_show() {
                    return freight_show;
                }

                public String getFreight_notes() {
                    return freight_notes;
                }

                public double getTotal_amount() {
                    return total_amount;
                }

                public boolean isChecked() {
                    return checked;
                }

                public List<OffersBean> getOffers() {
                    return offers;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public void setAnonymous(String anonymous) {
                    this.anonymous = anonymous;
                }

                public void setSid(String sid) {
                    this.sid = sid;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setInclude_tax_en(String include_tax_en) {
                    this.include_tax_en = include_tax_en;
                }

                public void setInclude_tax_cn(String include_tax_cn) {
                    this.include_tax_cn = include_tax_cn;
                }

                public void setFreight(String freight) {
                    this.freight = freight;
                }

                public void setFreight_show(String freight_show) {
                    this.freight_show = freight_show;
                }

                public void setFreight_notes(String freight_notes) {
                    this.freight_notes = freight_notes;
                }

                public void setTotal_amount(double total_amount) {
                    this.total_amount = total_amount;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public void setOffers(List<OffersBean> offers) {
                    this.offers = offers;
                }

                /**
                 * One offer in a seller's list: thirteen Strings plus the boolean hasCheckd. It
                 * repeats OfferBean's thirteen field names, but here amount is a String where
                 * OfferBean has a double, so the two can't be assigned to each other and copying
                 * amount across needs parsing or formatting.
                 */
                public static class OffersBean implements Serializable {

                    public String part_desc;
                    public String warranty;
                    /**
                     * Nothing in this tree links it to PartsBean.inquiry_part_id or
                     * InquiryPartsBean.id; any matching by this value happens outside these
                     * classes.
                     */
                    public String inquiry_part_id;
                    /**
                     * Text here; to total it, a value such as "12.50" must be parsed, e.g. with
                     * Double.parseDouble, which throws NumberFormatException for non-numeric text
                     * and NullPointerException for null.
                     */
                    public String amount;
                    public String id;
                    public String part_name;
                    public String quality;
                    /**
                     * price and price_show are independent Strings; price_show is not derived from
                     * price here.
                     */
                    public String price;
                    public String quality_text;
                    public String part_info;
                    /**
                     * quantity is a String too, so multiplying it by price means parsing both.
                     */
                    public String quantity;
                    public String price_show;
                    public String prepare_time;
                    /**
                     * False unless set; separate from SellersBean.checked and
                     * PartOffersBean.selected, so nothing here keeps those flags in agreement.
                     */
                    public boolean hasCheckd;

                    public String getPart_desc() {
                        return part_desc;
                    }

                    public String getWarranty() {
                        return warranty;
                    }

                    public String getInquiry_part_id() {
                        return inquiry_part_id;
                    }

                    public String getAmount() {
                        return amount;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getPart_name() {
                        return part_name;
                    }

                    public String getQuality() {
                        return quality;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getQuality_text() {
                        return quality_text;
                    }

                    public String getPart_info() {
                        return part_info;
                    }

                    public String getQuantity() {
                        return quantity;
                    }

                    public String getPrice_show() {
                        return price_show;
                    }

                    public String getPrepare_time() {
                        return prepare_time;
                    }

                    public boolean isHasCheckd() {
                        return hasCheckd;
                    }

                    public void setPart_desc(String part_desc) {
                        this.part_desc = part_desc;
                    }

                    public void setWarranty(String warranty) {
                        this.warranty = warranty;
                    }

                    public void setInquiry_part_id(String inquiry_part_id) {
                        this.inquiry_part_id = inquiry_part_id;
                    }

                    public void setAmount(String amount) {
                        this.amount = amount;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setPart_name(String part_name) {
                        this.part_name = part_name;
                    }

                    public void setQuality(String quality) {
                        this.quality = quality;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public void setQuality_text(String quality_text) {
                        this.quality_text = quality_text;
                    }

                    public void setPart_info(String part_info) {
                        this.part_info = part_info;
                    }

                    public void setQuantity(String quantity) {
                        this.quantity = quantity;
                    }

                    public void setPrice_show(String price_show) {
                        this.price_show = price_show;
                    }

                    public void setPrepare_time(String prepare_time) {
                        this.prepare_time = prepare_time;
                    }

                    public void setHasCheckd(boolean hasCheckd) {
                        this.hasCheckd = hasCheckd;
                    }
                }
            }


            /**
             * One requested part on the offers side: four Strings prefixed inquiry_ and the
             * part_offers list, whose entries each pair one OfferBean with one SellerBean.
             */
            public static class PartsBean implements Serializable {

                public String inquiry_part_desc;
                public String inquiry_part_id;
                public String inquiry_part_name;
                public String inquiry_quality_text;
                /**
                 * Null until set; an empty list and null are distinct, and the getter returns the
                 * stored list itself.
                 */
                public List<PartOffersBean> part_offers;

                public String getInquiry_part_desc() {
                    return inquiry_part_desc;
                }

                public String getInquiry_part_id() {
                    return inquiry_part_id;
                }

                public String getInquiry_part_name() {
                    return inquiry_part_name;
                }

                public String getInquiry_quality_text() {
                    return inquiry_quality_text;
                }

                public List<PartOffersBean> getPart_offers() {
                    return part_offers;
                }

                public void setInquiry_part_desc(String inquiry_part_desc) {
                    this.inquiry_part_desc = inquiry_part_desc;
                }

                public void setInquiry_part_id(String inquiry_part_id) {
                    this.inquiry_part_id = inquiry_part_id;
                }

                public void setInquiry_part_name(String inquiry_part_name) {
                    this.inquiry_part_name = inquiry_part_name;
                }

                public void setInquiry_quality_text(String inquiry_quality_text) {
                    this.inquiry_quality_text = inquiry_quality_text;
                }

                public void setPart_offers(List<PartOffersBean> part_offers) {
                    this.part_offers = part_offers;
                }

                /**
                 * Pairs one OfferBean and one SellerBean with a selected flag; either object is
                 * null if unset, and nothing checks that offer.inquiry_part_id matches the
                 * enclosing PartsBean.
                 */
                public static class PartOffersBean implements Serializable {

                    public OfferBean offer;
                    public SellerBean seller;
                    /**
                     * False unless set; setting it on one entry does not clear it on the others in
                     * part_offers, so any rule about how many entries may be selected must be kept
                     * by the caller.
                     */
                    public boolean selected;

                    public OfferBean getOffer() {
                        return offer;
                    }

                    public SellerBean getSeller() {
                        return seller;
                    }

                    public boolean isSelected() {
                        return selected;
                    }

                    public void setOffer(OfferBean offer) {
                        this.offer = offer;
                    }

                    public void setSelected(boolean selected) {
                        this.selected = selected;
                    }

                    public void setSeller(SellerBean seller) {
                        this.seller = seller;
                    }

                    /**
                     * Offer data in the part-grouped view; same field names as OffersBean except
                     * that amount is a double and there is no hasCheckd.
                     */
                    public static class OfferBean implements Serializable {

                        public String part_desc;
                        public String warranty;
                        public String inquiry_part_id;
                        /**
                         * A double defaulting to 0.0, so an unset amount reads the same as a real
                         * zero.
                         */
                        public double amount;
                        public String id;
                        public String part_name;
                        public String quality;
                        public String price;
                        public String quality_text;
                        public String part_info;
                        public String quantity;
                        public String price_show;
                        public String prepare_time;

                        public String getPart_desc() {
                            return part_desc;
                        }

                        public String getWarranty() {
                            return warranty;
                        }

                        public String getInquiry_part_id() {
                            return inquiry_part_id;
                        }

                        public double getAmount() {
                            return amount;
                        }

                        public String getId() {
                            return id;
                        }

                        public String getPart_name() {
                            return part_name;
                        }

                        public String getQuality() {
                            return quality;
                        }

                        public String getPrice() {
                            return price;
                        }

                        public String getQuality_text() {
                            return quality_text;
                        }

                        public String getPart_info() {
                            return part_info;
                        }

                        public String getQuantity() {
                            return quantity;
                        }

                        public String getPrice_show() {
                            return price_show;
                        }

                        public String getPrepare_time() {
                            return prepare_time;
                        }

                        public void setPart_desc(String part_desc) {
                            this.part_desc = part_desc;
                        }

                        public void setWarranty(String warranty) {
                            this.warranty = warranty;
                        }

                        public void setInquiry_part_id(String inquiry_part_id) {
                            this.inquiry_part_id = inquiry_part_id;
                        }

                        public void setAmount(double amount) {
                            this.amount = amount;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public void setPart_name(String part_name) {
                            this.part_name = part_name;
                        }

                        public void setQuality(String quality) {
                            this.quality = quality;
                        }

                        public void setPrice(String price) {
                            this.price = price;
                        }

                        public void setQuality_text(String quality_text) {
                            this.quality_text = quality_text;
                        }

                        public void setPart_info(String part_info) {
                            this.part_info = part_info;
                        }

                        public void setQuantity(String quantity) {
                            this.quantity = quantity;
                        }

                        public void setPrice_show(String price_show) {
                            this.price_show = price_show;
                        }

                        public void setPrepare_time(String prepare_time) {
                            this.prepare_time = prepare_time;
                        }
                    }

                    /**
                     * Seller data in the part-grouped view with ten Strings, including id, which
                     * SellersBean lacks; it has no total_amount, checked or offers.
                     */
                    public static class SellerBean implements Serializable {

                        public String anonymous;
                        public String sid;
                        public String name;
                        public String include_tax_en;
                        public String include_tax_cn;
                        public String freight;
                        public String freight_show;
                        public String freight_notes;
                        public String uid;
                        /**
                         * Stored next to sid and uid with no link between the three; each is set
                         * on its own.
                         */
                        public String id;

                        public String getAnonymous() {
                            return anonymous;
                        }

                        public String getSid() {
                            return sid;
                        }

                        public String getName() {
                            return name;
                        }

                        public String getInclude_tax_en() {
                            return include_tax_en;
                        }

                        public String getInclude_tax_cn() {
                            return include_tax_cn;
                        }

                        public String getFreight() {
                            return freight;
                        }

                        public String getFreight_show() {
                            return freight_show;
                        }

                        public String getFreight_notes() {
                            return freight_notes;
                        }

                        public String getUid() {
                            return uid;
                        }

                        public String getId() {
                            return id;
                        }

                        public void setAnonymous(String anonymous) {
                            this.anonymous = anonymous;
                        }

                        public void setSid(String sid) {
                            this.sid = sid;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public void setInclude_tax_en(String include_tax_en) {
                            this.include_tax_en = include_tax_en;
                        }

                        public void setInclude_tax_cn(String include_tax_cn) {
                            this.include_tax_cn = include_tax_cn;
                        }

                        public void setFreight(String freight) {
                            this.freight = freight;
                        }

                        public void setFreight_show(String freight_show) {
                            this.freight_show = freight_show;
                        }

                        public void setFreight_notes(String freight_notes) {
                            this.freight_notes = freight_notes;
                        }

                        public void setUid(String uid) {
                            this.uid = uid;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }
                    }
                }
            }
        }

        /**
         * One String field, icdp, null until set; no other class in this tree reads it.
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

        /**
         * One requested part in DataBean.inquiry_parts: eight Strings and the boolean has.
         * quality, quality_text and quality_code are independent, so changing one does not update
         * the others.
         */
        public static class InquiryPartsBean implements Serializable {

            public String quality;
            public String quality_text;
            /**
             * max_price and quantity are Strings, so comparing an offer's price with max_price
             * means parsing both first; as text, "20" sorts before "5".
             */
            public String max_price;
            public String quality_code;
            public String id;
            public String quantity;
            public String part_desc;
            public String part_name;
            /**
             * False unless set; nothing here computes it from the offer lists, so it reflects only
             * what was last assigned.
             */
            public boolean has;

            public String getQuality() {
                return quality;
            }

            public String getQuality_text() {
                return quality_text;
            }

            public String getMax_price() {
                return max_price;
            }

            public String getQuality_code() {
                return quality_code;
            }

            public String getId() {
                return id;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getPart_desc() {
                return part_desc;
            }

            public String getPart_name() {
                return part_name;
            }

            public boolean isHas() {
                return has;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }

            public void setQuality_text(String quality_text) {
                this.quality_text = quality_text;
            }

            public void setMax_price(String max_price) {
                this.max_price = max_price;
            }

            public void setQuality_code(String quality_code) {
                this.quality_code = quality_code;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public void setPart_desc(String part_desc) {
                this.part_desc = part_desc;
            }

            public void setPart_name(String part_name) {
                this.part_name = part_name;
            }

            public void setHas(boolean has) {
                this.has = has;
            }
        }
    }
}
