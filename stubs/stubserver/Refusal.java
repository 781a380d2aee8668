/*
 * Part of the stand-in server (the station API can't be had): a refusal that an endpoint throws, which
 * StubServer.envelope answers as the BizResponse envelope with status 0, the code and the message.
 */
package stubserver;

final class Refusal extends Exception {
    final int code;

    Refusal(int code, String message) {
        super(message);
        this.code = code;
    }
}
