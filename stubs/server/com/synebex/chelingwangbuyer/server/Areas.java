package com.synebex.chelingwangbuyer.server;

/**
 * Every area of the backend's API, one line each.
 */
final class Areas {
    static final Area[] ALL = {
            new UserArea(),
            new FileArea(),
            new LoginArea(),
            new InvoiceArea(),
            new AddressArea(),
    };

    private Areas() {
    }
}
