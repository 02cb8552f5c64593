/*
 * Entity with an id and twenty-one further fields, seventeen Strings and four Integers, each with
 * a plain getter and setter. None is validated, converted or defaulted, so every value stays
 * exactly as set, null included. Its teenuseOsutaja field shares a name with one in
 * TegevusloagaSeotudIsik, while its tegevusLuba differs from that class's tegevusluba only in
 * capitalization.
 */
package com.elbefen.common.model.business.estonia;

import com.elbefen.common.model.BaseEntity;

public class Nimistu extends BaseEntity {

	private static final long serialVersionUID = 20170629;

	/**
	 * The id field lives in this class; the overridden getId and setId read and write it.
	 */
	private Long id;

	/**
	 * The accessors below follow a different order from these declarations; the order has no
	 * effect on behaviour or serialization by property name.
	 */
	private String teenindusPiirkond;
	private String nimistuNr;
    private String arstiNimi;
    private String arstiKood;
    private String nimistuTelefon;
    private String link;
    /**
     * piirSuurus and suurus are boxed Integers that start null. Arithmetic on them, such as
     * subtracting one from the other, throws NullPointerException when either is unset.
     */
    private Integer piirSuurus;
    private Integer suurus;
    private String nimistuEmail;
    private String nimistuKoduleht;
    private String kontaktAadress;
    private String kontaktTelefon;
    private String kontaktEmail;
    /**
     * kindlustatudIsikud and kindlustamataIsikud are boxed as well, so adding the two fails on
     * unboxing if either one is null.
     */
    private Integer kindlustatudIsikud;
    private Integer kindlustamataIsikud;
    private String teenuseOsutaja;
    /**
     * suurusInfo and tegevusLubaInfo are Strings kept beside suurus and tegevusLuba. Nothing here
     * fills or checks one from the other.
     */
    private String suurusInfo;
    private String tegevusLuba;
    private String tegevusLubaInfo;
    /**
     * The asendaja code and name are set independently, so one may be null while the other holds a
     * value.
     */
    private String asendajaKood;
    private String asendajaNimi;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getTeenindusPiirkond() {
		return this.teenindusPiirkond;
	}

	public void setTeenindusPiirkond(String teenindusPiirkond) {
		this.teenindusPiirkond = teenindusPiirkond;
	}
	
	/**
	 * Returns the stored Integer as is, null included; a caller that needs an int must check for
	 * null first.
	 */
	public Integer getPiirSuurus() {
		return this.piirSuurus;
	}

	public void setPiirSuurus(Integer piirSuurus) {
		this.piirSuurus = piirSuurus;
	}
	
	public Integer getSuurus() {
		return this.suurus;
	}

	public void setSuurus(Integer suurus) {
		this.suurus = suurus;
	}
	
	public Integer getKindlustatudIsikud() {
		return this.kindlustatudIsikud;
	}

	public void setKindlustatudIsikud(Integer kindlustatudIsikud) {
		this.kindlustatudIsikud = kindlustatudIsikud;
	}
	
	public Integer getKindlustamataIsikud() {
		return this.kindlustamataIsikud;
	}

	public void setKindlustamataIsikud(Integer kindlustamataIsikud) {
		this.kindlustamataIsikud = kindlustamataIsikud;
	}
	
	public String getTeenuseOsutaja() {
		return teenuseOsutaja;
	}

	public void setTeenuseOsutaja(String teenuseOsutaja) {
		this.teenuseOsutaja = teenuseOsutaja;
	}
	
	/**
	 * Capital L gives this the property name tegevusLuba. A case-sensitive mapping by name treats
	 * it as different from tegevusluba in TegevusloagaSeotudIsik.
	 */
	public String getTegevusLuba() {
		return tegevusLuba;
	}

	public void setTegevusLuba(String tegevusLuba) {
		this.tegevusLuba = tegevusLuba;
	}
	
    public String getNimistuTelefon() {
		return nimistuTelefon;
	}
    
	public void setNimistuTelefon(String nimistuTelefon) {
		this.nimistuTelefon = nimistuTelefon;
	}

	public String getNimistuEmail() {
		return nimistuEmail;
	}

	public void setNimistuEmail(String nimistuEmail) {
		this.nimistuEmail = nimistuEmail;
	}

	public String getNimistuKoduleht() {
		return nimistuKoduleht;
	}

	public void setNimistuKoduleht(String nimistuKoduleht) {
		this.nimistuKoduleht = nimistuKoduleht;
	}

	public String getKontaktAadress() {
		return kontaktAadress;
	}

	public void setKontaktAadress(String kontaktAadress) {
		this.kontaktAadress = kontaktAadress;
	}

	public String getKontaktTelefon() {
		return kontaktTelefon;
	}

	public void setKontaktTelefon(String kontaktTelefon) {
		this.kontaktTelefon = kontaktTelefon;
	}

	public String getKontaktEmail() {
		return kontaktEmail;
	}

	public void setKontaktEmail(String kontaktEmail) {
		this.kontaktEmail = kontaktEmail;
	}

	public String getSuurusInfo() {
		return suurusInfo;
	}

	public void setSuurusInfo(String suurusInfo) {
		this.suurusInfo = suurusInfo;
	}

	public String getTegevusLubaInfo() {
		return tegevusLubaInfo;
	}

	public void setTegevusLubaInfo(String tegevusLubaInfo) {
		this.tegevusLubaInfo = tegevusLubaInfo;
	}

	public String getNimistuNr() {
		return nimistuNr;
	}

	public void setNimistuNr(String nimistuNr) {
		this.nimistuNr = nimistuNr;
	}
	
	public String getArstiNimi() {
		return arstiNimi;
	}

	public void setArstiNimi(String arstiNimi) {
		this.arstiNimi = arstiNimi;
	}

	public String getArstiKood() {
		return arstiKood;
	}

	public void setArstiKood(String arstiKood) {
		this.arstiKood = arstiKood;
	}

	/**
	 * A plain String with no format check; any value, including null or an empty string, is stored
	 * as given.
	 */
	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getAsendajaNimi() {
		return asendajaNimi;
	}

	public void setAsendajaNimi(String asendajaNimi) {
		this.asendajaNimi = asendajaNimi;
	}

	public String getAsendajaKood() {
		return asendajaKood;
	}

	public void setAsendajaKood(String asendajaKood) {
		this.asendajaKood = asendajaKood;
	}

}
