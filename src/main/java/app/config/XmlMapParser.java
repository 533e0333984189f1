/*
 * Turns a flat XML document into a string map: each direct child element of the root supplies a
 * key from its tag and a value from its trimmed text. getValue reads a key back and returns a
 * fallback when the key is absent.
 */
package app.config;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/** A flat XML config: each child element of the root is one key (its tag) and value (its text). */
public final class XmlMapParser {
    private final Map<String, String> values = new HashMap<>();

    /** Parses the XML text; null when it is not XML. */
    public static XmlMapParser parse(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // External entity loading is switched off where the parser supports it; a parser that
            // rejects these features still parses, using its default settings.
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            Element root = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            XmlMapParser parser = new XmlMapParser();
            NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node node = children.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // The text of any nested elements is joined into the value, and when a tag
                    // repeats, the last occurrence's text wins.
                    parser.values.put(node.getNodeName(), node.getTextContent().trim());
                }
            }
            return parser;
        } catch (Exception e) {
            return null;
        }
    }

    public String getValue(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
