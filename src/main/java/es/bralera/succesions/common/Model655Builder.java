/*
 * Builds the model 655 XML as an Axiom element tree from the casilla values held in the inherited
 * data map. buildXml lists the casillas of each block, adds a heir block A_655_S when there are
 * declarants, and passes the list to addBlocks. addBlocks fills the data map (blank defaults, heir
 * fields, heir count and fixed values) and then calls createBloque for each block in list order.
 * createBloque writes ordinary blocks as a flat list of casillas and groups the heir block into
 * S_n sections under a P element. The proposer NIF is appended last, in an MDATOS element.
 */
package es.bralera.succesions.common;

import es.bralera.succesions.model655.beans.DadesDeclarant;
import es.bralera.succesions.zip.Base64Encoder;

import lib.support.util.blocks.BlockSpec;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.log4j.Logger;

public class Model655Builder extends Model {
    /**
     * Número de serie.
     */
    private static final long serialVersionUID = -9204719867627821513L;
    public static final Integer CASILLA_90 = 90;
    public static final Integer CASILLA_252 = 252;
    /**
     * Alias with the same value as CASILLA_252.
     */
    public static final Integer CASILLA_IMPORTE = CASILLA_252;
    public static final Integer CASILLA_5 = 5;
    /**
     * addBlocks copies the value of this casilla into casilla 82 when casilla 82 appears in a
     * block and this casilla has a value.
     */
    private static Integer sourceCasilla = 68;
    public static final Integer CASILLA_251 = 251;
    
    
    public static final Integer CASILLA_275 = 275;
    
