/*
 * Carries one flag, set in the constructor and read with isNeed; the class has no other state.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * Event posted when messages were marked read; the message list reloads from its first page.
 */
public class MessEvent {

    public boolean need;

    public MessEvent(boolean need) {
        this.need = need;
    }

    public boolean isNeed() {
        return need;
    }
}
