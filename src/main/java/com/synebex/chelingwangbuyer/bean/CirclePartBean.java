/*
 * Describes one group entry with a title, two image paths and a list of child entries of the same
 * three-field shape. ChildrenBean also implements Serializable, so a whole entry with its children
 * can be serialized together. The sample paths are relative, beginning with "/".
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述:部落模块bean
 */

public class CirclePartBean implements Serializable{

    /**
     * childrenBean is not among the sample keys below. It holds the nested entries and stays null
     * until set.
     */
    public List<ChildrenBean> childrenBean;

    /**
     * image : /mobileHome/img/category_br.png
     * thumb_pic : /mobileHome/img/ico_br.png
     * title : 品牌部落
     */

    public String image;
    public String thumb_pic;
    public String title;

    public List<ChildrenBean> getChildrenBean() {
        return childrenBean;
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

    /**
     * Keeps the list it is given, so later changes to that list show up here.
     */
    public void setChildrenBean(List<ChildrenBean> childrenBean) {
        this.childrenBean = childrenBean;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setThumb_pic(String thumb_pic) {
        this.thumb_pic = thumb_pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Has the same three fields as the outer class but no child list of its own, so nesting stops
     * at one level.
     */
    public static class ChildrenBean implements Serializable{
        /**
         * image : /mobileHome/img/icons/bmw.png
         * thumb_pic : /mobileHome/img/icons/bmw.png
         * title : 宝马部落
         */

        public String image;
        public String thumb_pic;
        public String title;

        public String getImage() {
            return image;
        }

        public String getThumb_pic() {
            return thumb_pic;
        }

        public String getTitle() {
            return title;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setThumb_pic(String thumb_pic) {
            this.thumb_pic = thumb_pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
