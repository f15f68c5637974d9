/*
 * Carries a need flag and an int index as a mutable event object; the one-argument constructor
 * leaves index at 0, which receivers cannot distinguish from an explicit index 0.
 */
package com.synebex.chelingwangbuyer.bean;

public class OrderListEvent {
    public boolean need;

    public int index;

    public OrderListEvent(boolean need){
        this.need = need;
    }

    public int getIndex() {
        return index;
    }

    public boolean isNeed() {
        return need;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }

    public OrderListEvent(boolean need, int index) {
        this.need = need;
        this.index = index;
    }
}
