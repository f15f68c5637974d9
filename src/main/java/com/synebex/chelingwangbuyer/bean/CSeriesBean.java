/*
 * Unlike CBrandBean, id and name have setters as well, so rows can be built in code and not only
 * parsed. The index list groups rows by getSuspensionTag, which returns firstName.
 */
package com.synebex.chelingwangbuyer.bean;

import com.synebex.chelingwangbuyer.view.indexlib.suspension.ISuspensionInterface;

/**
 * A car series (or factory) row of the A-Z index lists; firstName is the group it is shown under.
 */
public class CSeriesBean implements ISuspensionInterface {

    public String id;
    public String name;
    public String firstName;

    /**
     * Rows with the same firstName fall under one header, so it has to be set before the list is
     * shown.
     */
    @Override
    public String getSuspensionTag() {
        return firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
