package com.dorlemex.priveto.controller.server.model.response;

import JsonKey.JsonField;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Every field is a public String, so dates, years and numbers arrive as text and must be parsed by
 * the reader.
 */
@Keep
public class DocumentRetrievedOcr implements Serializable {

    @JsonField(value = "acc")
    public String acc;

    @JsonField(value = "assignmentYear")
    public String assignmentYear;

    @JsonField(value = "birthDateMask")
    public String birthDateMask;

    @JsonField(value = "birthDateOrigin")
    public String birthDateOrigin;

    @JsonField(value = "birthPlace")
    public String birthPlace;

    @JsonField(value = "brandAndModel")
    public String brandAndModel;

    /**
     * The key and the field name share one spelling. Change both or neither, or the value stops
     * matching.
     */
    @JsonField(value = "capacityPowerCilynders")
    public String capacityPowerCilynders;

    @JsonField(value = "category")
    public String category;

    @JsonField(value = "chassis")
    public String chassis;

    @JsonField(value = "classification")
    public String classification;

    @JsonField(value = "cnhIssueState")
    public String cnhIssueState;

    @JsonField(value = "cpf")
    public String cpf;

    @JsonField(value = "cpfCnpj")
    public String cpfCnpj;

    @JsonField(value = "cpfMask")
    public String cpfMask;

    @JsonField(value = "crlvNumber")
    public String crlvNumber;

    @JsonField(value = "deliveryDate")
    public String deliveryDate;

    @JsonField(value = "expirationDate")
    public String expirationDate;

    @JsonField(value = "fatherName")
    public String fatherName;

    @JsonField(value = "fatherNameOrigin")
    public String fatherNameOrigin;

    @JsonField(value = "filenameBack")
    public String filenameBack;

    @JsonField(value = "filenameFront")
    public String filenameFront;

    @JsonField(value = "firstDriverLicenseDate")
    public String firstDriverLicenseDate;

    @JsonField(value = "fuel")
    public String fuel;

    @JsonField(value = "gender")
    public String gender;

    @JsonField(value = "graphicName")
    public String graphicName;

    @JsonField(value = "issueDateMask")
    public String issueDateMask;

    @JsonField(value = "issueDateOrigin")
    public String issueDateOrigin;

    @JsonField(value = "issueState")
    public String issueState;

    @JsonField(value = "issuingAuthority")
    public String issuingAuthority;

    @JsonField(value = "issuingCountry")
    public String issuingCountry;

    @JsonField(value = "manufactureYear")
    public String manufactureYear;

    @JsonField(value = "mirrorNumber")
    public String mirrorNumber;

    @JsonField(value = "modelYear")
    public String modelYear;

    @JsonField(value = "motherName")
    public String motherName;

    @JsonField(value = "motherNameOrigin")
    public String motherNameOrigin;

    @JsonField(value = "mrz")
    public String mrz;

    @JsonField(value = "name")
    public String name;

    @JsonField(value = "nameOrigin")
    public String nameOrigin;

    @JsonField(value = "nativeCountry")
    public String nativeCountry;

    @JsonField(value = "nationality")
    public String nationality;

    @JsonField(value = "notes")
    public String notes;

    /**
     * The separator is kept as text and nothing here splits the parent names with it.
     */
    @JsonField(value = "parentsSeparator")
    public String parentsSeparator;

    @JsonField(value = "placeOfIssue")
    public String placeOfIssue;

    @JsonField(value = "plate")
    public String plate;

    @JsonField(value = "predominantColor")
    public String predominantColor;

    @JsonField(value = "previousPlateAndState")
    public String previousPlateAndState;

    @JsonField(value = "referenceDocument")
    public String referenceDocument;

    @JsonField(value = "registrationNumber")
    public String registrationNumber;

    @JsonField(value = "renachNumber")
    public String renachNumber;

    @JsonField(value = "renavamCode")
    public String renavamCode;

    @JsonField(value = "rg")
    public String rg;

    @JsonField(value = "rgIssuingAuthority")
    public String rgIssuingAuthority;

    @JsonField(value = "rgIssueState")
    public String rgIssueState;

    @JsonField(value = "rgMask")
    public String rgMask;

    @JsonField(value = "rgOrigin")
    public String rgOrigin;

    @JsonField(value = "rne")
    public String rne;

    @JsonField(value = "rntrc")
    public String rntrc;

    @JsonField(value = "securityNumber")
    public String securityNumber;

    @JsonField(value = "type")
    public String type;

    @JsonField(value = "validity")
    public String validity;

    @JsonField(value = "via")
    public String via;

    /**
     * BirthDate and issueDate are separate keys from the Mask and Origin variants above. Filling
     * one fills no other.
     */
    @JsonField(value = "birthDate")
    public String birthDate;

    @JsonField(value = "issueDate")
    public String issueDate;

    /**
     * The no-argument constructor leaves every field null until it is filled.
     */
    public DocumentRetrievedOcr() {
    }
}
