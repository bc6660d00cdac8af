/*
 * Turns beans into single-line XML stanzas and back by reflection over their public instance
 * fields. Writing runs toXml, writeElement, writeValue and escape; reading runs parse into a Node
 * tree, then bind fills a new bean and converts text with convert. Outgoing stanzas are handed to
 * IMClient.write, which queues them on its writer thread. Apart from the fixed attribute-name set,
 * no state is kept.
 */
package com.talrera.net.im;

import android.text.TextUtils;
import android.util.Xml;

import com.talrera.bean.im.Message;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * XML of the IM connection. A bean becomes one stanza: {@code <message>} for a chat Message,
 * {@code <iq>} for everything else. Its public fields id/type/from/to/roomid (and xmlns at any
 * level) are attributes; other fields are child elements (nested beans and lists recursively,
 * a list as repeated elements). Reading accepts a field as attribute or as child element.
 */
public class IMUtils {

    /**
     * writeElement checks this set only when root is true, so in a nested bean a field named id or
     * type becomes a child element.
     */
    private static final Set<String> ATTRIBUTES = new HashSet<>(Arrays.asList("id", "type", "from", "to", "roomid"));

    /** Sends a chat line to its room. */
    public static boolean sendMessage(Message message) {
        return writeString(toXml(message));
    }

    /** Writes one stanza on the IM connection; false when there is no connection. */
    public static boolean writeString(String xml) {
        // True only means the stanza was queued on the IM thread, not that it reached the server;
        // false when there is no writer.
        return IMClient.write(xml);
    }

    public static String toXml(Object bean) {
        StringBuilder sb = new StringBuilder();
        // Example: a GameStartSendIq with id "1", type "set" and a query with an xmlns and req
        // "StartNew" gives an iq element with attributes id and type, and a query child with the
        // xmlns attribute and children req and callMachineLeftTime 0, because int fields are never
        // null and are always written.
        writeElement(sb, bean instanceof Message ? "message" : "iq", bean, true);
        return sb.toString();
    }

    /**
     * Null for empty or malformed XML; bind can still throw, IllegalArgumentException for a class
     * without an accessible no-argument constructor or NumberFormatException for bad number text.
     */
    public static <T> T parseXml(String xml, Class<T> cls) {
        Node node = parse(xml);
        return node == null ? null : bind(node, cls);
    }

    // ---------------------------------------------------------------- writing

    private static void writeElement(StringBuilder sb, String name, Object bean, boolean root) {
        // Two passes over the same fields: the first puts attributes into the open tag, the second
        // builds the body separately so the tag can close as /> when nothing is left.
        List<Field> fields = fieldsOf(bean.getClass());
        sb.append('<').append(name);
        for (Field f : fields) {
            Object v = get(f, bean);
            // Only a non-null simple value becomes an attribute; a nested bean or list under an
            // attribute name falls through to the body.
            if (v != null && isSimple(v.getClass())
                    && ("xmlns".equals(f.getName()) || (root && ATTRIBUTES.contains(f.getName())))) {
                sb.append(' ').append(f.getName()).append("=\"").append(escape(String.valueOf(v))).append('"');
            }
        }
        StringBuilder body = new StringBuilder();
        for (Field f : fields) {
            Object v = get(f, bean);
            if (v == null || "xmlns".equals(f.getName()) || (root && ATTRIBUTES.contains(f.getName()) && isSimple(v.getClass()))) {
                continue;
            }
            // Each non-null item becomes its own element named after the field, so items a and b
            // in field word give two word elements; null items are dropped and an empty list
            // writes nothing.
            if (v instanceof List) {
                for (Object item : (List<?>) v) {
                    if (item != null) writeValue(body, f.getName(), item);
                }
            } else {
                writeValue(body, f.getName(), v);
            }
        }
        if (body.length() == 0) {
            sb.append("/>");
        } else {
            sb.append('>').append(body).append("</").append(name).append('>');
        }
    }

