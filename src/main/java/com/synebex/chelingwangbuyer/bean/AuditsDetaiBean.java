/*
 * Holds one audit record as a tree of plain objects: an outer level with code, domain and message
 * strings and a single data node, which carries the linked inquiry, one order total and a list of
 * audit entries, each with its own list of part lines. Every class only stores values: getters
 * return fields as they are and setters overwrite them with no checks or conversion, so nothing
 * here computes totals or keeps the levels consistent. Fields are public as well as wrapped by
 * accessors, so any code can bypass the methods. The nested classes are static and can be built
 * without an outer instance.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * Outer level of the tree; code and message are plain strings, so any check of code against an
 * expected value has to use equals, since == compares object references and can fail for equal
 * text.
 */
public class AuditsDetaiBean {

        public String code;
        /**
         * The single detail node; it stays null until set, so getData() followed by a field read
         * throws NullPointerException when no data was assigned.
         */
        public DataBean data;
        public String domain;
        public String message;

        public String getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public String getDomain() {
            return domain;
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

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Groups the record's scalar fields with three nested parts: an InquiryBean, an
         * OrderTotalBean and a list of OrderAuditsBean. status and status_text are stored
         * independently, so setting one leaves the other unchanged and nothing here keeps them in
         * step.
         */
        public static class DataBean {

            public String company_name;
            /**
             * Kept as text, not a date type, so sorting records by it is lexical and only matches
             * time order if every value uses the same fixed-width format.
             */
            public String created_at;
            public String extra_notes;
            /**
             * The id is a string, not a number, so ordering by it goes by text: under
             * String.compareTo "10" sorts before "9".
             */
            public String id;
            public InquiryBean inquiry;
            /**
             * notes and extra_notes are two independent strings; setting one leaves the other
             * untouched, and neither is joined with the other here.
             */
            public String notes;
            /**
             * A single total object for the whole record, unlike order_audits, which holds one
             * entry per list element, each with its own seller_id and figures.
             */
            public OrderTotalBean order_total;
            public String proposer;
            public String status;
            public String status_text;
            /**
             * Primitive boolean, so it reads false both when set to false and when never set; a
             * bean cannot tell the two apart.
             */
            public boolean to_audit;
            /**
             * Null until set; no empty list is created, so callers must test for null before
             * iterating.
             */
            public List<String> extra_pictures;
            /**
             * Each entry holds one seller's figures and its own part list; the order is whatever
             * order the list passed to setOrder_audits has.
             */
            public List<OrderAuditsBean> order_audits;

            public String getCompany_name() {
                return company_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getExtra_notes() {
                return extra_notes;
            }

            public String getId() {
                return id;
            }

            public InquiryBean getInquiry() {
                return inquiry;
            }

            public String getNotes() {
                return notes;
            }

            public OrderTotalBean getOrder_total() {
                return order_total;
            }

            public String getProposer() {
                return proposer;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_text() {
                return status_text;
            }

            /**
             * Follows the JavaBeans is-prefix for boolean properties, so bean introspection
             * reports the property as to_audit, with the underscore kept.
             */
            public boolean isTo_audit() {
                return to_audit;
            }

            /**
             * Returns the stored list object itself, so adding to or clearing the returned list
             * changes this bean's contents.
             */
            public List<String> getExtra_pictures() {
                return extra_pictures;
            }

            public List<OrderAuditsBean> getOrder_audits() {
                return order_audits;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setExtra_notes(String extra_notes) {
                this.extra_notes = extra_notes;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Replaces the whole inquiry object; passing null clears it, and the previous
             * InquiryBean is not kept.
             */
            public void setInquiry(InquiryBean inquiry) {
                this.inquiry = inquiry;
            }

            public void setNotes(String notes) {
                this.notes = notes;
            }

            public void setOrder_total(OrderTotalBean order_total) {
                this.order_total = order_total;
            }

            public void setProposer(String proposer) {
                this.proposer = proposer;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }

            public void setTo_audit(boolean to_audit) {
                this.to_audit = to_audit;
            }

            public void setExtra_pictures(List<String> extra_pictures) {
                this.extra_pictures = extra_pictures;
            }

            /**
             * Stores the caller's list by reference; later changes the caller makes to that list
             * show up through getOrder_audits().
             */
            public void setOrder_audits(List<OrderAuditsBean> order_audits) {
                this.order_audits = order_audits;
            }

            /**
             * The linked inquiry, kept as strings (id, inquiry_no, vin, two phone fields, model
             * and area text, need_invoice_text, publish_time, seller_areas) plus a list of picture
             * strings.
             */
            public static class InquiryBean {

                public String area_text;
                /**
                 * Phone numbers are strings, so a leading plus sign or zero is kept exactly as
                 * set.
                 */
                public String contact_phone;
                public String id;
                public String inquiry_no;
                public String kf_phone;
                public String model_title;
                public String need_invoice_text;
                public String publish_time;
                public String seller_areas;
                public String vin;
                /**
                 * A list belonging to the inquiry, separate from the record's extra_pictures; the
                 * two lists are never merged here.
                 */
                public List<String> pictures;

                public String getArea_text() {
                    return area_text;
                }

                public String getContact_phone() {
                    return contact_phone;
                }

                public String getId() {
                    return id;
                }

                public String getInquiry_no() {
                    return inquiry_no;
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

                public String getPublish_time() {
                    return publish_time;
                }

                public String getSeller_areas() {
                    return seller_areas;
                }

                public String getVin() {
                    return vin;
                }

                public List<String> getPictures() {
                    return pictures;
                }

                public void setArea_text(String area_text) {
                    this.area_text = area_text;
                }

                public void setContact_phone(String contact_phone) {
                    this.contact_phone = contact_phone;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setInquiry_no(String inquiry_no) {
                    this.inquiry_no = inquiry_no;
                }

                public void setKf_phone(String kf_phone) {
                    this.kf_phone = kf_phone;
                }

                public void setModel_title(String model_title) {
                    this.model_title = model_title;
                }

                public void setNeed_invoice_text(String need_invoice_text) {
                    this.need_invoice_text = need_invoice_text;
                }

                public void setPublish_time(String publish_time) {
                    this.publish_time = publish_time;
                }

                public void setSeller_areas(String seller_areas) {
                    this.seller_areas = seller_areas;
                }

                /**
                 * Stored verbatim; no length or character check is made, so any string, including
                 * an empty one or null, is accepted.
                 */
                public void setVin(String vin) {
                    this.vin = vin;
                }

                public void setPictures(List<String> pictures) {
                    this.pictures = pictures;
                }
            }

            /**
             * Three amounts, freight, parts and total, each stored in three string forms (plain,
             * _show and _text). Nothing here derives one form from another or checks that total
             * equals freight plus parts, so all nine values arrive only through setters or direct
             * field writes.
             */
            public static class OrderTotalBean {

                public String freight;
                public String freight_show;
                public String freight_text;
                public String parts;
                public String parts_show;
                public String parts_text;
                /**
                 * As a string, a value such as "100.50" needs parsing before arithmetic; new
                 * BigDecimal("100.50") keeps both decimals exactly, while a double may not.
                 */
                public String total;
                public String total_show;
                public String total_text;

                public String getFreight() {
                    return freight;
                }

                public String getFreight_show() {
                    return freight_show;
                }

                public String getFreight_text() {
                    return freight_text;
                }

                public String getParts() {
                    return parts;
                }

                public String getParts_show() {
                    return parts_show;
                }

                public String getParts_text() {
                    return parts_text;
                }

                public String getTotal() {
                    return total;
                }

                public String getTotal_show() {
                    return total_show;
                }

                public String getTotal_text() {
                    return total_text;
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

                public void setParts(String parts) {
                    this.parts = parts;
                }

                public void setParts_show(String parts_show) {
                    this.parts_show = parts_show;
                }

                public void setParts_text(String parts_text) {
                    this.parts_text = parts_text;
                }

                public void setTotal(String total) {
                    this.total = total;
                }

                public void setTotal_show(String total_show) {
                    this.total_show = total_show;
                }

                public void setTotal_text(String total_text) {
                    this.total_text = total_text;
                }
            }

            /**
             * One entry of the audit list: seller_id and seller_name, quantity, amount, freight
             * and total (each of the last three also with _show and _text strings),
             * freight_payment_text, a view_sellers_info flag and this entry's part lines.
             */
            public static class OrderAuditsBean  {

                public String amount;
                public String amount_show;
                public String amount_text;
                /**
                 * freight here is this entry's own value; nothing sums the entries' freight into
                 * OrderTotalBean.freight.
                 */
                public String freight;
                public String freight_payment_text;
                public String freight_show;
                public String freight_text;
                /**
                 * A count held as text: setQuantity("3") makes getQuantity() return "3", not 3,
                 * and Integer.parseInt throws NumberFormatException on an empty or non-numeric
                 * value.
                 */
                public String quantity;
                /**
                 * seller_id and seller_name are stored apart; the bean does not look one up from
                 * the other.
                 */
                public String seller_id;
                public String seller_name;
                public String total;
                public String total_show;
                public String total_text;
                /**
                 * Also a primitive boolean, so a value never set reads as false.
                 */
                public boolean view_sellers_info;
                /**
                 * Part lines of this entry only; the record-level order_total is kept apart and is
                 * not rebuilt from these lines.
                 */
                public List<OrderPartsBean> order_parts;

                public String getAmount() {
                    return amount;
                }

                public String getAmount_show() {
                    return amount_show;
                }

                public String getAmount_text() {
                    return amount_text;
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

                public String getQuantity() {
                    return quantity;
                }

                public String getSeller_id() {
                    return seller_id;
                }

                public String getSeller_name() {
                    return seller_name;
                }

                public String getTotal() {
                    return total;
                }

                public String getTotal_show() {
                    return total_show;
                }

                public String getTotal_text() {
                    return total_text;
                }

                public boolean isView_sellers_info() {
                    return view_sellers_info;
                }

                /**
                 * Null when no list was set; a nested loop over getOrder_audits() and then
                 * getOrder_parts() needs a null check at both levels.
                 */
                public List<OrderPartsBean> getOrder_parts() {
                    return order_parts;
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

                public void setQuantity(String quantity) {
                    this.quantity = quantity;
                }

                public void setSeller_id(String seller_id) {
                    this.seller_id = seller_id;
                }

                public void setSeller_name(String seller_name) {
                    this.seller_name = seller_name;
                }

                public void setTotal(String total) {
                    this.total = total;
                }

                public void setTotal_show(String total_show) {
                    this.total_show = total_show;
                }

                public void setTotal_text(String total_text) {
                    this.total_text = total_text;
                }

                public void setView_sellers_info(boolean view_sellers_info) {
                    this.view_sellers_info = view_sellers_info;
                }

                public void setOrder_parts(List<OrderPartsBean> order_parts) {
                    this.order_parts = order_parts;
                }

                /**
                 * One part line: part_name, part_desc and part_info strings, quality_text,
                 * warranty and prepare_time, and price, amount and quantity, with price and amount
                 * each also in _show and _text forms.
                 */
                public static class OrderPartsBean {

                    public String amount;
                    public String amount_show;
                    public String amount_text;
                    public String part_desc;
                    public String part_info;
                    public String part_name;
                    /**
                     * prepare_time and warranty are free text; no unit or format is enforced.
                     */
                    public String prepare_time;
                    /**
                     * Price and quantity are separate strings and amount is set on its own; the
                     * bean never multiplies them, so an amount that differs from price times
                     * quantity is stored as given.
                     */
                    public String price;
                    public String price_show;
                    public String price_text;
                    public String quality_text;
                    public String quantity;
                    public String warranty;

                    public String getAmount() {
                        return amount;
                    }

                    public String getAmount_show() {
                        return amount_show;
                    }

                    public String getAmount_text() {
                        return amount_text;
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

                    public String getWarranty() {
                        return warranty;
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

                    /**
                     * Last setter of the deepest level; like the rest, it replaces the field
                     * outright and keeps no earlier value.
                     */
                    public void setWarranty(String warranty) {
                        this.warranty = warranty;
                    }
                }
            }
        }

}
