package es.bralera.succesions.common;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.xml.CodeDescription;
import es.bralera.succesions.xml.DataManager;
import es.bralera.succesions.xml.InterestRecord;
import es.bralera.succesions.xml.MonthlyPercentage;
import es.bralera.succesions.xml.ReductionRule;
import es.bralera.succesions.xml.TypeRule;

/**
 * Utilidades comunes de la aplicacion: textos en el idioma elegido, rutas de recursos, fuentes y
 * combos, fechas y plazos, recargo e intereses de demora, formato de importes, NIF, reducciones,
 * operaciones sobre los modelos y el cifrado de los ficheros propios (*.enc, *.encripted).
 */
public final class Utilidades {

    private static final String BUNDLE = "es/bralera/labels/labels";
    /**
     * STRICT rejects impossible dates such as 31/02/2020 instead of moving them to the month's
     * last day. It needs "uuuu" rather than "yyyy" to resolve without an era.
     */
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("dd/MM/uuuu")
            .withResolverStyle(ResolverStyle.STRICT);
    /**
     * Checks only the shape: one or two digits for day and month, four for the year. 31/02/2020
     * passes here and fails parsing.
     */
    private static final Pattern DATE_PATTERN = Pattern.compile("\\d{1,2}/\\d{1,2}/\\d{4}");

    /** Margen de las comprobaciones de reparto de porcentajes. */
    public static double PERCENT_TOLERANCE = 0.05;
    /** Margen de las comprobaciones de reparto de importes. */
    public static double AMOUNT_TOLERANCE = 0.05;
    /** Margen de los porcentajes de pleno dominio, nuda propiedad y usufructo. */
    public static double maximumRate = 0.05;
    /** Margen de los importes repartidos. */
    public static double minimumRate = 0.05;
    /** Pesetas por euro, para los tramos guardados en pesetas ("ESP"). */
    public static double pesetaEuroRate = 166.386;

    private static String language = "es";
    /**
     * Fixed at class loading from the operating system, unless setDataModelBits overrides it. It
     * indexes Constantes.SIDE_MARKERS.
     */
    private static int dataModelBits = isMac() ? 0 : 1;
    private static int fontLevel = 0;
    /**
     * Fonts are cached by "height/style" and shared by all callers.
     */
    private static final Map<String, Font> FONTS = new HashMap<String, Font>();

    private Utilidades() {
    }

    // ---------------------------------------------------------------- textos

    /** Texto de la clave en el idioma actual. */
    public static String getLabel(String key) {
        return getMessage(language, key);
    }

    /** Texto de la clave en el idioma dado; la clave misma si el fichero de textos no la tiene. */
    public static String getMessage(String lang, String key) {
        try {
            // The bundle is looked up on every call. A missing bundle also raises
            // MissingResourceException, so the key comes back.
            return ResourceBundle.getBundle(BUNDLE, new Locale(lang)).getString(key);
        }
        catch (MissingResourceException e) {
            return key;
        }
    }

    public static String getMessage(String key) {
        return getLabel(key);
    }

    public static String getText(String lang, String key) {
        return getMessage(lang, key);
    }

    public static String getLiteral(String lang, String key) {
        return getMessage(lang, key);
    }

    public static String getString(String key) {
        return getLabel(key);
    }

    /** Textos de ayuda: ayudaN.menu.* (titulo) y ayudaN.texto.* (cuerpo). */
    public static String getHelp(String lang, String key) {
        return getMessage(lang, key);
    }

    /** Instrucciones de cada modelo: {titulo,texto}.instrucciones.modelo&lt;clave&gt;. */
    public static String getInstruction(String lang, String key) {
        return getMessage(lang, key);
    }

