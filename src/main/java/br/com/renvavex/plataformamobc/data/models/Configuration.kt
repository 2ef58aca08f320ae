/*
 * Holds the app's configuration as one immutable value. Each constructor property carries a
 * JsonField key naming where its value comes from. The Parcelize plugin generates the Parcelable
 * code, so the whole object can be passed between Android components. Read-only getters in the
 * class body expose some of these values under other names without storing anything.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import JsonKey.JsonField
import kotlinx.parcelize.Parcelize

/**
 * Defaults apply only when an argument is left out, and an explicit null stays null. So readers of
 * urlWebsite, imeiActivated, mapZoom, longitude and latitude must still handle null, even though
 * their defaults are an empty string, true, 18 and 0.0. The generated parcelling, equals, hashCode
 * and copy cover only the constructor properties, never the getters in the body.
 */
@Parcelize
data class Configuration(

    @JsonField("urlWebsite")
    val urlWebsite: String? = "",

    @JsonField("layout")
    val layout: Layout? = null,

    @JsonField("urlTwitter")
    val urlTwitter: String? = null,

    @JsonField("urlInstagram")
    val urlInstagram: String? = null,

    @JsonField("email")
    val email: String? = null,

    @JsonField("imeiActivated")
    val imeiActivated: Boolean? = true,

    @JsonField("callCenter")
    val callCenter: String? = null,

    @JsonField("initialCellphone")
    val initialCellphone: String? = null,

    @JsonField("mapZoom")
    val mapZoom: Float? = 18f,

    @JsonField("urlTerm")
    val urlTerm: String? = null,

    @JsonField("style")
    val style: String? = null,

    @JsonField("urlRule")
    val urlRule: String? = null,

    @JsonField("urlImageProject")
    val urlImageProject: String? = null,

    @JsonField("projectImage")
    val projectImage: String? = null,

    @JsonField("urlImageProjectLogin")
    val urlImageProjectLogin: String? = null,

    @JsonField("imageAbout")
    val imageAbout: String? = null,

    @JsonField("urlImageAbout")
    val urlImageAbout: String? = null,

    @JsonField("urlImageAboutProject")
    val urlImageAboutProject: String? = null,

    @JsonField("urlTermProject")
    val urlTermProject: String? = null,

    @JsonField("urlFacebookProject")
    val urlFacebookProject: String? = null,

    @JsonField("urlTwitterProject")
    val urlTwitterProject: String? = null,

    @JsonField("urlInstagramProject")
    val urlInstagramProject: String? = null,

    @JsonField("urlWebsiteProject")
    val urlWebsiteProject: String? = null,

    @JsonField("callCenterProject")
    val callCenterProject: String? = null,

    @JsonField("emailProject")
    val emailProject: String? = null,

    @JsonField("imageAboutProject")
    val imageAboutProject: String? = null,

    @JsonField("boletoExpirationDate")
    val boletoExpirationDate: String? = null,

    @JsonField("urlFacebook")
    val urlFacebook: String? = null,

    @JsonField("urlDebit")
    val urlDebit: String? = null,

    @JsonField("longitude")
    val longitude: Double? = 0.0,

    @JsonField("latitude")
    val latitude: Double? = 0.0,

    @JsonField("urlProblems")
    val urlProblems: String? = null,

    @JsonField("urlFAQ")
    val urlFAQ: String? = null,

    @JsonField("urlBoleto")
    val urlBoleto: String? = null,

    @JsonField("advertiseText")
    val advertiseText: String? = null,

    @JsonField("colorBackground")
    val colorBackground: String? = null,

    @JsonField("colorBlue")
    val colorBlue: String? = null,

    @JsonField("colorDark")
    val colorDark: String? = null,

    @JsonField("colorPrimary")
    val colorPrimary: String? = null,

    @JsonField("colorContrastPrimary")
    val colorContrastPrimary: String? = null,

    @JsonField("projectWebsite")
    val projectWebsite: String? = null,

    @JsonField("whatsapp")
    val whatsapp: String? = null,

    @JsonField("safetynetKey")
    val safetynetKey: String? = null,

    @JsonField("selfieTokenKey")
    val selfieTokenKey: String? = null,

    @JsonField("placesApiKey")
    val placesApiKey: String? = null,

    @JsonField("loginTypeOptions")
    val loginTypeOptions: ArrayList<LoginTypeOptions>? = null,

    @JsonField("loginType")
    val loginType: String? = null,

    @JsonField("selectLoginType")
    val selectLoginType: Boolean? = null,

    @JsonField("rateObs")
    val rateObs: String? = null,

    @JsonField("urlImageLogoMenu")
    val urlImageLogoMenu: String? = null,

    @JsonField("colorImageLogoMenu")
    val colorImageLogoMenu: String? = null,

    @JsonField("hasBikeEletrical")
    val hasBikeEletrical: Boolean? = null,

    @JsonField("needAddress")
    val needAddress: Boolean? = null,

    @JsonField("hasRecharge")
    val hasRecharge: Boolean? = null,

    @JsonField("validateUser")
    val validateUser: Boolean? = null,

    @JsonField("profilePhoto")
    val profilePhoto: String? = null,
    // The service status page the menu opens in the browser
    @JsonField("statusPageUrl")
    val statusPageUrl: String? = null,
    // The map's tour button and its electric-bike filter, switched on by the configuration
    @JsonField("showTour")
    val showTour: Boolean? = null,
    @JsonField("electricBikes")
    val electricBikes: Boolean? = null,

) : Parcelable {
    // The about screens read the contact links under shorter names.
    val phone: String? get() = callCenter
    // Like every getter below, facebook is computed on each read from its backing property. It has
    // no field of its own, is not written to the parcel, and follows a copy that changes
    // urlFacebook.
    val facebook: String? get() = urlFacebook
    val twitter: String? get() = urlTwitter
    val instagram: String? get() = urlInstagram
    // url and website both return urlWebsite, so the two names always give the same value.
    val url: String? get() = urlWebsite
    val website: String? get() = urlWebsite
    // logo reads imageAbout, not urlImageAbout, so it yields whatever imageAbout holds.
    val logo: String? get() = imageAbout
    // aboutUrl returns the terms link urlTerm, not urlImageAbout or urlImageAboutProject.
    val aboutUrl: String? get() = urlTerm
    // The project getters mirror the ones above, each reading the field with the same base name
    // and the Project suffix. For example, projectPhone reads callCenterProject where phone reads
    // callCenter.
    val projectPhone: String? get() = callCenterProject
    val projectFacebook: String? get() = urlFacebookProject
    val projectTwitter: String? get() = urlTwitterProject
    val projectInstagram: String? get() = urlInstagramProject
    val projectUrl: String? get() = urlWebsiteProject
    val projectEmail: String? get() = emailProject
    // projectLogo reads imageAboutProject, not urlImageAboutProject. It matches logo reading
    // imageAbout.
    val projectLogo: String? get() = imageAboutProject
}
