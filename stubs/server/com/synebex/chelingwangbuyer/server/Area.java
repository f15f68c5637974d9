package com.synebex.chelingwangbuyer.server;

/**
 * One area of the backend's API (account, inquiries, orders...): adds its endpoints with
 * {@link Backend#route} and keeps its state in its own {@link Backend#section}.
 */
public interface Area {
    void register(Backend backend);
}
