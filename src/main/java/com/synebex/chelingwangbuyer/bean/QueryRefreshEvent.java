/*
 * Carries one int, fixed at construction, readable through the getter or the public field.
 */
package com.synebex.chelingwangbuyer.bean;

public class QueryRefreshEvent {

    public int no_or_ing;

    public QueryRefreshEvent(int no_or_ing) {
        this.no_or_ing = no_or_ing;
    }

    public int getNo_or_ing() {
        return no_or_ing;
    }
}
