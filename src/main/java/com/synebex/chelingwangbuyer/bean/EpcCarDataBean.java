/*
 * Maps the catalogue answer for one car into nested levels: envelope, data, epc, result, then a
 * list of diagram groups. Each group has a picture with a width and height and is divided into
 * areas, each placed by top, left, width and height. Each area lists parts, which have their own
 * picture, box and is_visible value. Every class is Serializable, so the whole tree can be handed
 * between screens at once, but all the numbers are strings that drawing code must parse, allowing
 * for null or text that is not a number.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The catalogue's diagram groups of a car. The sizes and positions are numbers given as text.
 */
public class EpcCarDataBean implements Serializable {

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

    public static class DataBean implements Serializable {

        /**
         * The epc and result levels hold nothing but the next level. Reaching the groups takes
         * getData().getEpc().getResult().getList(), and any link in that chain may be null.
         */
        public EpcBean epc;

        public EpcBean getEpc() {
            return epc;
        }

        public static class EpcBean implements Serializable {

            public ResultBean result;

            public ResultBean getResult() {
                return result;
            }

            public static class ResultBean implements Serializable {

                public List<ListBean> list;

                public List<ListBean> getList() {
                    return list;
                }

                /**
                 * A diagram group with its picture.
                 */
                public static class ListBean implements Serializable {

                    public String title;
                    public String thumb_pic;
                    /**
                     * width and height below are the picture's size as text, for example "800" and
                     * "600". They have to be parsed before any arithmetic.
                     */
                    public String image;
                    public String width;
                    public String height;
                    public List<ChildrenBeanX> children;

                    public List<ChildrenBeanX> getChildren() {
                        return children;
                    }

                    public String getHeight() {
                        return height;
                    }

                    public String getImage() {
                        return image;
                    }

                    public String getThumb_pic() {
                        return thumb_pic;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getWidth() {
                        return width;
                    }

                    /**
                     * An area of the group's picture.
                     */
                    public static class ChildrenBeanX implements Serializable {

                        public String title;
                        /**
                         * top and left place the area's box on the group picture, and width and
                         * height give its size. All four are text, so top "120" and left "40"
                         * become 120 and 40 only after parsing.
                         */
                        public String top;
                        public String left;
                        public String width;
                        public String height;
                        /**
                         * Holds the parts inside this area. It has the same field name as the
                         * level above but is a different class, ChildrenBean.
                         */
                        public List<ChildrenBean> children;

                        public List<ChildrenBean> getChildren() {
                            return children;
                        }

                        public String getHeight() {
                            return height;
                        }

                        public String getLeft() {
                            return left;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public String getTop() {
                            return top;
                        }

                        public String getWidth() {
                            return width;
                        }

                        /**
                         * A part shown in the area; is_visible "1" means shown.
                         */
                        public static class ChildrenBean implements Serializable {

                            public String title;
                            /**
                             * Each part has its own image and box, kept as text in the same way as
                             * the area's.
                             */
                            public String image;
                            public String top;
                            public String left;
                            public String width;
                            public String height;
                            /**
                             * Kept as text, so test it with a string comparison after checking for
                             * null, not by parsing it as a number.
                             */
                            public String is_visible;

                            public String getHeight() {
                                return height;
                            }

                            public String getImage() {
                                return image;
                            }

                            public String getIs_visible() {
                                return is_visible;
                            }

                            public String getLeft() {
                                return left;
                            }

                            public String getTitle() {
                                return title;
                            }

                            public String getTop() {
                                return top;
                            }

                            public String getWidth() {
                                return width;
                            }
                        }
                    }
                }
            }
        }
    }
}