    private static void writeValue(StringBuilder sb, String name, Object v) {
        // Numbers and booleans print through String.valueOf, so true becomes "true" and 1.5f
        // becomes "1.5", which convert reads back.
        if (isSimple(v.getClass())) {
            sb.append('<').append(name).append('>').append(escape(String.valueOf(v))).append("</").append(name).append('>');
        } else {
            writeElement(sb, name, v, false);
        }
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        // Encoding newlines as character references keeps a stanza on one line, which IMClient's
        // line-by-line reader needs; attributes are always double-quoted, so the quote mark is
        // escaped but the apostrophe is not.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\n': sb.append("&#10;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- reading

    /** One parsed element: name, attributes, children and text. */
    static class Node {
        String name;
        final Map<String, String> attrs = new LinkedHashMap<>();
        final List<Node> children = new ArrayList<>();
        final StringBuilder text = new StringBuilder();

        /**
         * First child with that name; later siblings of the same name are reached only through
         * children, as bind does for lists.
         */
        Node child(String n) {
            for (Node c : children) if (c.name.equals(n)) return c;
            return null;
        }

        /** The namespace of the stanza: its own xmlns, else the xmlns of its query child. */
        String namespace() {
            // Example: for an iq with no xmlns of its own whose query child has xmlns
            // jabber:iq:doll:gameStart, the result is that query namespace; with neither, null.
            String ns = attrs.get("xmlns");
            if (ns == null && child("query") != null) ns = child("query").attrs.get("xmlns");
            return ns;
        }
    }

    /**
     * Keeps a stack of open elements: a start tag becomes a child of the top (or the root when the
     * stack is empty), an end tag pops it, text goes to the top. Any parser exception yields null
     * instead of throwing.
     */
    static Node parse(String xml) {
        if (TextUtils.isEmpty(xml)) return null;
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(new StringReader(xml));
            List<Node> stack = new ArrayList<>();
            Node root = null;
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e == XmlPullParser.START_TAG) {
                    Node n = new Node();
                    n.name = p.getName();
                    for (int i = 0; i < p.getAttributeCount(); i++) {
                        n.attrs.put(p.getAttributeName(i), p.getAttributeValue(i));
                    }
                    // Android's parser processes namespaces, so an xmlns is not among the
                    // attributes: it is the element's namespace.
                    String ns = p.getNamespace();
                    // An xmlns the parser reported as an attribute wins. A default namespace also
                    // applies to nested elements, so children of a query carry the same xmlns
                    // entry.
                    if (!TextUtils.isEmpty(ns) && !n.attrs.containsKey("xmlns")) n.attrs.put("xmlns", ns);
                    if (stack.isEmpty()) root = n;
                    else stack.get(stack.size() - 1).children.add(n);
                    stack.add(n);
                } else if (e == XmlPullParser.END_TAG) {
                    stack.remove(stack.size() - 1);
                } else if (e == XmlPullParser.TEXT && !stack.isEmpty()) {
                    // Text split over several events, and whitespace between child elements,
                    // collects into one buffer; bind later trims it for numbers but not for String
                    // fields.
                    stack.get(stack.size() - 1).text.append(p.getText());
                }
            }
            return root;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T bind(Node node, Class<T> cls) {
        try {
            // Needs an accessible no-argument constructor; a reflection failure becomes an
            // IllegalArgumentException.
            T bean = cls.getDeclaredConstructor().newInstance();
            for (Field f : fieldsOf(cls)) {
                String name = f.getName();
                // List fields are always replaced, with an empty list when no child matches; a raw
                // List reads its items as String.
                if (List.class.isAssignableFrom(f.getType())) {
                    Type t = f.getGenericType();
                    Class<?> item = t instanceof ParameterizedType
                            ? (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0] : String.class;
                    List<Object> list = new ArrayList<>();
                    for (Node c : node.children) {
                        if (c.name.equals(name)) list.add(value(c, item));
                    }
                    f.set(bean, list);
                } else if (isSimple(f.getType())) {
                    // An attribute wins over a child element of the same name. Blank text on a
                    // non-String field counts as absent: an int gets 0, a boolean false, an
                    // Integer null. With neither attribute nor child, the field keeps its initial
                    // value.
                    String s = node.attrs.get(name);
                    if (s == null && node.child(name) != null) s = node.child(name).text.toString();
                    if (s != null) f.set(bean, convert(s.trim().isEmpty() && f.getType() != String.class ? null : s, f.getType()));
                } else {
                    Node c = node.child(name);
                    // A nested bean is built only when a child of that name exists, recursively by
                    // the same rules.
                    if (c != null) f.set(bean, bind(c, f.getType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot read " + cls.getName() + " from xml", e);
        }
    }

    private static Object value(Node n, Class<?> type) {
        // A simple item takes the whole text of its element; anything else is bound as a nested
        // bean.
        return isSimple(type) ? convert(n.text.toString(), type) : bind(n, type);
    }

    private static Object convert(String s, Class<?> type) {
        if (type == String.class) return s;
        // Null becomes 0 for a numeric primitive by converting "0", false for boolean, and null
        // for a wrapper type.
        if (s == null) return type.isPrimitive() ? (type == boolean.class ? false : convert("0", type)) : null;
        s = s.trim();
        // Bad number text throws NumberFormatException, which bind passes to its caller.
        if (type == int.class || type == Integer.class) return Integer.parseInt(s);
        if (type == long.class || type == Long.class) return Long.parseLong(s);
        if (type == double.class || type == Double.class) return Double.parseDouble(s);
        if (type == float.class || type == Float.class) return Float.parseFloat(s);
        // Only "true" in any case or "1" counts as true; other text, such as "yes", is false.
        if (type == boolean.class || type == Boolean.class) return "true".equalsIgnoreCase(s) || "1".equals(s);
        return s;
    }

    // ---------------------------------------------------------------- fields

    private static boolean isSimple(Class<?> c) {
        return c.isPrimitive() || c == String.class || Number.class.isAssignableFrom(c) || c == Boolean.class;
    }

    private static List<Field> fieldsOf(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        // getFields includes inherited public fields; static and transient ones are left out of
        // writing and binding alike.
        for (Field f : cls.getFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m)) list.add(f);
        }
        return list;
    }

    private static Object get(Field f, Object bean) {
        try {
            return f.get(bean);
        } catch (IllegalAccessException e) {
            // An unreadable field counts as null, so writeElement skips it.
            return null;
        }
    }
}
