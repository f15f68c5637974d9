// Stand-in for the China UMS UnifyPay plugin's UnifyPayRequest (vendor AAR, not served).
package unnamed;

/**
 * A payment for the pay plugin: the channel ("04" = Alipay through the plugin) and the payload the
 * backend's checkout answered.
 */
public class PayRequest {
    public String payChannel;
    public String payData;
}
