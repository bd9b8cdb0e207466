// Stand-in for the User Messaging Platform's FormError: never produced here, since no form is loaded or shown.
package com.google.android.ump;

public class FormError {

    private FormError() {
    }
}
