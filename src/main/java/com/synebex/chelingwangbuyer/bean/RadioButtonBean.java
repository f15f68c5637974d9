/*
 * Pairs a text string with a RadioButton reference; both public fields start null, have plain
 * accessors, and the class is not Serializable.
 */
package com.synebex.chelingwangbuyer.bean;

import android.widget.RadioButton;

public class RadioButtonBean {
    public String check_text;
    public RadioButton rb;

    public String getCheck_text() {
        return check_text;
    }

    public RadioButton getRb() {
        return rb;
    }

    public void setCheck_text(String check_text) {
        this.check_text = check_text;
    }

    public void setRb(RadioButton rb) {
        this.rb = rb;
    }
}
