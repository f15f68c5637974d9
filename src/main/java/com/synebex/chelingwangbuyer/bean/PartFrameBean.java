/*
 * Pairs a name with a firstName, both set once in the constructor; rows that share a firstName
 * belong to the same group.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * A part category row: its name and the group title it belongs to.
 */
public class PartFrameBean {

    public String name;
    public String firstName;

    public PartFrameBean(String name, String firstName) {
        this.name = name;
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getName() {
        return name;
    }
}
