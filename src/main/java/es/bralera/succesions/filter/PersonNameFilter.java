/*
 * Vetoes text entering a person's name field unless each character is an ASCII letter, a space, a
 * hyphen, an apostrophe, or one of the listed accented and special Latin letters; digits are
 * refused.
 */
package es.bralera.succesions.filter;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Filtro para los nombres de personas en un campo de texto de la aplicaci&oacute;n.
 * 
 */
public final class PersonNameFilter implements Listener {

    /**
     * {@inheritDoc}
     * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
     */
    public void handleEvent(final Event inEvent) {
        final String string = inEvent.text;
        final char[] chars = new char[string.length()];
        string.getChars(0, chars.length, chars, 0);
        for (int i = 0; i < chars.length; i++) {
            // Each clause excludes one allowed range or symbol, so the condition is true only for
            // a disallowed character: "ab-cd o'ef" passes, and "abc 2" fails at '2'.
            if (('A' > chars[i] || chars[i] > 'Z')
                    && ('a' > chars[i] || chars[i] > 'z')
                    && '\u00E1' != chars[i] && '\u00E0' != chars[i]
                    && '\u00E9' != chars[i] && '\u00E8' != chars[i]
                    && '\u00ED' != chars[i] && '\u00F3' != chars[i]
                    && '\u00F2' != chars[i]
                    && '\u00FA' != chars[i]
                    && ' ' != chars[i]
                    && '\u00F1' != chars[i] && '\u00E7' != chars[i]
                    && '-' != chars[i]
                    && '\'' != chars[i] 
                    && '\u00D1' != chars[i] && '\u00C1' != chars[i]
                    && '\u00C9' != chars[i]
                    && '\u00CD' != chars[i] && '\u00D3' != chars[i]
                    && '\u00DA' != chars[i] && '\u00C0' != chars[i]
                    && '\u00C8' != chars[i] && '\u00D2' != chars[i]
                    && '\u00C7' != chars[i] && '\u00FC' != chars[i]
                    && '\u00DC' != chars[i]) {
                // The first bad character vetoes the whole inserted string and break ends the
                // scan; empty text skips the loop and passes.
                inEvent.doit = false;
                break;
            }
        }
    }

}
