/*
 * Holds a name, an int tid, a hasChecked flag and an int quatity, each readable and writable
 * through public fields or pass-through accessors.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;

public class PartCdBean implements Serializable{

    public boolean hasChecked;
    public int tid;
    public String name;
    //数量
    public int quatity = 0;


    public String getName() {
        return name;
    }

    public int getQuatity() {
        return quatity;
    }

    public int getTid() {
        return tid;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Any int is accepted, negatives included. The explicit initial 0 matches Java's default for
     * int.
     */
    public void setQuatity(int quatity) {
        this.quatity = quatity;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }
}
