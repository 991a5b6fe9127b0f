/*
 * Holds up to fourteen optional child values and turns them into an Axis2 databinding XML stream.
 * Each setter stores a value and records whether it is present. getPullParser walks the parts in
 * fixed order from part1 to part14. For each present part it emits a name in the service namespace
 * followed by the value, with local names C_5 through C_18. Parts never set, or set to null,
 * produce no element, and no attributes are emitted.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class CompositeRequest implements ADBBean {

    /**
     * Each partN field is paired with a hasPartN flag. Only the setters change them, so a flag is
     * true exactly when its field was last set to a non-null value. getPullParser reads the flags
     * to decide which elements appear.
     */
    private StringBean120 part1;
    private boolean hasPart1 = false;
    private StringElementI part2;
    private boolean hasPart2 = false;
    private StringBean120 part3;
    private boolean hasPart3 = false;
    private StringBean120 part4;
    private boolean hasPart4 = false;
    private StringValueD part5;
    private boolean hasPart5 = false;
    private StringBean120 part6;
    private boolean hasPart6 = false;
    private StringHolder07 part7;
    private boolean hasPart7 = false;
    private StringHolder17 part8;
    private boolean hasPart8 = false;
    private StringBean120 part9;
    private boolean hasPart9 = false;
    private StringBean part10;
    private boolean hasPart10 = false;
    private StringBean120 part11;
    private boolean hasPart11 = false;
    private StringBean120 part12;
    private boolean hasPart12 = false;
    private StringBean120 part13;
    private boolean hasPart13 = false;
    private StringBean120 part14;
    private boolean hasPart14 = false;

    /**
     * Setting null clears the flag as well as the field, which is how a caller drops part1
     * (element C_5) from a later serialization. Every setter in this class follows the same
     * pattern.
     */
    public final void setPart1(StringBean120 value) {
        if (value != null) {
            this.hasPart1 = true;
        } else {
            this.hasPart1 = false;
        }

        this.part1 = value;
    }

    public final void setPart2(StringElementI value) {
        if (value != null) {
            this.hasPart2 = true;
        } else {
            this.hasPart2 = false;
        }

        this.part2 = value;
    }

    public final void setPart3(StringBean120 value) {
        if (value != null) {
            this.hasPart3 = true;
        } else {
            this.hasPart3 = false;
        }

        this.part3 = value;
    }

    public final void setPart4(StringBean120 value) {
        if (value != null) {
            this.hasPart4 = true;
        } else {
            this.hasPart4 = false;
        }

        this.part4 = value;
    }

    public final void setPart5(StringValueD value) {
        if (value != null) {
            this.hasPart5 = true;
        } else {
            this.hasPart5 = false;
        }

        this.part5 = value;
    }

    public final void setPart6(StringBean120 value) {
        if (value != null) {
            this.hasPart6 = true;
        } else {
            this.hasPart6 = false;
        }

        this.part6 = value;
    }

    public final void setPart7(StringHolder07 value) {
        if (value != null) {
            this.hasPart7 = true;
        } else {
            this.hasPart7 = false;
        }

        this.part7 = value;
    }

    public final void setPart8(StringHolder17 value) {
        if (value != null) {
            this.hasPart8 = true;
        } else {
            this.hasPart8 = false;
        }

        this.part8 = value;
    }

        public final void setPart9(StringBean120 value) {
            if (value != null) {
                this.hasPart9 = true;
        }
         else {
            this.hasPart9 = false;
        }

        this.part9 = value;
    }

    /**
     * Unlike most parts, part10 takes a StringBean rather than a StringBean120; when set, it still
     * appears as element C_14.
     */
    public final void setPart10(StringBean value) {
        if (value != null) {
            this.hasPart10 = true;
        } else {
            this.hasPart10 = false;
        }

        this.part10 = value;
    }


    public final void setPart11(StringBean120 value) {
        if (value != null) {
            this.hasPart11 = true;
        } else {
            this.hasPart11 = false;
        }

        this.part11 = value;
    }


    public final void setPart12(StringBean120 value) {
        if (value != null) {
            this.hasPart12 = true;
        } else {
            this.hasPart12 = false;
        }

        this.part12 = value;
    }


    public final void setPart13(StringBean120 value) {
        if (value != null) {
            this.hasPart13 = true;
        } else {
            this.hasPart13 = false;
        }

        this.part13 = value;
    }


    public final void setPart14(StringBean120 value) {
        if (value != null) {
            this.hasPart14 = true;
        } else {
            this.hasPart14 = false;
        }

        this.part14 = value;
    }



    /**
     * Builds the reader from a flat list of name/value pairs in part order. For example, with only
     * part1 and part3 set, the list is [C_5 name, part1, C_7 name, part3]: four entries, giving
     * two child elements under the caller's qName. With no part set, the list is empty and the
     * element has no children.
     */
    public final XMLStreamReader getPullParser(QName qName) {
        ArrayList elementList = new ArrayList();
        // Nothing is ever added to this list, so the reader always receives an empty attribute
        // array.
        ArrayList attribList = new ArrayList();

        // The name goes in before its value because the list is read two entries at a time, name
        // then object. Swapping these adds would misalign every later pair.
        if(this.hasPart1) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_5"));

            // Inclusion depends on the flag alone. This check stops serialization with a
            // RuntimeException naming the element if a flag is set while its field is null.
            if (this.part1==null){
                throw new RuntimeException("C_5 cannot be null!!");
            }
            elementList.add(this.part1);
        }

        if(this.hasPart2) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_6"));

            if (this.part2==null){
                throw new RuntimeException("C_6 cannot be null!!");
            }
            elementList.add(this.part2);
        }

        if(this.hasPart3) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_7"));

            if (this.part3==null){
                throw new RuntimeException("C_7 cannot be null!!");
            }
            elementList.add(this.part3);
        }

        if(this.hasPart4) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_8"));

            if (this.part4==null){
                throw new RuntimeException("C_8 cannot be null!!");
            }
            elementList.add(this.part4);
        }

        if(this.hasPart5) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_9"));

            if (this.part5==null){
                throw new RuntimeException("C_9 cannot be null!!");
            }
            elementList.add(this.part5);
        }

        if(this.hasPart6) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_10"));

            if (this.part6==null){
                throw new RuntimeException("C_10 cannot be null!!");
            }
            elementList.add(this.part6);
        }

        // part7 is a StringHolder07, whose getPullParser puts its string out as the text of the
        // element it is given, here C_11. It throws if that string is null.
        if(this.hasPart7) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_11"));

            if (this.part7==null){
                throw new RuntimeException("C_11 cannot be null!!");
            }
            elementList.add(this.part7);
        }

        // part8 is a StringHolder17 and is written the same way under C_12, with the same failure
        // on a null string.
        if(this.hasPart8) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_12"));

            if (this.part8==null){
                throw new RuntimeException("C_12 cannot be null!!");
            }
            elementList.add(this.part8);
        }

        if(this.hasPart9) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_13"));

            if (this.part9==null){
                throw new RuntimeException("C_13 cannot be null!!");
            }
            elementList.add(this.part9);
        }

        if(this.hasPart10) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_14"));

            if (this.part10==null){
                throw new RuntimeException("C_14 cannot be null!!");
            }
            elementList.add(this.part10);
        }

        if(this.hasPart11) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_15"));

            if (this.part11==null){
                throw new RuntimeException("C_15 cannot be null!!");
            }
            elementList.add(this.part11);
        }

        if(this.hasPart12) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_16"));

            if (this.part12==null){
                throw new RuntimeException("C_16 cannot be null!!");
            }
            elementList.add(this.part12);
        }

        if(this.hasPart13) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_17"));

            if (this.part13==null){
                throw new RuntimeException("C_17 cannot be null!!");
            }
            elementList.add(this.part13);
        }

        // This is the last pair added, so C_18 is the final child whenever part14 is set.
        if(this.hasPart14) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_18"));

            if (this.part14==null){
                throw new RuntimeException("C_18 cannot be null!!");
            }
            elementList.add(this.part14);
        }

        // The arrays are built only after all fourteen checks pass, so any exception above means
        // no reader is returned.
        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
                attribList.toArray());
    }
}
