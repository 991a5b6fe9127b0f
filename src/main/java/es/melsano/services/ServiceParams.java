/*
 * Holds up to 82 optional child values and turns them into a StAX pull parser through the Axis2
 * ADB data-binding interface. Each value has a presence flag, and its setter keeps the two in
 * step: a non-null argument raises the flag and a null one lowers it. getPullParser walks the
 * flags in a fixed order. For each raised flag it appends the element's qualified name and then
 * its value to one flat list, which ADBXMLStreamReaderImpl exposes as the children of the element
 * named by the caller's QName. Setters may be called in any order and any number of times; only
 * the field state when getPullParser runs counts.
 */
package es.melsano.services;

/**
 * The class is final and all its fields are private, so the setters and getPullParser below are
 * the only members that read or change this state. getPullParser is the ADBBean method that the
 * binding layer calls to stream the object as XML.
 */
public final class ServiceParams implements org.apache.axis2.databinding.ADBBean {
    /**
     * param21 holds the value written as element C_21, the first child in getPullParser's order.
     * It starts null, and setParam21 is the only method here that replaces it.
     */
    private StringBean120 param21;
    /**
     * A boolean field starts false, so a new instance writes no C_21 until setParam21 receives a
     * non-null value. The same holds for every has-flag below, which means a fresh object yields a
     * parser with no child elements at all.
     */
    private boolean hasParam21;

    /**
     * After any call, hasParam21 is true if and only if param21 is non-null. Passing null is
     * therefore the way to withdraw an element set earlier: both the value and its output element
     * disappear.
     */
    public final void setParam21(StringBean120 value) {
        // The flag is derived from the argument, not from the old field. Example: setParam21(a)
        // then setParam21(null) leaves hasParam21 false and param21 null, so getPullParser skips
        // C_21 entirely instead of writing an empty element.
        if (value != null) hasParam21 = true;
        else hasParam21 = false;
        // Only the reference is stored, so changes the caller later makes to that same object are
        // what getPullParser sees, not the state at the time of the call.
        this.param21 = value;
    }

    /**
     * param22 and hasParam22 follow the same pairing as C_21. When both flags are raised, C_22 is
     * written right after C_21, because the output order follows the if blocks in getPullParser
     * and not the order of the setter calls.
     */
    private StringBean120 param22;
    private boolean hasParam22;

    /**
     * A second non-null call overwrites the first value. Only the last value reaches the output,
     * so C_22 can never appear twice in one parser.
     */
    public final void setParam22(StringBean120 value) {
        if (value != null) hasParam22 = true;
        else hasParam22 = false;
        this.param22 = value;
    }

    /**
     * param23 is the third entry in the run C_21 to C_60. Every field in that run except param49
     * holds a StringBean120.
     */
    private StringBean120 param23;
    private boolean hasParam23;

    /**
     * Calling setParam23 before or after setParam22 makes no difference to the output order; C_22
     * still precedes C_23 whenever both are present.
     */
    public final void setParam23(StringBean120 value) {
        if (value != null) hasParam23 = true;
        else hasParam23 = false;
        this.param23 = value;
    }

    /**
     * param24 follows the same flag pattern. Skipping setParam24 altogether has the same effect as
     * calling it with null: the element is absent.
     */
    private StringBean120 param24;
    private boolean hasParam24;

    public final void setParam24(StringBean120 value) {
        if (value != null) hasParam24 = true;
        else hasParam24 = false;
        this.param24 = value;
    }

    private StringBean120 param25;
    private boolean hasParam25;

    /**
     * setParam25 accepts the same StringBean120 type as its neighbours. It does not check the
     * contents of the value, so any non-null object, whatever it holds, marks C_25 as present.
     */
    public final void setParam25(StringBean120 value) {
        if (value != null) hasParam25 = true;
        else hasParam25 = false;
        this.param25 = value;
    }

    private StringBean120 param26;
    private boolean hasParam26;

    public final void setParam26(StringBean120 value) {
        if (value != null) hasParam26 = true;
        else hasParam26 = false;
        this.param26 = value;
    }

    /**
     * param27's flag starts false like every other flag, so the field stays silent until it is
     * set.
     */
    private StringBean120 param27;
    private boolean hasParam27;

    public final void setParam27(StringBean120 value) {
        if (value != null) hasParam27 = true;
        else hasParam27 = false;
        this.param27 = value;
    }

    private StringBean120 param28;
    private boolean hasParam28;

    /**
     * After setParam28(x), the pair (hasParam28, param28) is (true, x); after setParam28(null) it
     * is (false, null). No other combination arises from this setter.
     */
    public final void setParam28(StringBean120 value) {
        if (value != null) hasParam28 = true;
        else hasParam28 = false;
        this.param28 = value;
    }

    private StringBean120 param29;
    private boolean hasParam29;

    public final void setParam29(StringBean120 value) {
        if (value != null) hasParam29 = true;
        else hasParam29 = false;
        this.param29 = value;
    }

