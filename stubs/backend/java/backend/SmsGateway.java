// Backend replacement, stand-in inside it: the SMS gateway. No SMS can be sent here, so a code
// "sent" to a phone is written to the server's log (System.out) and kept, so that a test can
// read it back through Backend.lastSmsCode(phone).
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SmsGateway {

    private final Map<String, String> lastByPhone = new ConcurrentHashMap<>();

    void send(String phone, String text, String code) {
        System.out.println("[SMS -> " + phone + "] " + text);
        lastByPhone.put(phone, code);
    }

    String last(String phone) {
        return lastByPhone.get(phone);
    }
}
