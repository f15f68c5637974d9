package com.synebex.chelingwangbuyer.server;

/**
 * Every area of the backend's API, one line each.
 */
final class Areas {
    static final Area[] ALL = {
            new UserArea(),
            new FileArea(),
            new CatalogueArea(),
            new InquiryArea(),
            new QuoteArea(),
            new AppInfoArea(),
            new LoginArea(),
            new FinanceArea(),
            new BankArea(),
            new EpcArea(),
            new FrameArea(),
            new InvoiceArea(),
            new AddressArea(),
            new AuditArea(),
            new OrderArea(),
            new CouponArea(),
            new RefundArea(),
            new ThirdOrderArea(),
            new AccountArea(),
            new AuthArea(),
            new RegionArea(),
            new GeocoderArea(),
            new MakerArea(),
            new MessageArea(),
    };

    private Areas() {
    }
}