    /**
     * param30 sits in the middle of the first run; its element C_30 is written between C_29 and
     * C_31 when all three are set.
     */
    private StringBean120 param30;
    private boolean hasParam30;

    public final void setParam30(StringBean120 value) {
        if (value != null) hasParam30 = true;
        else hasParam30 = false;
        this.param30 = value;
    }

    private StringBean120 param31;
    private boolean hasParam31;

    public final void setParam31(StringBean120 value) {
        if (value != null) hasParam31 = true;
        else hasParam31 = false;
        this.param31 = value;
    }

    private StringBean120 param32;
    private boolean hasParam32;

    /**
     * setParam32 overwrites the previous value and flag in one call, so the last call before
     * getPullParser decides whether C_32 is written.
     */
    public final void setParam32(StringBean120 value) {
        if (value != null) hasParam32 = true;
        else hasParam32 = false;
        this.param32 = value;
    }

    private StringBean120 param33;
    private boolean hasParam33;

    public final void setParam33(StringBean120 value) {
        if (value != null) hasParam33 = true;
        else hasParam33 = false;
        this.param33 = value;
    }

    private StringBean120 param34;
    private boolean hasParam34;

    public final void setParam34(StringBean120 value) {
        if (value != null) hasParam34 = true;
        else hasParam34 = false;
        this.param34 = value;
    }

    /**
     * param35 is stored by reference like the others; replacing it with a new object after
     * getPullParser has already returned leaves that earlier parser's array holding the old
     * reference.
     */
    private StringBean120 param35;
    private boolean hasParam35;

    public final void setParam35(StringBean120 value) {
        if (value != null) hasParam35 = true;
        else hasParam35 = false;
        this.param35 = value;
    }

    private StringBean120 param36;
    private boolean hasParam36;

    public final void setParam36(StringBean120 value) {
        if (value != null) hasParam36 = true;
        else hasParam36 = false;
        this.param36 = value;
    }

    private StringBean120 param37;
    private boolean hasParam37;

    public final void setParam37(StringBean120 value) {
        if (value != null) hasParam37 = true;
        else hasParam37 = false;
        this.param37 = value;
    }

    private StringBean120 param38;
    private boolean hasParam38;

    /**
     * setParam38 does not touch any other field, so setting one element never adds or removes
     * another element from the output.
     */
    public final void setParam38(StringBean120 value) {
        if (value != null) hasParam38 = true;
        else hasParam38 = false;
        this.param38 = value;
    }

    private StringBean120 param39;
    private boolean hasParam39;

    public final void setParam39(StringBean120 value) {
        if (value != null) hasParam39 = true;
        else hasParam39 = false;
        this.param39 = value;
    }

    private StringBean120 param40;
    private boolean hasParam40;

    public final void setParam40(StringBean120 value) {
        if (value != null) hasParam40 = true;
        else hasParam40 = false;
        this.param40 = value;
    }

    /**
     * param41 continues the first run. Its element C_41 follows C_40 in the output.
     */
    private StringBean120 param41;
    private boolean hasParam41;

    public final void setParam41(StringBean120 value) {
        if (value != null) hasParam41 = true;
        else hasParam41 = false;
        this.param41 = value;
    }

    private StringBean120 param42;
    private boolean hasParam42;

    public final void setParam42(StringBean120 value) {
        if (value != null) hasParam42 = true;
        else hasParam42 = false;
        this.param42 = value;
    }

    private StringBean120 param43;
    private boolean hasParam43;

    public final void setParam43(StringBean120 value) {
        if (value != null) hasParam43 = true;
        else hasParam43 = false;
        this.param43 = value;
    }

    private StringBean120 param44;
    private boolean hasParam44;

    /**
     * setParam44 follows the same rule: null clears the flag, and any non-null object raises it.
     */
    public final void setParam44(StringBean120 value) {
        if (value != null) hasParam44 = true;
        else hasParam44 = false;
        this.param44 = value;
    }

    private StringBean120 param45;
    private boolean hasParam45;

    public final void setParam45(StringBean120 value) {
        if (value != null) hasParam45 = true;
        else hasParam45 = false;
        this.param45 = value;
    }

    private StringBean120 param46;
    private boolean hasParam46;

    public final void setParam46(StringBean120 value) {
        if (value != null) hasParam46 = true;
        else hasParam46 = false;
        this.param46 = value;
    }

    private StringBean120 param47;
    private boolean hasParam47;

    public final void setParam47(StringBean120 value) {
        if (value != null) hasParam47 = true;
        else hasParam47 = false;
        this.param47 = value;
    }

    /**
     * param48 is the last StringBean120 field before the one field in this run with a different
     * value type.
     */
    private StringBean120 param48;
    private boolean hasParam48;

    public final void setParam48(StringBean120 value) {
        if (value != null) hasParam48 = true;
        else hasParam48 = false;
        this.param48 = value;
    }

