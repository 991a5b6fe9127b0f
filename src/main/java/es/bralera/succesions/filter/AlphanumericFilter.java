package es.bralera.succesions.filter;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Filtro para campos que pueden contener d&iacute;gitos y letras tanto may&uacute;scula, min&uacute;scula (incluidas la
 * &ntilde; y la &ccedil;), sin contar con acentos, s&iacute;mbolos o espacios en blanco.
 * 
 */
public final class AlphanumericFilter implements Listener {

    /**
     * {@inheritDoc}
     * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
     */
    public void handleEvent(final Event inEvent) {
        // The whole inserted fragment is checked; an empty one, such as a deletion, passes.
        final String string = inEvent.text;
        final char[] chars = new char[string.length()];
        string.getChars(0, chars.length, chars, 0);
        for (int i = 0; i < chars.length; i++) {
            // Accepts ASCII letters, digits and ñ/Ñ/ç/Ç only; spaces, punctuation and accented
            // vowels cancel the insertion.
            if (('A' > chars[i] || chars[i] > 'Z')
                    && ('a' > chars[i] || chars[i] > 'z')
                    && '\u00F1' != chars[i] && '\u00D1' != chars[i]
                    && '\u00E7' != chars[i] && '\u00C7' != chars[i]
                    && ('0' > chars[i] || chars[i] > '9')) {
                // Rejecting sets doit to false for the whole fragment, so a paste with one space
                // inserts nothing.
                inEvent.doit = false;
                break;
            }
        }
    }
}
