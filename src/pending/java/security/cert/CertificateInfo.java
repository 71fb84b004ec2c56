package security.cert;

import wj.O_2;

/**
 * Gives the issuer and subject names and the TBS certificate structure.
 */
public interface CertificateInfo {

	uj.c_2 getIssuerX500Name();

	uj.c_2 getSubjectX500Name();

	O_2 getTBSCertificateNative();
}
