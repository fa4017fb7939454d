// A small stand-in for the ksoap2 SOAP library (not served from a registry), written from the
// app's calls: a request to send, or a reply element with its child elements (the library's
// SoapObject).
package org.c.a;

import java.util.ArrayList;
import java.util.List;

public class j {

    final String namespace;
    final String name;
    final List<i> properties = new ArrayList<>();

    public j(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    // Adds a property; properties are written in the order they are added.
    public void a(i property) {
        properties.add(property);
    }

    // The value of the first property with this name, or null if there is none. For a reply its
    // toString() is the element's text.
    public Object b(String name) {
        for (i property : properties) {
            if (name.equals(property.h)) {
                return property.value;
            }
        }
        // A missing name gives null in this stub, unlike ksoap2's getProperty, which throws a
        // RuntimeException.
        return null;
    }

    // Whether a property with this name is present.
    public boolean a(String name) {
        for (i property : properties) {
            if (name.equals(property.h)) {
                return true;
            }
        }
        return false;
    }
}
