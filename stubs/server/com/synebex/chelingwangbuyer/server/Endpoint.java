package com.synebex.chelingwangbuyer.server;

/**
 * Answers one request of a route. It may throw a {@link Failure} to answer with an error early.
 */
public interface Endpoint {
    Reply answer(Req req) throws Exception;
}
