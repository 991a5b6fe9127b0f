/*
 * Fills a Hashtable keyed by the models' casilla constants and calls buildXml with a text. The
 * checks then look at the structure that comes back. The root element is M_<model>, holding blocks
 * named A_<model>_<letter> that contain C_<number> boxes. Amounts are written with a dot for
 * thousands, a comma for decimals and two decimal places. Dates pass through unchanged, and MDATOS
 * holds the text given to buildXml in Base64 of its UTF-8 bytes.
 */
package es.bralera.succesions.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Hashtable;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.junit.Test;

/**
 * The submission XML of models 650, 653 and 654: their blocks with the casillas' values, amounts
 * in the display format, and MDATOS carrying the given text in Base64.
 */
public class ModelBuildersTest {

    @Test
    public void model650BuildsItsBlocks() {
        Hashtable data = new Hashtable();
        data.put(Model6502.casilla5, "12345678Z");
        data.put(Model6502.casilla252, "1234.5");
        data.put(Model6502.casilla90, "01/02/2024");
        OMElement xml = new Model6502("650000000001", data).buildXml("<Modelo/>");
        assertEquals("M_650", xml.getLocalName());
        OMElement a = xml.getFirstChildWithName(new QName("A_650_A"));
        assertEquals("12345678Z", a.getFirstChildWithName(new QName("C_5")).getText());
        // Block A holds 14 children even though only casilla5 was supplied, so boxes without data
        // still appear.
        assertEquals(14, count(a));
        // The amount "1234.5" is written as "1.234,50".
        assertEquals("1.234,50", xml.getFirstChildWithName(new QName("A_650_D"))
                .getFirstChildWithName(new QName("C_252")).getText());
        assertEquals("01/02/2024", xml.getFirstChildWithName(new QName("A_650_F"))
                .getFirstChildWithName(new QName("C_90")).getText());
        // Decoding MDATOS must give back exactly the text passed to buildXml.
        assertEquals("<Modelo/>", new String(Base64.getDecoder().decode(
                xml.getFirstChildWithName(new QName("MDATOS")).getText()), StandardCharsets.UTF_8));
    }

    @Test
    public void models653And654PutTheirAmountBoxesInBlockD() {
        Hashtable data = new Hashtable();
        data.put(Model653.casilla86b, "99.9");
        OMElement xml653 = new Model653("653000000001", data).buildXml("x");
        assertEquals("M_653", xml653.getLocalName());
        // casilla86b lands in C_86, and "99.9" is padded to "99,90".
        assertEquals("99,90", xml653.getFirstChildWithName(new QName("A_653_D"))
                .getFirstChildWithName(new QName("C_86")).getText());
        OMElement xml654 = new Model6542("654000000001", new Hashtable()).buildXml("x");
        // With no data at all, the amount box is still written, as "0,00".
        assertEquals("0,00", xml654.getFirstChildWithName(new QName("A_654_D"))
                .getFirstChildWithName(new QName("C_280")).getText());
        assertNotNull(xml654.getFirstChildWithName(new QName("MDATOS")));
    }

    private static int count(OMElement e) {
        int n = 0;
        // The loop counts child elements only: it.next() advances in the loop's update clause.
        for (java.util.Iterator it = e.getChildElements(); it.hasNext(); it.next()) {
            n++;
        }
        return n;
    }
}
