// A small stand-in for the ksoap2 SOAP library (not served from a registry), written from the
// app's calls: a SOAP fault read from a reply (the library's SoapFault).
package org.c;

/**
 * Not an exception in this stub, unlike ksoap2's SoapFault, which extends IOException and can be
 * thrown.
 */
public class c_2 {

    // The fault's faultstring text.
    public String b;

    public c_2(String faultstring) {
        b = faultstring;
    }
}
