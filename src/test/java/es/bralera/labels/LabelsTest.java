/*
 * Runs once before the tests and collects every bundle key the main sources use. Each .java file
 * under src/main/java is read with unicode escapes translated and comments removed. Key families
 * come first, from the whole joined source and tipos_bien.xml, because keys built as a literal
 * prefix plus a variable can only be expanded once the family values are known. The keys then come
 * from Utilidades accessor calls, createConfirmDialog arguments and help-key literals. Each one
 * goes into KEYS with the files that use it. The tests load the es and ca property bundles
 * straight from src/main/resources and compare them against KEYS. They also check that every image
 * name in the sources exists as a file.
 */
package es.bralera.labels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every key the code reads from the label bundle es/bralera/labels/labels is in both languages.
 * The keys are read from the source itself (src/main/java), the way the code builds them, so a
 * key added to the code without its texts fails here. Runs from the project root.
 */
public class LabelsTest {

    /**
     * Both this path and the File roots below are relative, so they resolve against the working
     * directory.
     */
    private static final String BUNDLE = "es/bralera/labels/labels";
    private static final File SOURCES = new File("src/main/java");
    private static final File RESOURCES = new File("src/main/resources");

    /** The Utilidades accessors that read the bundle; the key is their last argument. */
    private static final Pattern ACCESSOR = Pattern.compile(
            "\\bUtilidades\\s*\\.\\s*(getLabel|getMessage|getText|getLiteral|getString|getHelp|getInstruction)\\s*\\(");
    /** The same accessors called inside Utilidades itself. */
    private static final Pattern OWN_ACCESSOR = Pattern.compile(
            "(?<![\\w.])(getLabel|getMessage|getText|getLiteral|getString|getHelp|getInstruction)\\s*\\(");
    /** Principal.createConfirmDialog shows each of its String arguments through getMessage. */
    private static final Pattern CONFIRM_DIALOG = Pattern.compile("\\.\\s*createConfirmDialog\\s*\\(");
    /** Help keys handed to AyudaDialog, FormPanel.addHelpIconAt and HelpMenu; the body replaces menu by texto. */
    private static final Pattern HELP_KEY = Pattern.compile("ayuda\\d*\\.menu(\\.\\d+)+|ayuda\\.texto\\d+");
    /**
     * Matches a Java string literal, escapes included. Group 1 holds the raw content, still
     * escaped, which is why every use passes it through unescape.
     */
    private static final Pattern LITERAL = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");

    /** Keys built as a literal prefix plus a value: prefix and where the values come from. */
    private static final Map<String, Set<String>> FAMILIES = new TreeMap<String, Set<String>>();

    /** Keys whose text is blank on purpose: the header of the check-box column of a table. */
    private static final Set<String> BLANK = new TreeSet<String>(Arrays.asList("blanco"));

    /**
     * Maps each key to the sorted set of files that read it. Being TreeMaps and TreeSets, failure
     * lists come out in alphabetical order.
     */
    private static final Map<String, Set<String>> KEYS = new TreeMap<String, Set<String>>();
    /**
     * Holds entries of the form "prefix... in file" for built keys whose prefix has no FAMILIES
     * entry. It is filled by scanCalls and checked by everyKeyTheCodeBuildsHasAKnownFamily.
     */
    private static final Set<String> UNKNOWN_FAMILIES = new TreeSet<String>();

    @BeforeClass
    public static void readSources() throws IOException {
        List<File> files = new ArrayList<File>();
        listJava(SOURCES, files);
        // From the wrong working directory, listFiles returns null and nothing is found. This
        // threshold turns that case into a clear failure instead of a vacuous pass.
        assertTrue("no sources under " + SOURCES.getAbsolutePath(), files.size() > 100);
        StringBuilder all = new StringBuilder();
        for (File f : files) {
            all.append(code(f)).append('\n');
        }
        // The values are gathered across all files because a value may be set in one class while
        // the key is built in another.
        fillFamilies(all.toString());
        for (File f : files) {
            String src = code(f);
            String name = f.getPath();
            scanCalls(src, ACCESSOR, name);
            // The unqualified pattern is applied only inside Utilidades.java. Everywhere else a
            // call must carry the Utilidades. qualifier to count.
            if (f.getName().equals("Utilidades.java")) {
                scanCalls(src, OWN_ACCESSOR, name);
            }
            Matcher m = CONFIRM_DIALOG.matcher(src);
            while (m.find()) {
                // Every argument is tried, not only the last one. Arguments that are not constant,
                // such as a shell variable, give null and are ignored, and so does an empty
                // literal.
                for (String arg : arguments(src, m.end())) {
                    String key = constant(arg);
                    if (key != null && key.length() > 0) {
                        add(key, name);
                    }
                }
            }
            Matcher lit = LITERAL.matcher(src);
            while (lit.find()) {
                String s = unescape(lit.group(1));
                // A literal such as "ayuda.menu.2.1" adds itself and "ayuda.texto.2.1". A literal
                // "ayuda.texto5" has no menu to replace, so the same key is added twice, and the
                // set keeps it once.
                if (HELP_KEY.matcher(s).matches()) {
                    add(s, name);
                    add(s.replaceAll("menu", "texto"), name);
                }
            }
        }
    }