    /**
     * param49 is the only field in the C_21 to C_60 run typed C49Element rather than
     * StringBean120. Its flag logic is identical, and getPullParser places it between C_48 and
     * C_50 like any other entry.
     */
    private C49Element param49;
    private boolean hasParam49;

    /**
     * Only the parameter type differs from the neighbouring setters. A null C49Element still
     * lowers hasParam49 and removes C_49 from the output.
     */
    public final void setParam49(C49Element value) {
        if (value != null) hasParam49 = true;
        else hasParam49 = false;
        this.param49 = value;
    }

    /**
     * param50 returns to StringBean120 and starts the last eleven fields of the first run, C_50 to
     * C_60.
     */
    private StringBean120 param50;
    private boolean hasParam50;

    public final void setParam50(StringBean120 value) {
        if (value != null) hasParam50 = true;
        else hasParam50 = false;
        this.param50 = value;
    }

    private StringBean120 param51;
    private boolean hasParam51;

    public final void setParam51(StringBean120 value) {
        if (value != null) hasParam51 = true;
        else hasParam51 = false;
        this.param51 = value;
    }

    private StringBean120 param52;
    private boolean hasParam52;

    public final void setParam52(StringBean120 value) {
        if (value != null) hasParam52 = true;
        else hasParam52 = false;
        this.param52 = value;
    }

    private StringBean120 param53;
    private boolean hasParam53;

    /**
     * setParam53 keeps the flag and value paired in the same way, so getPullParser's null check
     * for C_53 is never reached after a null set through this method.
     */
    public final void setParam53(StringBean120 value) {
        if (value != null) hasParam53 = true;
        else hasParam53 = false;
        this.param53 = value;
    }

    private StringBean120 param54;
    private boolean hasParam54;

    public final void setParam54(StringBean120 value) {
        if (value != null) hasParam54 = true;
        else hasParam54 = false;
        this.param54 = value;
    }

    private StringBean120 param55;
    private boolean hasParam55;

    public final void setParam55(StringBean120 value) {
        if (value != null) hasParam55 = true;
        else hasParam55 = false;
        this.param55 = value;
    }

    /**
     * param56 follows the same pairing; if its flag is false, the value is ignored by
     * getPullParser even if it was set earlier and then cleared.
     */
    private StringBean120 param56;
    private boolean hasParam56;

    public final void setParam56(StringBean120 value) {
        if (value != null) hasParam56 = true;
        else hasParam56 = false;
        this.param56 = value;
    }

    private StringBean120 param57;
    private boolean hasParam57;

    public final void setParam57(StringBean120 value) {
        if (value != null) hasParam57 = true;
        else hasParam57 = false;
        this.param57 = value;
    }

    private StringBean120 param58;
    private boolean hasParam58;

    public final void setParam58(StringBean120 value) {
        if (value != null) hasParam58 = true;
        else hasParam58 = false;
        this.param58 = value;
    }

    private StringBean120 param59;
    private boolean hasParam59;

    public final void setParam59(StringBean120 value) {
        if (value != null) hasParam59 = true;
        else hasParam59 = false;
        this.param59 = value;
    }

    /**
     * param60 closes the first run. In the output, C_60 is followed directly by C_121 when both
     * are set, since the blocks for the two runs are adjacent.
     */
    private StringBean120 param60;
    private boolean hasParam60;

    public final void setParam60(StringBean120 value) {
        if (value != null) hasParam60 = true;
        else hasParam60 = false;
        this.param60 = value;
    }

    /**
     * param121 opens the second run, C_121 to C_160. Its fields mirror the first run:
     * StringBean120 values except for five differently typed fields at C_145 to C_149.
     */
    private StringBean120 param121;
    private boolean hasParam121;

    /**
     * setParam121 behaves like setParam21. The element number in the name only changes the QName
     * local part written by getPullParser.
     */
    public final void setParam121(StringBean120 value) {
        if (value != null) hasParam121 = true;
        else hasParam121 = false;
        this.param121 = value;
    }

    private StringBean120 param122;
    private boolean hasParam122;

    public final void setParam122(StringBean120 value) {
        if (value != null) hasParam122 = true;
        else hasParam122 = false;
        this.param122 = value;
    }

    private StringBean120 param123;
    private boolean hasParam123;

    public final void setParam123(StringBean120 value) {
        if (value != null) hasParam123 = true;
        else hasParam123 = false;
        this.param123 = value;
    }

    private StringBean120 param124;
    private boolean hasParam124;

    public final void setParam124(StringBean120 value) {
        if (value != null) hasParam124 = true;
        else hasParam124 = false;
        this.param124 = value;
    }

    private StringBean120 param125;
    private boolean hasParam125;

    /**
     * param125 and its setter follow the shared pattern. The flag is the only thing getPullParser
     * checks to decide whether C_125 is written.
     */
    public final void setParam125(StringBean120 value) {
        if (value != null) hasParam125 = true;
        else hasParam125 = false;
        this.param125 = value;
    }

    private StringBean120 param126;
    private boolean hasParam126;

