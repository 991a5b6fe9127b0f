/*
 * Collects twenty-three optional child values, C_47 through C_69, and exposes the set ones as an
 * Axis2 pull parser in the services namespace. Every field has a private presence flag that its
 * setter turns on for a non-null argument and off for null, and getPullParser reads flags and
 * fields together. Children come out in ascending number order, each as a qualified name followed
 * by its value, and no attributes are produced. Fifteen of the fields hold StringBean120; the rest
 * each have their own type.
 */
package es.melsano.services;

public final class SequenceBeanC47ToC69 implements org.apache.axis2.databinding.ADBBean{

/**
     *  Type StringBeanTen
     */
    private StringBeanTen c47;
    /**
     * Default false means a freshly built bean yields a reader with no children until a setter
     * receives a non-null value.
     */
    private boolean c47Present = false;
    public final void setC47(final StringBeanTen param){
            // The flag mirrors the argument's nullness, and the field is assigned either way, so a
            // null call also discards the old value.
            if (param != null){
                //update the setting tracker
                this.c47Present = true;
            } else {
                this.c47Present = false;
            }
           this.c47 = param;
    }

    /**
     *  Type StringBeanSeventeen
     */
    private StringBeanSeventeen c48;
    /**
     * Tracks C_48, which takes a StringBeanSeventeen; it is private and changes only through
     * setC48, so it stays in step with c48.
     */
    private boolean c48Present = false;
    public final void setC48(final StringBeanSeventeen param){
            if (param != null){
                //update the setting tracker
                this.c48Present = true;
            } else {
                this.c48Present = false;
            }
           this.c48 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c49;
    /**
     * C_49 is the first StringBean120 child; with C_47 and C_48 also set it is the third element
     * written.
     */
    private boolean c49Present = false;
    public final void setC49(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c49Present = true;
            } else {
                this.c49Present = false;
            }
           this.c49 = param;
    }

    /**
     *  Type StringValue2
     */
    private StringValue2 c50;
    private boolean c50Present = false;
    /**
     * setC50 takes a StringValue2; two non-null calls keep only the second value, since one field
     * backs at most one element.
     */
    public final void setC50(final StringValue2 param){
            if (param != null){
                //update the setting tracker
                this.c50Present = true;
            } else {
                this.c50Present = false;
            }
           this.c50 = param;
    }

    /**
     *  Type StringValue9
     */
    private StringValue9 c51;
    private boolean c51Present = false;
    /**
     * C_51 holds a StringValue9; clearing it with null drops its element while the others keep
     * their relative order.
     */
    public final void setC51(final StringValue9 param){
            if (param != null){
                //update the setting tracker
                this.c51Present = true;
            } else {
                this.c51Present = false;
            }
           this.c51 = param;
    }

    /**
     *  Type StringBean126
     */
    private StringBean126 c52;
    private boolean c52Present = false;
    /**
     * C_52 holds a StringBean126 and, when set, sits after C_51 and before C_53.
     */
    public final void setC52(final StringBean126 param){
            if (param != null){
                //update the setting tracker
                this.c52Present = true;
            } else {
                this.c52Present = false;
            }
           this.c52 = param;
    }

