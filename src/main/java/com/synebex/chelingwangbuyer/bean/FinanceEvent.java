/*
 * The flag is fixed at construction: need has no setter, though as a public field it can still be
 * written.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * Event posted after a top-up or a payment, so that screens showing the balance reload it when need
 * is set.
 */
public class FinanceEvent {

    public boolean need;

    public FinanceEvent(boolean need) {
        this.need = need;
    }

    public boolean isNeed() {
        return need;
    }
}
