/*
 * Every field is filled from the brand list answer except firstLetter, which setFirstLetter sets
 * before the index list groups rows by getSuspensionTag.
 */
package com.synebex.chelingwangbuyer.bean;

import com.synebex.chelingwangbuyer.view.indexlib.suspension.ISuspensionInterface;

/**
 * A car brand of the A-Z brand list; firstLetter is the index letter it is shown under (set by the
 * app, not in the JSON).
 */
public class CBrandBean implements ISuspensionInterface {

    public String id;
    public String name;
    public String logo;
    public String firstLetter;

    /**
     * Returns firstLetter, so a row whose letter was never set is grouped under null.
     */
    @Override
    public String getSuspensionTag() {
        return firstLetter;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