    public final void setParam126(StringBean120 value) {
        if (value != null) hasParam126 = true;
        else hasParam126 = false;
        this.param126 = value;
    }

    private StringBean120 param127;
    private boolean hasParam127;

    public final void setParam127(StringBean120 value) {
        if (value != null) hasParam127 = true;
        else hasParam127 = false;
        this.param127 = value;
    }

    private StringBean120 param128;
    private boolean hasParam128;

    public final void setParam128(StringBean120 value) {
        if (value != null) hasParam128 = true;
        else hasParam128 = false;
        this.param128 = value;
    }

    private StringBean120 param129;
    private boolean hasParam129;

    public final void setParam129(StringBean120 value) {
        if (value != null) hasParam129 = true;
        else hasParam129 = false;
        this.param129 = value;
    }

    private StringBean120 param130;
    private boolean hasParam130;

    /**
     * setParam130, like all setters here, returns nothing and validates nothing beyond the null
     * test that drives the flag.
     */
    public final void setParam130(StringBean120 value) {
        if (value != null) hasParam130 = true;
        else hasParam130 = false;
        this.param130 = value;
    }

    private StringBean120 param131;
    private boolean hasParam131;

    public final void setParam131(StringBean120 value) {
        if (value != null) hasParam131 = true;
        else hasParam131 = false;
        this.param131 = value;
    }

    private StringBean120 param132;
    private boolean hasParam132;

    public final void setParam132(StringBean120 value) {
        if (value != null) hasParam132 = true;
        else hasParam132 = false;
        this.param132 = value;
    }

    private StringBean120 param133;
    private boolean hasParam133;

    public final void setParam133(StringBean120 value) {
        if (value != null) hasParam133 = true;
        else hasParam133 = false;
        this.param133 = value;
    }

    private StringBean120 param134;
    private boolean hasParam134;

    public final void setParam134(StringBean120 value) {
        if (value != null) hasParam134 = true;
        else hasParam134 = false;
        this.param134 = value;
    }

    private StringBean120 param135;
    private boolean hasParam135;

    /**
     * param135's element C_135 is written after C_134 and before C_136 whenever present.
     */
    public final void setParam135(StringBean120 value) {
        if (value != null) hasParam135 = true;
        else hasParam135 = false;
        this.param135 = value;
    }

    private StringBean120 param136;
    private boolean hasParam136;

    public final void setParam136(StringBean120 value) {
        if (value != null) hasParam136 = true;
        else hasParam136 = false;
        this.param136 = value;
    }

    private StringBean120 param137;
    private boolean hasParam137;

    public final void setParam137(StringBean120 value) {
        if (value != null) hasParam137 = true;
        else hasParam137 = false;
        this.param137 = value;
    }

    private StringBean120 param138;
    private boolean hasParam138;

    public final void setParam138(StringBean120 value) {
        if (value != null) hasParam138 = true;
        else hasParam138 = false;
        this.param138 = value;
    }

    private StringBean120 param139;
    private boolean hasParam139;

    public final void setParam139(StringBean120 value) {
        if (value != null) hasParam139 = true;
        else hasParam139 = false;
        this.param139 = value;
    }

    private StringBean120 param140;
    private boolean hasParam140;

    /**
     * setParam140 stores the reference as given; two fields may hold the same object, and each is
     * then written under its own element name.
     */
    public final void setParam140(StringBean120 value) {
        if (value != null) hasParam140 = true;
        else hasParam140 = false;
        this.param140 = value;
    }

    private StringBean120 param141;
    private boolean hasParam141;

    public final void setParam141(StringBean120 value) {
        if (value != null) hasParam141 = true;
        else hasParam141 = false;
        this.param141 = value;
    }

    private StringBean120 param142;
    private boolean hasParam142;

    public final void setParam142(StringBean120 value) {
        if (value != null) hasParam142 = true;
        else hasParam142 = false;
        this.param142 = value;
    }

    private StringBean120 param143;
    private boolean hasParam143;

    public final void setParam143(StringBean120 value) {
        if (value != null) hasParam143 = true;
        else hasParam143 = false;
        this.param143 = value;
    }

    private StringBean120 param144;
    private boolean hasParam144;

    /**
     * param144 is the last StringBean120 field before the five differently typed ones.
     */
    public final void setParam144(StringBean120 value) {
        if (value != null) hasParam144 = true;
        else hasParam144 = false;
        this.param144 = value;
    }

    /**
     * param145 is typed StringWrapper. getPullParser adds the value to its list as a plain Object,
     * so the pairing logic is unchanged for this type.
     */
    private StringWrapper param145;
    private boolean hasParam145;

    public final void setParam145(StringWrapper value) {
        if (value != null) hasParam145 = true;
        else hasParam145 = false;
        this.param145 = value;
    }

    /**
     * param146 is typed StringContent and is paired with hasParam146 in the same way as the
     * StringBean120 fields.
     */
    private StringContent param146;
    private boolean hasParam146;

