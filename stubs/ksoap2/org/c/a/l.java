// A small stand-in for the ksoap2 SOAP library (not served from a registry), written from the
// app's calls: the SOAP 1.1 envelope, which writes the request and reads the reply (the library's
// SoapSerializationEnvelope).
package org.c.a;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.c.c_2;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParserException;

public class l {

    static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    // The request written into the body.
    public j b;

    // The reply read from the body: an org.c.a.j, or an org.c.c_2 for a fault.
    public Object a;

    // .NET style: each property is written in its own namespace. This writer always does that.
    public boolean o;

    // The XML Schema namespace, declared on the envelope as xsd when set.
    public String e;

    // The envelope holding b: the request element in its namespace, each property as a child
    // element in the property's namespace with its value's text.
    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(SOAP_ENV).append('"');
        if (e != null) {
            xml.append(" xmlns:xsd=\"").append(escape(e)).append('"');
        }
        xml.append("><soap:Body>");
        xml.append('<').append(b.name).append(" xmlns=\"").append(escape(b.namespace)).append("\">");
        for (i property : b.properties) {
            xml.append('<').append(property.h)
                    .append(" xmlns=\"").append(property.i == null ? "" : escape(property.i)).append("\">");
            if (property.value != null) {
                xml.append(escape(property.value.toString()));
            }
            xml.append("</").append(property.h).append('>');
        }
        xml.append("</").append(b.name).append('>');
        return xml.append("</soap:Body></soap:Envelope>").toString();
    }

    // Reads a reply envelope into a: a Fault becomes an org.c.c_2 with its faultstring, any other
    // element an org.c.a.j holding that element's children as text.
    public void read(byte[] reply) throws XmlPullParserException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Errors are thrown rather than printed.
            builder.setErrorHandler(new DefaultHandler());
            root = builder.parse(new ByteArrayInputStream(reply)).getDocumentElement();
        } catch (Exception ex) {
            throw new XmlPullParserException("Unreadable SOAP reply: " + ex.getMessage());
        }
        Element body = child(root, "Body");
        Element element = body == null ? null : child(body, null);
        if (element == null) {
            throw new XmlPullParserException("SOAP reply without a body element");
        }
        if ("Fault".equals(element.getLocalName())) {
            Element faultstring = child(element, "faultstring");
            // Only faultstring is kept in this stub, unlike ksoap2's SoapFault, which also reads
            // faultcode, faultactor and detail.
            a = new c_2(faultstring == null ? "" : faultstring.getTextContent());
            return;
        }
        j result = new j(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                i property = new i();
                property.i = n.getNamespaceURI();
                property.h = n.getLocalName();
                // An empty element reads as the text the app knows for an empty value.
                String text = n.getTextContent();
                property.a(text.isEmpty() ? "anyType{}" : text);
                result.a(property);
            }
        }
        a = result;
    }

    // The first child element with this local name, or the first child element if name is null.
    static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