    /**
     *  Type StringBean206
     */
    private StringBean206 c53;
    private boolean c53Present = false;
    /**
     * C_53 holds a StringBean206 and is the last field before the run of StringBean120 fields from
     * C_54 to C_67.
     */
    public final void setC53(final StringBean206 param){
            if (param != null){
                //update the setting tracker
                this.c53Present = true;
            } else {
                this.c53Present = false;
            }
           this.c53 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c54;
    private boolean c54Present = false;
    /**
     * Fields c54 through c67 share one type and setter shape; only the field, the flag and the
     * element name change.
     */
    public final void setC54(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c54Present = true;
            } else {
                this.c54Present = false;
            }
           this.c54 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c55;
    private boolean c55Present = false;
    /**
     * setC55 follows the same rule: a non-null argument puts C_55 in the output, null takes it out
     * again.
     */
    public final void setC55(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c55Present = true;
            } else {
                this.c55Present = false;
            }
           this.c55 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c56;
    private boolean c56Present = false;
    /**
     * Setting c56 alone gives a reader with a single C_56 child, whatever other setters were never
     * called.
     */
    public final void setC56(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c56Present = true;
            } else {
                this.c56Present = false;
            }
           this.c56 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c57;
    private boolean c57Present = false;
    /**
     * c57 holds a StringBean120 and appears right after C_56 whenever both are set.
     */
    public final void setC57(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c57Present = true;
            } else {
                this.c57Present = false;
            }
           this.c57 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c58;
    private boolean c58Present = false;
    /**
     * The flag and field are written in the same call, so no setter leaves c58Present true
     * alongside a null c58.
     */
    public final void setC58(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c58Present = true;
            } else {
                this.c58Present = false;
            }
           this.c58 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c59;
    private boolean c59Present = false;
    public final void setC59(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c59Present = true;
            } else {
                this.c59Present = false;
            }
           this.c59 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c60;
    private boolean c60Present = false;
    /**
     * Changing c60 after a reader has been built does not alter that reader, which already holds
     * its own array.
     */
    public final void setC60(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c60Present = true;
            } else {
                this.c60Present = false;
            }
           this.c60 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c61;
    private boolean c61Present = false;
    /**
     * Reassigning c61 to another non-null value keeps the flag true and just swaps the object that
     * will be written.
     */
    public final void setC61(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c61Present = true;
            } else {
                this.c61Present = false;
            }
           this.c61 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c62;
    private boolean c62Present = false;
    /**
     * c62 is independent of its neighbours; setting it never changes whether C_61 or C_63 appear.
     */
    public final void setC62(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c62Present = true;
            } else {
                this.c62Present = false;
            }
           this.c62 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c63;
    private boolean c63Present = false;
    public final void setC63(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c63Present = true;
            } else {
                this.c63Present = false;
            }
           this.c63 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c64;
    private boolean c64Present = false;
    /**
     * c64 is the eleventh of the fourteen StringBean120 fields in the C_54 to C_67 run.
     */
    public final void setC64(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c64Present = true;
            } else {
                this.c64Present = false;
            }
           this.c64 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c65;
    private boolean c65Present = false;
    /**
     * Passing null to setC65 after a non-null value removes C_65 from any reader built afterwards.
     */
    public final void setC65(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c65Present = true;
            } else {
                this.c65Present = false;
            }
           this.c65 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c66;
    private boolean c66Present = false;
    /**
     * c66 and c67 are the last two StringBean120 fields before C_68.
     */
    public final void setC66(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c66Present = true;
            } else {
                this.c66Present = false;
            }
           this.c66 = param;
    }