    /** The values each key family can take, from the code that sets them and the data it reads. */
    private static void fillFamilies(String all) throws IOException {
        // The state names come both from setEstado("X") and from getEstado().equals("X")
        // comparisons.
        Set<String> estados = values(all, "setEstado\\(\\s*\"([^\"]+)\"", "getEstado\\(\\)\\.equals\\(\"([^\"]+)\"\\)");
        FAMILIES.put("estado.", estados);
        // Model.getType(): the model numbers and the three kinds of succession declaration
        Set<String> tipos = values(all, "setType\\(\\s*\"([^\"]+)\"", "getType\\(\\)\\.equals\\(\"([^\"]+)\"\\)",
                "\"([^\"]+)\"\\.equals\\([\\w.]*getType\\(\\)\\)");
        // The six model numbers are added outright, alongside whatever the setType and getType
        // patterns find.
        tipos.addAll(Arrays.asList("650", "653", "654", "655", "660", "661"));
        FAMILIES.put("nombreModelo.", tipos);
        // printDeclaration shows error.<code> for the code the report writers return
        FAMILIES.put("error.", values(all, "(?:resultado|error|rc|errorCode|viewerNotFoundError|CODIGO_NO_ACROBAT)"
                + "\\s*=\\s*\"(\\d+)\""));
        // asset type codes: the property types of the data file and the household goods ("I")
        String tiposBien = new String(Files.readAllBytes(new File(RESOURCES, "xml/tipos_bien.xml").toPath()),
                StandardCharsets.UTF_8);
        // Only a codi placed directly after an opening tipo_bien, with nothing but whitespace
        // between them, is taken.
        Set<String> bienes = values(tiposBien, "<tipo_bien>\\s*<codi>([^<]+)</codi>");
        bienes.addAll(values(all, "setTipus\\(\\s*\"([^\"]+)\""));
        FAMILIES.put("tipoBien.", bienes);
        // the instructions of each model (HelpMenu.addTypeHelp and InstruccionesDialog)
        Set<String> modelos = values(all, "addTypeHelp\\([^,]+,\\s*\"([^\"]+)\"");
        // Both prefixes end in "modelo" with no dot, so the value is appended directly: a value of
        // 650 gives titulo.instrucciones.modelo650 and texto.instrucciones.modelo650.
        FAMILIES.put("titulo.instrucciones.modelo", modelos);
        FAMILIES.put("texto.instrucciones.modelo", modelos);
        // A family left empty would expand to no keys and hide every key built from it. An empty
        // family therefore fails here, at setup.
        for (Map.Entry<String, Set<String>> e : FAMILIES.entrySet()) {
            assertTrue("no values found for " + e.getKey(), !e.getValue().isEmpty());
        }
    }

    /**
     * Returns the union of capture group 1 over all matches of every regex, so each regex must
     * define that group.
     */
    private static Set<String> values(String text, String... regexes) {
        Set<String> out = new TreeSet<String>();
        for (String regex : regexes) {
            Matcher m = Pattern.compile(regex).matcher(text);
            while (m.find()) {
                out.add(m.group(1));
            }
        }
        return out;
    }

    private static void scanCalls(String src, Pattern call, String file) {
        Matcher m = call.matcher(src);
        while (m.find()) {
            List<String> args = arguments(src, m.end());
            // The key is the last argument, so for (locale, "aviso") the key is "aviso". An empty
            // call () gives [""], which is not a constant, so nothing is added.
            String arg = args.get(args.size() - 1);
            String key = constant(arg);
            if (key != null) {
                add(key, file);
                continue;
            }
            // Only a leading literal followed by + is used; the rest of the expression is ignored.
            // For "estado." + e with the family {P, E}, the keys added are estado.P and estado.E.
            Matcher prefix = Pattern.compile("^\\s*\"((?:[^\"\\\\]|\\\\.)*)\"\\s*\\+").matcher(arg);
            if (prefix.find()) {
                String p = unescape(prefix.group(1));
                Set<String> vals = FAMILIES.get(p);
                if (vals == null) {
                    UNKNOWN_FAMILIES.add(p + "... in " + file);
                }
                else {
                    for (String v : vals) {
                        add(p + v, file);
                    }
                }
            }
            // a plain variable: its values are the createConfirmDialog and help literals
        }
    }

