/*
 * Checked exception with no message or cause, signalling a failed payment initialization.
 */
package com.talbevio.filimo.school.payment.models;

public final class PaymentInitializeFailedException extends Exception {
    public PaymentInitializeFailedException() {
    }

}
