/*
 * Rejects text entering a field unless every character is an ASCII letter or digit, one of the
 * listed accented or special Latin letters, a space, or one of a few punctuation marks. The
 * event's whole inserted string is scanned, and the change is vetoed at the first character
 * outside that set.
 */
package es.bralera.succesions.filter;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Filtro que solo permite letras (incluidas las acentuadas, la &ntilde; y la &ccedil;), d&iacute;gitos y algunos signos de
 * puntuaci&oacute;n en un campo de texto de la aplicaci&oacute;n.
 * 
 */
public final class AccentedTextFilter implements Listener {

    /**
     * {@inheritDoc}
     * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
     */
    public void handleEvent(final Event inEvent) {
        // Empty text skips the loop and passes.
        final String string = inEvent.text;
        final char[] chars = new char[string.length()];
        string.getChars(0, chars.length, chars, 0);
        for (int i = 0; i < chars.length; i++) {
            // Each clause is true only when the character misses that allowed range or symbol, so
            // the condition holds only for a disallowed one: "Ab. c'd (2)" passes, and "a@b" fails
            // at '@'.
            if (('A' > chars[i] || chars[i] > 'Z')
                    && ('a' > chars[i] || chars[i] > 'z')
                    && '\u00D1' != chars[i] && '\u00C7' != chars[i]
                    && '\u00F1' != chars[i] && '\u00E7' != chars[i]
                    && '\u00E1' != chars[i] && '\u00E0' != chars[i]
                    && '\u00E9' != chars[i] && '\u00E8' != chars[i]
                    && '\u00ED' != chars[i] && '\u00F3' != chars[i]
                    && '\u00F2' != chars[i] && '\u00FA' != chars[i]
                    && '\u00EF' != chars[i] && '\u00FC' != chars[i]
                    && '\u00C1' != chars[i] && '\u00C0' != chars[i]
                    && '\u00C9' != chars[i] && '\u00C8' != chars[i]
                    && '\u00CD' != chars[i] && '\u00D3' != chars[i]
                    && '\u00D2' != chars[i] && '\u00DA' != chars[i]
                    && '\u00CF' != chars[i] && '\u00DC' != chars[i]

                    && ('0' > chars[i] || chars[i] > '9') && '\'' != chars[i]
                    && ',' != chars[i] && '.' != chars[i] && ';' != chars[i]
                    && ':' != chars[i] && '(' != chars[i] && ')' != chars[i]
                    && '-' != chars[i] && '_' != chars[i] && ' ' != chars[i]
                    && '\u00BA' != chars[i] && '\u00AA' != chars[i]
                    && '\u00B7' != chars[i]) {
                // One bad character vetoes the whole inserted string, and break stops the scan
                // because the verdict cannot change.
                inEvent.doit = false;
                break;
            }
        }
    }
}