    /**
     * Records the file under the key. The same key from the same file collapses into one entry.
     */
    private static void add(String key, String file) {
        Set<String> users = KEYS.get(key);
        if (users == null) {
            users = new TreeSet<String>();
            KEYS.put(key, users);
        }
        users.add(file);
    }

    /** The value of an argument made only of literals and (char) constants, or null. */
    private static String constant(String arg) {
        StringBuilder out = new StringBuilder();
        // The argument is split only at top-level plus signs, so "a" + "b" gives "ab". "a" + name
        // returns null at the first part that is not constant.
        for (String part : splitTop(arg.trim(), '+')) {
            part = part.trim();
            Matcher lit = Pattern.compile("^\"((?:[^\"\\\\]|\\\\.)*)\"$").matcher(part);
            Matcher ch = Pattern.compile("^\\(\\s*char\\s*\\)\\s*(\\d+)$").matcher(part);
            if (lit.matches()) {
                out.append(unescape(lit.group(1)));
            }
            else if (ch.matches()) {
                // Only decimal digits match here, so a cast with a hexadecimal or named value
                // makes the whole argument non-constant.
                out.append((char) Integer.parseInt(ch.group(1)));
            }
            else {
                return null;
            }
        }
        return out.toString();
    }

    /** The top-level arguments of the call whose "(" ends at start. */
    private static List<String> arguments(String s, int start) {
        // Parentheses, brackets and braces all count toward depth. Literals are copied whole so
        // that commas or brackets inside them are ignored. For example, a, g(b, c), "x,)") gives
        // [a, g(b, c), "x,)"].
        int depth = 0;
        int i = start;
        StringBuilder cur = new StringBuilder();
        List<String> out = new ArrayList<String>();
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '"' || c == '\'') {
                int j = skipLiteral(s, i);
                cur.append(s, i, j);
                i = j;
                continue;
            }
            if (c == '(' || c == '[' || c == '{') {
                depth++;
            }
            else if (c == ')' || c == ']' || c == '}') {
                if (depth == 0) {
                    out.add(cur.toString().trim());
                    return out;
                }
                depth--;
            }
            else if (c == ',' && depth == 0) {
                out.add(cur.toString().trim());
                cur.setLength(0);
                i++;
                continue;
            }
            cur.append(c);
            i++;
        }
        // If the source ends before the call closes, the text gathered so far is returned as the
        // last argument.
        out.add(cur.toString().trim());
        return out;
    }

    /**
     * Only parentheses raise the depth, so a plus sign inside brackets or braces still splits the
     * string.
     */
    private static List<String> splitTop(String s, char sep) {
        List<String> out = new ArrayList<String>();
        int depth = 0;
        int from = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\'') {
                // The index is set one before the literal's end because the for loop's i++ moves
                // it onto that end.
                i = skipLiteral(s, i) - 1;
            }
            else if (c == '(') {
                depth++;
            }
            else if (c == ')') {
                depth--;
            }
            else if (c == sep && depth == 0) {
                out.add(s.substring(from, i));
                from = i + 1;
            }
        }
        out.add(s.substring(from));
        return out;
    }

    /**
     * Returns the index just after the closing quote. A backslash skips the next character, so \"
     * does not end the literal. An unclosed literal stops at the end of the string.
     */
    private static int skipLiteral(String s, int i) {
        char q = s.charAt(i);
        int j = i + 1;
        while (j < s.length() && s.charAt(j) != q) {
            if (s.charAt(j) == '\\') {
                j++;
            }
            j++;
        }
        return Math.min(j + 1, s.length());
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // \n, \t and \r become control characters. Any other escape keeps only the following
            // character, so \" gives " and \\ gives \.
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                switch (n) {
                    case 'n': out.append('\n'); break;
                    case 't': out.append('\t'); break;
                    case 'r': out.append('\r'); break;
                    default: out.append(n);
                }
            }
            else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** The source as the compiler reads it: unicode escapes translated, comments dropped. */
    private static String code(File f) throws IOException {
        String src = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        Matcher u = Pattern.compile("(?<!\\\\)\\\\u+([0-9a-fA-F]{4})").matcher(src);
        StringBuffer sb = new StringBuffer();
        while (u.find()) {
            u.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(u.group(1), 16))));
        }
        u.appendTail(sb);
        src = sb.toString();
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < src.length()) {
            char c = src.charAt(i);
            if (src.startsWith("//", i)) {
                int j = src.indexOf('\n', i);
                i = j < 0 ? src.length() : j;
            }
            else if (src.startsWith("/*", i)) {
                int j = src.indexOf("*/", i + 2);
                i = j < 0 ? src.length() : j + 2;
                // A removed block comment leaves a space so the tokens on either side do not run
                // together.
                out.append(' ');
            }
            else if (c == '"' || c == '\'') {
                int j = skipLiteral(src, i);
                out.append(src, i, j);
                i = j;
            }
            else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static void listJava(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        // Sorting fixes the order of the files, and with it which file is first listed for a key.
        Arrays.sort(list);
        for (File f : list) {
            if (f.isDirectory()) {
                listJava(f, out);
            }
            else if (f.getName().endsWith(".java")) {
                out.add(f);
            }
        }
    }

    private static ResourceBundle bundle(String lang) throws IOException {
        // The null parent makes the loader see only src/main/resources, not copies on the test
        // classpath.
        ClassLoader loader = new URLClassLoader(new URL[] {RESOURCES.toURI().toURL()}, null);
        ResourceBundle b = ResourceBundle.getBundle(BUNDLE, new Locale(lang), loader,
                ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
        // With no fallback, a missing labels_<lang> file would return the root bundle, whose
        // language is "". This assertion catches that case.
        assertEquals("the " + lang + " bundle itself is found", lang, b.getLocale().getLanguage());
        return b;
    }

    @Test
    public void everyKeyTheCodeBuildsHasAKnownFamily() {
        assertTrue("keys built from a prefix the test has no values for: " + UNKNOWN_FAMILIES,
                UNKNOWN_FAMILIES.isEmpty());
    }

    @Test
    public void everyKeyTheCodeReadsIsInBothLanguages() throws IOException {
        // A drop below this count means the scanning stopped finding calls, which would otherwise
        // let the test pass with few checks.
        assertTrue("too few keys read from the source: " + KEYS.size(), KEYS.size() > 1400);
        for (String lang : new String[] {"es", "ca"}) {
            ResourceBundle b = bundle(lang);
            List<String> missing = new ArrayList<String>();
            for (Map.Entry<String, Set<String>> e : KEYS.entrySet()) {
                // A key fails if it is absent or its text is only whitespace. The exception is a
                // key listed in BLANK.
                if (!b.containsKey(e.getKey())
                        || (b.getString(e.getKey()).trim().length() == 0 && !BLANK.contains(e.getKey()))) {
                    // Only the alphabetically first file that uses the key is reported.
                    missing.add(e.getKey() + " (" + e.getValue().iterator().next() + ")");
                }
            }
            assertTrue(missing.size() + " keys without a text in labels_" + lang + ": " + missing, missing.isEmpty());
        }
    }

    @Test
    public void bothLanguagesHoldTheSameKeys() throws IOException {
        Set<String> es = bundle("es").keySet();
        Set<String> ca = bundle("ca").keySet();
        Set<String> onlyEs = new TreeSet<String>(es);
        onlyEs.removeAll(ca);
        Set<String> onlyCa = new TreeSet<String>(ca);
        onlyCa.removeAll(es);
        assertTrue("only in Spanish: " + onlyEs, onlyEs.isEmpty());
        assertTrue("only in Catalan: " + onlyCa, onlyCa.isEmpty());
    }

    @Test
    public void everyImageTheCodeNamesIsThere() throws IOException {
        List<File> files = new ArrayList<File>();
        listJava(SOURCES, files);
        // Accepts names with or without an images/ prefix. Every name found is looked up under
        // src/main/resources/images.
        Pattern image = Pattern.compile("\"(?:images/)?([\\w.]+\\.(?:gif|png|jpg))\"");
        List<String> missing = new ArrayList<String>();
        int found = 0;
        for (File f : files) {
            Matcher m = image.matcher(code(f));
            while (m.find()) {
                found++;
                if (!new File(RESOURCES, "images/" + m.group(1)).isFile()) {
                    missing.add(m.group(1) + " (" + f.getPath() + ")");
                }
            }
        }
        // Guards against a pattern that silently matches nothing.
        assertTrue(found > 30);
        assertTrue("images missing from src/main/resources/images: " + missing, missing.isEmpty());
    }
}
