/*
 * Gathers up to thirteen optional values, C_33 to C_45, and exposes the supplied ones as an XML
 * pull stream for Axis2 ADB serialization. Each value is paired with a boolean presence flag that
 * only its setter writes: true for a non-null argument, false for null. getPullParser walks the
 * flags from 33 to 45, appends a namespace-qualified name and the value for each raised flag, and
 * wraps the result in an ADBXMLStreamReaderImpl. Values can be set in any order before
 * serialization; an element never set, or last set to null, is absent from the stream.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Final ADBBean whose only output path is getPullParser; callers fill it through the setters
 * first.
 */
public final class Group33To45Bean
        implements
        ADBBean {

    /**
     * Value for C_33; null both before any setter call and after setElement33(null).
     */
    private StringBean120 element33 ;

    /**
     * Starts false, so a freshly built instance serializes to an empty enclosing element.
     */
    private boolean hasElement33 = false;

    private StringBean120 element34 ;

    private boolean hasElement34 = false;

    /**
     * The one field here not typed StringBean120; setElement35 therefore takes a StringParamJ.
     */
    private StringParamJ element35 ;

    private boolean hasElement35 = false;

    private StringBean120 element36 ;

    private boolean hasElement36 = false;

    private StringBean120 element37 ;

    private boolean hasElement37 = false;

    private StringBean120 element38 ;

    private boolean hasElement38 = false;

    private StringBean120 element39 ;

    private boolean hasElement39 = false;

    private StringBean120 element40 ;

    private boolean hasElement40 = false;

    private StringBean120 element41 ;

    private boolean hasElement41 = false;

    private StringBean120 element42 ;

    private boolean hasElement42 = false;

    private StringBean120 element43 ;

    private boolean hasElement43 = false;

    private StringBean120 element44 ;

    private boolean hasElement44 = false;

    private StringBean120 element45 ;

    private boolean hasElement45 = false;




    /**
     * field for C_33
     */

    public final void setElement33(StringBean120 param){

            // Null is accepted and only clears the flag, so a caller can drop C_33 from the output
            // by passing null.
            if (param != null){
                //update the setting tracker
                hasElement33 = true;
            } else {
               hasElement33 = false;

            }

            // Stored after the flag is updated; the reference is kept as given, so later changes
            // to that object show up when the bean is serialized.
            this.element33=param;


    }


    /**
     * field for C_34
     */

    public final void setElement34(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement34 = true;
            } else {
               hasElement34 = false;

            }

            this.element34=param;


    }


    /**
     * field for C_35
     */

    public final void setElement35(StringParamJ param){

            if (param != null){
                //update the setting tracker
                hasElement35 = true;
            } else {
               // Same rule for the StringParamJ value: null turns C_35 off rather than raising an
               // error.
               hasElement35 = false;

            }

            this.element35=param;


    }


    /**
     * field for C_36
     */

    public final void setElement36(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement36 = true;
            } else {
               hasElement36 = false;

            }

            this.element36=param;


    }


    /**
     * field for C_37
     */

    public final void setElement37(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement37 = true;
            } else {
               hasElement37 = false;

            }

            this.element37=param;


    }


    /**
     * field for C_38
     */

    public final void setElement38(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement38 = true;
            } else {
               hasElement38 = false;

            }

            this.element38=param;


    }


    /**
     * field for C_39
     */

    public final void setElement39(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement39 = true;
            } else {
               hasElement39 = false;

            }

            this.element39=param;


    }


    /**
     * field for C_40
     */

    public final void setElement40(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement40 = true;
            } else {
               hasElement40 = false;

            }

            this.element40=param;


    }


    /**
     * field for C_41
     */

    public final void setElement41(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement41 = true;
            } else {
               hasElement41 = false;

            }

            this.element41=param;


    }


    /**
     * field for C_42
     */

    public final void setElement42(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement42 = true;
            } else {
               hasElement42 = false;

            }

            this.element42=param;


    }


    /**
     * field for C_43
     */

    public final void setElement43(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement43 = true;
            } else {
               hasElement43 = false;

            }

            this.element43=param;


    }


    /**
     * field for C_44
     */

    public final void setElement44(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement44 = true;
            } else {
               hasElement44 = false;

            }

            this.element44=param;


    }


    /**
     * field for C_45
     */

    public final void setElement45(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement45 = true;
            } else {
               hasElement45 = false;

            }

            // Assigning null here also makes the field null, keeping flag and field in agreement.
            this.element45=param;


    }


    /**
     * Only elements whose setter received a non-null value are written.
     */
    public final XMLStreamReader getPullParser(QName name) {
        // Filled with alternating entries, QName then value, the layout ADBXMLStreamReaderImpl
        // walks to produce child elements.
        ArrayList list = new ArrayList<>();
        // Stays empty, so no attributes are written on the enclosing element.
        ArrayList attributes = new ArrayList<>();
        // Order of these blocks, not order of setter calls, fixes output order: setting C_45 then
        // C_33 still writes C_33 first.
        if (hasElement33) {
            // The name is added before the null check, so the value always lands directly after
            // its own QName.
            list.add(new QName("http://www.melsano.es/services/", "C_33"));
            // A RuntimeException here aborts the whole call; no partial reader is returned.
            if (element33 == null) {
                throw new RuntimeException("C_33 cannot be null!!");
            }
            list.add(element33);
        }
        if (hasElement34) {
            list.add(new QName("http://www.melsano.es/services/", "C_34"));
            if (element34 == null) {
                throw new RuntimeException("C_34 cannot be null!!");
            }
            list.add(element34);
        }
        // C_35 goes into the list as its StringParamJ object, just like the StringBean120 values.
        if (hasElement35) {
            list.add(new QName("http://www.melsano.es/services/", "C_35"));
            if (element35 == null) {
                throw new RuntimeException("C_35 cannot be null!!");
            }
            list.add(element35);
        }
        if (hasElement36) {
            list.add(new QName("http://www.melsano.es/services/", "C_36"));
            if (element36 == null) {
                throw new RuntimeException("C_36 cannot be null!!");
            }
            list.add(element36);
        }
        if (hasElement37) {
            list.add(new QName("http://www.melsano.es/services/", "C_37"));
            if (element37 == null) {
                throw new RuntimeException("C_37 cannot be null!!");
            }
            list.add(element37);
        }
        if (hasElement38) {
            list.add(new QName("http://www.melsano.es/services/", "C_38"));
            if (element38 == null) {
                throw new RuntimeException("C_38 cannot be null!!");
            }
            list.add(element38);
        }
        if (hasElement39) {
            list.add(new QName("http://www.melsano.es/services/", "C_39"));
            if (element39 == null) {
                throw new RuntimeException("C_39 cannot be null!!");
            }
            list.add(element39);
        }
        if (hasElement40) {
            list.add(new QName("http://www.melsano.es/services/", "C_40"));
            if (element40 == null) {
                throw new RuntimeException("C_40 cannot be null!!");
            }
            list.add(element40);
        }
        if (hasElement41) {
            list.add(new QName("http://www.melsano.es/services/", "C_41"));
            if (element41 == null) {
                throw new RuntimeException("C_41 cannot be null!!");
            }
            list.add(element41);
        }
        if (hasElement42) {
            list.add(new QName("http://www.melsano.es/services/", "C_42"));
            if (element42 == null) {
                throw new RuntimeException("C_42 cannot be null!!");
            }
            list.add(element42);
        }
        if (hasElement43) {
            list.add(new QName("http://www.melsano.es/services/", "C_43"));
            if (element43 == null) {
                throw new RuntimeException("C_43 cannot be null!!");
            }
            list.add(element43);
        }
        if (hasElement44) {
            list.add(new QName("http://www.melsano.es/services/", "C_44"));
            if (element44 == null) {
                throw new RuntimeException("C_44 cannot be null!!");
            }
            list.add(element44);
        }
        // Final pair; with every flag raised the list holds 26 entries, two for each of the
        // thirteen elements.
        if (hasElement45) {
            list.add(new QName("http://www.melsano.es/services/", "C_45"));
            if (element45 == null) {
                throw new RuntimeException("C_45 cannot be null!!");
            }
            list.add(element45);
        }
        // Wraps the pairs under the element named by the name parameter; toArray supplies the
        // Object arrays the constructor takes.
        return new ADBXMLStreamReaderImpl(name, list.toArray(), attributes.toArray());
    }

}
