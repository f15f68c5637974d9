/*
 * Carries one flag, need, which subscribers read through isNeed to decide whether to reload.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * Event posted after an order audit was approved or refused; the audit list reloads from its first
 * page.
 */
public class AuditsEvent {

    public boolean need;

    public AuditsEvent(boolean need) {
        this.need = need;
    }

    public boolean isNeed() {
        return need;
    }
}
