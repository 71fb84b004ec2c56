/*
 * Names the policy documents: terms, privacy and wallet terms.
 */
package io.cyvenor.tada.rider.model;

public enum PolicyDataType {
    Term, Privacy, WalletTerm
}
