/*
 * Holds fourteen optional child values, C_33 through C_46, and serializes the ones that are set
 * into an Axis2 pull parser in the services namespace. Each field pairs with a presence flag that
 * its setter keeps in step with whether the value is non-null. getPullParser walks the fields in
 * fixed numeric order, adding a qualified name and then the value for each present one, so output
 * order never depends on the order the setters were called. No attributes are produced.
 */
package es.melsano.services;

public final class SequenceBeanC33ToC46 implements org.apache.axis2.databinding.ADBBean{

/**
     *  Type StringBean120
     */
    private StringBean120 c33;
    /**
     * False until setC33 receives a non-null value; while false, C_33 is left out of the output
     * entirely.
     */
    private boolean c33Present = false;
    public final void setC33(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c33Present = true;
            } else {
                // Passing null unsets a previously set C_33, removing it from later readers rather
                // than writing an empty element.
                this.c33Present = false;
            }
           this.c33 = param;
    }

    /**
     *  Type StringParamA
     */
    private StringParamA c34;
    private boolean c34Present = false;
    /**
     * Accepts a StringParamA; the same presence rule applies, so setC34(null) after setC34(x)
     * drops C_34 from the output.
     */
    public final void setC34(final StringParamA param){
            if (param != null){
                //update the setting tracker
                this.c34Present = true;
            } else {
                this.c34Present = false;
            }
           this.c34 = param;
    }

    /**
     *  Type StringParamL
     */
    private StringParamL c35;
    private boolean c35Present = false;
    /**
     * C_35 takes a StringParamL; when set, its element follows C_34 and precedes C_36 in the
     * output, whichever setter ran first.
     */
    public final void setC35(final StringParamL param){
            if (param != null){
                //update the setting tracker
                this.c35Present = true;
            } else {
                this.c35Present = false;
            }
           this.c35 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c36;
    private boolean c36Present = false;
    /**
     * c36 opens a run of nine StringBean120 fields, C_36 to C_44, that share one setter pattern
     * and differ only in names.
     */
    public final void setC36(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c36Present = true;
            } else {
                this.c36Present = false;
            }
           this.c36 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c37;
    private boolean c37Present = false;
    /**
     * Each field's flag is independent: clearing c37 leaves c36 and c38 in the output if they were
     * set.
     */
    public final void setC37(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c37Present = true;
            } else {
                this.c37Present = false;
            }
           this.c37 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c38;
    private boolean c38Present = false;
    /**
     * Like c36 and c37, c38 holds a StringBean120 and is written right after C_37 when both are
     * set.
     */
    public final void setC38(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c38Present = true;
            } else {
                this.c38Present = false;
            }
           this.c38 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c39;
    private boolean c39Present = false;
    /**
     * Setting the same field again with a non-null value replaces the old one; a field backs at
     * most one element.
     */
    public final void setC39(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c39Present = true;
            } else {
                this.c39Present = false;
            }
           this.c39 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c40;
    private boolean c40Present = false;
    public final void setC40(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c40Present = true;
            } else {
                this.c40Present = false;
            }
           this.c40 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c41;
    private boolean c41Present = false;
    /**
     * A null call sets the flag false and clears the field in the same call, so no call leaves
     * them out of step.
     */
    public final void setC41(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c41Present = true;
            } else {
                this.c41Present = false;
            }
           this.c41 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c42;
    private boolean c42Present = false;
    public final void setC42(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c42Present = true;
            } else {
                this.c42Present = false;
            }
           this.c42 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c43;
    private boolean c43Present = false;
    public final void setC43(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c43Present = true;
            } else {
                this.c43Present = false;
            }
           this.c43 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c44;
    private boolean c44Present = false;
    /**
     * c44 ends the StringBean120 run; the next child, C_45, has a different type.
     */
    public final void setC44(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c44Present = true;
            } else {
                this.c44Present = false;
            }
           this.c44 = param;
    }

    /**
     *  Type StringBean29
     */
    private StringBean29 c45;
    private boolean c45Present = false;
    /**
     * setC45 takes a StringBean29, a type used by no other field here.
     */
    public final void setC45(final StringBean29 param){
            if (param != null){
                //update the setting tracker
                this.c45Present = true;
            } else {
                this.c45Present = false;
            }
           this.c45 = param;
    }

    /**
     *  Type StringBean107
     */
    private StringBean107 c46;
    private boolean c46Present = false;
    /**
     * c46 is last in the sequence, so its element, when present, is always the final child of the
     * reader.
     */
    public final void setC46(final StringBean107 param){
            if (param != null){
                //update the setting tracker
                this.c46Present = true;
            } else {
                this.c46Present = false;
            }
           this.c46 = param;
    }

    /**
     * @return XMLStreamReader
     * @see org.apache.axis2.databinding.ADBBean#getPullParser(javax.xml.namespace.QName)
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(final javax.xml.namespace.QName parentQName) {

        // Both lists are rebuilt on every call, so one bean can be turned into several independent
        // readers.
        final java.util.ArrayList attributeList = new  java.util.ArrayList();
        final java.util.ArrayList elementList = new  java.util.ArrayList();

            //  We do not have any attributes on this
        if (this.c33Present){
          // Name goes in before value: the list is handed over as consecutive name/value pairs,
          // two items per present field.
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_33"));
          // A present flag always comes with a non-null field, because each setter sets both from
          // the same argument.
          if (this.c33 == null) {
            throw new RuntimeException("C_33 cannot be null!!");
          } else {
            elementList.add(this.c33);
          }
        }

        // Example: with only c34 and c41 set, the list ends as C_34 name, c34, C_41 name, c41,
        // giving two children in that order.
        if (this.c34Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_34"));
          if (this.c34 == null) {
            throw new RuntimeException("C_34 cannot be null!!");
          } else {
            elementList.add(this.c34);
          }
        }

        if (this.c35Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_35"));
          if (this.c35 == null) {
            throw new RuntimeException("C_35 cannot be null!!");
          } else {
            elementList.add(this.c35);
          }
        }

        // The order of these blocks, not the order of setter calls, fixes the order of children in
        // the XML.
        if (this.c36Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_36"));
          if (this.c36 == null) {
            throw new RuntimeException("C_36 cannot be null!!");
          } else {
            elementList.add(this.c36);
          }
        }

        if (this.c37Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_37"));
          if (this.c37 == null) {
            throw new RuntimeException("C_37 cannot be null!!");
          } else {
            elementList.add(this.c37);
          }
        }

        // If c38 was set and later cleared with null, this block adds nothing at all for C_38.
        if (this.c38Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_38"));
          if (this.c38 == null) {
            throw new RuntimeException("C_38 cannot be null!!");
          } else {
            elementList.add(this.c38);
          }
        }

        if (this.c39Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_39"));
          if (this.c39 == null) {
            throw new RuntimeException("C_39 cannot be null!!");
          } else {
            elementList.add(this.c39);
          }
        }

        if (this.c40Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_40"));
          if (this.c40 == null) {
            throw new RuntimeException("C_40 cannot be null!!");
          } else {
            elementList.add(this.c40);
          }
        }

        if (this.c41Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_41"));
          if (this.c41 == null) {
            throw new RuntimeException("C_41 cannot be null!!");
          } else {
            elementList.add(this.c41);
          }
        }

        if (this.c42Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_42"));
          if (this.c42 == null) {
            throw new RuntimeException("C_42 cannot be null!!");
          } else {
            elementList.add(this.c42);
          }
        }

        // Moving or inserting a block changes where its element appears, since position in this
        // method equals position in the output.
        if (this.c43Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_43"));
          if (this.c43 == null) {
            throw new RuntimeException("C_43 cannot be null!!");
          } else {
            elementList.add(this.c43);
          }
        }

        if (this.c44Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_44"));
          if (this.c44 == null) {
            throw new RuntimeException("C_44 cannot be null!!");
          } else {
            elementList.add(this.c44);
          }
        }

        // C_45 and C_46 follow the same name-then-value pattern as the StringBean120 fields above.
        if (this.c45Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_45"));
          if (this.c45 == null) {
            throw new RuntimeException("C_45 cannot be null!!");
          } else {
            elementList.add(this.c45);
          }
        }

        // With all fourteen fields set, elementList holds twenty-eight items.
        if (this.c46Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_46"));
          if (this.c46 == null) {
            throw new RuntimeException("C_46 cannot be null!!");
          } else {
            elementList.add(this.c46);
          }
        }



        // attributeList is still empty here, so the reader gets a zero-length attribute array; the
        // element array is a snapshot of the values held now.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(parentQName,elementList.toArray(), attributeList.toArray());


    }
}