    /**
     * Constante para obtener el log.
     */
    private static final Logger LOGGER = Logger.getLogger(Model655Builder.class);
    
    
    public Model655Builder(String type, Hashtable keyword) {
        super(type,keyword);
        // Fixes the model type to "655" after the superclass constructor runs, whatever type was
        // passed in.
        setType("655");
    }
    
    
    /**
     * Expects declarantes to hold DadesDeclarant objects, since addBlocks casts each one. Expects
     * nifProp to be non-null, because it is read for MDATOS. Children of M_655 come out in this
     * order: A_655_0, A_655_A, A_655_B, A_655_D, A_655_F, A_655_S when there are heirs, and
     * MDATOS.
     */
    public final OMElement buildXml(Vector declarantes,String nifProp){
        OMFactory f = OMAbstractFactory.getOMFactory();
        // Every element in the document uses this empty, unprefixed namespace.
        OMNamespace omNamespace = f.createOMNamespace("", "");
        OMElement model655 = f.createOMElement("M_655", omNamespace);
        model655.addAttribute("ES", "",omNamespace);
        model655.addAttribute("CA", "",omNamespace);
        
        int[] blocA0Casillas = new int[] {1, 2, 68, 83, 90};
        // createBloque adds casillas in array order, so this order (17 before 15, 14 and 16) is
        // the order in the XML.
        int[] blocAKCasillas = new int[] {5, 6, 7, 8, 9, 10, 11, 12, 13, 17, 15, 14, 16, 21, 45};
        int[] blocB0Casillas = new int[] {24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35};
        int[] blocD0Casillas = new int[] {55, 56, 57, 59, 60, 58};
        int[] blocF0Casillas =  new int[] {145, 190, 227, 236, 891, 888, 889, 237, 890, 240, 272, 290, 248, 280, 275, 251, 252};
        
        // Passes each F-block casilla to setCasillaImporte before any block data is filled in.
        for (int i = 0; i < blocF0Casillas.length; i++) {
            this.setCasillaImporte(blocF0Casillas[i]);
        }
            
        Vector herederos = declarantes;
        
        int numeroHerederos = herederos.size();
        
        
        // Diez casillas por heredero, sin las acabadas en 4
        List<Integer> listaCasillaTemp = new ArrayList<Integer>();
        // Each heir gets a run of ten numbers starting at 125, and the number ending in 4 is
        // dropped from each run. Example with two heirs: 125..144 minus 134 and 144 gives 18
        // casillas, 125–133 and 135–143. With no heirs the list stays empty.
        for(int i = 125; i < (125 + (numeroHerederos*10)); i++){
            if(!Integer.toString(i).endsWith("4")){
                listaCasillaTemp.add(i);
            }
        }
        // Copies the list into the int[] that BlockSpec takes.
        int [] herederosCasillas = new int[listaCasillaTemp.size()];
        for(int i=0; i<listaCasillaTemp.size();i++)
            herederosCasillas[i] = listaCasillaTemp.get(i);
            
        
        List<BlockSpec> listaBloques = new ArrayList<BlockSpec>();
            
        listaBloques.add(new BlockSpec(blocA0Casillas, "A_655_0"));
        listaBloques.add(new BlockSpec(blocAKCasillas, "A_655_A"));
        listaBloques.add(new BlockSpec(blocB0Casillas, "A_655_B"));
        listaBloques.add(new BlockSpec(blocD0Casillas, "A_655_D"));
        listaBloques.add(new BlockSpec(blocF0Casillas, "A_655_F"));
        
        // The heir block is only added when there is at least one declarant, so an empty vector
        // produces no A_655_S element.
        if(herederos.size() > 0 ){
            listaBloques.add(new BlockSpec(herederosCasillas, "A_655_S"));
        }
          
        
        // The returned element is the same model655 instance, so the return value is not needed
        // here.
        addBlocks(listaBloques, f, model655,herederos);
        
        OMElement mdatos = f.createOMElement("MDATOS", omNamespace);
        // MDATOS carries the proposer NIF as Base64 of its UTF-8 bytes.
        mdatos.setText(Base64Encoder.encode(nifProp.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        model655.addChild(mdatos);
        
        
        
        return model655;
    }
    
    
    /**
     * For each block, every casilla is first given a value in the data map, and only then is the
     * block element built. Any exception is logged and stops the remaining blocks, but blocks
     * already added stay in model655.
     */
    private OMElement addBlocks(List listaBloques,OMFactory f,OMElement model655,Vector declarants){
        try
        {
            
            for(Iterator itListaDeclarantes = listaBloques.iterator();itListaDeclarantes.hasNext();)
            {
                BlockSpec blockSpec = (BlockSpec) itListaDeclarantes.next();

                for (int i = 0, n = blockSpec.getCasillas().length; i < n; i++)
                {
                    int nCasilla = blockSpec.getCasillas()[i];
                    
                    // A missing casilla gets a single space, so createBloque has a value for every
                    // casilla listed in the block.
                    if (getData().get(new Integer(nCasilla)) == null)
                        getData().put(new Integer(nCasilla), " ");
                    
                    // This runs for each casilla of the heir block, so every heir field is
                    // rewritten for every casilla. Heir k (counting from 0) uses casillas 125+10k
                    // through 125+10k+8, which matches the numbers generated in buildXml.
                    if("A_655_S".equals(blockSpec.getName())){
                        int indexCasilla = 125;
                        for(int x=0;x < declarants.size();x++){
                            DadesDeclarant declarante = (DadesDeclarant)declarants.get(x);
                            if (declarante.getNif() != null) {
                                getData().put(new Integer(indexCasilla), declarante.getNif());
                            }
                            if (declarante.getApellidos() != null){
                                getData().put(new Integer(indexCasilla + 1), declarante.getApellidos());
                            }
                                
                            if (declarante.getVia() != null){
                                 getData().put(new Integer(indexCasilla + 2), declarante.getVia());
                            }
                            
                            if (declarante.getNumero() != null){
                                 getData().put(new Integer(indexCasilla + 3), declarante.getNumero());
                            }    
                                
                            if (declarante.getPiso() != null){
                                getData().put(new Integer(indexCasilla + 4), declarante.getPiso());
                            }
                            
                            if (declarante.getMunicipio() != null){
                                getData().put(new Integer(indexCasilla + 5), declarante.getMunicipio());
                            }
                            
                            if (declarante.getProvincia() != null){
                                getData().put(new Integer(indexCasilla + 6), declarante.getProvincia());
                            }
                            
                            if (declarante.getCp() != null){
                                getData().put(new Integer(indexCasilla + 7), declarante.getCp());
                            }
                           
                            if (declarante.getParentesco() != null){
                                getData().put(new Integer(indexCasilla + 8), declarante.getParentesco());
                            }
                           
                            // Moves on to the next heir's run of ten. Offset 9 is never written,
                            // because it is the number ending in 4 that buildXml drops.
                            indexCasilla+=10;
                            
                        }
                    }
                    
                    // Casilla 83 (block A_655_0) always gets the heir count, overwriting any
                    // stored value. Example: three declarants give "3".
                    if(nCasilla == 83){
                        getData().put(new Integer(nCasilla), String.valueOf(declarants.size()));
                    }
                    
                    
                    if(nCasilla == 82 && getData().get(sourceCasilla) != null){
                        getData().put(new Integer(nCasilla), getData().get(sourceCasilla));
                    }
                    
                    if(nCasilla == 23){
                        getData().get(45);
                    }
                    
                    
                    // Casilla 45 (last in A_655_A) is always set to "1", replacing any value
                    // already present.
                    if(nCasilla == 45){
                        getData().put(new Integer(nCasilla), "1");
                    }
                    
                }

                // Added only after the whole casilla loop, so createBloque sees the defaults and
                // overrides set above.
                model655.addChild(createBloque(f, blockSpec.getName(), blockSpec.getCasillas()));
            }
            
        }catch(Exception e){
            LOGGER.error("error: " + e.getMessage());
        }
            
        
        return  model655;
    }
    
    @Override
    public OMElement toXml() {
        return  super.toXml();
    }
    
    
    
    
    
    @Override
    protected OMElement createBloque(OMFactory f,String name, int[] casillas) {
        // Stays "0" for every block except A_655_S.
        String nPVal = "0";
        OMNamespace omNamespace = f.createOMNamespace("", "");
        OMElement omElementBloque = f.createOMElement(name, omNamespace);
        // Only omElementBloque is returned.
        OMElement omElementBlock = f.createOMElement(name, omNamespace);
        
        
        
        //llamaré a s1 al párrafo 1, s2 al párrafo 2, etc.
        OMElement omElementP = f.createOMElement("P", omNamespace);
        OMElement omElementS1 = f.createOMElement("S_1", omNamespace);
        OMElement omElementS2 = f.createOMElement("S_2", omNamespace);
        OMElement omElementS3 = f.createOMElement("S_3", omNamespace);
        OMElement omElementS4 = f.createOMElement("S_4", omNamespace);
        OMElement omElementS5 = f.createOMElement("S_5", omNamespace);
        OMElement omElementS6 = f.createOMElement("S_6", omNamespace);

        int lang = 0;
        
        addLanguageAttributes(lang, omElementBloque, omNamespace);
        
        for (int i = 0; i < casillas.length; i++) 
        {
            
            // For an ordinary block, each casilla becomes a direct child in array order.
            if(!"A_655_S".equals(name)){
                
                omElementBloque.addChild(createCasilla(f, casillas[i])); 
                
                
            } else {
               
                //omElementS1 son las casillas 125 a 134
                if (Integer.valueOf(casillas[i]).intValue() >= 125 && Integer.valueOf(casillas[i]).intValue() < (125+10)){ 
                    
                    
                    // Casillas arrive in ascending order, so nPVal ends as the group of the last
                    // heir casilla. Example: with two heirs the last casilla is 143, so nPVal is
                    // "2".
                    nPVal = "1"; 
                    omElementS1.addChild(createCasilla(f, casillas[i]));  
                }
                //omElementS2 son las casillas 135 a 144
                if (Integer.valueOf(casillas[i]).intValue() >= 135 && Integer.valueOf(casillas[i]).intValue() < 135 + 10){ 
                    nPVal = "2"; 
                    omElementS2.addChild(createCasilla(f, casillas[i]));  
                }
                //omElementS3 son las casillas 145 a 154
                if (Integer.valueOf(casillas[i]).intValue() >= 145 && Integer.valueOf(casillas[i]).intValue() < 145 + 10){ 
                     nPVal = "3"; 
                    omElementS3.addChild(createCasilla(f, casillas[i]));  
                }
                
                // The groups cover casillas 125 to 184, one group per heir for up to six heirs.
                if (Integer.valueOf(casillas[i]).intValue() >= 155 && Integer.valueOf(casillas[i]).intValue() < 155 + 10){
                    nPVal = "4";
                    omElementS4.addChild(createCasilla(f, casillas[i]));
                }
                    
                if (Integer.valueOf(casillas[i]).intValue() >= 165 && Integer.valueOf(casillas[i]).intValue() < 165 + 10){
                    nPVal = "5";
                    omElementS5.addChild(createCasilla(f, casillas[i]));
                }
                
                if (Integer.valueOf(casillas[i]).intValue() >= 175 && Integer.valueOf(casillas[i]).intValue() < 175 + 10){
                    nPVal = "6";
                    omElementS6.addChild(createCasilla(f, casillas[i])); 
                }
                
            }
        }
        
        if("A_655_S".equals(name)){
            
            // N holds the number of heir sections, and sections S_1 to S_N are added in order
            // below it.
            omElementP.addAttribute("N", nPVal, omNamespace);
            omElementP.addChild(omElementS1);
            
            
            if(Integer.parseInt(nPVal) >= 2){
                
                omElementP.addChild(omElementS2);
            }
            
            if(Integer.parseInt(nPVal) >= 3){
                
                omElementP.addChild(omElementS3);
            }
            
            if(Integer.parseInt(nPVal) >= 4)
                omElementP.addChild(omElementS4);
            
            if(Integer.parseInt(nPVal) >= 5)
                omElementP.addChild(omElementS5);
            
            if(Integer.parseInt(nPVal) >= 6)
                omElementP.addChild(omElementS6);
            
            
            // The heir block contains only the P element; its casillas sit inside the S_n
            // sections.
            omElementBloque.addChild(omElementP);
        }


        
        return omElementBloque;
    }
    
  
}
