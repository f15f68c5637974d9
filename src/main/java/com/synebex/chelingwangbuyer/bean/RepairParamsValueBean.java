/*
 * Stores one parameter value as a string, together with a picture flag and a list of picture
 * strings.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

public class RepairParamsValueBean {
    public String params_value;
    /**
     * Accessed through isPic() and setPic(), so the bean property is named pic. It is false by
     * default.
     */
    public boolean isPic;
    public List<String> pics;

    public String getParams_value() {
        return params_value;
    }

    public List<String> getPics() {
        return pics;
    }

    public boolean isPic() {
        return isPic;
    }

    public void setParams_value(String params_value) {
        this.params_value = params_value;
    }

    public void setPic(boolean pic) {
        isPic = pic;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
