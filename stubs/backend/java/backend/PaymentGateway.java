// Backend replacement, stand-in inside it: the payment platform (Alipay orders and bank-card
// deductions). It keeps every order it is handed; an order stays unpaid until the outside world
// pays it, which here is a test's own call to Backend.payOrder(orderNumber).
package backend;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PaymentGateway {

    private final Map<String, Boolean> paid = new ConcurrentHashMap<>();

    /** Registers an order and returns the order string the app hands to the payment SDK. */
    String create(String orderNumber, BigDecimal amount, String subject) {
        paid.putIfAbsent(orderNumber, false);
        return "out_trade_no=" + orderNumber + "&total_amount=" + amount.toPlainString() + "&subject=" + subject;
    }

    /** A bank-card deduction request whose SMS code the backend has already checked. */
    void submitCardPayment(String orderNumber) {
        paid.putIfAbsent(orderNumber, false);
        System.out.println("[PAY] card payment submitted for " + orderNumber);
    }

    boolean knows(String orderNumber) {
        return paid.containsKey(orderNumber);
    }

    /** Marks the order paid; false when it is unknown or was paid already. */
    boolean pay(String orderNumber) {
        return paid.replace(orderNumber, false, true);
    }
}
