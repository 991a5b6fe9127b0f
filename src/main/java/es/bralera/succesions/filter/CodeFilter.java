/*
 * Vetoes text entering a field unless each character is an unaccented ASCII letter, a digit, a
 * space, a hyphen or a slash. The scan stops at the first other character.
 */
package es.bralera.succesions.filter;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Filtro para c&oacute;digos: solo permite letras sin acentuar, d&iacute;gitos, espacios, guiones y barras.
 *
 */
public final class CodeFilter implements Listener {

    /**
     * {@inheritDoc}
     * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
     */
    public void handleEvent(final Event inEvent) {
        final String string = inEvent.text;
        final char[] chars = new char[string.length()];
        string.getChars(0, chars.length, chars, 0);
        for (int i = 0; i < chars.length; i++) {
            // For example, "AB-12/x" passes, while "A_1" fails at '_' and the whole insertion is
            // refused; empty text skips the loop and passes.
            if (('A' > chars[i] || chars[i] > 'Z')
                    && ('a' > chars[i] || chars[i] > 'z') && '-' != chars[i]
                    && ' ' != chars[i]
                    && '/' != chars[i]
                    && ('0' > chars[i] || chars[i] > '9')) {
                inEvent.doit = false;
                break;
            }
        }
    }
}
