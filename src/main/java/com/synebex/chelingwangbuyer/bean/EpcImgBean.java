/*
 * Holds one response as a tree of objects: an int code, a message and one DataBean. The DataBean
 * carries strings and ints, one FormerlyParamBean, one ImgViewBean with a list of HotSpotsBean,
 * and a list of ListBean. Every class is a static nested class with public fields and accessors
 * that only read or assign the field, with no checks, defaults or copying, so state can be changed
 * through either route. All of them implement Serializable, so a whole EpcImgBean graph can be
 * serialized as long as the List instances it holds are serializable too.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's structure. Adding, removing or retyping a field changes that value, and previously
 * serialized instances then fail to deserialize with InvalidClassException.
 */
public class EpcImgBean implements Serializable {

    /**
     * This code is an int, while FDetailBean and FinanceBean hold code as a String, so checks
     * written for one of those beans cannot be reused here unchanged.
     */
    public int code;
    /**
     * Null until it is set, and every nested bean below is reached through it, so callers must
     * check it for null before calling getData().getImg_view() or getData().getList().
     */
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * This class is static, so it can be created without an EpcImgBean. It must itself implement
     * Serializable, or serializing an EpcImgBean whose data is set would throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * access_time and ebrand_id are ints here but Strings in FormerlyParamBean. Copying
         * between the two needs an explicit conversion, such as Integer.parseInt, which throws
         * NumberFormatException on non-numeric text. Going the other way, an unset int reads as 0,
         * not null.
         */
        public int access_time;
        public String brand_name;
        /**
         * current_caption/current_level and next_caption/next_level are four independent Strings.
         * Nothing here keeps the pairs consistent or derives one from another.
         */
        public String current_caption;
        public String current_level;
        public int ebrand_id;
        public FormerlyParamBean formerly_param;
        public ImgViewBean img_view;
        public String next_caption;
        public String next_level;
        public String vin;
        /**
         * getList returns this same reference, so changes made through the returned list alter
         * this bean. The field is null if it was never set, which is different from an empty list.
         */
        public List<ListBean> list;

