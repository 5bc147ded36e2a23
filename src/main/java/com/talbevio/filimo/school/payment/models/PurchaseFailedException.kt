package com.talbevio.filimo.school.payment.models

/**
 * Custom exception for purchase failures.
 *
 * @param message A description of the error.
 */
class PurchaseFailedException(message: String) : Exception(message)
