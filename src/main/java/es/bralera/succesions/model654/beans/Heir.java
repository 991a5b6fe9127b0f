package es.bralera.succesions.model654.beans;

import java.io.Serializable;

/**
 * Heirs are ordered only by sortKey, so two heirs with equal sort keys compare as equal whatever
 * their other fields hold.
 */
public final class Heir implements Serializable, Comparable
{
	
private static final long serialVersionUID = 6830395525082648377L;
	/**
	 * @uml.property name="order"
	 */
	private int order = 0;
	/**
	 * @uml.property name="firstname"
	 */
	private String firstname = "";
	/**
	 * @uml.property name="lastname"
	 */
	private String lastname = "";
	/**
	 * @uml.property name="documentNumber"
	 */
	private String documentNumber = "";
	/**
	 * @uml.property name="selected"
	 */
	private boolean selected = false;
	/**
	 * @uml.property name="percentage"
	 */
	private int percentage;
	/**
	 * @uml.property name="accepted"
	 */
	private boolean accepted = false;
	/**
	 * @uml.property name="kinship"
	 */
	private int kinship;
	/**
	 * @uml.property name="relation"
	 */
	private String relation = "";
	/**
	 * @uml.property name="middlename"
	 */
	private String middlename = "";
	/**
	 * @uml.property name="index"
	 */
	private int index = 0;
	/**
	 * @uml.property name="count"
	 */
	private int count = 0;
	/**
	 * @uml.property name="phone"
	 */
	private String phone = "";
	/**
	 * @uml.property name="nameCode"
	 */
	private String nameCode = "";
	/**
	 * @uml.property name="sortKey"
	 */
	private String sortKey = "";
	/**
	 * @uml.property name="email"
	 */
	private String email = "";
	/**
	 * @uml.property name="valid"
	 */
	private boolean valid = false;
	
   


    public final int getOrder() {
		return order;
	}
	
  

	public final String getFirstName() {
		return firstname;
	}
	

	public final String getLastName() {
		return lastname;
	}
	

	public final String getDocumentNumber() {
		return documentNumber;
	}
	

    public final int getKinship() {
		return kinship;
	}
	

	public final boolean isSelected() {
		return selected;
	}
	

	public final int getPercentage() {
		return percentage;
	}
	

	public final boolean isAccepted() {
		return accepted;
	}
	

	public final String getMiddleName() {
		return middlename;
	}
	

    public final String getDocumentId() {
		return documentNumber;
	}

	/**
	 * Returns the namecode.
	 * @return String
	 * @uml.property name="nameCode"
	 */
	public final String getNameCode() {
		return nameCode;
	}

	/**
	 * Returns the phone.
	 * @return String
	 */
	public final String getPhone(){
		return phone;
	}
	
	/**
	 * Returns the sortKey.
	 * @return String
	 */
	public final String getSortKey(){
		return sortKey;
	}

	/**
	 * Returns the isValid.
	 * @return boolean
	 */
	public final boolean isValid(){
		return valid;
	}
	
	
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public final int compareTo(Object arg0)
	{		
		//Debe asegurar que es del mismo tipo si no peta. 		
		if(! (arg0 instanceof Heir) )
		{
			throw new ClassCastException("El objeto no es del tipo DadesBe654!");
		}
		else
		{
			String lhs = ( getSortKey() );
			String rhs = ( ( (Heir)arg0).getSortKey() );				
			// Plain String order is case-sensitive and not locale-aware. sortKey starts as "", so
			// a heir whose key was never set sorts before every non-empty key.
			return lhs.compareTo(rhs);
		}
		
	}		
}
