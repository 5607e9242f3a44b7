// Stand-in for the outside library mx.openpay.android (Openpay card tokenizer), written for this project.
package mx.openpay.android;

import mx.openpay.android.exceptions.OpenpayServiceException;
import mx.openpay.android.exceptions.ServiceUnavailableException;

/** Answer of an Openpay operation, given on the main thread. */
public interface OperationCallBack<T> {
    void onSuccess(OperationResult<T> result);

    void onCommunicationError(ServiceUnavailableException error);

    void onError(OpenpayServiceException error);
}
