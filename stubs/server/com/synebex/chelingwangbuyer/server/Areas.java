package com.synebex.chelingwangbuyer.server;

/**
 * Every area of the backend's API, one line each.
 */
final class Areas {
    static final Area[] ALL = {
            new UserArea(),
            new FileArea(),
            new EpcArea(),
            new FrameArea(),
            new InvoiceArea(),
            new AddressArea(),
            new AuditArea(),
            new AccountArea(),
            new AuthArea(),
            new RegionArea(),
            new GeocoderArea(),
    };

    private Areas() {
    }
}
