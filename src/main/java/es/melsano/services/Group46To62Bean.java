/*
 * Carries up to seventeen optional values, C_46 through C_62, mixing BooleanBean-family types,
 * several string value types and StringBean120, and serializes the supplied ones through Axis2
 * ADB. Every value has a boolean presence flag that its setter keeps in step, true only for a
 * non-null argument. getPullParser checks the flags from 46 to 62 in turn, adds a QName and value
 * pair to a list for each raised flag, and gives the list to an ADBXMLStreamReaderImpl as the
 * children of the requested element. Setters can run in any order before serialization, and a
 * later call for the same element replaces the earlier one.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Final ADBBean; serialization happens only through getPullParser, using whatever the setters
 * stored up to that point.
 */
public final class Group46To62Bean
        implements
        ADBBean {

    /**
     * Held as an object reference, so "not supplied" is represented by null plus a false flag, not
     * by any value inside the BooleanBean.
     */
    private BooleanBean element46 ;

    /**
     * getPullParser reads this flag, not element46, when deciding whether C_46 is written.
     */
    private boolean hasElement46 = false;

    /**
     * element47 and element48 use BooleanBeanOne and BooleanBeanTwo, while element49 and element50
     * reuse BooleanBean; each setter takes exactly its field's type.
     */
    private BooleanBeanOne element47 ;

    private boolean hasElement47 = false;

    private BooleanBeanTwo element48 ;

    private boolean hasElement48 = false;

    private BooleanBean element49 ;

    private boolean hasElement49 = false;

    private BooleanBean element50 ;

    private boolean hasElement50 = false;

    /**
     * element51, element52 and element53 use StringValue8, StringValue15 and StringBean187; from
     * element54 on every field is a StringBean120.
     */
    private StringValue8 element51 ;

    private boolean hasElement51 = false;

    private StringValue15 element52 ;

    private boolean hasElement52 = false;

    private StringBean187 element53 ;

    private boolean hasElement53 = false;

    private StringBean120 element54 ;

    private boolean hasElement54 = false;

    private StringBean120 element55 ;

    private boolean hasElement55 = false;

    private StringBean120 element56 ;

    private boolean hasElement56 = false;

    private StringBean120 element57 ;

    private boolean hasElement57 = false;

    private StringBean120 element58 ;

    private boolean hasElement58 = false;

    private StringBean120 element59 ;

    private boolean hasElement59 = false;

    private StringBean120 element60 ;

    private boolean hasElement60 = false;

    private StringBean120 element61 ;

    private boolean hasElement61 = false;

    private StringBean120 element62 ;

    private boolean hasElement62 = false;




    /**
     * field for C_46
     */

    public final void setElement46(BooleanBean param){

            // Passing null lowers the flag instead of raising an error, so setElement46(null)
            // removes C_46 from a later serialization.
            if (param != null){
                //update the setting tracker
                hasElement46 = true;
            } else {
               hasElement46 = false;

            }

            // The field is written whatever the branch, so flag and field always agree after a
            // setter returns.
            this.element46=param;


    }


    /**
     * field for C_47
     */

    public final void setElement47(BooleanBeanOne param){

            if (param != null){
                //update the setting tracker
                hasElement47 = true;
            } else {
               hasElement47 = false;

            }

            this.element47=param;


    }


    /**
     * field for C_48
     */

    public final void setElement48(BooleanBeanTwo param){

            // The BooleanBeanTwo setter follows the same rule: non-null turns C_48 on, null turns
            // it off.
            if (param != null){
                //update the setting tracker
                hasElement48 = true;
            } else {
               hasElement48 = false;

            }

            this.element48=param;


    }


    /**
     * field for C_49
     */

    public final void setElement49(BooleanBean param){

            if (param != null){
                //update the setting tracker
                hasElement49 = true;
            } else {
               hasElement49 = false;

            }

            this.element49=param;


    }


    /**
     * field for C_50
     */

    public final void setElement50(BooleanBean param){

            if (param != null){
                //update the setting tracker
                hasElement50 = true;
            } else {
               hasElement50 = false;

            }

            this.element50=param;


    }


    /**
     * field for C_51
     */

    public final void setElement51(StringValue8 param){

            if (param != null){
                //update the setting tracker
                hasElement51 = true;
            } else {
               hasElement51 = false;

            }

            // The StringValue8 reference is stored as given; nothing here inspects or converts its
            // contents.
            this.element51=param;


    }


    /**
     * field for C_52
     */

    public final void setElement52(StringValue15 param){

            if (param != null){
                //update the setting tracker
                hasElement52 = true;
            } else {
               hasElement52 = false;

            }

            this.element52=param;


    }


    /**
     * field for C_53
     */

    public final void setElement53(StringBean187 param){

            if (param != null){
                //update the setting tracker
                hasElement53 = true;
            } else {
               hasElement53 = false;

            }

            // StringBean187 values are stored the same way as the other types; no length or
            // content check is made at this point.
            this.element53=param;


    }


    /**
     * field for C_54
     */

    public final void setElement54(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement54 = true;
            } else {
               hasElement54 = false;

            }

            this.element54=param;


    }


    /**
     * field for C_55
     */

    public final void setElement55(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement55 = true;
            } else {
               hasElement55 = false;

            }

            this.element55=param;


    }


    /**
     * field for C_56
     */

    public final void setElement56(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement56 = true;
            } else {
               hasElement56 = false;

            }

            this.element56=param;


    }


    /**
     * field for C_57
     */

    public final void setElement57(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement57 = true;
            } else {
               hasElement57 = false;

            }

            this.element57=param;


    }


    /**
     * field for C_58
     */

    public final void setElement58(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement58 = true;
            } else {
               hasElement58 = false;

            }

            this.element58=param;


    }


    /**
     * field for C_59
     */

    public final void setElement59(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement59 = true;
            } else {
               hasElement59 = false;

            }

            this.element59=param;


    }


    /**
     * field for C_60
     */

    public final void setElement60(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement60 = true;
            } else {
               hasElement60 = false;

            }

            this.element60=param;


    }


    /**
     * field for C_61
     */

    public final void setElement61(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement61 = true;
            } else {
               hasElement61 = false;

            }

            this.element61=param;


    }


    /**
     * field for C_62
     */

    public final void setElement62(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement62 = true;
            } else {
               hasElement62 = false;

            }

            // Last setter; like the rest, calling it again overwrites element62 rather than adding
            // a second C_62.
            this.element62=param;


    }


    /**
     * Only elements whose setter received a non-null value are written.
     */
    public final XMLStreamReader getPullParser(QName name) {
        // Receives alternating entries, QName then value, the pair layout ADBXMLStreamReaderImpl
        // reads to build child elements.
        ArrayList list = new ArrayList<>();
        // Never filled, so the element named by the name parameter is written with no attributes.
        ArrayList attributes = new ArrayList<>();
        // Blocks run from 46 to 62 whatever order the setters were called in; setting C_53 then
        // C_47 still writes C_47 first.
        if (hasElement46) {
            // All elements share one namespace URI; only the local part, C_46 to C_62, differs.
            list.add(new QName("http://www.melsano.es/services/", "C_46"));
            // The name is already in the list when this check runs; throwing abandons the list, so
            // no half-built reader escapes.
            if (element46 == null) {
                throw new RuntimeException("C_46 cannot be null!!");
            }
            // Values of every type go in as plain objects, so the Boolean and string beans need no
            // separate handling here.
            list.add(element46);
        }
        if (hasElement47) {
            list.add(new QName("http://www.melsano.es/services/", "C_47"));
            if (element47 == null) {
                throw new RuntimeException("C_47 cannot be null!!");
            }
            list.add(element47);
        }
        if (hasElement48) {
            list.add(new QName("http://www.melsano.es/services/", "C_48"));
            if (element48 == null) {
                throw new RuntimeException("C_48 cannot be null!!");
            }
            list.add(element48);
        }
        if (hasElement49) {
            list.add(new QName("http://www.melsano.es/services/", "C_49"));
            if (element49 == null) {
                throw new RuntimeException("C_49 cannot be null!!");
            }
            list.add(element49);
        }
        if (hasElement50) {
            list.add(new QName("http://www.melsano.es/services/", "C_50"));
            if (element50 == null) {
                throw new RuntimeException("C_50 cannot be null!!");
            }
            list.add(element50);
        }
        // From here the value types change to StringValue8, StringValue15 and StringBean187, but
        // the pair layout stays the same.
        if (hasElement51) {
            list.add(new QName("http://www.melsano.es/services/", "C_51"));
            if (element51 == null) {
                throw new RuntimeException("C_51 cannot be null!!");
            }
            list.add(element51);
        }
        if (hasElement52) {
            list.add(new QName("http://www.melsano.es/services/", "C_52"));
            if (element52 == null) {
                throw new RuntimeException("C_52 cannot be null!!");
            }
            list.add(element52);
        }
        if (hasElement53) {
            list.add(new QName("http://www.melsano.es/services/", "C_53"));
            if (element53 == null) {
                throw new RuntimeException("C_53 cannot be null!!");
            }
            list.add(element53);
        }
        if (hasElement54) {
            list.add(new QName("http://www.melsano.es/services/", "C_54"));
            if (element54 == null) {
                throw new RuntimeException("C_54 cannot be null!!");
            }
            list.add(element54);
        }
        if (hasElement55) {
            list.add(new QName("http://www.melsano.es/services/", "C_55"));
            if (element55 == null) {
                throw new RuntimeException("C_55 cannot be null!!");
            }
            list.add(element55);
        }
        if (hasElement56) {
            list.add(new QName("http://www.melsano.es/services/", "C_56"));
            if (element56 == null) {
                throw new RuntimeException("C_56 cannot be null!!");
            }
            list.add(element56);
        }
        if (hasElement57) {
            list.add(new QName("http://www.melsano.es/services/", "C_57"));
            if (element57 == null) {
                throw new RuntimeException("C_57 cannot be null!!");
            }
            list.add(element57);
        }
        if (hasElement58) {
            list.add(new QName("http://www.melsano.es/services/", "C_58"));
            if (element58 == null) {
                throw new RuntimeException("C_58 cannot be null!!");
            }
            list.add(element58);
        }
        if (hasElement59) {
            list.add(new QName("http://www.melsano.es/services/", "C_59"));
            if (element59 == null) {
                throw new RuntimeException("C_59 cannot be null!!");
            }
            list.add(element59);
        }
        if (hasElement60) {
            list.add(new QName("http://www.melsano.es/services/", "C_60"));
            if (element60 == null) {
                throw new RuntimeException("C_60 cannot be null!!");
            }
            list.add(element60);
        }
        if (hasElement61) {
            list.add(new QName("http://www.melsano.es/services/", "C_61"));
            if (element61 == null) {
                throw new RuntimeException("C_61 cannot be null!!");
            }
            list.add(element61);
        }
        // Final pair; if only C_47 and C_53 were set the list is [C_47 name, element47, C_53 name,
        // element53], four entries, and with all seventeen set it holds 34.
        if (hasElement62) {
            list.add(new QName("http://www.melsano.es/services/", "C_62"));
            if (element62 == null) {
                throw new RuntimeException("C_62 cannot be null!!");
            }
            list.add(element62);
        }
        // The name argument is the enclosing element, and toArray turns both lists into the Object
        // arrays the reader constructor takes.
        return new ADBXMLStreamReaderImpl(name, list.toArray(), attributes.toArray());
    }

}
