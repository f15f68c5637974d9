/*
 * Carries one flag, set in the constructor and read with isNeed; the class has no other state.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * Event posted after the user's profile (the avatar) changed, so that the mine page fetches the
 * user again.
 */
public class UpUserEvent {

    public boolean need;

    public UpUserEvent(boolean need) {
        this.need = need;
    }

    public boolean isNeed() {
        return need;
    }
}
