/*
 * Holds up to fourteen optional child values, C_19 through C_32, and turns the supplied ones into
 * an XML stream for Axis2 data binding. Each value sits in its own field beside a boolean flag,
 * and the matching setter writes both, raising the flag only for a non-null argument.
 * getPullParser reads the flags in a fixed order, adds a QName and value pair to a list for every
 * raised flag, and hands the list to an ADBXMLStreamReaderImpl. Setters may be called in any order
 * and any number of times before getPullParser; only the last call for each element counts.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Implements ADBBean so Axis2 can serialize an instance through getPullParser; the class is final,
 * so no subclass can add elements to the stream.
 */
public final class Group19To32Bean
        implements
        ADBBean {

    /**
     * Value written as element C_19; it is null until setElement19 receives a non-null argument,
     * and null again after setElement19(null).
     */
    private StringBean120 element19 ;

    /**
     * Presence flag for element19; getPullParser tests this flag, not the field, to decide whether
     * C_19 is emitted.
     */
    private boolean hasElement19 = false;

    /**
     * Typed StringValueBean22 rather than StringBean120 like its neighbours, so setElement20
     * accepts only that type.
     */
    private StringValueBean22 element20 ;

    private boolean hasElement20 = false;

    private StringBean120 element21 ;

    private boolean hasElement21 = false;

    private StringBean120 element22 ;

    private boolean hasElement22 = false;

    private StringBean120 element23 ;

    private boolean hasElement23 = false;

    private StringBean120 element24 ;

    private boolean hasElement24 = false;

    /**
     * element25 is a StringBean105 and element26 a StringValueBean15; each setter's parameter type
     * matches its field.
     */
    private StringBean105 element25 ;

    private boolean hasElement25 = false;

    private StringValueBean15 element26 ;

    private boolean hasElement26 = false;

    private StringBean120 element27 ;

    private boolean hasElement27 = false;

    private StringBean120 element28 ;

    private boolean hasElement28 = false;

    private StringBean120 element29 ;

    private boolean hasElement29 = false;

    private StringBean120 element30 ;

    private boolean hasElement30 = false;

    private StringBean120 element31 ;

    private boolean hasElement31 = false;

    private StringBean120 element32 ;

    private boolean hasElement32 = false;




    /**
     * field for C_19
     */

    public final void setElement19(StringBean120 param){

            // A null argument clears the flag instead of throwing, so setElement19(x) followed by
            // setElement19(null) removes C_19 from the output again.
            if (param != null){
                //update the setting tracker
                hasElement19 = true;
            } else {
               hasElement19 = false;

            }

            // Assigned in both branches, so after any setter call the flag is true exactly when
            // the field holds a value.
            this.element19=param;


    }


    /**
     * field for C_20
     */

    public final void setElement20(StringValueBean22 param){

            if (param != null){
                //update the setting tracker
                hasElement20 = true;
            } else {
               hasElement20 = false;

            }

            this.element20=param;


    }


    /**
     * field for C_21
     */

    public final void setElement21(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement21 = true;
            } else {
               hasElement21 = false;

            }

            this.element21=param;


    }


    /**
     * field for C_22
     */

    public final void setElement22(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement22 = true;
            } else {
               hasElement22 = false;

            }

            this.element22=param;


    }


    /**
     * field for C_23
     */

    public final void setElement23(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement23 = true;
            } else {
               hasElement23 = false;

            }

            this.element23=param;


    }


    /**
     * field for C_24
     */

    public final void setElement24(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement24 = true;
            } else {
               hasElement24 = false;

            }

            this.element24=param;


    }


    /**
     * field for C_25
     */

    public final void setElement25(StringBean105 param){

            if (param != null){
                //update the setting tracker
                hasElement25 = true;
            } else {
               hasElement25 = false;

            }

            // The StringBean105 value is stored as given; no check of its contents happens here.
            this.element25=param;


    }


    /**
     * field for C_26
     */

    public final void setElement26(StringValueBean15 param){

            if (param != null){
                //update the setting tracker
                hasElement26 = true;
            } else {
               hasElement26 = false;

            }

            this.element26=param;


    }


    /**
     * field for C_27
     */

    public final void setElement27(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement27 = true;
            } else {
               hasElement27 = false;

            }

            this.element27=param;


    }


    /**
     * field for C_28
     */

    public final void setElement28(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement28 = true;
            } else {
               hasElement28 = false;

            }

            this.element28=param;


    }


    /**
     * field for C_29
     */

    public final void setElement29(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement29 = true;
            } else {
               hasElement29 = false;

            }

            this.element29=param;


    }


    /**
     * field for C_30
     */

    public final void setElement30(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement30 = true;
            } else {
               hasElement30 = false;

            }

            this.element30=param;


    }


    /**
     * field for C_31
     */

    public final void setElement31(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement31 = true;
            } else {
               hasElement31 = false;

            }

            this.element31=param;


    }


    /**
     * field for C_32
     */

    public final void setElement32(StringBean120 param){

            if (param != null){
                //update the setting tracker
                hasElement32 = true;
            } else {
               hasElement32 = false;

            }

            // As with every setter here, a later call replaces the earlier value rather than
            // adding a second C_32.
            this.element32=param;


    }


    /**
     * Only elements whose setter received a non-null value are written.
     */
    public final XMLStreamReader getPullParser(QName name) {
        // Collects alternating entries, a QName followed by its value, which
        // ADBXMLStreamReaderImpl reads as name and value pairs; with no flag set the list stays
        // empty and the element has no children.
        ArrayList list = new ArrayList<>();
        // Never filled, so the element named by the name parameter is written without attributes.
        ArrayList attributes = new ArrayList<>();
        // Blocks run in ascending element number, so output order is fixed: setting C_30 and then
        // C_19 still yields C_19 before C_30.
        if (hasElement19) {
            // Every element uses the same namespace URI; only the local part changes, from C_19 up
            // to C_32.
            list.add(new QName("http://www.melsano.es/services/", "C_19"));
            // Checked after the name is added; if it throws, the partly built list is dropped with
            // the exception and no reader is returned.
            if (element19 == null) {
                throw new RuntimeException("C_19 cannot be null!!");
            }
            list.add(element19);
        }
        if (hasElement20) {
            list.add(new QName("http://www.melsano.es/services/", "C_20"));
            if (element20 == null) {
                throw new RuntimeException("C_20 cannot be null!!");
            }
            list.add(element20);
        }
        if (hasElement21) {
            list.add(new QName("http://www.melsano.es/services/", "C_21"));
            if (element21 == null) {
                throw new RuntimeException("C_21 cannot be null!!");
            }
            list.add(element21);
        }
        if (hasElement22) {
            list.add(new QName("http://www.melsano.es/services/", "C_22"));
            if (element22 == null) {
                throw new RuntimeException("C_22 cannot be null!!");
            }
            list.add(element22);
        }
        if (hasElement23) {
            list.add(new QName("http://www.melsano.es/services/", "C_23"));
            if (element23 == null) {
                throw new RuntimeException("C_23 cannot be null!!");
            }
            list.add(element23);
        }
        if (hasElement24) {
            list.add(new QName("http://www.melsano.es/services/", "C_24"));
            if (element24 == null) {
                throw new RuntimeException("C_24 cannot be null!!");
            }
            list.add(element24);
        }
        // element25 and element26 have other value types, but they enter the list the same way, as
        // plain objects right after their QName.
        if (hasElement25) {
            list.add(new QName("http://www.melsano.es/services/", "C_25"));
            if (element25 == null) {
                throw new RuntimeException("C_25 cannot be null!!");
            }
            list.add(element25);
        }
        if (hasElement26) {
            list.add(new QName("http://www.melsano.es/services/", "C_26"));
            if (element26 == null) {
                throw new RuntimeException("C_26 cannot be null!!");
            }
            list.add(element26);
        }
        if (hasElement27) {
            list.add(new QName("http://www.melsano.es/services/", "C_27"));
            if (element27 == null) {
                throw new RuntimeException("C_27 cannot be null!!");
            }
            list.add(element27);
        }
        if (hasElement28) {
            list.add(new QName("http://www.melsano.es/services/", "C_28"));
            if (element28 == null) {
                throw new RuntimeException("C_28 cannot be null!!");
            }
            list.add(element28);
        }
        if (hasElement29) {
            list.add(new QName("http://www.melsano.es/services/", "C_29"));
            if (element29 == null) {
                throw new RuntimeException("C_29 cannot be null!!");
            }
            list.add(element29);
        }
        if (hasElement30) {
            list.add(new QName("http://www.melsano.es/services/", "C_30"));
            if (element30 == null) {
                throw new RuntimeException("C_30 cannot be null!!");
            }
            list.add(element30);
        }
        if (hasElement31) {
            list.add(new QName("http://www.melsano.es/services/", "C_31"));
            if (element31 == null) {
                throw new RuntimeException("C_31 cannot be null!!");
            }
            list.add(element31);
        }
        // Last pair; when all fourteen flags are set the list ends with 28 entries, two per
        // element.
        if (hasElement32) {
            list.add(new QName("http://www.melsano.es/services/", "C_32"));
            if (element32 == null) {
                throw new RuntimeException("C_32 cannot be null!!");
            }
            list.add(element32);
        }
        // The name argument becomes the enclosing element, and toArray turns both lists into the
        // Object arrays the reader constructor takes.
        return new ADBXMLStreamReaderImpl(name, list.toArray(), attributes.toArray());
    }

}
