package com.synebex.chelingwangbuyer.server;

/**
 * Thrown by an endpoint (or {@link Req#requireUser()}) to answer with the given reply at once.
 */
public class Failure extends RuntimeException {
    final Reply reply;

    public Failure(Reply reply) {
        super(reply.toString());
        this.reply = reply;
    }

    /** A failure answering {code, message}. */
    public Failure(String code, String message) {
        this(Reply.error(code, message));
    }
}