    public final void setParam146(StringContent value) {
        if (value != null) hasParam146 = true;
        else hasParam146 = false;
        this.param146 = value;
    }

    /**
     * param147 is typed TextValue. Its element C_147 is written between C_146 and C_148.
     */
    private TextValue param147;
    private boolean hasParam147;

    public final void setParam147(TextValue value) {
        if (value != null) hasParam147 = true;
        else hasParam147 = false;
        this.param147 = value;
    }

    /**
     * param148 is typed StringItem. A null argument to its setter removes C_148 from the output.
     */
    private StringItem param148;
    private boolean hasParam148;

    public final void setParam148(StringItem value) {
        if (value != null) hasParam148 = true;
        else hasParam148 = false;
        this.param148 = value;
    }

    /**
     * param149 is typed StringField, the last of the five differently typed fields. After it, the
     * second run returns to StringBean120 at C_150.
     */
    private StringField param149;
    private boolean hasParam149;

    public final void setParam149(StringField value) {
        if (value != null) hasParam149 = true;
        else hasParam149 = false;
        this.param149 = value;
    }

    private StringBean120 param150;
    private boolean hasParam150;

    /**
     * setParam150 resumes the StringBean120 setters that run through C_160.
     */
    public final void setParam150(StringBean120 value) {
        if (value != null) hasParam150 = true;
        else hasParam150 = false;
        this.param150 = value;
    }

    private StringBean120 param151;
    private boolean hasParam151;

    public final void setParam151(StringBean120 value) {
        if (value != null) hasParam151 = true;
        else hasParam151 = false;
        this.param151 = value;
    }

    private StringBean120 param152;
    private boolean hasParam152;

    public final void setParam152(StringBean120 value) {
        if (value != null) hasParam152 = true;
        else hasParam152 = false;
        this.param152 = value;
    }

    private StringBean120 param153;
    private boolean hasParam153;

    public final void setParam153(StringBean120 value) {
        if (value != null) hasParam153 = true;
        else hasParam153 = false;
        this.param153 = value;
    }

    private StringBean120 param154;
    private boolean hasParam154;

    public final void setParam154(StringBean120 value) {
        if (value != null) hasParam154 = true;
        else hasParam154 = false;
        this.param154 = value;
    }

    private StringBean120 param155;
    private boolean hasParam155;

    /**
     * param155 follows the shared pairing; its output position lies between C_154 and C_156.
     */
    public final void setParam155(StringBean120 value) {
        if (value != null) hasParam155 = true;
        else hasParam155 = false;
        this.param155 = value;
    }

    private StringBean120 param156;
    private boolean hasParam156;

    public final void setParam156(StringBean120 value) {
        if (value != null) hasParam156 = true;
        else hasParam156 = false;
        this.param156 = value;
    }

    private StringBean120 param157;
    private boolean hasParam157;

    public final void setParam157(StringBean120 value) {
        if (value != null) hasParam157 = true;
        else hasParam157 = false;
        this.param157 = value;
    }

    private StringBean120 param158;
    private boolean hasParam158;

    public final void setParam158(StringBean120 value) {
        if (value != null) hasParam158 = true;
        else hasParam158 = false;
        this.param158 = value;
    }

    private StringBean120 param159;
    private boolean hasParam159;

    public final void setParam159(StringBean120 value) {
        if (value != null) hasParam159 = true;
        else hasParam159 = false;
        this.param159 = value;
    }

    private StringBean120 param160;
    private boolean hasParam160;

    /**
     * setParam160 sets the last field of the second run. Its element is followed in the output
     * only by C_554 and C_555.
     */
    public final void setParam160(StringBean120 value) {
        if (value != null) hasParam160 = true;
        else hasParam160 = false;
        this.param160 = value;
    }

    /**
     * param554 is the first of two trailing fields. Despite the numbering gap, C_554 is written
     * immediately after C_160, because output position comes from block order in getPullParser.
     */
    private StringBean120 param554;
    private boolean hasParam554;

    public final void setParam554(StringBean120 value) {
        if (value != null) hasParam554 = true;
        else hasParam554 = false;
        this.param554 = value;
    }

    /**
     * param555 is the last field. When set, C_555 is always the final child element in the parser.
     */
    private StringBean120 param555;
    private boolean hasParam555;

    /**
     * setParam555 completes the set of 82 setters, each following the same flag-and-store pattern.
     */
    public final void setParam555(StringBean120 value) {
        if (value != null) hasParam555 = true;
        else hasParam555 = false;
        this.param555 = value;
    }

