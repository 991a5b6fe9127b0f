/*
 * Collects up to twelve optional child values and serializes them through Axis2 ADB as one
 * element, named by the caller's QName, whose children C_70 through C_81 appear in that fixed
 * order. Each field has a companion flag that its setter keeps in step with whether the value is
 * non-null, and getPullParser emits a child only when that flag is set. Callers fill the fields
 * through the setters in any order, then call getPullParser. A child whose setter was never
 * called, or was last called with null, is left out.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ServiceRecordBean implements ADBBean {

	// variables a serializar
	private StringElementR param70;

	/**
	 * Flag for param70, false until setParam70 receives a non-null value. Every hasParamNN below
	 * follows the same rule, and only its own setter writes it, so flag and field stay in step.
	 */
	private boolean hasParam70 = false;

	private StringBean120 param71;

	private boolean hasParam71 = false;

	private StringBean120 param72;

	private boolean hasParam72 = false;

	private StringBean129 param73;

	private boolean hasParam73 = false;

	private StringBean79 param74;

	private boolean hasParam74 = false;

	private StringBean1310 param75;

	private boolean hasParam75 = false;

	private StringBean189 param76;

	private boolean hasParam76 = false;

	private StringBean108 param77;

	private boolean hasParam77 = false;

	private StringBean138 param78;

	private boolean hasParam78 = false;

	private StringBean168 param79;

	private boolean hasParam79 = false;

	private StringBean120 param80;

	private boolean hasParam80 = false;

	private StringBean120 param81;

	private boolean hasParam81 = false;

	// setter

	public final void setParam70(final StringElementR value) {
		// Passing null clears both the value and its flag, which drops C_70 from the next
		// serialization; a later call simply replaces the earlier value.
		if (value != null) {
			this.hasParam70 = true;
		} else {
			this.hasParam70 = false;
		}
		this.param70 = value;
	}

	public final void setParam71(final StringBean120 value) {
		if (value != null) {
			this.hasParam71 = true;
		} else {
			this.hasParam71 = false;
		}
		this.param71 = value;
	}

	public final void setParam72(final StringBean120 value) {
		if (value != null) {
			this.hasParam72 = true;
		} else {
			this.hasParam72 = false;
		}
		this.param72 = value;
	}

	public final void setParam73(final StringBean129 value) {
		if (value != null) {
			this.hasParam73 = true;
		} else {
			this.hasParam73 = false;
		}
		this.param73 = value;
	}

	public final void setParam74(final StringBean79 value) {
		if (value != null) {
			this.hasParam74 = true;
		} else {
			this.hasParam74 = false;
		}
		this.param74 = value;
	}

	public final void setParam75(final StringBean1310 value) {
		if (value != null) {
			this.hasParam75 = true;
		} else {
			this.hasParam75 = false;
		}
		this.param75 = value;
	}

	public final void setParam76(final StringBean189 value) {
		if (value != null) {
			this.hasParam76 = true;
		} else {
			this.hasParam76 = false;
		}
		this.param76 = value;
	}

	public final void setParam77(final StringBean108 value) {
		if (value != null) {
			this.hasParam77 = true;
		} else {
			this.hasParam77 = false;
		}
		this.param77 = value;
	}

	public final void setParam78(final StringBean138 value) {
		if (value != null) {
			this.hasParam78 = true;
		} else {
			this.hasParam78 = false;
		}
		this.param78 = value;
	}

	public final void setParam79(final StringBean168 value) {
		if (value != null) {
			this.hasParam79 = true;
		} else {
			this.hasParam79 = false;
		}
		this.param79 = value;
	}

	public final void setParam80(final StringBean120 value) {
		// param80 and param81 share the StringBean120 type with param71 and param72, yet each one
		// is written under its own element name.
		if (value != null) {
			this.hasParam80 = true;
		} else {
			this.hasParam80 = false;
		}
		this.param80 = value;
	}

	public final void setParam81(final StringBean120 value) {
		if (value != null) {
			this.hasParam81 = true;
		} else {
			this.hasParam81 = false;
		}
		this.param81 = value;
	}

	// serializa el bean
	public final XMLStreamReader getPullParser(final QName qName) {
		// The element list alternates name and value: each emitted child adds its QName followed
		// by the object that supplies its content. For example, after only setParam71(a) and
		// setParam80(b), the list is [C_71, a, C_80, b], and the reader produces those two
		// children in that order.
		ArrayList elementList = new ArrayList();
		ArrayList attribList = new ArrayList();

		// cada elemento se serializa solo si se ha asignado

		if (hasParam70) {
			// All children share one namespace URI. The QName is added before the null check, but
			// a throw discards the whole list, so a half-built pair never reaches a reader.
			elementList.add(new QName("http://www.melsano.es/services/", "C_70"));
			if (param70 == null) {
				throw new RuntimeException("C_70 cannot be null!!");
			} else {
				elementList.add(this.param70);
			}
		}

		if (hasParam71) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_71"));
			if (param71 == null) {
				throw new RuntimeException("C_71 cannot be null!!");
			} else {
				elementList.add(this.param71);
			}
		}

		// The blocks run in field order, so moving a block moves its child element in the output.
		if (hasParam72) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_72"));
			if (param72 == null) {
				throw new RuntimeException("C_72 cannot be null!!");
			} else {
				elementList.add(this.param72);
			}
		}

		if (hasParam73) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_73"));
			if (param73 == null) {
				throw new RuntimeException("C_73 cannot be null!!");
			} else {
				elementList.add(this.param73);
			}
		}

		if (hasParam74) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_74"));
			if (param74 == null) {
				throw new RuntimeException("C_74 cannot be null!!");
			} else {
				elementList.add(this.param74);
			}
		}

		if (hasParam75) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_75"));
			if (param75 == null) {
				throw new RuntimeException("C_75 cannot be null!!");
			} else {
				elementList.add(this.param75);
			}
		}

		if (hasParam76) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_76"));
			if (param76 == null) {
				throw new RuntimeException("C_76 cannot be null!!");
			} else {
				elementList.add(this.param76);
			}
		}

		if (hasParam77) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_77"));
			if (param77 == null) {
				throw new RuntimeException("C_77 cannot be null!!");
			} else {
				elementList.add(this.param77);
			}
		}

		if (hasParam78) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_78"));
			if (param78 == null) {
				throw new RuntimeException("C_78 cannot be null!!");
			} else {
				elementList.add(this.param78);
			}
		}

		if (hasParam79) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_79"));
			if (param79 == null) {
				throw new RuntimeException("C_79 cannot be null!!");
			} else {
				elementList.add(this.param79);
			}
		}

		if (hasParam80) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_80"));
			if (param80 == null) {
				throw new RuntimeException("C_80 cannot be null!!");
			} else {
				elementList.add(this.param80);
			}
		}

		if (hasParam81) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_81"));
			if (param81 == null) {
				throw new RuntimeException("C_81 cannot be null!!");
			} else {
				elementList.add(this.param81);
			}
		}

		// The attribute list stays empty, so the outer element has no attributes; with no flags
		// set it has no children either.
		return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
	}
}
