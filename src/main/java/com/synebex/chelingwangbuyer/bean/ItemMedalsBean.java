/*
 * Holds two icon strings and two text strings, labelled a and b, plus a both flag. The flag is
 * stored on its own, and nothing here checks it against which of the a and b fields are filled.
 * Unlike its neighbouring beans, the class does not implement Serializable.
 */
package com.synebex.chelingwangbuyer.bean;

public class ItemMedalsBean {

    public String icon_a;
    public String icon_b;
    public String text_a;
    public String text_b;
    public boolean both;

    public String getIcon_a() {
        return icon_a;
    }

    public String getIcon_b() {
        return icon_b;
    }

    public String getText_a() {
        return text_a;
    }

    public String getText_b() {
        return text_b;
    }

    public boolean isBoth() {
        return both;
    }

    public void setIcon_a(String icon_a) {
        this.icon_a = icon_a;
    }

    public void setIcon_b(String icon_b) {
        this.icon_b = icon_b;
    }

    public void setText_a(String text_a) {
        this.text_a = text_a;
    }

    public void setText_b(String text_b) {
        this.text_b = text_b;
    }

    public void setBoth(boolean both) {
        this.both = both;
    }
}
