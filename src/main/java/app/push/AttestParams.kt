package app.push

/**
 * The parameters a ProviderSetup needs to attest the device; each provider has its own subclass.
 */
abstract class AttestParams
