package es.bralera.succesions.common;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import lib.support.util.blocks.BlockSpec;

import org.apache.axiom.om.OMElement;

/**
 * Modelo 653: numeros de casilla y XML de envio, como Model655Builder para el 655.
 */
public class Model653 extends Model {

    private static final long serialVersionUID = -4417725380128339175L;

    public static final Integer casilla5 = 5;
    public static final Integer casilla75 = 75;
    public static final Integer casilla79 = 79;
    public static final Integer casilla80 = 80;
    public static final Integer casilla81 = 81;
    public static final Integer casilla84 = 84;
    public static final Integer casilla85 = 85;
    public static final Integer casilla86 = 86;
    public static final Integer casilla90 = 90;
    // Importe a ingresar de la segunda via de liquidacion: SuccessionTaxCalculator lo guarda en la
    // casilla 86 (totalAdicional) y el envio lo registra como "C86".
    public static final Integer casilla86b = casilla86;
    // Marca interna V/F; toXml no envia las claves que empiezan por 999.
    public static final Integer casilla9991022 = 9991022;

    public Model653(String id, Hashtable data) {
        super(id, data);
        // The type is always "653" for this class.
        setType("653");
    }

    /**
     * Bloques con la disposicion del 650: A_653_0 (1, 2), A_653_A (sujeto pasivo, 5 a 18), A_653_D (liquidacion, 75 a 89, importes) y A_653_F (90).
     */
    public final OMElement buildXml(String numeroExpediente) {
        List<BlockSpec> bloques = new ArrayList<BlockSpec>();
        bloques.add(new BlockSpec(new int[] {1, 2}, "A_653_0"));
        bloques.add(new BlockSpec(new int[] {5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}, "A_653_A"));
        bloques.add(new BlockSpec(new int[] {75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89}, "A_653_D"));
        bloques.add(new BlockSpec(new int[] {90}, "A_653_F"));
        // The second array repeats the A_653_D numbers exactly, 75 to 89.
        return buildXml(bloques, new int[] {75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89}, numeroExpediente);
    }
}
