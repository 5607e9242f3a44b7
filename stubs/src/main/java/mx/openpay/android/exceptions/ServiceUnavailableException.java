// Stand-in for the outside library mx.openpay.android (Openpay card tokenizer), written for this project.
package mx.openpay.android.exceptions;

/** The service could not be reached. */
public class ServiceUnavailableException extends Exception {
    public ServiceUnavailableException(String message) {
        super(message);
    }
}
