/*
 * Carries a `need` flag and an `index` between components; the one-argument constructor leaves
 * `index` at 0, while the two-argument constructor sets both fields.
 */
package com.synebex.chelingwangbuyer.bean;

public class IcdpEvent {
    public  boolean need;
    public int index;

    public IcdpEvent(boolean need) {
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

    public IcdpEvent(boolean need, int index) {
        this.need = need;
        this.index=index;
    }

}
