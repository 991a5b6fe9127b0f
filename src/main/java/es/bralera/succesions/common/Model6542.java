/*
 * Uses the same box-to-block scheme as Model6502 for a model of type "654". It declares few box
 * constants, builds four blocks, and passes the money boxes 251, 252, 275 and 280 both as block
 * A_654_D and as the separate array to the inherited buildXml.
 */
package es.bralera.succesions.common;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import lib.support.util.blocks.BlockSpec;

import org.apache.axiom.om.OMElement;

/**
 * Modelo 654 (autoliquidacion simplificada individual): numeros de casilla y XML de envio, como Model655Builder para el 655.
 */
public class Model6542 extends Model {

    private static final long serialVersionUID = 5160331946265780129L;

    public static final Integer casilla2 = 2;
    public static final Integer casilla5 = 5;
    public static final Integer casilla90 = 90;
    public static final Integer casilla251 = 251;
    public static final Integer casilla252 = 252;
    public static final Integer casilla275 = 275;
    public static final Integer casilla280 = 280;

    /**
     * Every instance gets type "654" after super(id, data), whatever the data holds.
     */
    public Model6542(String id, Hashtable data) {
        super(id, data);
        setType("654");
    }

    /**
     * Bloques con la disposicion del 650: A_654_0 (1, 2), A_654_A (5 a 18), A_654_D (importes 251, 252, 275, 280) y A_654_F (90).
     */
    public final OMElement buildXml(String numeroExpediente) {
        List<BlockSpec> bloques = new ArrayList<BlockSpec>();
        bloques.add(new BlockSpec(new int[] {1, 2}, "A_654_0"));
        // Block A_654_A covers boxes 5 to 18, though only casilla5 has a constant here.
        bloques.add(new BlockSpec(new int[] {5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}, "A_654_A"));
        bloques.add(new BlockSpec(new int[] {251, 252, 275, 280}, "A_654_D"));
        bloques.add(new BlockSpec(new int[] {90}, "A_654_F"));
        // The second array repeats A_654_D's four boxes in the same order.
        return buildXml(bloques, new int[] {251, 252, 275, 280}, numeroExpediente);
    }
}
