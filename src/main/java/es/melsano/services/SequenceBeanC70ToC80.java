/*
 * Holds eleven optional child values, C_70 through C_80, and turns the set ones into an Axis2 pull
 * parser in the services namespace. Each setter stores its argument and sets a private presence
 * flag to whether that argument is non-null. getPullParser checks the fields in ascending number
 * order and adds a qualified name followed by the value for each present one, so the children's
 * order is fixed by the method and not by the order of setter calls. No attributes are produced.
 */
package es.melsano.services;

public final class SequenceBeanC70ToC80 implements org.apache.axis2.databinding.ADBBean{

/**
     *  Type StringBean120
     */
    private StringBean120 c70;
    /**
     * False by default, so C_70 is absent from the output until setC70 receives a non-null value.
     */
    private boolean c70Present = false;
    public final void setC70(final StringBean120 param){
            // The flag follows the argument and the field is assigned after it, so setC70(null)
            // both clears and unsets C_70.
            if (param != null){
                //update the setting tracker
                this.c70Present = true;
            } else {
                this.c70Present = false;
            }
           this.c70 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c71;
    /**
     * c70, c71 and c72 are the first three StringBean120 fields.
     */
    private boolean c71Present = false;
    public final void setC71(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c71Present = true;
            } else {
                this.c71Present = false;
            }
           this.c71 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c72;
    private boolean c72Present = false;
    public final void setC72(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c72Present = true;
            } else {
                this.c72Present = false;
            }
           this.c72 = param;
    }

    /**
     *  Type StringBean59
     */
    private StringBean59 c73;
    private boolean c73Present = false;
    /**
     * setC73 takes a StringBean59; from C_73 to C_78 every field has its own type.
     */
    public final void setC73(final StringBean59 param){
            if (param != null){
                //update the setting tracker
                this.c73Present = true;
            } else {
                this.c73Present = false;
            }
           this.c73 = param;
    }

    /**
     *  Type StringBean1210
     */
    private StringBean1210 c74;
    private boolean c74Present = false;
    /**
     * c74 holds a StringBean1210, the only field of that type here.
     */
    public final void setC74(final StringBean1210 param){
            if (param != null){
                //update the setting tracker
                this.c74Present = true;
            } else {
                this.c74Present = false;
            }
           this.c74 = param;
    }

    /**
     *  Type StringBean1710
     */
    private StringBean1710 c75;
    private boolean c75Present = false;
    /**
     * c75 holds a StringBean1710 and is written after C_74.
     */
    public final void setC75(final StringBean1710 param){
            if (param != null){
                //update the setting tracker
                this.c75Present = true;
            } else {
                this.c75Present = false;
            }
           this.c75 = param;
    }

    /**
     *  Type StringBean208
     */
    private StringBean208 c76;
    private boolean c76Present = false;
    /**
     * c76 takes a StringBean208; like the others, a repeated non-null call replaces the earlier
     * value.
     */
    public final void setC76(final StringBean208 param){
            if (param != null){
                //update the setting tracker
                this.c76Present = true;
            } else {
                this.c76Present = false;
            }
           this.c76 = param;
    }

    /**
     *  Type StringBean127
     */
    private StringBean127 c77;
    private boolean c77Present = false;
    /**
     * C_77 takes a StringBean127 and sits between C_76 and C_78 when set.
     */
    public final void setC77(final StringBean127 param){
            if (param != null){
                //update the setting tracker
                this.c77Present = true;
            } else {
                this.c77Present = false;
            }
           this.c77 = param;
    }

    /**
     *  Type StringBean158
     */
    private StringBean158 c78;
    private boolean c78Present = false;
    /**
     * C_78, a StringBean158, is the last uniquely typed field before c79 and c80.
     */
    public final void setC78(final StringBean158 param){
            if (param != null){
                //update the setting tracker
                this.c78Present = true;
            } else {
                this.c78Present = false;
            }
           this.c78 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c79;
    private boolean c79Present = false;
    /**
     * c79 and c80 return to StringBean120, making five fields of that type in all.
     */
    public final void setC79(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c79Present = true;
            } else {
                this.c79Present = false;
            }
           this.c79 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c80;
    private boolean c80Present = false;
    /**
     * c80 is the last field, so its element, when present, is always the final child.
     */
    public final void setC80(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c80Present = true;
            } else {
                this.c80Present = false;
            }
           this.c80 = param;
    }

    /**
     * @return XMLStreamReader
     * @see org.apache.axis2.databinding.ADBBean#getPullParser(javax.xml.namespace.QName)
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(final javax.xml.namespace.QName parentQName) {

        // Fresh lists per call let the same bean be serialized more than once.
        final java.util.ArrayList attributeList = new  java.util.ArrayList();
        final java.util.ArrayList elementList = new  java.util.ArrayList();

            //  We do not have any attributes on this
        if (this.c70Present){
          // Name then value: every present field adds two consecutive items, which the reader
          // consumes as a pair.
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_70"));
          // A set flag always comes with a non-null c70, since setC70 updates both together.
          if (this.c70 == null) {
            throw new RuntimeException("C_70 cannot be null!!");
          } else {
            elementList.add(this.c70);
          }
        }

        // Example: with c71 and c78 set, the list is C_71 name, c71, C_78 name, c78, and the
        // reader shows two children.
        if (this.c71Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_71"));
          if (this.c71 == null) {
            throw new RuntimeException("C_71 cannot be null!!");
          } else {
            elementList.add(this.c71);
          }
        }

        if (this.c72Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_72"));
          if (this.c72 == null) {
            throw new RuntimeException("C_72 cannot be null!!");
          } else {
            elementList.add(this.c72);
          }
        }

        if (this.c73Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_73"));
          if (this.c73 == null) {
            throw new RuntimeException("C_73 cannot be null!!");
          } else {
            elementList.add(this.c73);
          }
        }

        // The block order here, not setter order, decides that C_74 comes after C_73 in the XML.
        if (this.c74Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_74"));
          if (this.c74 == null) {
            throw new RuntimeException("C_74 cannot be null!!");
          } else {
            elementList.add(this.c74);
          }
        }

        if (this.c75Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_75"));
          if (this.c75 == null) {
            throw new RuntimeException("C_75 cannot be null!!");
          } else {
            elementList.add(this.c75);
          }
        }

        if (this.c76Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_76"));
          if (this.c76 == null) {
            throw new RuntimeException("C_76 cannot be null!!");
          } else {
            elementList.add(this.c76);
          }
        }

        // A cleared c77 produces no C_77 name and no value, so its neighbours close up around it.
        if (this.c77Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_77"));
          if (this.c77 == null) {
            throw new RuntimeException("C_77 cannot be null!!");
          } else {
            elementList.add(this.c77);
          }
        }

        if (this.c78Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_78"));
          if (this.c78 == null) {
            throw new RuntimeException("C_78 cannot be null!!");
          } else {
            elementList.add(this.c78);
          }
        }

        if (this.c79Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_79"));
          if (this.c79 == null) {
            throw new RuntimeException("C_79 cannot be null!!");
          } else {
            elementList.add(this.c79);
          }
        }

        // With all eleven fields set, elementList holds twenty-two items.
        if (this.c80Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_80"));
          if (this.c80 == null) {
            throw new RuntimeException("C_80 cannot be null!!");
          } else {
            elementList.add(this.c80);
          }
        }



        // attributeList stays empty, so a zero-length attribute array is passed; the element array
        // holds the values current at this call.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(parentQName,elementList.toArray(), attributeList.toArray());


    }
}
