// Backend replacement, stand-in inside it: the carrier's number lookup for one-key login. The
// device's one-key SDK stand-in hands out the token "SY-<number>"; the carrier would turn its
// token back into the phone number of the SIM, and so does this lookup.
package backend;

class CarrierLookup {

    /** The phone number behind the token, or null when the carrier knows no such token. */
    static String numberOf(String token) {
        if (token == null || !token.startsWith("SY-")) {
            return null;
        }
        String number = token.substring(3);
        return number.matches("1\\d{10}") ? number : null;
    }
}
