/*
 * Holds the box values of a model of type "650" and arranges them for its submission XML. The
 * integer constants are box numbers used as keys of the model's data Hashtable, and some of them
 * get screen-level aliases: dates, NIF, surcharge, interest, exemptions and earlier donations.
 * buildXml(String) states which boxes form each named block, then hands that list, with a separate
 * box array, to the inherited buildXml.
 */
package es.bralera.succesions.common;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import lib.support.util.blocks.BlockSpec;

import org.apache.axiom.om.OMElement;

/**
 * Modelo 650 (autoliquidacion de un declarante de sucesiones): numeros de casilla y XML de envio, como Model655Builder para el 655.
 */
public class Model6502 extends Model {

    /**
     * Utilidades.deepCopy copies models by serializing them. A stream written with a different
     * value of this id fails to deserialize as this class.
     */
    private static final long serialVersionUID = -2736520419023854061L;

    /**
     * The keys are boxed Integer objects, and the data Hashtable matches them with equals, so any
     * Integer 2 finds this entry. Comparing two keys with == is only dependable up to 127, the
     * range Integer.valueOf caches.
     */
    public static final Integer casilla2 = 2;
    /**
     * casilla5 is also NIF below, and Utilidades.isDuplicateOperation compares it between the
     * declarants of one declaration.
     */
    public static final Integer casilla5 = 5;
    public static final Integer casilla6 = 6;
    public static final Integer casilla7 = 7;
    public static final Integer casilla8 = 8;
    public static final Integer casilla9 = 9;
    public static final Integer casilla10 = 10;
    public static final Integer casilla11 = 11;
    public static final Integer casilla12 = 12;
    public static final Integer casilla13 = 13;
    public static final Integer casilla14 = 14;
    public static final Integer casilla15 = 15;
    public static final Integer casilla16 = 16;
    public static final Integer casilla17 = 17;
    public static final Integer casilla18 = 18;
    public static final Integer casilla19 = 19;
    public static final Integer casilla20 = 20;
    public static final Integer casilla21 = 21;
    public static final Integer casilla23 = 23;
    public static final Integer casilla24 = 24;
    public static final Integer casilla25 = 25;
    /**
     * Utilidades.getCoefficient looks this key up in a Model660's data. The value "V" gives a
     * reductions coefficient of 0, and any other value gives 1.
     */
    public static final Integer casilla37 = 37;
    public static final Integer casilla38 = 38;
    public static final Integer casilla55 = 55;
    public static final Integer casilla56 = 56;
    public static final Integer casilla57 = 57;
    public static final Integer casilla58 = 58;
    public static final Integer casilla61 = 61;
    public static final Integer casilla62 = 62;
    public static final Integer casilla63 = 63;
    public static final Integer casilla65 = 65;
    public static final Integer casilla66 = 66;
    public static final Integer casilla67 = 67;
    public static final Integer casilla70 = 70;
    public static final Integer casilla71 = 71;
    public static final Integer casilla72 = 72;
    public static final Integer casilla73 = 73;
    public static final Integer casilla74 = 74;
    public static final Integer casilla75 = 75;
    /**
     * casilla90 is also CURRENT_DATE below, and it is the sole box of block A_650_F in buildXml.
     */
    public static final Integer casilla90 = 90;
    public static final Integer casilla219 = 219;
    public static final Integer casilla220 = 220;
    public static final Integer casilla221 = 221;
    public static final Integer casilla222 = 222;
    public static final Integer casilla223 = 223;
    public static final Integer casilla224 = 224;
    public static final Integer casilla225 = 225;
    public static final Integer casilla227 = 227;
    public static final Integer casilla228 = 228;
    public static final Integer casilla229 = 229;
    public static final Integer casilla230 = 230;
    public static final Integer casilla231 = 231;
    public static final Integer casilla232 = 232;
    public static final Integer casilla233 = 233;
    public static final Integer casilla234 = 234;
    public static final Integer casilla235 = 235;
    public static final Integer casilla236 = 236;
    public static final Integer casilla237 = 237;
    public static final Integer casilla238 = 238;
    public static final Integer casilla239 = 239;
    public static final Integer casilla240 = 240;
    public static final Integer casilla241 = 241;
    public static final Integer casilla242 = 242;
    public static final Integer casilla244 = 244;
    public static final Integer casilla245 = 245;
    public static final Integer casilla246 = 246;
    public static final Integer casilla247 = 247;
    public static final Integer casilla248 = 248;
    /**
     * casilla251 is INTERESES and casilla275 is RECARGO below. Neither is listed in any BlockSpec
     * of buildXml, unlike casilla252.
     */
    public static final Integer casilla251 = 251;
    public static final Integer casilla252 = 252;
    public static final Integer casilla265 = 265;
    public static final Integer casilla266 = 266;
    public static final Integer casilla270 = 270;
    public static final Integer casilla271 = 271;
    public static final Integer casilla272 = 272;
    public static final Integer casilla275 = 275;
    public static final Integer casilla280 = 280;
    public static final Integer casilla281 = 281;
    public static final Integer casilla282 = 282;
    public static final Integer casilla290 = 290;
    public static final Integer casilla299 = 299;
    public static final Integer casilla315 = 315;
    public static final Integer casilla316 = 316;
    public static final Integer casilla317 = 317;
    public static final Integer casilla318 = 318;
    public static final Integer casilla319 = 319;
    public static final Integer casilla320 = 320;
    public static final Integer casilla321 = 321;
    public static final Integer casilla322 = 322;
    public static final Integer casilla323 = 323;
    public static final Integer casilla324 = 324;
    public static final Integer casilla325 = 325;
    public static final Integer casilla326 = 326;
    public static final Integer casilla327 = 327;
    public static final Integer casilla328 = 328;
    public static final Integer casilla329 = 329;
    public static final Integer casilla330 = 330;
    public static final Integer casilla331 = 331;
    public static final Integer casilla332 = 332;
    public static final Integer casilla333 = 333;
    public static final Integer casilla334 = 334;
    public static final Integer casilla335 = 335;
    public static final Integer casilla336 = 336;
    // Nombres de casilla usados por las pantallas.
    public static final Integer CURRENT_DATE = casilla90, DEATH_DATE = casilla2, HEIR_TYPE = casilla20,
            BIRTH_DATE = casilla19, NIF = casilla5, RECARGO = casilla275, INTERESES = casilla251;
    // R: total de exenciones, que Model650Calculator guarda en la casilla 222 (exencionesTotales).
    public static final Integer R = casilla222;
    // TOTAL_DONACIONES: donaciones anteriores acumulables, que Model650Calculator lee de la casilla
    // 224 como importeAnterior.
    public static final Integer TOTAL_DONACIONES = casilla224;

