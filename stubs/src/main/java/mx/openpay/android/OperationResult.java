// Stand-in for the outside library mx.openpay.android (Openpay card tokenizer), written for this project.
package mx.openpay.android;

/** What a successful operation made. */
public class OperationResult<T> {
    private final T result;

    public OperationResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
