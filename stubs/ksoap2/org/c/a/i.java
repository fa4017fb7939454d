// A small stand-in for the ksoap2 SOAP library (not served from a registry), written from the
// app's calls: one named request property (the library's PropertyInfo).
package org.c.a;

public class i {

    // The property's element name.
    public String h;

    // The namespace the element is written in.
    public String i;

    // The declared type. Only recorded; the element text comes from the value.
    public Object l;

    Object value;

    // Sets the value whose text is sent.
    public void a(Object value) {
        this.value = value;
    }
}
