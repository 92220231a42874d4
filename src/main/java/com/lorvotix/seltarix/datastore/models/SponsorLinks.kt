package com.lorvotix.seltarix.datastore.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The event's sponsor banners and the links they open.
 */
data class SponsorLinks(
    val mainBannerImageUrl: String?,
    val mainBannerWebsiteLink: String?,
    val captionsBannerImagePortraitUrl: String?,
    val captionsBannerImageLandscapeUrl: String?,
    val captionsBannerWebsiteLink: String?,
) : Parcelable {

    val primaryLink: String? get() = mainBannerWebsiteLink
    val secondaryLink: String? get() = captionsBannerWebsiteLink
    val tertiaryLink: String? get() = mainBannerImageUrl

    /** The captions-only screen's names: its banner in each orientation and the link it opens. */
    val portraitLogoUrl: String? get() = captionsBannerImagePortraitUrl
    val landscapeLogoUrl: String? get() = captionsBannerImageLandscapeUrl
    val bannerUrl: String? get() = captionsBannerImagePortraitUrl ?: captionsBannerImageLandscapeUrl
    val linkUrl: String? get() = captionsBannerWebsiteLink

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mainBannerImageUrl)
        parcel.writeString(mainBannerWebsiteLink)
        parcel.writeString(captionsBannerImagePortraitUrl)
        parcel.writeString(captionsBannerImageLandscapeUrl)
        parcel.writeString(captionsBannerWebsiteLink)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SponsorLinks> {
        override fun createFromParcel(p: Parcel): SponsorLinks =
            SponsorLinks(p.readString(), p.readString(), p.readString(), p.readString(), p.readString())

        override fun newArray(size: Int): Array<SponsorLinks?> = arrayOfNulls(size)
    }
}
