/*
 * Serializable description of a reduction: its code and name, its type code and name, a percentage
 * kept as text, and flags for whether the percentage or the value is entered by hand. Every field
 * has a non-null default, so toString can run on a fresh instance.
 */
package es.bralera.succesions.model650.beans;

import java.io.Serializable;

public final class ReductionData implements Serializable {

	private static final long serialVersionUID = 5899844947188302539L;
	private int code = 0;
	private String name = "";
	private String description = "";
	private int typeCode = 0;
	private String typeName = "";
	private String typeDescription = "";
	/**
	 * Kept as a String and printed verbatim, so no numeric parsing happens here.
	 */
	private String percentage = "";
	private boolean manualPercentage = false;
	private boolean manualValue = false;
	private int position = 0;
	private String notes = "";

	public ReductionData() {
	}

	public final String getNotes() {
		return notes;
	}

	public final int getCode() {
		return code;
	}

	public final int getTypeCode() {
		return typeCode;
	}

	public final String getName() {
		return name;
	}

	public final String getTypeDescription() {
		return typeDescription;
	}

	public final String getTypeName() {
		return typeName;
	}

	public final String getDescription() {
		return description;
	}

	public final String getPercentage() {
		return percentage;
	}

	public final boolean isManualPercentage() {
		return manualPercentage;
	}

	public final boolean isManualValue() {
		return manualValue;
	}

	@Override
	public final String toString() {
		// Builds a fixed multi-line block with one labelled line for each of the name with its
		// code, the type name with its type code, the percentage and the two manual flags. For
		// example, name X with code 3 prints "Reduccion: X(3)". The description, type description,
		// position and notes do not appear.
		String output = "------------------ DATOS DE LA REDUCCION -----------------\n";
		output += "Reduccion: " + name + "(" + code + ")\n";
		output += "Tipo Reduc.: " + typeName + "(" + typeCode + ")\n";
		output += "Porcentaje: " + percentage + "\n";
		output += "Es manual el %? " + isManualPercentage() + "\n";
		output += "Es manual el valor? " + isManualValue() + "\n";
		output += "---------------------------FIN---------------------\n";
		return output;
	}
}
