package es.bralera.succesions.ui;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Lets a key through only if it is a digit or backspace; every other change is rejected.
 */
final class DigitOnlyListener implements VerifyListener {
    /**
     * The dialog argument is not stored.
     */
    DigitOnlyListener(final WaitDialog his) {
        super();
    }

    public void verifyText(final VerifyEvent e) {

        // The event is rejected unless a check below allows it. Pasted text comes with character
        // 0, so paste is always refused.
        e.doit = false; // rejected by default
        // Capture ASCII code of the key char
        char myChar = e.character;
        ((Text)e.widget).getText();
        // digits are allowed
        if (Character.isDigit(myChar)) {
            // isDigit also accepts non-ASCII Unicode digits.
            e.doit = true;
        }
        // backspace is allowed
        if (myChar == 8) {
            // Character 8 is backspace. Delete is 127, so the delete key is rejected.
            e.doit = true;
        }

    }
}