        public int getAccess_time() {
            return access_time;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getCurrent_caption() {
            return current_caption;
        }

        public String getCurrent_level() {
            return current_level;
        }

        public int getEbrand_id() {
            return ebrand_id;
        }

        public FormerlyParamBean getFormerly_param() {
            return formerly_param;
        }

        public ImgViewBean getImg_view() {
            return img_view;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setAccess_time(int access_time) {
            this.access_time = access_time;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public void setCurrent_caption(String current_caption) {
            this.current_caption = current_caption;
        }

        public void setCurrent_level(String current_level) {
            this.current_level = current_level;
        }

        public void setEbrand_id(int ebrand_id) {
            this.ebrand_id = ebrand_id;
        }

        public void setFormerly_param(FormerlyParamBean formerly_param) {
            this.formerly_param = formerly_param;
        }

        public void setImg_view(ImgViewBean img_view) {
            this.img_view = img_view;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getNext_caption() {
            return next_caption;
        }

        public void setNext_caption(String next_caption) {
            this.next_caption = next_caption;
        }

        public String getNext_level() {
            return next_level;
        }

        public void setNext_level(String next_level) {
            this.next_level = next_level;
        }

        /**
         * Every field here is a String, including access_time and ebrand_id, which DataBean holds
         * as ints. The accessors store and return values exactly as given, with no trimming or
         * parsing.
         */
        public static class FormerlyParamBean implements Serializable {

            public String access_time;
            public String ebrand_id;
            public String formerly_level;
            public String level;
            public String param;
            public String token;

            public String getAccess_time() {
                return access_time;
            }

            public String getEbrand_id() {
                return ebrand_id;
            }

            public String getFormerly_level() {
                return formerly_level;
            }

            public String getLevel() {
                return level;
            }

            public String getParam() {
                return param;
            }

            public String getToken() {
                return token;
            }

            public void setAccess_time(String access_time) {
                this.access_time = access_time;
            }

            public void setEbrand_id(String ebrand_id) {
                this.ebrand_id = ebrand_id;
            }

            public void setFormerly_level(String formerly_level) {
                this.formerly_level = formerly_level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setParam(String param) {
                this.param = param;
            }

            public void setToken(String token) {
                this.token = token;
            }
        }

        /**
         * pic_width, pic_height and scale default to 0 when never set, so code that divides by
         * them must guard against zero. For example, int arithmetic such as x / pic_width throws
         * ArithmeticException when pic_width is 0.
         */
        public static class ImgViewBean implements Serializable {

            public String pic_format;
            public int pic_height;
            public String pic_index;
            public String pic_url;
            public int pic_width;
            public int scale;
            /**
             * Held and returned by reference, so a caller that adds or removes spots through
             * getHot_spots changes this bean. Null unless set.
             */
            public List<HotSpotsBean> hot_spots;

            public List<HotSpotsBean> getHot_spots() {
                return hot_spots;
            }

            public String getPic_format() {
                return pic_format;
            }

            public int getPic_height() {
                return pic_height;
            }

            public String getPic_index() {
                return pic_index;
            }

            public String getPic_url() {
                return pic_url;
            }

            public int getPic_width() {
                return pic_width;
            }

            public int getScale() {
                return scale;
            }

            public void setHot_spots(List<HotSpotsBean> hot_spots) {
                this.hot_spots = hot_spots;
            }

            public void setPic_format(String pic_format) {
                this.pic_format = pic_format;
            }

            public void setPic_height(int pic_height) {
                this.pic_height = pic_height;
            }

            public void setPic_index(String pic_index) {
                this.pic_index = pic_index;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public void setPic_width(int pic_width) {
                this.pic_width = pic_width;
            }

            public void setScale(int scale) {
                this.scale = scale;
            }

            /**
             * All int fields default to 0, so a spot whose values were never set reads as all
             * zeros and cannot be told apart from one set to zero explicitly. index and posno are
             * Strings, compared with equals rather than ==.
             */
            public static class HotSpotsBean implements Serializable {

                public String index;
                public int max_h;
                public int max_w;
                public int pos_x;
                public int pos_y;
                public String posno;
                public int reg_h;
                public int reg_w;

                public String getIndex() {
                    return index;
                }

                public int getMax_h() {
                    return max_h;
                }

                public int getMax_w() {
                    return max_w;
                }

                public int getPos_x() {
                    return pos_x;
                }

                public int getPos_y() {
                    return pos_y;
                }

                public String getPosno() {
                    return posno;
                }

                public int getReg_h() {
                    return reg_h;
                }

                public int getReg_w() {
                    return reg_w;
                }

                public void setIndex(String index) {
                    this.index = index;
                }

                public void setMax_h(int max_h) {
                    this.max_h = max_h;
                }

                public void setMax_w(int max_w) {
                    this.max_w = max_w;
                }

                public void setPos_x(int pos_x) {
                    this.pos_x = pos_x;
                }

                public void setPos_y(int pos_y) {
                    this.pos_y = pos_y;
                }

                public void setPosno(String posno) {
                    this.posno = posno;
                }

                public void setReg_h(int reg_h) {
                    this.reg_h = reg_h;
                }

                public void setReg_w(int reg_w) {
                    this.reg_w = reg_w;
                }
            }
        }

        /**
         * price and qty are Strings, so they must be parsed before arithmetic. For example, new
         * BigDecimal("12.50") times new BigDecimal("2") gives 25.00, while a blank or non-numeric
         * value throws NumberFormatException.
         */
        public static class ListBean implements Serializable {

            public String description;
            public String model;
            /**
             * Stored apart from the partnum list, so setting one leaves the other unchanged. Code
             * that changes the list must also update this string if both are read.
             */
            public String partnumStr;
            public String referidx;
            public String refernum;
            public String remark;
            public String type;
            public String price;
            public String qty;
            /**
             * checked, has and repeat start false and disabled starts 0. Each is a plain mutable
             * value with a public setter, so whichever code last writes it decides its state.
             */
            public boolean checked;
            public int disabled;
            public boolean has;
            public boolean repeat;
            /**
             * Both lists are held and returned by reference and are null unless set, so callers
             * should check for null before iterating.
             */
            public List<String> partnum;
            public List<String> extened;

            public String getDescription() {
                return description;
            }

            public int getDisabled() {
                return disabled;
            }

            public List<String> getExtened() {
                return extened;
            }

            public String getModel() {
                return model;
            }

            public List<String> getPartnum() {
                return partnum;
            }

            public String getPartnumStr() {
                return partnumStr;
            }

            public String getPrice() {
                return price;
            }

            public String getQty() {
                return qty;
            }

            public String getReferidx() {
                return referidx;
            }

            public String getRefernum() {
                return refernum;
            }

            public String getRemark() {
                return remark;
            }

            public String getType() {
                return type;
            }

            /**
             * The boolean getters use the is prefix, so the java.beans Introspector exposes them
             * as the properties checked, has and repeat.
             */
            public boolean isChecked() {
                return checked;
            }

            public boolean isHas() {
                return has;
            }

            public boolean isRepeat() {
                return repeat;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDisabled(int disabled) {
                this.disabled = disabled;
            }

            public void setExtened(List<String> extened) {
                this.extened = extened;
            }

            public void setHas(boolean has) {
                this.has = has;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public void setPartnum(List<String> partnum) {
                this.partnum = partnum;
            }

            public void setPartnumStr(String partnumStr) {
                this.partnumStr = partnumStr;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public void setReferidx(String referidx) {
                this.referidx = referidx;
            }

            public void setRefernum(String refernum) {
                this.refernum = refernum;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setRepeat(boolean repeat) {
                this.repeat = repeat;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