    /**
     * The id and the data Hashtable, keyed by the box numbers above, go to Model's constructor.
     * Then the type is set to "650" for every instance.
     */
    public Model6502(String id, Hashtable data) {
        super(id, data);
        setType("650");
    }

    /**
     * Bloques de es.melsano.services.ModelRequest650: A_650_0 (1, 2, 82), A_650_A (5 a 18), A_650_B (24 a 36), A_650_C (40 a 53), A_650_D (252, importe) y A_650_F (90).
     */
    public final OMElement buildXml(String numeroExpediente) {
        // The list order is the block order handed to buildXml: 0, A, B, C, D, F. This list has no
        // E block.
        List<BlockSpec> bloques = new ArrayList<BlockSpec>();
        bloques.add(new BlockSpec(new int[] {1, 2, 82}, "A_650_0"));
        // Blocks A and C each list fourteen consecutive boxes (5 to 18 and 40 to 53), and B lists
        // thirteen (24 to 36). Box constants declared above but missing from these arrays, such as
        // 19 to 21 or 37, are in no block of this list.
        bloques.add(new BlockSpec(new int[] {5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}, "A_650_A"));
        bloques.add(new BlockSpec(new int[] {24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36}, "A_650_B"));
        bloques.add(new BlockSpec(new int[] {40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53}, "A_650_C"));
        // Box 252 is the only box of A_650_D, and it is also the whole second array passed below.
        bloques.add(new BlockSpec(new int[] {252}, "A_650_D"));
        bloques.add(new BlockSpec(new int[] {90}, "A_650_F"));
        // The second argument is separate from the block list. Only {252} is given, so 251, 275
        // and the other boxes above are not in it.
        return buildXml(bloques, new int[] {252}, numeroExpediente);
    }
}
