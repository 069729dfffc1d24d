// Stand-in for Google's UMP FormError: the message of a failed consent step.
package com.google.android.ump;

public class FormError {
    private final String message;

    FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
