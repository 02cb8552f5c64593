/*
 * Entity with an id and twelve String fields, each with a plain getter and setter. None is
 * validated, parsed or defaulted, so every value stays exactly as set, possibly null.
 */
package com.elbefen.common.model.business.estonia;

import com.elbefen.common.model.BaseEntity;

public class TegevusloagaSeotudIsik extends BaseEntity {

	private static final long serialVersionUID = 20200419;

	/**
	 * The id field lives in this class and is exposed through the BaseEntity accessors overridden
	 * below.
	 */
	private Long id;
	
	/**
	 * Lower-case l makes the accessors getTegevusluba and setTegevusluba, unlike getTegevusLuba in
	 * Nimistu. A case-sensitive mapping by property name does not pair the two.
	 */
	private String tegevusluba;

	private String teenuseOsutaja;
	/**
	 * kehtib is held as a String, so whatever text arrives is stored without parsing or checking.
	 */
	private String kehtib;
	private String haiglaLiik;
    /**
     * tegevusKohad and teenused are single Strings, not lists, so any several values must arrive
     * already joined into one text.
     */
    private String tegevusKohad;
    private String teenused;
    private String kood;
    /**
     * eesnimi and perenimi are stored separately, and no accessor here combines them.
     */
    private String eesnimi;
    private String perenimi;
    private String eriala;
    /**
     * otsus and tegevusloaLiik are free text as well, with no fixed set of allowed values enforced
     * here.
     */
    private String otsus;
    private String tegevusloaLiik;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getTegevusluba() {
		return tegevusluba;
	}

	public void setTegevusluba(String tegevusluba) {
		this.tegevusluba = tegevusluba;
	}

	public String getTeenuseOsutaja() {
		return teenuseOsutaja;
	}

	public void setTeenuseOsutaja(String teenuseOsutaja) {
		this.teenuseOsutaja = teenuseOsutaja;
	}
	
	public String getKehtib() {
		return kehtib;
	}

	public void setKehtib(String kehtib) {
		this.kehtib = kehtib;
	}
	
	public String getHaiglaLiik() {
		return haiglaLiik;
	}

	public void setHaiglaLiik(String haiglaLiik) {
		this.haiglaLiik = haiglaLiik;
	}
	
    public String getTegevusKohad() {
		return tegevusKohad;
	}
    
	public void setTegevusKohad(String tegevusKohad) {
		this.tegevusKohad = tegevusKohad;
	}

	public String getTeenused() {
		return teenused;
	}

	public void setTeenused(String teenused) {
		this.teenused = teenused;
	}

	public String getKood() {
		return kood;
	}

	public void setKood(String kood) {
		this.kood = kood;
	}

	public String getEesnimi() {
		return eesnimi;
	}

	public void setEesnimi(String eesnimi) {
		this.eesnimi = eesnimi;
	}

	public String getPerenimi() {
		return perenimi;
	}

	public void setPerenimi(String perenimi) {
		this.perenimi = perenimi;
	}

	public String getEriala() {
		return eriala;
	}

	public void setEriala(String eriala) {
		this.eriala = eriala;
	}

	public String getOtsus() {
		return otsus;
	}

	public void setOtsus(String otsus) {
		this.otsus = otsus;
	}

	public String getTegevusloaLiik() {
		return tegevusloaLiik;
	}

	public void setTegevusloaLiik(String tegevusloaLiik) {
		this.tegevusloaLiik = tegevusloaLiik;
	}

}
