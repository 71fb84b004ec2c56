/*
 * Defines a tree of ASN.1 object identifiers under one fixed root, each built from an already
 * declared parent with branch, which appends one or more dotted arcs to the parent's value. As
 * interface fields they are implicitly public, static and final and initialize top to bottom, so a
 * constant must stay below the parent it branches from or the forward reference will not compile.
 */
package app.crypto.asn1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIdentifiers {
    /**
     * Every constant below descends from this value, so changing it changes all of them.
     */
    ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.22554");

    ASN1ObjectIdentifier oid1 = rootOid.branch("1");
    ASN1ObjectIdentifier oid11 = oid1.branch("1");
    ASN1ObjectIdentifier oid121 = oid1.branch("2.1");
    ASN1ObjectIdentifier oid122 = oid1.branch("2.2");
    ASN1ObjectIdentifier oid123 = oid1.branch("2.3");
    ASN1ObjectIdentifier oid124 = oid1.branch("2.4");

    ASN1ObjectIdentifier oid111 = oid11.branch("1");
    ASN1ObjectIdentifier oid112 = oid11.branch("2");
    ASN1ObjectIdentifier oid1211 = oid121.branch("1");
    ASN1ObjectIdentifier oid1212 = oid121.branch("2");

    /**
     * branch can add several arcs at once: oid112 is root + .1.1.2, so oid112122 here is root +
     * .1.1.2.1.22.
     */
    ASN1ObjectIdentifier oid11212 = oid112.branch("1.2");
    ASN1ObjectIdentifier oid112122 = oid112.branch("1.22");
    ASN1ObjectIdentifier oid112142 = oid112.branch("1.42");
    ASN1ObjectIdentifier oid121212 = oid1212.branch("1.2");
    ASN1ObjectIdentifier oid12121222 = oid1212.branch("1.22");
    ASN1ObjectIdentifier oid12121242 = oid1212.branch("1.42");

    ASN1ObjectIdentifier oid2 = rootOid.branch("2");

    ASN1ObjectIdentifier oid21 = oid2.branch("1");
    ASN1ObjectIdentifier oid211 = oid21.branch("1");
    ASN1ObjectIdentifier oid212 = oid21.branch("2");
    ASN1ObjectIdentifier oid213 = oid21.branch("3");

    ASN1ObjectIdentifier oid22 = oid2.branch("2");
    ASN1ObjectIdentifier oid221 = oid22.branch("1");
    ASN1ObjectIdentifier oid222 = oid22.branch("2");
    ASN1ObjectIdentifier oid223 = oid22.branch("3");
    ASN1ObjectIdentifier oid224 = oid22.branch("4");
    ASN1ObjectIdentifier oid225 = oid22.branch("5");
    ASN1ObjectIdentifier oid226 = oid22.branch("6");
    ASN1ObjectIdentifier oid227 = oid22.branch("7");
    ASN1ObjectIdentifier oid228 = oid22.branch("8");

    ASN1ObjectIdentifier oid23 = oid2.branch("3");
    ASN1ObjectIdentifier oid231 = oid23.branch("1");
    ASN1ObjectIdentifier oid232 = oid23.branch("2");
    ASN1ObjectIdentifier oid233 = oid23.branch("3");
    ASN1ObjectIdentifier oid234 = oid23.branch("4");
    ASN1ObjectIdentifier oid235 = oid23.branch("5");
    ASN1ObjectIdentifier oid236 = oid23.branch("6");
    ASN1ObjectIdentifier oid237 = oid23.branch("7");
    ASN1ObjectIdentifier oid238 = oid23.branch("8");

    /**
     * Aliases hold the very same objects as the constants they name, so == and equals both hold
     * between each pair.
     */
    ASN1ObjectIdentifier oidAlias221 = oid221;
    ASN1ObjectIdentifier oidAlias222 = oid222;
    ASN1ObjectIdentifier oidAlias223 = oid223;
    ASN1ObjectIdentifier oidAlias224 = oid224;
    ASN1ObjectIdentifier oidAlias231 = oid231;
    ASN1ObjectIdentifier oidAlias232 = oid232;
    ASN1ObjectIdentifier oidAlias237 = oid237;
    ASN1ObjectIdentifier oidAlias238 = oid238;

    ASN1ObjectIdentifier oid24 = oid2.branch("4");
    ASN1ObjectIdentifier oid241 = oid24.branch("1");
    ASN1ObjectIdentifier oid242 = oid24.branch("2");
    ASN1ObjectIdentifier oid243 = oid24.branch("3");
    ASN1ObjectIdentifier oid244 = oid24.branch("4");
    ASN1ObjectIdentifier oid245 = oid24.branch("5");

    /**
     * The argument is the single arc 11, so this is root + .2.4.11, a sibling of oid241 rather
     * than its child.
     */
    ASN1ObjectIdentifier oid2411 = oid24.branch("11");
    ASN1ObjectIdentifier oid2412 = oid24.branch("12");

    ASN1ObjectIdentifier oid3 = rootOid.branch("3");
    ASN1ObjectIdentifier oid31 = oid3.branch("1");

    ASN1ObjectIdentifier oid4 = rootOid.branch("4");
    ASN1ObjectIdentifier oid41 = oid4.branch("1");
}
