/*
 * Carries one flag, set in the constructor and read with isNeed; the class has no other state.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * Event posted after an order was paid, so that its detail screen reloads when need is set.
 */
public class OrderDetailEvent {

    public boolean need;

    public OrderDetailEvent(boolean need) {
        this.need = need;
    }

    public boolean isNeed() {
        return need;
    }
}
