/*
 * Vetoes text entering a name field unless every character is an ASCII letter or digit, a space,
 * or one of the listed accented, diaeresis or special Latin letters. The inserted string is
 * checked as a whole, and one character outside the set refuses all of it.
 */
package es.bralera.succesions.filter;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Filtro para campos de nombre en los formularios.
 * <p>
 * Permite letras, letras con acentos o di&eacute;resis, la &ntilde;, la &ccedil;, d&iacute;gitos y espacios en blanco.
 *
 */
public final class NameFilter implements Listener {

    /**
     * {@inheritDoc}
     * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
     */
    public void handleEvent(final Event inEvent) {
        final String string = inEvent.text;
        final char[] chars = new char[string.length()];
        string.getChars(0, chars.length, chars, 0);
        for (int i = 0; i < chars.length; i++) {
            // The condition holds only for a character outside every allowed range and symbol.
            // Unlike the person-name filter, digits pass but hyphen and apostrophe do not, so "abc
            // 2" passes and "ab-cd" fails at '-'.
            if (('A' > chars[i] || chars[i] > 'Z')
                    && ('a' > chars[i] || chars[i] > 'z')
                    && '\u00E1' != chars[i] && '\u00E0' != chars[i]
                    && '\u00E9' != chars[i] && '\u00E8' != chars[i]
                    && '\u00ED' != chars[i] && '\u00F3' != chars[i]
                    && '\u00F2' != chars[i] && '\u00FA' != chars[i]
                    && ' ' != chars[i]
                    && ('0' > chars[i] || chars[i] > '9')
                    && '\u00C1' != chars[i] && '\u00C9' != chars[i]
                    && '\u00CD' != chars[i] && '\u00D3' != chars[i]
                    && '\u00DA' != chars[i] && '\u00C0' != chars[i]
                    && '\u00C8' != chars[i] && '\u00D2' != chars[i]
                    && '\u00C7' != chars[i] && '\u00E7' != chars[i]
                    && '\u00D1' != chars[i] && '\u00F1' != chars[i]
                    && '\u00DC' != chars[i] && '\u00FC' != chars[i]) {
                inEvent.doit = false;
                break;
            }
        }
    }

}
