/*
 * STAND-IN: replaces the tax office's SOAP services (the SM2 "services" endpoint and the "utilidades"
 * endpoint), which can't be reached from here. A small loopback SOAP 1.1 server for the seven
 * operations the program calls: GetVersion, Localizador, InsertaModelos, GetCodBarPago, ModeloPagado,
 * GetUrlPagoModelos and FirmaModeloPagado. It keeps the submissions it receives in memory and answers
 * from them. Payment happens at a bank outside the program: every locator is unpaid, and only a test's
 * own call to markPaid, in the test's process, marks one paid.
 *
 * Start: java -cp target/classes taxoffice.TaxOfficeServer PORT [VERSION]
 */
package taxoffice;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TaxOfficeServer {

    static final String NS_SERVICES = "http://www.melsano.es/services/";
    static final String NS_UTILIDADES = "http://www.melsano.es/utilidades/";
    static final String NS_TEMPURI = "http://tempuri.org/";

    /** One stored submission. */
    static final class Submission {
        String locator;
        String type;
        String nif;
        String amount;
        String xml;
        boolean paid;
        Date paidAt;
    }

    private final String version;
    private final Map<String, Submission> submissions = new ConcurrentHashMap<String, Submission>();
    private final AtomicLong sequence = new AtomicLong(System.currentTimeMillis() % 1000000L);
    private HttpServer server;

    public TaxOfficeServer(String version) {
        this.version = version;
    }

    /** Starts listening on the loopback address; port 0 takes a free port. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The submission stored under a locator, or null. */
    public Submission getSubmission(String locator) {
        return submissions.get(locator);
    }

    /** The bank's part: only a test, in its own process, marks a locator paid. */
    public void markPaid(String locator) {
        Submission s = submissions.get(locator);
        if (s == null) {
            throw new IllegalArgumentException("unknown locator " + locator);
        }
        s.paid = true;
        s.paidAt = new Date();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                paymentPage(ex);
                return;
            }
            Document doc = parse(ex.getRequestBody());
            Element op = firstBodyChild(doc);
            String name = op.getLocalName();
            String result;
            String ns = NS_UTILIDADES;
            if ("GetVersion".equals(name)) {
                ns = NS_SERVICES;
                result = esc(version);
            } else if ("Localizador".equals(name)) {
                ns = NS_SERVICES;
                String modelo = text(op, "Modelo");
                Submission s = store(modelo.length() >= 3 ? modelo.substring(0, 3) : modelo, "", "", "");
                result = esc(s.locator);
            } else if ("InsertaModelos".equals(name)) {
                result = esc(insertaModelos(text(op, "expediente")));
            } else if ("GetCodBarPago".equals(name)) {
                result = codBarPago(text(op, "localizador"), text(op, "fechaFinVol"));
            } else if ("ModeloPagado".equals(name)) {
                Submission s = submissions.get(text(op, "localizador"));
                result = String.valueOf(s != null && s.paid);
            } else if ("GetUrlPagoModelos".equals(name)) {
                result = esc(paymentUrl(ex, op));
            } else if ("FirmaModeloPagado".equals(name)) {
                result = esc(signature(text(op, "localizador")));
            } else {
                fault(ex, "Unknown operation " + name);
                return;
            }
            reply(ex, 200, "<" + name + "Response xmlns=\"" + ns + "\"><" + name + "Result>" + result
                    + "</" + name + "Result></" + name + "Response>");
        } catch (Exception e) {
            fault(ex, e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    /** Decodes the EXPEDIENTE, stores each MODELO and answers their locators. */
    private String insertaModelos(String base64) throws Exception {
        byte[] xml = java.util.Base64.getMimeDecoder().decode(base64);
        Document doc = parse(new ByteArrayInputStream(xml));
        NodeList modelos = doc.getElementsByTagNameNS("*", "MODELO");
        if (modelos.getLength() == 0) {
            throw new IllegalArgumentException("EXPEDIENTE without MODELO");
        }
        StringBuilder out = new StringBuilder("<EXPEDIENTE><MODELOS>");
        for (int i = 0; i < modelos.getLength(); i++) {
            Element m = (Element) modelos.item(i);
            Submission s = store(m.getAttribute("TIPOMODELO"), m.getAttribute("NIFSUJETOPASIVO"),
                    m.getAttribute("IMPORTEAINGRESAR"), serialize(m));
            out.append("<MODELO><LOCALIZADOR>").append(s.locator).append("</LOCALIZADOR></MODELO>");
        }
        return out.append("</MODELOS></EXPEDIENTE>").toString();
    }

    private Submission store(String type, String nif, String amount, String xml) {
        Submission s = new Submission();
        s.type = type;
        s.nif = nif;
        s.amount = amount;
        s.xml = xml;
        // The model number, then a running number: 13 digits, never the program's reserved 999999999999.
        s.locator = String.format("%3s%010d", type, sequence.incrementAndGet()).replace(' ', '0');
        submissions.put(s.locator, s);
        return s;
    }

    /**
     * The bank barcode, in the fields the locator pages read: "90521", issuer (6: the model), reference
     * (12: the end of the locator), identification (10: the end of the payment period) and amount in
     * thousandths (9).
     */
    private String codBarPago(String locator, String dueDate) {
        Submission s = submissions.get(locator);
        if (s == null) {
            return "<codBar xmlns=\"" + NS_TEMPURI + "\"></codBar><error xmlns=\"" + NS_TEMPURI
                    + "\">Localizador desconocido: " + esc(locator) + "</error>";
        }
        long thousandths = Math.round(parseAmount(s.amount) * 1000);
        String due = dueDate.replaceAll("[^0-9]", "");
        String code = "90521" + String.format("%6s", s.type).replace(' ', '0')
                + s.locator.substring(s.locator.length() - 12) + String.format("%10s", due).replace(' ', '0')
                + String.format("%09d", thousandths);
        return "<codBar xmlns=\"" + NS_TEMPURI + "\">" + code + "</codBar><error xmlns=\"" + NS_TEMPURI
                + "\"></error>";
    }

    private String paymentUrl(HttpExchange ex, Element op) {
        NodeList locs = op.getElementsByTagNameNS("*", "string");
        List<String> known = new ArrayList<String>();
        for (int i = 0; i < locs.getLength(); i++) {
            String loc = locs.item(i).getTextContent().trim();
            if (!submissions.containsKey(loc)) {
                return "Localizador desconocido: " + loc;
            }
            known.add(loc);
        }
        if (known.isEmpty()) {
            return "No hay localizadores";
        }
        return "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/pago?localizadores=" + String.join(",", known);
    }

    /** The signed receipt: locator|date and time of payment|NIF|amount|digest of the text before it. */
    private String signature(String locator) throws Exception {
        Submission s = submissions.get(locator);
        if (s == null || !s.paid) {
            throw new IllegalStateException("Modelo no pagado: " + locator);
        }
        String text = s.locator + "|" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(s.paidAt) + "|"
                + s.nif + "|" + s.amount;
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b));
        }
        return text + "|" + hex;
    }

    /** The address GetUrlPagoModelos hands out: it shows what is to be paid; paying is the bank's. */
    private void paymentPage(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        StringBuilder html = new StringBuilder("<html><body><h1>Pago</h1><ul>");
        for (String loc : (query == null ? "" : query.replaceFirst("^localizadores=", "")).split(",")) {
            Submission s = submissions.get(loc);
            if (s != null) {
                html.append("<li>").append(esc(s.locator)).append(" ").append(esc(s.nif)).append(" ")
                        .append(esc(s.amount)).append(s.paid ? " pagado" : " no pagado").append("</li>");
            }
        }
        byte[] body = html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static double parseAmount(String amount) {
        if (amount == null || amount.trim().length() == 0) {
            return 0;
        }
        String a = amount.trim();
        if (a.indexOf(',') >= 0) {
            a = a.replace(".", "").replace(',', '.');
        }
        return Double.parseDouble(a);
    }

    private static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return f.newDocumentBuilder().parse(in);
    }

    private static Element firstBodyChild(Document doc) {
        Node body = doc.getElementsByTagNameNS("*", "Body").item(0);
        for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("empty SOAP body");
    }

    private static String text(Element op, String child) {
        NodeList l = op.getElementsByTagNameNS("*", child);
        return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
    }

    private static String serialize(Node n) throws Exception {
        java.io.StringWriter w = new java.io.StringWriter();
        javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
        t.transform(new javax.xml.transform.dom.DOMSource(n), new javax.xml.transform.stream.StreamResult(w));
        return w.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void fault(HttpExchange ex, String message) throws IOException {
        reply(ex, 500, "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + esc(message)
                + "</faultstring></soapenv:Fault>");
    }

    private static void reply(HttpExchange ex, int status, String bodyContent) throws IOException {
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope "
                + "xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>" + bodyContent
                + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The program's own version, from the readable source of its settings. */
    static String programVersion() throws IOException {
        Properties p = new Properties();
        InputStream in = new FileInputStream("src/main/data/config.properties");
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p.getProperty("app.version");
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        TaxOfficeServer s = new TaxOfficeServer(args.length > 1 ? args[1] : programVersion());
        System.out.println("Tax office stand-in listening on 127.0.0.1:" + s.start(port));
    }
}
