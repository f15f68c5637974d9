/*
 * Defines QBean, a quality option with a display name, a code value and a checked flag. Only
 * checked can change after construction, through setChecked.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;

/**
 * Holds the part-quality option type QBean; the container itself is not used.
 */
public class QualityBean implements Serializable {

    /**
     * A part-quality option (name and code) and whether it is checked.
     */
    public static class QBean implements Serializable {

        /**
         * QBean is Serializable, so a list of options can go into an Intent extra as long as the
         * list type is serializable too.
         */
        public String name;
        public String value;
        public boolean checked;

        public QBean(String name, String value, boolean checked) {
            this.name = name;
            this.value = value;
            this.checked = checked;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * The only setter, so options in a list can be toggled in place while name and value stay
         * as constructed.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
