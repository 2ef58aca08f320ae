/*
 * Flat Gson target for OCR results, in which every field is a public String. Gson fills only the
 * keys present in a response and leaves the rest null. Results for different documents therefore
 * fill different subsets of one object, and callers must null-check each field they read.
 * DocumentOcr holds this type and is Serializable, so this type must be Serializable too for Java
 * serialisation of that wrapper to succeed.
 */
package com.dorlemex.priveto.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DocumentRetrievedOcr implements Serializable {

    /**
     * The fields are public and mutable, so any code holding the object can overwrite parsed
     * values.
     */
    @SerializedName(value = "acc")
    public String acc;

    @SerializedName(value = "assignmentYear")
    public String assignmentYear;

    /**
     * birthDate, birthDateMask and birthDateOrigin are independent strings under separate keys.
     * Nothing in this class derives one from another.
     */
    @SerializedName(value = "birthDateMask")
    public String birthDateMask;

    @SerializedName(value = "birthDateOrigin")
    public String birthDateOrigin;

    @SerializedName(value = "birthPlace")
    public String birthPlace;

    @SerializedName(value = "brandAndModel")
    public String brandAndModel;

    /**
     * The key is spelled capacityPowerCilynders. Renaming the Java field still works as long as
     * this SerializedName value stays the same; editing the value would stop Gson from matching
     * the server's key.
     */
    @SerializedName(value = "capacityPowerCilynders")
    public String capacityPowerCilynders;

    @SerializedName(value = "category")
    public String category;

    @SerializedName(value = "chassis")
    public String chassis;

    @SerializedName(value = "classification")
    public String classification;

    @SerializedName(value = "cnhIssueState")
    public String cnhIssueState;

    @SerializedName(value = "cpf")
    public String cpf;

    @SerializedName(value = "cpfCnpj")
    public String cpfCnpj;

    @SerializedName(value = "cpfMask")
    public String cpfMask;

    @SerializedName(value = "crlvNumber")
    public String crlvNumber;

    @SerializedName(value = "deliveryDate")
    public String deliveryDate;

    @SerializedName(value = "expirationDate")
    public String expirationDate;

    @SerializedName(value = "fatherName")
    public String fatherName;

    @SerializedName(value = "fatherNameOrigin")
    public String fatherNameOrigin;

    @SerializedName(value = "filenameBack")
    public String filenameBack;

    @SerializedName(value = "filenameFront")
    public String filenameFront;

    @SerializedName(value = "firstDriverLicenseDate")
    public String firstDriverLicenseDate;

    @SerializedName(value = "fuel")
    public String fuel;

    @SerializedName(value = "gender")
    public String gender;

    @SerializedName(value = "graphicName")
    public String graphicName;

    @SerializedName(value = "issueDateMask")
    public String issueDateMask;

    @SerializedName(value = "issueDateOrigin")
    public String issueDateOrigin;

    @SerializedName(value = "issueState")
    public String issueState;

    @SerializedName(value = "issuingAuthority")
    public String issuingAuthority;

    @SerializedName(value = "issuingCountry")
    public String issuingCountry;

    @SerializedName(value = "manufactureYear")
    public String manufactureYear;

    @SerializedName(value = "mirrorNumber")
    public String mirrorNumber;

    @SerializedName(value = "modelYear")
    public String modelYear;

    @SerializedName(value = "motherName")
    public String motherName;

    @SerializedName(value = "motherNameOrigin")
    public String motherNameOrigin;

    @SerializedName(value = "mrz")
    public String mrz;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "nameOrigin")
    public String nameOrigin;

    @SerializedName(value = "nativeCountry")
    public String nativeCountry;

    @SerializedName(value = "nationality")
    public String nationality;

    @SerializedName(value = "notes")
    public String notes;

    @SerializedName(value = "parentsSeparator")
    public String parentsSeparator;

    @SerializedName(value = "placeOfIssue")
    public String placeOfIssue;

    @SerializedName(value = "plate")
    public String plate;

    @SerializedName(value = "predominantColor")
    public String predominantColor;

    @SerializedName(value = "previousPlateAndState")
    public String previousPlateAndState;

    @SerializedName(value = "referenceDocument")
    public String referenceDocument;

    @SerializedName(value = "registrationNumber")
    public String registrationNumber;

    @SerializedName(value = "renachNumber")
    public String renachNumber;

    @SerializedName(value = "renavamCode")
    public String renavamCode;

    @SerializedName(value = "rg")
    public String rg;

    @SerializedName(value = "rgIssuingAuthority")
    public String rgIssuingAuthority;

    @SerializedName(value = "rgIssueState")
    public String rgIssueState;

    @SerializedName(value = "rgMask")
    public String rgMask;

    @SerializedName(value = "rgOrigin")
    public String rgOrigin;

    @SerializedName(value = "rne")
    public String rne;

    @SerializedName(value = "rntrc")
    public String rntrc;

    @SerializedName(value = "securityNumber")
    public String securityNumber;

    /**
     * type is a free string. Nothing here checks it against which other fields are filled.
     */
    @SerializedName(value = "type")
    public String type;

    @SerializedName(value = "validity")
    public String validity;

    @SerializedName(value = "via")
    public String via;

    /**
     * Declared apart from their Mask and Origin variants. Gson matches keys by name when reading,
     * so field order has no effect on parsing.
     */
    @SerializedName(value = "birthDate")
    public String birthDate;

    @SerializedName(value = "issueDate")
    public String issueDate;

    /**
     * With this no-argument constructor, Gson can build instances directly; every field starts as
     * null.
     */
    public DocumentRetrievedOcr() {
    }
}