    /**
     * getPullParser builds a fresh reader on every call from the fields' current state; nothing is
     * cached between calls. qName names the outer element that wraps all children. The method
     * reads the fields but never writes them, so calling it twice with no setter calls in between
     * gives readers over the same values.
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        // list alternates entries: a QName at each even index and its value at the following odd
        // index. Example: with only C_22 and C_554 set, it becomes [QName C_22, param22, QName
        // C_554, param554], four entries and two child elements.
        java.util.ArrayList list = new java.util.ArrayList();
        // list1 is handed to the reader as the attribute array. Nothing is added to it in this
        // method, so the outer element gets zero attributes.
        java.util.ArrayList list1 = new java.util.ArrayList();
        // When hasParam21 is false, the whole block is skipped and C_21 leaves no entry at all,
        // not even an empty element.
        if (hasParam21) {
            // Every name uses the same namespace URI, and only the local part changes from block
            // to block. The name is added first so that the value lands at the next index, keeping
            // the even/odd pairing the reader expects.
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_21"));
            // The setters raise the flag only for non-null values, so this check guards the
            // flag/value pairing. If it fails, the RuntimeException leaves the method and the
            // partly built list is discarded; its message names the element's local part.
            if (param21 == null)
                throw new RuntimeException("C_21 cannot be null!!");
            // The value object itself goes into the list, not a string form, so how the child
            // content is rendered is left to the reader and that object.
            list.add(param21);
        }
        // Each later block repeats the same three steps, and their textual order is the output
        // order. Moving a block reorders the child elements in the produced XML.
        if (hasParam22) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_22"));
            if (param22 == null)
                throw new RuntimeException("C_22 cannot be null!!");
            list.add(param22);
        }
        if (hasParam23) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_23"));
            if (param23 == null)
                throw new RuntimeException("C_23 cannot be null!!");
            list.add(param23);
        }
        if (hasParam24) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_24"));
            if (param24 == null)
                throw new RuntimeException("C_24 cannot be null!!");
            list.add(param24);
        }
        if (hasParam25) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_25"));
            if (param25 == null)
                throw new RuntimeException("C_25 cannot be null!!");
            list.add(param25);
        }
        if (hasParam26) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_26"));
            if (param26 == null)
                throw new RuntimeException("C_26 cannot be null!!");
            list.add(param26);
        }
        if (hasParam27) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_27"));
            if (param27 == null)
                throw new RuntimeException("C_27 cannot be null!!");
            list.add(param27);
        }
        if (hasParam28) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_28"));
            if (param28 == null)
                throw new RuntimeException("C_28 cannot be null!!");
            list.add(param28);
        }
        if (hasParam29) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_29"));
            if (param29 == null)
                throw new RuntimeException("C_29 cannot be null!!");
            list.add(param29);
        }
        if (hasParam30) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_30"));
            if (param30 == null)
                throw new RuntimeException("C_30 cannot be null!!");
            list.add(param30);
        }
        if (hasParam31) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_31"));
            if (param31 == null)
                throw new RuntimeException("C_31 cannot be null!!");
            list.add(param31);
        }
        if (hasParam32) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_32"));
            if (param32 == null)
                throw new RuntimeException("C_32 cannot be null!!");
            list.add(param32);
        }
        // The C_33 block follows the same pattern. If hasParam33 is true, exactly two entries are
        // added; otherwise none.
        if (hasParam33) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_33"));
            if (param33 == null)
                throw new RuntimeException("C_33 cannot be null!!");
            list.add(param33);
        }
        if (hasParam34) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_34"));
            if (param34 == null)
                throw new RuntimeException("C_34 cannot be null!!");
            list.add(param34);
        }
        if (hasParam35) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_35"));
            if (param35 == null)
                throw new RuntimeException("C_35 cannot be null!!");
            list.add(param35);
        }
        if (hasParam36) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_36"));
            if (param36 == null)
                throw new RuntimeException("C_36 cannot be null!!");
            list.add(param36);
        }
        if (hasParam37) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_37"));
            if (param37 == null)
                throw new RuntimeException("C_37 cannot be null!!");
            list.add(param37);
        }
        if (hasParam38) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_38"));
            if (param38 == null)
                throw new RuntimeException("C_38 cannot be null!!");
            list.add(param38);
        }
        if (hasParam39) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_39"));
            if (param39 == null)
                throw new RuntimeException("C_39 cannot be null!!");
            list.add(param39);
        }
        if (hasParam40) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_40"));
            if (param40 == null)
                throw new RuntimeException("C_40 cannot be null!!");
            list.add(param40);
        }
        if (hasParam41) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_41"));
            if (param41 == null)
                throw new RuntimeException("C_41 cannot be null!!");
            list.add(param41);
        }
        if (hasParam42) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_42"));
            if (param42 == null)
                throw new RuntimeException("C_42 cannot be null!!");
            list.add(param42);
        }
        if (hasParam43) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_43"));
            if (param43 == null)
                throw new RuntimeException("C_43 cannot be null!!");
            list.add(param43);
        }
        if (hasParam44) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_44"));
            if (param44 == null)
                throw new RuntimeException("C_44 cannot be null!!");
            list.add(param44);
        }
        if (hasParam45) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_45"));
            if (param45 == null)
                throw new RuntimeException("C_45 cannot be null!!");
            list.add(param45);
        }
        if (hasParam46) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_46"));
            if (param46 == null)
                throw new RuntimeException("C_46 cannot be null!!");
            list.add(param46);
        }
        if (hasParam47) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_47"));
            if (param47 == null)
                throw new RuntimeException("C_47 cannot be null!!");
            list.add(param47);
        }
        if (hasParam48) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_48"));
            if (param48 == null)
                throw new RuntimeException("C_48 cannot be null!!");
            list.add(param48);
        }
        // C_49's value is a C49Element, but the block is the same: the list holds Object, so no
        // cast or type check is needed here.
        if (hasParam49) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_49"));
            if (param49 == null)
                throw new RuntimeException("C_49 cannot be null!!");
            list.add(param49);
        }
        if (hasParam50) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_50"));
            if (param50 == null)
                throw new RuntimeException("C_50 cannot be null!!");
            list.add(param50);
        }
        if (hasParam51) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_51"));
            if (param51 == null)
                throw new RuntimeException("C_51 cannot be null!!");
            list.add(param51);
        }
        if (hasParam52) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_52"));
            if (param52 == null)
                throw new RuntimeException("C_52 cannot be null!!");
            list.add(param52);
        }
        if (hasParam53) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_53"));
            if (param53 == null)
                throw new RuntimeException("C_53 cannot be null!!");
            list.add(param53);
        }
        if (hasParam54) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_54"));
            if (param54 == null)
                throw new RuntimeException("C_54 cannot be null!!");
            list.add(param54);
        }
        if (hasParam55) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_55"));
            if (param55 == null)
                throw new RuntimeException("C_55 cannot be null!!");
            list.add(param55);
        }
        if (hasParam56) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_56"));
            if (param56 == null)
                throw new RuntimeException("C_56 cannot be null!!");
            list.add(param56);
        }
        if (hasParam57) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_57"));
            if (param57 == null)
                throw new RuntimeException("C_57 cannot be null!!");
            list.add(param57);
        }
        if (hasParam58) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_58"));
            if (param58 == null)
                throw new RuntimeException("C_58 cannot be null!!");
            list.add(param58);
        }
        if (hasParam59) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_59"));
            if (param59 == null)
                throw new RuntimeException("C_59 cannot be null!!");
            list.add(param59);
        }
        // C_60 closes the first run of blocks. The next block handles C_121, so a reader built
        // with both flags set yields C_60 then C_121 as consecutive children.
        if (hasParam60) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_60"));
            if (param60 == null)
                throw new RuntimeException("C_60 cannot be null!!");
            list.add(param60);
        }
        // The second run starts here and keeps the same name-then-value order. With all 82 flags
        // raised, the list ends with 164 entries.
        if (hasParam121) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_121"));
            if (param121 == null)
                throw new RuntimeException("C_121 cannot be null!!");
            list.add(param121);
        }
        if (hasParam122) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_122"));
            if (param122 == null)
                throw new RuntimeException("C_122 cannot be null!!");
            list.add(param122);
        }
        if (hasParam123) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_123"));
            if (param123 == null)
                throw new RuntimeException("C_123 cannot be null!!");
            list.add(param123);
        }
        if (hasParam124) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_124"));
            if (param124 == null)
                throw new RuntimeException("C_124 cannot be null!!");
            list.add(param124);
        }
        if (hasParam125) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_125"));
            if (param125 == null)
                throw new RuntimeException("C_125 cannot be null!!");
            list.add(param125);
        }
        if (hasParam126) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_126"));
            if (param126 == null)
                throw new RuntimeException("C_126 cannot be null!!");
            list.add(param126);
        }
        if (hasParam127) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_127"));
            if (param127 == null)
                throw new RuntimeException("C_127 cannot be null!!");
            list.add(param127);
        }
        if (hasParam128) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_128"));
            if (param128 == null)
                throw new RuntimeException("C_128 cannot be null!!");
            list.add(param128);
        }
        if (hasParam129) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_129"));
            if (param129 == null)
                throw new RuntimeException("C_129 cannot be null!!");
            list.add(param129);
        }
        if (hasParam130) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_130"));
            if (param130 == null)
                throw new RuntimeException("C_130 cannot be null!!");
            list.add(param130);
        }
        if (hasParam131) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_131"));
            if (param131 == null)
                throw new RuntimeException("C_131 cannot be null!!");
            list.add(param131);
        }
        if (hasParam132) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_132"));
            if (param132 == null)
                throw new RuntimeException("C_132 cannot be null!!");
            list.add(param132);
        }
        if (hasParam133) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_133"));
            if (param133 == null)
                throw new RuntimeException("C_133 cannot be null!!");
            list.add(param133);
        }
        if (hasParam134) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_134"));
            if (param134 == null)
                throw new RuntimeException("C_134 cannot be null!!");
            list.add(param134);
        }
        // The C_135 block adds its pair only when hasParam135 is true, so the length of list is
        // always twice the number of raised flags.
        if (hasParam135) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_135"));
            if (param135 == null)
                throw new RuntimeException("C_135 cannot be null!!");
            list.add(param135);
        }
        if (hasParam136) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_136"));
            if (param136 == null)
                throw new RuntimeException("C_136 cannot be null!!");
            list.add(param136);
        }
        if (hasParam137) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_137"));
            if (param137 == null)
                throw new RuntimeException("C_137 cannot be null!!");
            list.add(param137);
        }
        if (hasParam138) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_138"));
            if (param138 == null)
                throw new RuntimeException("C_138 cannot be null!!");
            list.add(param138);
        }
        if (hasParam139) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_139"));
            if (param139 == null)
                throw new RuntimeException("C_139 cannot be null!!");
            list.add(param139);
        }
        if (hasParam140) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_140"));
            if (param140 == null)
                throw new RuntimeException("C_140 cannot be null!!");
            list.add(param140);
        }
        if (hasParam141) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_141"));
            if (param141 == null)
                throw new RuntimeException("C_141 cannot be null!!");
            list.add(param141);
        }
        if (hasParam142) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_142"));
            if (param142 == null)
                throw new RuntimeException("C_142 cannot be null!!");
            list.add(param142);
        }
        if (hasParam143) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_143"));
            if (param143 == null)
                throw new RuntimeException("C_143 cannot be null!!");
            list.add(param143);
        }
        if (hasParam144) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_144"));
            if (param144 == null)
                throw new RuntimeException("C_144 cannot be null!!");
            list.add(param144);
        }
        // C_145 to C_149 carry different value types, but the blocks are identical to the others
        // because the list takes any Object.
        if (hasParam145) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_145"));
            if (param145 == null)
                throw new RuntimeException("C_145 cannot be null!!");
            list.add(param145);
        }
        if (hasParam146) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_146"));
            if (param146 == null)
                throw new RuntimeException("C_146 cannot be null!!");
            list.add(param146);
        }
        if (hasParam147) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_147"));
            if (param147 == null)
                throw new RuntimeException("C_147 cannot be null!!");
            list.add(param147);
        }
        if (hasParam148) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_148"));
            if (param148 == null)
                throw new RuntimeException("C_148 cannot be null!!");
            list.add(param148);
        }
        if (hasParam149) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_149"));
            if (param149 == null)
                throw new RuntimeException("C_149 cannot be null!!");
            list.add(param149);
        }
        // From C_150 the values are again StringBean120; nothing in these blocks depends on the
        // value's type.
        if (hasParam150) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_150"));
            if (param150 == null)
                throw new RuntimeException("C_150 cannot be null!!");
            list.add(param150);
        }
        if (hasParam151) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_151"));
            if (param151 == null)
                throw new RuntimeException("C_151 cannot be null!!");
            list.add(param151);
        }
        if (hasParam152) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_152"));
            if (param152 == null)
                throw new RuntimeException("C_152 cannot be null!!");
            list.add(param152);
        }
        if (hasParam153) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_153"));
            if (param153 == null)
                throw new RuntimeException("C_153 cannot be null!!");
            list.add(param153);
        }
        if (hasParam154) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_154"));
            if (param154 == null)
                throw new RuntimeException("C_154 cannot be null!!");
            list.add(param154);
        }
        if (hasParam155) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_155"));
            if (param155 == null)
                throw new RuntimeException("C_155 cannot be null!!");
            list.add(param155);
        }
        if (hasParam156) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_156"));
            if (param156 == null)
                throw new RuntimeException("C_156 cannot be null!!");
            list.add(param156);
        }
        if (hasParam157) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_157"));
            if (param157 == null)
                throw new RuntimeException("C_157 cannot be null!!");
            list.add(param157);
        }
        if (hasParam158) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_158"));
            if (param158 == null)
                throw new RuntimeException("C_158 cannot be null!!");
            list.add(param158);
        }
        if (hasParam159) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_159"));
            if (param159 == null)
                throw new RuntimeException("C_159 cannot be null!!");
            list.add(param159);
        }
        // C_160 ends the second run; the only blocks after it are the two trailing elements.
        if (hasParam160) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_160"));
            if (param160 == null)
                throw new RuntimeException("C_160 cannot be null!!");
            list.add(param160);
        }
        // C_554 is written immediately after C_160 when both flags are set, whatever order their
        // setters were called in.
        if (hasParam554) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_554"));
            if (param554 == null)
                throw new RuntimeException("C_554 cannot be null!!");
            list.add(param554);
        }
        // This is the last block, so C_555 is always the final child when present.
        if (hasParam555) {
            list.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_555"));
            if (param555 == null)
                throw new RuntimeException("C_555 cannot be null!!");
            list.add(param555);
        }
        // ArrayList.toArray returns a new Object array, so a setter called after this point
        // changes the field, not the array this reader was given. The reader receives qName as the
        // outer element, the pair array as its ordered children, and list1's empty array as
        // attributes.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, list.toArray(), list1.toArray());
    }

}
