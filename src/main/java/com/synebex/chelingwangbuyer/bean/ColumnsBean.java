/*
 * Describes one column: a title and a list of parameter definitions. Each definition says how one
 * input is shown (single text, single choice or multiple choice) and which option labels it
 * offers. Both classes implement Serializable, so a column and its definitions can be serialized
 * together.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述:栏目的实体类,用来显示标题
 * 和相应的地区类型
 */

public class ColumnsBean implements Serializable {

    /**
     * 标题
     */
    public String title;

    /**
     * Stays null until set. The setter keeps the caller's list, so that list and this bean share
     * changes.
     */
    public List<ColumnsParamsBean> paramsBeanList;

    public List<ColumnsParamsBean> getParamsBeanList() {
        return paramsBeanList;
    }

    public String getTitle() {
        return title;
    }

    public void setParamsBeanList(List<ColumnsParamsBean> params) {
        this.paramsBeanList = params;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ColumnsParamsBean implements Serializable {
        /**
         * 标题: 地区
         */
        public String paramsTitle;

        public String name;

        /**
         * input:单文本类型
         * select:单选类型
         * group:多选类型
         * <p>
         * 默认是单文本类型
         */
        public String type = "input";

        /**
         * 对应地区分类要显示的类型名 : 省会,地级市,县级市
         */
        public List<String> typeValues;

        /**
         * limit starts at 0 and is only stored. Nothing in this class checks typeValues or any
         * selection against it.
         */
        public int limit = 0;

        public int getLimit() {
            return limit;
        }

        public String getName() {
            return name;
        }

        public String getParamsTitle() {
            return paramsTitle;
        }

        public String getType() {
            return type;
        }

        public List<String> getTypeValues() {
            return typeValues;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParamsTitle(String paramsTitle) {
            this.paramsTitle = paramsTitle;
        }

        /**
         * Accepts any string. Values other than input, select and group are not rejected, and
         * passing null replaces the "input" default.
         */
        public void setType(String type) {
            this.type = type;
        }

        public void setTypeValues(List<String> typeValues) {
            this.typeValues = typeValues;
        }
    }

}
