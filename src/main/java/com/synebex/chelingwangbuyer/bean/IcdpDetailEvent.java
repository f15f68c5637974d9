/*
 * Has the same shape as FinanceEvent: one boolean set in the constructor and read through isNeed.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * Event posted after an ICDP order was paid, so that its detail screen reloads when need is set.
 */
public class IcdpDetailEvent {

    public boolean need;

    public IcdpDetailEvent(boolean need) {
        this.need = need;
    }

    public boolean isNeed() {
        return need;
    }
}