    /**
     *  Type StringBean120
     */
    private StringBean120 c67;
    private boolean c67Present = false;
    /**
     * c67 closes the StringBean120 run; C_68 and C_69 after it have types of their own.
     */
    public final void setC67(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c67Present = true;
            } else {
                this.c67Present = false;
            }
           this.c67 = param;
    }

    /**
     *  Type StringBean67
     */
    private StringBean67 c68;
    private boolean c68Present = false;
    /**
     * C_68 holds a StringBean67, a type used by no other field in this class.
     */
    public final void setC68(final StringBean67 param){
            if (param != null){
                //update the setting tracker
                this.c68Present = true;
            } else {
                this.c68Present = false;
            }
           this.c68 = param;
    }

    /**
     *  Type StringElementB
     */
    private StringElementB c69;
    private boolean c69Present = false;
    /**
     * c69 is the last field, so its element, when present, is always the final child in the
     * output.
     */
    public final void setC69(final StringElementB param){
            if (param != null){
                //update the setting tracker
                this.c69Present = true;
            } else {
                this.c69Present = false;
            }
           this.c69 = param;
    }

    /**
     * @return XMLStreamReader
     * @see org.apache.axis2.databinding.ADBBean#getPullParser(javax.xml.namespace.QName)
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(final javax.xml.namespace.QName parentQName) {

        // Both lists are local and rebuilt per call, so repeated calls on one bean produce
        // independent readers.
        final java.util.ArrayList attributeList = new  java.util.ArrayList();
        final java.util.ArrayList elementList = new  java.util.ArrayList();

            //  We do not have any attributes on this
        if (this.c47Present){
          // Name goes first and value second; the list is passed as consecutive name/value pairs,
          // so each present field adds exactly two items.
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_47"));
          // Because the setter ties the flag to a non-null value, a present C_47 here has a value
          // to add.
          if (this.c47 == null) {
            throw new RuntimeException("C_47 cannot be null!!");
          } else {
            elementList.add(this.c47);
          }
        }

        // Worked example: with C_47, C_50 and C_69 set, elementList holds six items and the reader
        // has three children in that order.
        if (this.c48Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_48"));
          if (this.c48 == null) {
            throw new RuntimeException("C_48 cannot be null!!");
          } else {
            elementList.add(this.c48);
          }
        }

        if (this.c49Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_49"));
          if (this.c49 == null) {
            throw new RuntimeException("C_49 cannot be null!!");
          } else {
            elementList.add(this.c49);
          }
        }

        // C_50 gets whatever StringValue2 object setC50 last stored; no copy is made here.
        if (this.c50Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_50"));
          if (this.c50 == null) {
            throw new RuntimeException("C_50 cannot be null!!");
          } else {
            elementList.add(this.c50);
          }
        }

        if (this.c51Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_51"));
          if (this.c51 == null) {
            throw new RuntimeException("C_51 cannot be null!!");
          } else {
            elementList.add(this.c51);
          }
        }

        // If setC52 was never called, c52Present stays false and the output goes straight from
        // C_51 to C_53.
        if (this.c52Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_52"));
          if (this.c52 == null) {
            throw new RuntimeException("C_52 cannot be null!!");
          } else {
            elementList.add(this.c52);
          }
        }

        if (this.c53Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_53"));
          if (this.c53 == null) {
            throw new RuntimeException("C_53 cannot be null!!");
          } else {
            elementList.add(this.c53);
          }
        }

        // From here to C_67 the blocks differ only in field and name; a block's place in this
        // method sets its child's place in the XML.
        if (this.c54Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_54"));
          if (this.c54 == null) {
            throw new RuntimeException("C_54 cannot be null!!");
          } else {
            elementList.add(this.c54);
          }
        }

        // Only a present C_55 reaches this add; an unset one leaves no name behind.
        if (this.c55Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_55"));
          if (this.c55 == null) {
            throw new RuntimeException("C_55 cannot be null!!");
          } else {
            elementList.add(this.c55);
          }
        }

        if (this.c56Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_56"));
          if (this.c56 == null) {
            throw new RuntimeException("C_56 cannot be null!!");
          } else {
            elementList.add(this.c56);
          }
        }

        if (this.c57Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_57"));
          if (this.c57 == null) {
            throw new RuntimeException("C_57 cannot be null!!");
          } else {
            elementList.add(this.c57);
          }
        }

        // A field cleared by a null call, like c58 set to null, is skipped here without error.
        if (this.c58Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_58"));
          if (this.c58 == null) {
            throw new RuntimeException("C_58 cannot be null!!");
          } else {
            elementList.add(this.c58);
          }
        }

        if (this.c59Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_59"));
          if (this.c59 == null) {
            throw new RuntimeException("C_59 cannot be null!!");
          } else {
            elementList.add(this.c59);
          }
        }

        // C_60's block adds nothing unless setC60 last received a non-null StringBean120.
        if (this.c60Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_60"));
          if (this.c60 == null) {
            throw new RuntimeException("C_60 cannot be null!!");
          } else {
            elementList.add(this.c60);
          }
        }

        // Example: if only C_61 and C_54 are set, C_54 is still written first because its block
        // comes earlier.
        if (this.c61Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_61"));
          if (this.c61 == null) {
            throw new RuntimeException("C_61 cannot be null!!");
          } else {
            elementList.add(this.c61);
          }
        }

        if (this.c62Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_62"));
          if (this.c62 == null) {
            throw new RuntimeException("C_62 cannot be null!!");
          } else {
            elementList.add(this.c62);
          }
        }

        // Setting the same fields in reverse order gives the same output, since only these blocks
        // decide the order.
        if (this.c63Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_63"));
          if (this.c63 == null) {
            throw new RuntimeException("C_63 cannot be null!!");
          } else {
            elementList.add(this.c63);
          }
        }

        if (this.c64Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_64"));
          if (this.c64 == null) {
            throw new RuntimeException("C_64 cannot be null!!");
          } else {
            elementList.add(this.c64);
          }
        }

        // C_65 is written after C_64 and before C_66, matching the field numbering.
        if (this.c65Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_65"));
          if (this.c65 == null) {
            throw new RuntimeException("C_65 cannot be null!!");
          } else {
            elementList.add(this.c65);
          }
        }

        if (this.c66Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_66"));
          if (this.c66 == null) {
            throw new RuntimeException("C_66 cannot be null!!");
          } else {
            elementList.add(this.c66);
          }
        }

        // When c67 is set, this is the last StringBean120 child written before the two differently
        // typed fields.
        if (this.c67Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_67"));
          if (this.c67 == null) {
            throw new RuntimeException("C_67 cannot be null!!");
          } else {
            elementList.add(this.c67);
          }
        }

        // C_68 and C_69 close the sequence; with only these set, the reader has exactly two
        // children.
        if (this.c68Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_68"));
          if (this.c68 == null) {
            throw new RuntimeException("C_68 cannot be null!!");
          } else {
            elementList.add(this.c68);
          }
        }

        // With all twenty-three fields set, elementList ends with forty-six items.
        if (this.c69Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_69"));
          if (this.c69 == null) {
            throw new RuntimeException("C_69 cannot be null!!");
          } else {
            elementList.add(this.c69);
          }
        }



        // attributeList is never filled, so a zero-length attribute array is passed; the element
        // array captures the values held at this moment.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(parentQName,elementList.toArray(), attributeList.toArray());


    }
}
