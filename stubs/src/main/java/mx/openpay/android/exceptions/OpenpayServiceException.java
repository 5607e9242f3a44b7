// Stand-in for the outside library mx.openpay.android (Openpay card tokenizer), written for this project.
package mx.openpay.android.exceptions;

/** The service refused the operation; errorCode tells why (e.g. 2004 invalid card, 3002 expired). */
public class OpenpayServiceException extends Exception {
    private final int errorCode;

    public OpenpayServiceException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
