// Stand-in for the outside library mx.openpay.android (Openpay card tokenizer), written for this project.
package mx.openpay.android;

import android.app.Activity;

import java.util.UUID;

/** Gives the device session id that goes with a payment; one per setup. Nothing is collected or sent. */
public class DeviceCollectorDefaultImpl {

    public String setup(Activity activity) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
