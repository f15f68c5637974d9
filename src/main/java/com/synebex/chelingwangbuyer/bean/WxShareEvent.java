/*
 * Carries one flag, need, which the constructor sets and isNeed reads.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * Event posted when the WeChat share came back successfully; the inquiry screen then publishes the
 * inquiry when need is set.
 */
public class WxShareEvent {

    public boolean need;

    public WxShareEvent(boolean need) {
        this.need = need;
    }

    public boolean isNeed() {
        return need;
    }
}
