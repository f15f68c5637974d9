/*
 * One row type serves every level of the EPC catalogue: token and param are what the next level is
 * opened with, h_title and l_title are the row's two text lines, and last marks part rows. The
 * three shorter constructors all delegate to the five-argument one, which puts null into l_title
 * and false into last when they are not given. The part fields start empty and are filled by
 * setters after construction.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * A row of the EPC catalogue lists: the token and param that open the next level, its titles and,
 * on part rows, the part's name, OEM number and picked state.
 */
public class EpcAdapterBean {

    public String token;
    public String param;
    public String h_title;
    public String l_title;
    /**
     * True for the rows of the last (parts) level.
     */
    public boolean last;
    public String part_name;
    public String oem_str;
    /**
     * oem and oem_str are set separately, so oem can be true while oem_str is still null.
     */
    public boolean oem;
    public boolean check;

    public EpcAdapterBean(String token, String param, String h_title) {
        this(token, param, h_title, null, false);
    }

    public EpcAdapterBean(String token, String param, String h_title, String l_title) {
        this(token, param, h_title, l_title, false);
    }

    public EpcAdapterBean(String token, String param, String h_title, boolean last) {
        this(token, param, h_title, null, last);
    }

    /**
     * The only constructor that assigns fields; it stores the values as given, with no null
     * checks.
     */
    public EpcAdapterBean(String token, String param, String h_title, String l_title, boolean last) {
        this.token = token;
        this.param = param;
        this.h_title = h_title;
        this.l_title = l_title;
        this.last = last;
    }

    public String getH_title() {
        return h_title;
    }

    public String getL_title() {
        return l_title;
    }

    public String getOem_str() {
        return oem_str;
    }

    public String getParam() {
        return param;
    }

    public String getPart_name() {
        return part_name;
    }

    public String getToken() {
        return token;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isOem() {
        return oem;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setOem(boolean oem) {
        this.oem = oem;
    }

    public void setOem_str(String oem_str) {
        this.oem_str = oem_str;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }
}
