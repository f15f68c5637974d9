/*
 * A plain holder for a response's code, message and ads. Each ad has its own text, kind, link and
 * nested app target, and nothing here checks or converts these values.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * The ads shown in the home page's ticker.
 */
public class AdBean {

    public String code;
    public String message;
    /**
     * Nothing here guards against null, so whoever reads data or extra must check for it.
     */
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * An ad: its line of text, its kind ("web" opens link, "app" opens another app) and the app to
     * open.
     */
    public static class DataBean {

        public String title;
        public String type;
        public String link;
        public ExtraBean extra;

        public ExtraBean getExtra() {
            return extra;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        /**
         * The app an "app" ad opens.
         */
        public static class ExtraBean {

            public String package_name;
            /**
             * Stored as received: a package name and a page name, not a ready Intent.
             */
            public String page_name;

            public String getPackage_name() {
                return package_name;
            }

            public String getPage_name() {
                return page_name;
            }
        }
    }
}
