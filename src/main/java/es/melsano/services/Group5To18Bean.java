/*
 * Holds up to fourteen optional values, C_5 through C_18, and turns the supplied ones into an XML
 * stream for Axis2 ADB serialization. Each value has a matching boolean flag, and only the value's
 * setter changes the two, raising the flag for a non-null argument and lowering it for null.
 * getPullParser goes through the flags from 5 to 18, adds a QName and value pair for each raised
 * flag, and builds an ADBXMLStreamReaderImpl from the pairs. Setters may be called in any order
 * and repeated before serialization; the last call per element decides what is written.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Final ADBBean filled through its setters and read out only by getPullParser.
 */
public final class Group5To18Bean
        implements
        ADBBean {

    /**
     * Value for C_5; null until setElement5 gets a non-null argument, and null again after
     * setElement5(null).
     */
    private StringBean120 element5 ;

    /**
     * A new instance has every flag false, so serializing it before any setter call gives an
     * element with no children.
     */
    private boolean hasElement5 = false;

    /**
     * Typed StringElementH, and element14 below is a StringLiteral; all other fields here are
     * StringBean120.
     */
    private StringElementH element6 ;

    private boolean hasElement6 = false;

    private StringBean120 element7 ;

    private boolean hasElement7 = false;

    private StringBean120 element8 ;

    private boolean hasElement8 = false;

    private StringBean120 element9 ;

    private boolean hasElement9 = false;

    private StringBean120 element10 ;

    private boolean hasElement10 = false;

    private StringBean120 element11 ;

    private boolean hasElement11 = false;

    private StringBean120 element12 ;

    private boolean hasElement12 = false;

    private StringBean120 element13 ;

    private boolean hasElement13 = false;

    private StringLiteral element14 ;

    private boolean hasElement14 = false;

    private StringBean120 element15 ;

    private boolean hasElement15 = false;

    private StringBean120 element16 ;

    private boolean hasElement16 = false;

    private StringBean120 element17 ;

    private boolean hasElement17 = false;

    private StringBean120 element18 ;

    private boolean hasElement18 = false;




    /**
     * field for C_5
     */

    public final void setElement5(StringBean120 param){

            // Null is accepted without error and only turns C_5 off, which lets a caller withdraw
            // a value set earlier.
            if (param != null){
                //update the setting tracker
                hasElement5 = true;
            } else {
               hasElement5 = false;

            }

            // Written in both branches, so after any setter the flag is true exactly when the
            // field is non-null.
            this.element5=param;


    }


    /**
     * field for C_6
     */

    public final void setElement6(StringElementH param){

            if (param != null){
                //update the setting tracker
                hasElement6 = true;
            } else {
               hasElement6 = false;

            }

            // The StringElementH reference is kept as given; later changes to that object appear
            // when the bean is serialized.
            this.element6=param;


    }


    /**
     * field for C_7
     */

    public final void setElement7(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement7 = true;
            } else {
               hasElement7 = false;

            }

            this.element7=param;


    }


    /**
     * field for C_8
     */

    public final void setElement8(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement8 = true;
            } else {
               hasElement8 = false;

            }

            this.element8=param;


    }


    /**
     * field for C_9
     */

    public final void setElement9(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement9 = true;
            } else {
               hasElement9 = false;

            }

            this.element9=param;


    }


    /**
     * field for C_10
     */

    public final void setElement10(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement10 = true;
            } else {
               hasElement10 = false;

            }

            this.element10=param;


    }


    /**
     * field for C_11
     */

    public final void setElement11(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement11 = true;
            } else {
               hasElement11 = false;

            }

            this.element11=param;


    }


    /**
     * field for C_12
     */

    public final void setElement12(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement12 = true;
            } else {
               hasElement12 = false;

            }

            this.element12=param;


    }


    /**
     * field for C_13
     */

    public final void setElement13(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement13 = true;
            } else {
               hasElement13 = false;

            }

            this.element13=param;


    }


    /**
     * field for C_14
     */

    public final void setElement14(StringLiteral param){

            // Example: setElement6(h), setElement14(l), then setElement14(null) leaves only the
            // C_6 flag raised, so only C_6 is written.
            if (param != null){
                //update the setting tracker
                hasElement14 = true;
            } else {
               hasElement14 = false;

            }

            this.element14=param;


    }


    /**
     * field for C_15
     */

    public final void setElement15(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement15 = true;
            } else {
               hasElement15 = false;

            }

            this.element15=param;


    }


    /**
     * field for C_16
     */

    public final void setElement16(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement16 = true;
            } else {
               hasElement16 = false;

            }

            this.element16=param;


    }


    /**
     * field for C_17
     */

    public final void setElement17(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement17 = true;
            } else {
               hasElement17 = false;

            }

            this.element17=param;


    }


    /**
     * field for C_18
     */

    public final void setElement18(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement18 = true;
            } else {
               hasElement18 = false;

            }

            // Last setter; repeating it overwrites element18 rather than producing a second C_18.
            this.element18=param;


    }


    /**
     * Only elements whose setter received a non-null value are written.
     */
    public final XMLStreamReader getPullParser(QName name) {
        // Filled with alternating entries, QName then value, the layout ADBXMLStreamReaderImpl
        // reads as name and value pairs.
        ArrayList list = new ArrayList<>();
        // Stays empty, so the enclosing element carries no attributes.
        ArrayList attributes = new ArrayList<>();
        // Output order follows these blocks, 5 up to 18, not the order in which setters were
        // called.
        if (hasElement5) {
            // Every element uses the same namespace URI; only the local part, C_5 to C_18,
            // changes.
            list.add(new QName("http://www.melsano.es/services/", "C_5"));
            // Runs after the name is added; a RuntimeException here abandons the list and returns
            // no reader.
            if (element5 == null) {
                throw new RuntimeException("C_5 cannot be null!!");
            }
            list.add(element5);
        }
        // The StringElementH value enters the list as a plain object, exactly like the
        // StringBean120 values.
        if (hasElement6) {
            list.add(new QName("http://www.melsano.es/services/", "C_6"));
            if (element6 == null) {
                throw new RuntimeException("C_6 cannot be null!!");
            }
            list.add(element6);
        }
        if (hasElement7) {
            list.add(new QName("http://www.melsano.es/services/", "C_7"));
            if (element7 == null) {
                throw new RuntimeException("C_7 cannot be null!!");
            }
            list.add(element7);
        }
        if (hasElement8) {
            list.add(new QName("http://www.melsano.es/services/", "C_8"));
            if (element8 == null) {
                throw new RuntimeException("C_8 cannot be null!!");
            }
            list.add(element8);
        }
        if (hasElement9) {
            list.add(new QName("http://www.melsano.es/services/", "C_9"));
            if (element9 == null) {
                throw new RuntimeException("C_9 cannot be null!!");
            }
            list.add(element9);
        }
        if (hasElement10) {
            list.add(new QName("http://www.melsano.es/services/", "C_10"));
            if (element10 == null) {
                throw new RuntimeException("C_10 cannot be null!!");
            }
            list.add(element10);
        }
        if (hasElement11) {
            list.add(new QName("http://www.melsano.es/services/", "C_11"));
            if (element11 == null) {
                throw new RuntimeException("C_11 cannot be null!!");
            }
            list.add(element11);
        }
        if (hasElement12) {
            list.add(new QName("http://www.melsano.es/services/", "C_12"));
            if (element12 == null) {
                throw new RuntimeException("C_12 cannot be null!!");
            }
            list.add(element12);
        }
        if (hasElement13) {
            list.add(new QName("http://www.melsano.es/services/", "C_13"));
            if (element13 == null) {
                throw new RuntimeException("C_13 cannot be null!!");
            }
            list.add(element13);
        }
        // The StringLiteral value for C_14 is paired the same way, directly after its QName.
        if (hasElement14) {
            list.add(new QName("http://www.melsano.es/services/", "C_14"));
            if (element14 == null) {
                throw new RuntimeException("C_14 cannot be null!!");
            }
            list.add(element14);
        }
        if (hasElement15) {
            list.add(new QName("http://www.melsano.es/services/", "C_15"));
            if (element15 == null) {
                throw new RuntimeException("C_15 cannot be null!!");
            }
            list.add(element15);
        }
        if (hasElement16) {
            list.add(new QName("http://www.melsano.es/services/", "C_16"));
            if (element16 == null) {
                throw new RuntimeException("C_16 cannot be null!!");
            }
            list.add(element16);
        }
        if (hasElement17) {
            list.add(new QName("http://www.melsano.es/services/", "C_17"));
            if (element17 == null) {
                throw new RuntimeException("C_17 cannot be null!!");
            }
            list.add(element17);
        }
        // Final pair; with all fourteen flags raised the list holds 28 entries.
        if (hasElement18) {
            list.add(new QName("http://www.melsano.es/services/", "C_18"));
            if (element18 == null) {
                throw new RuntimeException("C_18 cannot be null!!");
            }
            list.add(element18);
        }
        // The name argument becomes the enclosing element, and toArray converts both lists into
        // the Object arrays the reader constructor takes.
        return new ADBXMLStreamReaderImpl(name, list.toArray(), attributes.toArray());
    }

}
