/*
 * Holds up to three optional values and turns them into a pull-parser view of one XML element.
 * Each setter stores a value and sets a companion flag to whether that value is non-null.
 * getPullParser walks the flags in a fixed order (C_1, C_2, C_68) and, for each set one, emits a
 * namespaced child name and its value under the element name the caller passes in. No attributes
 * are produced.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ServiceBlock1
implements ADBBean {

    private StringBean120 part1;
    /**
     * True only while part1 holds a non-null value; getPullParser reads this flag, not the field,
     * to decide whether C_1 is written.
     */
    private boolean part1Set = false;
    private StringBean120 part2;
    private boolean part2Set = false;
    private StringBean120 part68;
    private boolean part68Set = false;

    /**
     * Passing null clears the flag, so the next getPullParser call omits C_1 entirely; any
     * non-null value sets it again.
     */
    public final void setPart1(StringBean120 param) {
        if (param != null) {
            this.part1Set = true;
        } else {
            this.part1Set = false;
        }
        this.part1 = param;
    }

    public final void setPart2(StringBean120 param) {
        if (param != null) {
            this.part2Set = true;
        } else {
            this.part2Set = false;
        }
        this.part2 = param;
    }

    public final void setPart68(StringBean120 param) {
        if (param != null) {
            this.part68Set = true;
        } else {
            this.part68Set = false;
        }
        this.part68 = param;
    }

    public final XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        ArrayList<Object> fieldList = new ArrayList<Object>();
        ArrayList<Object> attribList = new ArrayList<Object>();
        // The list alternates name and value: with only part1 and part68 set it becomes [C_1,
        // part1, C_68, part68], four entries, and C_2 is skipped.
        if (this.part1Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_1"));
            if (this.part1 == null) {
                throw new RuntimeException("C_1 cannot be null!!");
            }
            fieldList.add(this.part1);
        }
        if (this.part2Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_2"));
            if (this.part2 == null) {
                throw new RuntimeException("C_2 cannot be null!!");
            }
            fieldList.add(this.part2);
        }
        if (this.part68Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_68"));
            if (this.part68 == null) {
                throw new RuntimeException("C_68 cannot be null!!");
            }
            fieldList.add(this.part68);
        }
        return new ADBXMLStreamReaderImpl(qName, fieldList.toArray(), attribList.toArray());
    }
}