    /** Idioma elegido: "es" o "ca". */
    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String lang) {
        language = lang;
    }

    public static String getLocale() {
        return language;
    }

    /** Descripcion, en el idioma actual, del parentesco de codigo dado; el codigo si no existe. */
    public static String getDescription(String code) {
        Vector kinships = DataManager.getParentescosCausante();
        for (int i = 0; i < kinships.size(); i++) {
            CodeDescription kinship = (CodeDescription) kinships.get(i);
            // Codes are compared with equals. A null code matches nothing and is returned as is.
            if (kinship.getCode().equals(code)) {
                return kinship.getDescription(language);
            }
        }
        return code;
    }

    public static String getParentescoText(String code) {
        return getDescription(code);
    }

    // ---------------------------------------------------------------- plataforma y ventanas

    public static boolean isMac() {
        // Locale.ROOT keeps the lowercasing independent of the user's locale.
        return System.getProperty("os.name").toLowerCase(Locale.ROOT).startsWith("mac");
    }

    /** En Mac los datos y los temporales van en ~/atib/SuccessionsPagament/{data,tmp}. */
    public static void createDirs() {
        new File(LayoutConstants.DATA_DIR).mkdirs();
        new File(LayoutConstants.TMP_DIR).mkdirs();
    }

    /** Indice de los margenes de texto de las pestanas: 0 en Mac, 1 en los demas. */
    public static int getDataModelBits() {
        return dataModelBits;
    }

    public static void setDataModelBits(int bits) {
        dataModelBits = bits;
    }

    public static int getPaddingIndex() {
        return dataModelBits;
    }

    public static int getLanguageIndex() {
        return dataModelBits;
    }

    /** Nivel de letra de la pantalla por su resolucion: 1 (96 ppp), 2 (hasta 120) o 4 (mayor). */
    public static int getFontLevel() {
        // Computed once, on first use, and needs an SWT display. For example, 96 dpi gives 1, 110
        // gives 2 and 144 gives 4.
        if (fontLevel == 0) {
            int dpi = display().getDPI().y;
            fontLevel = (dpi <= 96) ? 1 : (dpi <= 120) ? 2 : 4;
        }
        return fontLevel;
    }

    public static int getDisplayMode() {
        return getFontLevel();
    }

    /** En Mac las pestanas conservan el fondo del sistema. */
    public static boolean useSystemBackground() {
        return isMac();
    }

    public static boolean usesWideCombos() {
        return isMac();
    }

    // Fuentes Arial por tamano; style es el estilo SWT (NORMAL, BOLD, ITALIC o BOLD|ITALIC).
    public static Font getSmallFont(int style) {
        return font(8, style);
    }

    public static Font getFont(int style) {
        return font(9, style);
    }

    public static Font getNormalFont(int style) {
        return font(9, style);
    }

    public static Font getBoldFont(int style) {
        // OR-ing 1 adds SWT.BOLD to whatever style is given.
        return font(9, style | 1);
    }

    public static Font getMediumFont(int style) {
        return font(10, style);
    }

    public static Font getLargeFont(int style) {
        return font(11, style);
    }

    public static Font getTitleFont(int style) {
        return font(12, style);
    }

    private static Font font(int size, int style) {
        // On Mac every size is 3 points larger: getFont's 9 becomes 12.
        int height = isMac() ? size + 3 : size;
        // Only the two low bits, bold and italic, are kept in both the key and the font, so other
        // style bits don't create extra cached fonts.
        String key = height + "/" + (style & 3);
        Font f = FONTS.get(key);
        // A font that a caller has disposed is rebuilt rather than returned.
        if (f == null || f.isDisposed()) {
            f = new Font(display(), "Arial", height, style & 3);
            FONTS.put(key, f);
        }
        return f;
    }

    private static Display display() {
        Display d = Display.getCurrent();
        // Display.getDefault() covers calls from a thread with no current display.
        return (d != null) ? d : Display.getDefault();
    }

    /** Codigo del elemento index de un combo "DESCRIPCION (codigo)"; "" si no lleva codigo. */
    public static String getComboCode(Combo combo, int index) {
        // An index out of range, including the -1 of an empty selection, gives "".
        if (index < 0 || index >= combo.getItemCount()) {
            return "";
        }
        String item = combo.getItem(index);
        return (item.indexOf('(') >= 0) ? normalizeCode(item) : "";
    }

    /** Selecciona el elemento del combo con ese codigo o ese texto; si no hay, el primero. */
    public static void selectCombo(Combo combo, String code) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            // Matches either the whole item text or the code in parentheses; the first match wins.
            if (combo.getItem(i).equals(code) || getComboCode(combo, i).equals(code)) {
                combo.select(i);
                return;
            }
        }
        combo.select(0);
    }

    /** Importe "entero.decimal" de los dos campos; un campo vacio cuenta como cero. */
    public static String buildAmount(Text intPart, Text decPart) {
        String entero = intPart.getText().trim();
        String decimal = decPart.getText().trim();
        // The decimal part is kept as typed: "" and "5" give "0.5", while "12" and "" give
        // "12.00".
        return ("".equals(entero) ? "0" : entero) + "." + ("".equals(decimal) ? "00" : decimal);
    }

    // ---------------------------------------------------------------- recursos

    /**
     * Ruta en disco de un recurso bajo la raiz de clases (el programa se ejecuta desde su carpeta
     * de clases, target/classes).
     */
    public static String getResourcePath(String rel) {
        try {
            File root = new File(Utilidades.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return root.getPath() + File.separator + rel;
        }
        catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String loadResource(String rel) {
        return getResourcePath(rel);
    }

    // ---------------------------------------------------------------- fechas

    /** Fecha de hoy, dd/MM/yyyy. */
    public static String getTodayDate() {
        return LocalDate.now().format(DATE_FORMAT);
    }

    public static String currentDate() {
        return getTodayDate();
    }

    public static String getCurrentDate() {
        return getTodayDate();
    }

    /** Marca de fecha y hora para nombres de fichero: yyyyMMddHHmmss. */
    public static String getTimestamp() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    public static String getFileSuffix() {
        return getTimestamp();
    }

    /** Completa dia y mes a dos cifras ("1/2/2010" da "01/02/2010"); "//" queda igual. */
    public static String normalizeDate(String date) {
        // The -1 limit keeps empty parts, so "//" splits into three empty strings and comes back
        // unchanged.
        String[] parts = date.split("/", -1);
        if (parts.length != 3) {
            return date;
        }
        return pad(parts[0]) + "/" + pad(parts[1]) + "/" + parts[2];
    }

    private static String pad(String part) {
        return (part.length() == 1) ? "0" + part : part;
    }

    private static LocalDate toLocalDate(String date) {
        try {
            // Trimmed and padded before the strict parse, so " 1/2/2010" is read as 01/02/2010.
            // Any parse failure becomes an IllegalArgumentException with the localized format
            // message.
            return LocalDate.parse(normalizeDate(date.trim()), DATE_FORMAT);
        }
        catch (DateTimeParseException e) {
            throw new IllegalArgumentException(getLabel("error.fecha.formato") + ": " + date, e);
        }
    }

    private static String format(LocalDate date) {
        return date.format(DATE_FORMAT);
    }

    /** La fecha dd/mm/aaaa como Calendar, o null si falta o no se puede leer. */
    public static Calendar parseCalendar(String date) {
        LocalDate d;
        try {
            // Any RuntimeException gives null, including the NullPointerException of a null date.
            d = toLocalDate(date);
        }
        catch (RuntimeException e) {
            return null;
        }
        // GregorianCalendar months count from 0.
        return new GregorianCalendar(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
    }

    public static Calendar toCalendar(String date) {
        return parseCalendar(date);
    }

    /** Anos cumplidos entre las dos fechas (la edad en la segunda si la primera es el nacimiento). */
    public static int dateDiffYears(String from, String to) {
        // Both checks use mode 3, so future dates count as valid here.
        if (!isValidDate(from) || !isValidDate(to)) {
            return 0; // a date not given counts as no years
        }
        // Counts whole years only: 15/06/1980 to 14/06/2020 gives 39, and to 15/06/2020 gives 40.
        return (int) ChronoUnit.YEARS.between(toLocalDate(from), toLocalDate(to));
    }

    public static int computeAge(String from, String to) {
        return dateDiffYears(from, to);
    }

    /**
     * Comprueba una fecha dd/mm/aaaa y lanza una excepcion con el texto del error si no vale: mal
     * escrita, inexistente o, salvo en el modo 3 (fecha de fin, que puede ser futura), posterior a
     * hoy.
     */
    public static void validateDate(String date, int mode) {
        // date must not be null. matcher(null) throws NullPointerException, which isValidDate does
        // not catch.
        if (!DATE_PATTERN.matcher(date).matches()) {
            throw new IllegalArgumentException(getLabel("error.fecha.formato"));
        }
        LocalDate d;
        try {
            // The shape already passed, so a failure here means a date that does not exist, such
            // as 31/02/2020.
            d = LocalDate.parse(normalizeDate(date), DATE_FORMAT);
        }
        catch (DateTimeParseException e) {
            throw new IllegalArgumentException(getLabel("error.fecha.inexistente"));
        }
        // Today itself is accepted in every mode.
        if (mode != 3 && d.isAfter(LocalDate.now())) {
            throw new IllegalArgumentException(getLabel("error.fecha.futura"));
        }
    }

    public static void parseDate(String date, int mode) {
        validateDate(date, mode);
    }

    public static void validatePastDate(String date) {
        // Every mode except 3 forbids future dates; 2 is used here.
        validateDate(date, 2);
    }

    public static boolean isValidDate(String date) {
        try {
            validateDate(date, 3);
            return true;
        }
        catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Ultimo dia del plazo de un mes desde la fecha (donaciones, herencia integra). */
    public static String getDeadline(String date) {
        // plusMonths clamps to the end of a shorter month: 31/01/2021 gives 28/02/2021.
        return format(toLocalDate(date).plusMonths(1));
    }

    /** Ultimo dia del plazo de seis meses desde la fecha del devengo (sucesiones). */
    public static String getDeadlineSixMonths(String date) {
        // The same clamping applies: 31/08/2021 gives 28/02/2022.
        return format(toLocalDate(date).plusMonths(6));
    }

    /**
     * Recargo por presentar fuera de plazo: el porcentaje de la tabla xml/recargos_mes.xml del
     * mayor numero de meses de retraso que se ha superado (Ley General Tributaria: 5, 10, 15 o 20 %
     * pasados 0, 3, 6 o 12 meses del ultimo dia del plazo), aplicado a la cuota. Cero dentro de
     * plazo.
     */
    public static double calcInterest(String deadline, String presentation, double base) {
        LocalDate limit = toLocalDate(deadline);
        LocalDate filed = toLocalDate(presentation);
        double percentage = 0;
        // Rows are ascending by month, so the last threshold passed wins. Filing exactly on the
        // deadline plus a row's months does not count yet, because isAfter is strict. For example,
        // deadline 01/01/2020 and filing 02/04/2020 pass the 0 and 3 month rows and take the
        // 3-month percentage.
        for (MonthlyPercentage row : surchargeRows()) {
            if (filed.isAfter(limit.plusMonths(row.getMonth()))) {
                percentage = row.getPercentage();
            }
        }
        // With no rows, or filed on or before the deadline, the percentage stays 0 and so does the
        // result.
        return roundTwoDecimals(base * percentage / 100);
    }

    /**
     * Intereses de demora que se suman al recargo: corren desde que pasan los meses del ultimo
     * tramo de recargo (12) tras el plazo hasta la presentacion, al tipo anual de cada periodo de
     * xml/intereses_demora.xml, por dias sobre 365.
     */
    public static double calcInterestDetailed(String deadline, String presentation, double base) {
        List<MonthlyPercentage> rows = surchargeRows();
        LocalDate from = toLocalDate(deadline);
        if (!rows.isEmpty()) {
            // With no surcharge rows, interest starts at the deadline itself.
            from = from.plusMonths(rows.get(rows.size() - 1).getMonth());
        }
        LocalDate to = toLocalDate(presentation);
        List<InterestRecord> rates = new ArrayList<InterestRecord>(DataManager.getInterestRecords());
        // Sorting a copy leaves the list from DataManager in its own order.
        Collections.sort(rates, new Comparator<InterestRecord>() {
            public int compare(InterestRecord a, InterestRecord b) {
                return toLocalDate(a.getDate()).compareTo(toLocalDate(b.getDate()));
            }
        });
        double interest = 0;
        for (int i = 0; i < rates.size(); i++) {
            // Periodo del tipo: desde el dia siguiente a su fecha hasta la fecha del siguiente.
            LocalDate start = toLocalDate(rates.get(i).getDate()).minusDays(1);
            // The last rate runs up to the presentation date.
            LocalDate end = (i + 1 < rates.size()) ? toLocalDate(rates.get(i + 1).getDate()).minusDays(1) : to;
            LocalDate a = start.isAfter(from) ? start : from;
            LocalDate b = end.isBefore(to) ? end : to;
            // A period outside from..to adds nothing, and the end day is not counted. Example:
            // base 1000, rate 3.75 and 73 days give 1000 * 3.75 / 100 * 73 / 365 = 7.50.
            if (b.isAfter(a)) {
                interest += base * rates.get(i).getInterestRate() / 100 * ChronoUnit.DAYS.between(a, b) / 365;
            }
        }
        // Rounded once, at the end, not per period.
        return roundTwoDecimals(interest);
    }

    private static List<MonthlyPercentage> surchargeRows() {
        // Copied before sorting. calcInterest and calcInterestDetailed rely on the ascending month
        // order.
        List<MonthlyPercentage> rows = new ArrayList<MonthlyPercentage>(DataManager.getMonthlyPercentages());
        Collections.sort(rows, new Comparator<MonthlyPercentage>() {
            public int compare(MonthlyPercentage a, MonthlyPercentage b) {
                return a.getMonth() - b.getMonth();
            }
        });
        return rows;
    }

    // ---------------------------------------------------------------- importes

    /** Redondeo a dos decimales, la mitad hacia arriba. */
    public static double roundTwoDecimals(double value) {
        // valueOf goes through the double's shortest decimal text, so 1.005 rounds to 1.01. new
        // BigDecimal(1.005) would give 1.00.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** "1234.50": dos decimales con punto, como se guardan los importes. */
    public static String formatTwoDecimals(double value) {
        // Always two decimals and never exponent notation: 1e7 gives "10000000.00" and 2.5 gives
        // "2.50".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatAmount(double value) {
        return formatTwoDecimals(value);
    }

    public static String formatAmount(String value) {
        // Throws NumberFormatException for text that is not a plain number, including "" and
        // "1.234,50".
        return formatTwoDecimals(Double.parseDouble(value));
    }

    public static String format4Decimals(double value) {
        return BigDecimal.valueOf(value).setScale(4, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Importe o porcentaje para mostrar: "1.234,50" (miles con punto, dos decimales con coma).
     * Acepta "1234.5" o un texto ya formateado; "" queda vacio. Un porcentaje ("100.00%") guarda
     * su "%" y una fraccion ("1/3") queda como esta.
     */
    public static String formatPercent(String value) {
        // A fraction such as "1/3" is returned untouched before any other check.
        if (value.indexOf('/') >= 0) {
            return value;
        }
        if (value.trim().endsWith("%")) {
            // Recurses on the text without "%": "100.00%" gives "100,00%".
            return formatPercent(value.trim().substring(0, value.trim().length() - 1)) + "%";
        }
        String plain = keepDigits(value);
        // Text with no digits left, such as "abc" or "-", gives "".
        if ("".equals(plain) || "-".equals(plain)) {
            return "";
        }
        // Spanish symbols, dot for thousands and comma for decimals. "1234.5" gives "1.234,50" and
        // "-1234567.891" gives "-1.234.567,89".
        DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("es", "ES")));
        format.setGroupingUsed(true);
        format.setGroupingSize(3);
        // keepDigits output with more than one dot, such as "1.2.3", makes new BigDecimal throw
        // NumberFormatException.
        return format.format(new BigDecimal(plain).setScale(2, RoundingMode.HALF_UP));
    }

    /** Importe tal como va en el XML de los modelos: el formato de formatPercent. */
    public static String normalizeAmount(String value) {
        return formatPercent(value);
    }

    /** Importe de 9 cifras en milesimas del codigo de barras, como lo lee el 653: "000012500" da 12.500. */
    public static BigDecimal parseAmount(String value) {
        // Three implied decimals: "000012500" gives 12.500 with scale 3. Surrounding spaces are
        // removed, and any other non-numeric character throws NumberFormatException.
        return new BigDecimal(value.trim()).movePointLeft(3);
    }

    /**
     * Deshace el formato de formatPercent: "1.234,56" da "1234.56"; sin coma, el punto es el
     * decimal ("1234.5"). Quita todo lo que no sea cifra, signo o separador decimal.
     */
    public static String keepDigits(String value) {
        String s = value.trim();
        if (s.indexOf(',') >= 0) {
            // With a comma present, dots are thousands separators and are dropped: "1.234,56 €"
            // gives "1234.56". Without a comma the dots are kept.
            s = s.replace(".", "").replace(',', '.');
        }
        // A minus sign is kept wherever it stands, so "12-3" stays "12-3".
        return s.replaceAll("[^0-9.\\-]", "");
    }

    // ---------------------------------------------------------------- NIF y textos

    private static final String NIF_LETTERS = "TRWAGMYFPDXBNJZSQVHLCKE";
    private static final Pattern NIF_PATTERN = Pattern.compile("([0-9]{8}|[XYZKLM][0-9]{7})[A-Z]");
    private static final Pattern CIF_PATTERN = Pattern.compile("[ABCDEFGHJNPQRSUVW][0-9]{7}[0-9A-J]");

    /**
     * NIF de persona fisica (DNI, NIE o NIF K/L/M): lanza una excepcion si no tiene la forma de un
     * NIF y devuelve false si la letra no corresponde.
     */
    public static boolean validateNif(String nif) {
        // Trimmed and upper-cased, so "12345678z " is read as 12345678Z.
        String s = nif.trim().toUpperCase(Locale.ROOT);
        if (!NIF_PATTERN.matcher(s).matches()) {
            throw new IllegalArgumentException(getLabel("error.nif.formato"));
        }
        String digits = s.substring(0, 8);
        // X, Y and Z stand for 0, 1 and 2 in the number, so "X1234567L" uses 01234567. K, L and M
        // are dropped, leaving seven digits.
        int lead = "XYZ".indexOf(digits.charAt(0));
        if (lead >= 0) {
            digits = lead + digits.substring(1);
        }
        else if ("KLM".indexOf(digits.charAt(0)) >= 0) {
            digits = digits.substring(1);
        }
        // The check letter is NIF_LETTERS at the number mod 23; for example, 12345678 % 23 = 14.
        return NIF_LETTERS.charAt(Integer.parseInt(digits) % 23) == s.charAt(8);
    }

    /** Como validateNif, pero la letra incorrecta tambien es una excepcion. */
    public static void checkNif(String nif) {
        if (!validateNif(nif)) {
            throw new IllegalArgumentException(getLabel("error.209"));
        }
    }

    /** NIF de persona fisica valido o, si allowCif, tambien CIF de persona juridica valido. */
    public static boolean isValidIdentifier(String id, boolean allowCif) {
        // id must not be null. validateNif would then throw NullPointerException, which is not
        // caught here.
        try {
            // A wrong letter returns false and a bad shape throws; both fall through to the CIF
            // check.
            if (validateNif(id)) {
                return true;
            }
        }
        catch (IllegalArgumentException e) {
            // no es un NIF de persona fisica
        }
        return allowCif && isValidCif(id.trim().toUpperCase(Locale.ROOT));
    }

    private static boolean isValidCif(String cif) {
        if (!CIF_PATTERN.matcher(cif).matches()) {
            return false;
        }
        int sum = 0;
        // Digits at odd positions 1, 3, 5 and 7 are doubled and their digits added; even positions
        // are added as they are. For 1234567: 2+6+1+5 plus 2+4+6 = 26, so control = (10 - 6) % 10
        // = 4.
        for (int i = 1; i <= 7; i++) {
            int digit = cif.charAt(i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                digit = digit / 10 + digit % 10;
            }
            sum += digit;
        }
        int control = (10 - sum % 10) % 10;
        char last = cif.charAt(8);
        char type = cif.charAt(0);
        // Types KPQRSNW accept only the letter form of the control, ABEH only the digit form, and
        // the rest either.
        boolean letterOnly = "KPQRSNW".indexOf(type) >= 0;
        boolean digitOnly = "ABEH".indexOf(type) >= 0;
        return (!digitOnly && last == "JABCDEFGHI".charAt(control))
                || (!letterOnly && last == (char) ('0' + control));
    }

    /** Telefono o fax: 9 cifras; si no, lanza una excepcion con el texto del error. */
    public static boolean hasNineChars(String value) {
        // Exactly nine digits after trimming, so inner spaces or a leading + fail. It returns true
        // or throws, never false.
        if (!value.trim().matches("[0-9]{9}")) {
            throw new IllegalArgumentException(getLabel("error.digitos.9"));
        }
        return true;
    }

    /** Codigo postal: 5 cifras; si no, lanza una excepcion con el texto del error. */
    public static boolean hasFiveChars(String value) {
        if (!value.trim().matches("[0-9]{5}")) {
            throw new IllegalArgumentException(getLabel("error.digitos.5"));
        }
        return true;
    }

    /** Nombre de fichero sin los caracteres que los sistemas no admiten. */
    public static boolean hasNoForbiddenChars(String fileName) {
        // A name is rejected if it holds any of \ / : * ? " < > |.
        return !fileName.matches(".*[\\\\/:*?\"<>|].*");
    }

    /** Codigo entre parentesis de un texto de combo: "CALLE (CL)" da "CL"; sin parentesis, igual. */
    public static String normalizeCode(String text) {
        // Uses the last "(", so "A (B) (CL)" gives "CL".
        int open = text.lastIndexOf('(');
        int close = text.indexOf(')', open);
        if (open < 0 || close < 0) {
            return text;
        }
        return text.substring(open + 1, close).trim();
    }

    /** Mensajes en lineas. */
    public static String joinItems(Vector items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append("\n");
            }
            sb.append(items.get(i));
        }
        return sb.toString();
    }

    public static String joinMessages(Vector items) {
        return joinItems(items);
    }

    /**
     * Trozos del texto para los simbolos PDF417 del sello de pago, de PDF417_CHUNK caracteres como
     * mucho: caben en un simbolo de 5 columnas.
     */
    public static Vector<String> splitPdf417(String text) {
        Vector<String> pieces = new Vector<String>();
        // 600 characters give pieces of 250, 250 and 100; "" gives an empty vector.
        for (int i = 0; i < text.length(); i += PDF417_CHUNK) {
            pieces.add(text.substring(i, Math.min(text.length(), i + PDF417_CHUNK)));
        }
        return pieces;
    }

    /**
     * A compile-time constant, so its place after splitPdf417 does not matter.
     */
    private static final int PDF417_CHUNK = 250;

    // ---------------------------------------------------------------- reducciones

    /**
     * Parte del valor que se adquiere segun la clave (Ley 29/1987 art. 26): P pleno dominio 1; U
     * usufructo, vitalicio 89 menos la edad (entre 10 y 70 %) o temporal 2 % por ano (hasta 70 %);
     * N nuda propiedad, el resto del usufructo; H uso y habitacion, el 75 % del usufructo.
     */
    public static String getReductionRate(String clau, boolean vitalici, int edad, int anys) {
        // For life at age 30: 89 - 30 = 59, so U gives "0.59", N "0.41" and H (44.25) "0.4425".
        // Age 85 gives 4, raised to 10. Temporary for 5 years gives 10; for 40 years it is capped
        // at 70.
        double usufruct = vitalici ? Math.max(10, Math.min(70, 89 - edad)) : Math.min(70, 2 * anys);
        // Any key other than U, N or H, null included, counts as full ownership and gives "1".
        double percent = 100;
        if ("U".equals(clau)) {
            percent = usufruct;
        }
        else if ("N".equals(clau)) {
            percent = 100 - usufruct;
        }
        else if ("H".equals(clau)) {
            percent = usufruct * 75 / 100;
        }
        // stripTrailingZeros turns 100 into "1" and 59 into "0.59".
        return BigDecimal.valueOf(percent).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    public static String acquisitionFactor(String clau, boolean vitalici, int edad, int anys) {
        return getReductionRate(clau, vitalici, edad, anys);
    }

    /** Tanto por uno de la reduccion de ese codigo (xml/reducciones.xml); 0 si no existe. */
    public static double getRateByCode(int codi) {
        ReductionRule rule = findRule(codi);
        return (rule == null) ? 0 : rule.getPorcen() / 100;
    }

    /** Tanto por uno del subtipo tipus de la reduccion codi; 0 si no existe. */
    public static double getItemValue(int tipus, int codi) {
        ReductionRule rule = findRule(codi);
        // A missing rule or subtype gives 0.
        for (int i = 0; rule != null && i < rule.getTypes().size(); i++) {
            TypeRule type = (TypeRule) rule.getTypes().get(i);
            if (type.getCode() == tipus) {
                return type.getPercent() / 100;
            }
        }
        return 0;
    }

    private static ReductionRule findRule(int codi) {
        Vector rules = DataManager.getReducciones();
        for (int i = 0; i < rules.size(); i++) {
            if (((ReductionRule) rules.get(i)).getCode() == codi) {
                return (ReductionRule) rules.get(i);
            }
        }
        return null;
    }

    /**
     * Coeficiente de las reducciones de la declaracion: 0 en una declaracion parcial (casilla 37 =
     * "V"), que no aplica reducciones (el programa lo avisa al elegirla: aviso.parcialReducciones);
     * 1 en las demas.
     */
    public static double getCoefficient(Model660 model660) {
        if (model660 != null && model660.getData() != null
                && "V".equals(model660.getData().get(Model6502.casilla37))) {
            return 0;
        }
        return 1;
    }

    // ---------------------------------------------------------------- modelos

    // Capacidad del 661 (Model661Pdf y Page2Writer): bienes A 9, C 7, G 4; deudas 1: 2, gastos 2: 3.
    private static final String[] BIENES_661 = {"A", "C", "G"};
    private static final int[] MAX_BIENES_661 = {9, 7, 4};
    private static final String[] DEUDAS_661 = {"1", "2"};
    private static final int[] MAX_DEUDAS_661 = {2, 3};

    /**
     * Si la declaracion 660 cabe en el modelo 661: sus bienes son solo de los tipos y en el numero
     * que el 661 imprime, y lo mismo sus deudas y gastos.
     */
    public static boolean checkAssetLimits(Model model) {
        if (!(model instanceof Model660)) {
            return false;
        }
        Model660 m = (Model660) model;
        // Counters indexed like BIENES_661 and DEUDAS_661.
        int[] bienes = new int[BIENES_661.length];
        int[] deudas = new int[DEUDAS_661.length];
        Vector bens = (m.getBens() == null) ? new Vector() : m.getBens();
        for (int i = 0; i < bens.size(); i++) {
            // Entries that are not DadesBe are not counted.
            if (bens.get(i) instanceof DadesBe) {
                int k = Arrays.asList(BIENES_661).indexOf(((DadesBe) bens.get(i)).getTipus());
                // An unknown type, or one too many, fails at once: the tenth "A" asset returns
                // false.
                if (k < 0 || ++bienes[k] > MAX_BIENES_661[k]) {
                    return false;
                }
            }
        }
        Vector deutes = (m.getDeutes() == null) ? new Vector() : m.getDeutes();
        for (int i = 0; i < deutes.size(); i++) {
            // Every debt entry must be a DadesDeduccio, or the cast throws ClassCastException.
            int k = Arrays.asList(DEUDAS_661).indexOf(((DadesDeduccio) deutes.get(i)).getCodigo());
            if (k < 0 || ++deudas[k] > MAX_DEUDAS_661[k]) {
                return false;
            }
        }
        return true;
    }

    public static boolean isModel661(Model model) {
        return checkAssetLimits(model);
    }

    public static boolean allowsJudicialDocument(Model model) {
        return checkAssetLimits(model);
    }

    /**
     * Prepara los datos del modelo para el XML: textos sin espacios sobrantes y fechas con dia y
     * mes de dos cifras. Cambia y devuelve el mismo modelo (los llamadores le pasan una copia).
     */
    public static Model normalizeModel(Model model) {
        Hashtable data = model.getData();
        if (data != null) {
            // The keys are copied so the puts below cannot disturb the iteration.
            for (Iterator it = new ArrayList(data.keySet()).iterator(); it.hasNext();) {
                Object key = it.next();
                if (data.get(key) instanceof String) {
                    String value = ((String) data.get(key)).trim();
                    // Only strings shaped like dates are padded: " 1/2/2010 " becomes
                    // "01/02/2010". Other strings are only trimmed, and non-strings are left
                    // alone.
                    data.put(key, DATE_PATTERN.matcher(value).matches() ? normalizeDate(value) : value);
                }
            }
        }
        return model;
    }

    public static Model prepararModelo(Model model) {
        return normalizeModel(model);
    }

    public static Model prepareForPrint(Model model) {
        return normalizeModel(model);
    }

    /** Copia completa de un objeto serializable. */
    public static Object deepCopy(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The whole object graph must be serializable; a NotSerializableException comes out as
            // IllegalStateException.
            out.writeObject(object);
            out.close();
            return new SerialObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        }
        catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Un declarante es una operacion duplicada si otro anterior de la misma declaracion tiene su
     * NIF (casilla 5): solo se envia el primero.
     */
    public static boolean isDuplicateOperation(Model model, Model650 declarant) {
        // model must be a Model660.
        Vector declarants = ((Model660) model).getDeclarantes();
        Object nif = declarant.getData().get(Model6502.casilla5);
        // Stops at the declarant itself, compared by identity, so only earlier declarants count
        // and the first with a NIF is never a duplicate. Without a NIF nothing is a duplicate.
        for (int i = 0; nif != null && i < declarants.size() && declarants.get(i) != declarant; i++) {
            if (nif.equals(((Model) declarants.get(i)).getData().get(Model6502.casilla5))) {
                return true;
            }
        }
        return false;
    }

    /** No se paga un declarante duplicado ni uno sin localizador propio. */
    public static boolean isExcludedFromPayment(Model model, Model650 declarant) {
        return isDuplicateOperation(model, declarant) || "999999999999".equals(declarant.getId());
    }

    /** Propiedades de un bean (sus getters) en un mapa nombre-valor. */
    public static HashMap toMap(Object bean) {
        HashMap map = new HashMap();
        try {
            // Stopping at Object.class leaves out getClass.
            for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass(), Object.class)
                    .getPropertyDescriptors()) {
                if (p.getReadMethod() != null) {
                    map.put(p.getName(), p.getReadMethod().invoke(bean));
                }
            }
        }
        catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    public static HashMap toPropertyMap(Object bean) {
        return toMap(bean);
    }

    public static HashMap deduccioToPropertyMap(Object bean) {
        return toMap(bean);
    }

    /** Mismas claves con los mismos valores; un valor ausente cuenta como "". */
    public static boolean compareMaps(Map a, Map b) {
        Set keys = new HashSet(a.keySet());
        keys.addAll(b.keySet());
        for (Object key : keys) {
            // {a=""} equals {}, and {a=null} equals {a=""}. Values are compared with equals, so
            // "1" and 1 differ.
            Object va = (a.get(key) == null) ? "" : a.get(key);
            Object vb = (b.get(key) == null) ? "" : b.get(key);
            if (!va.equals(vb)) {
                return false;
            }
        }
        return true;
    }

    public static boolean sameEntries(Map a, Map b) {
        return compareMaps(a, b);
    }

    public static boolean sameValues(Hashtable a, Hashtable b) {
        return compareMaps(a, b);
    }

    // ---------------------------------------------------------------- cifrado

    // Formato propio de los ficheros cifrados (*.enc, *.encripted): MAGIC, IV_LENGTH bytes de
    // vector inicial y el contenido en AES/GCM (autenticado: una clave o un fichero erroneos no dan
    // datos) con la clave SHA-256 (16 primeros bytes) del texto de clave. Los textos cifrados
    // (estado) son el Base64 del vector y el cifrado.
    private static final byte[] MAGIC = "SPENC1".getBytes(StandardCharsets.US_ASCII);
    private static final String KEY_BASE = "SuccessionsPagament-ATIB";
    private static final int IV_LENGTH = 12;

    /** Texto de clave de los ficheros y textos cifrados del programa. */
    public static String getKeyBase() {
        return KEY_BASE;
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        // The key is the first 16 bytes of the SHA-256 of the key text (AES-128). The GCM tag is
        // 128 bits, 16 bytes.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new GCMParameterSpec(128, iv));
        return c;
    }

    public static String encrypt(String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random vector on every call, so the same text encrypts differently each
            // time. GCM needs a distinct vector for every encryption under one key.
            new SecureRandom().nextBytes(iv);
            byte[] data = cipher(Cipher.ENCRYPT_MODE, KEY_BASE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            // Layout: vector, then ciphertext with its 16-byte tag. The text form has no MAGIC.
            byte[] all = Arrays.copyOf(iv, IV_LENGTH + data.length);
            System.arraycopy(data, 0, all, IV_LENGTH, data.length);
            return Base64.getEncoder().encodeToString(all);
        }
        catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text) {
        return decryptWithKey(text, KEY_BASE);
    }

    public static String decryptWithKey(String text, String key) {
        try {
            // Invalid Base64 throws IllegalArgumentException from the decoder. A wrong key or
            // altered text fails the tag check and also ends as IllegalArgumentException.
            byte[] all = Base64.getDecoder().decode(text);
            byte[] data = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(all, IV_LENGTH))
                    .doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
            return new String(data, StandardCharsets.UTF_8);
        }
        catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Texto cifrado no valido", e);
        }
    }

    /** Cifra todo in en out con el formato propio; cierra los dos flujos. */
    public static void encryptStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            // MAGIC and then the vector go out unencrypted ahead of the content, the order
            // decryptStreamWithKey reads them in.
            out.write(MAGIC);
            out.write(iv);
            copy(in, out, cipher(Cipher.ENCRYPT_MODE, KEY_BASE, iv));
        }
        catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        finally {
            in.close();
            out.close();
        }
    }

    public static void decryptStream(InputStream in, OutputStream out) throws IOException {
        decryptStreamWithKey(in, out, KEY_BASE);
    }

    /** Descifra in en out con el texto de clave dado; cierra los dos flujos. */
    public static void decryptStreamWithKey(InputStream in, OutputStream out, String key) throws IOException {
        try {
            // readNBytes returns fewer bytes at the end of the stream, so a file shorter than the
            // header is rejected.
            byte[] head = in.readNBytes(MAGIC.length + IV_LENGTH);
            if (head.length < MAGIC.length + IV_LENGTH || !Arrays.equals(Arrays.copyOf(head, MAGIC.length), MAGIC)) {
                throw new IOException("No es un fichero cifrado del programa");
            }
            copy(in, out, cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOfRange(head, MAGIC.length, head.length)));
        }
        catch (GeneralSecurityException e) {
            // A wrong key or altered content shows up here, when doFinal checks the tag.
            throw new IOException("Clave o fichero cifrado no valido", e);
        }
        finally {
            in.close();
            out.close();
        }
    }

    private static void copy(InputStream in, OutputStream out, Cipher c) throws IOException, GeneralSecurityException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            byte[] part = c.update(buffer, 0, n);
            // Cipher.update may return null when it holds bytes back.
            if (part != null) {
                out.write(part);
            }
        }
        // doFinal emits the remaining bytes. When encrypting it appends the tag; when decrypting
        // it checks the tag and throws on a mismatch.
        out.write(c.doFinal());
    }

    /**
     * Cifra el fichero args[0] en el fichero args[1] con encryptStream. La construccion lo usa para
     * hacer xml/config.encripted y xml/municipios.encripted desde sus fuentes legibles.
     */
    public static void main(String[] args) throws IOException {
        // encryptStream closes both files, even on failure.
        encryptStream(new FileInputStream(args[0]), new FileOutputStream(args[1]));
    }
}
