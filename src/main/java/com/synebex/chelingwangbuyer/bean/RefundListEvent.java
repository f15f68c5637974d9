/*
 * Carries one flag, set in the constructor and read with isNeed; the class has no other state.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * Event posted after a refund was applied for or cancelled, so that the refund list reloads.
 */
public class RefundListEvent {

    public boolean need;

    public RefundListEvent(boolean need) {
        this.need = need;
    }

    public boolean isNeed() {
        return need;
    }
}
