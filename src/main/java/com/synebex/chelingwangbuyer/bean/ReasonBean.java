/*
 * Pairs a reason string with a checked flag; the single two-argument constructor sets both, so
 * there is no no-argument constructor, and setters can change either later.
 */
package com.synebex.chelingwangbuyer.bean;

public class ReasonBean {
    public String reason;
    public boolean checked;

    public ReasonBean(String reason, boolean checked) {
        this.reason = reason;
        this.checked = checked;
    }

    public String getReason() {
        return reason;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
