/*
 * Holds the stream settings for one of three transport kinds: a stream id alone, or a url with a
 * stream name. Each subclass is both kotlinx-serializable and Parcelable on its own, while the
 * sealed parent is not Parcelable. Each CREATOR reads strings back in the order its writeToParcel
 * wrote them.
 */
package com.lorvotix.seltarix.datastore.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
sealed class Transport {
    @Serializable
    class Bintu(val streamId: String) : Transport(), Parcelable {

        /**
         * Only streamId is written, and since Bintu is not a data class, two instances with equal
         * ids are not equal, unlike Rtmp and WebRtc.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(streamId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Bintu> {
            override fun createFromParcel(p: Parcel): Bintu {
                val id = p.readString()
                // A null string in the parcel makes this throw, so a Bintu never gets a null id.
                return Bintu(id!!)
            }

            override fun newArray(size: Int): Array<Bintu?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Serializable
    data class Rtmp(val url: String, val streamName: String) : Transport(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            // createFromParcel reads url first, then streamName; changing the order on one side
            // only would silently swap the two values.
            parcel.writeString(streamName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Rtmp> {
            override fun createFromParcel(p: Parcel): Rtmp {
                val url = p.readString()
                val streamName = p.readString()
                return Rtmp(url!!, streamName!!)
            }

            override fun newArray(size: Int): Array<Rtmp?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Serializable
    data class WebRtc(val url: String, val streamName: String) : Transport(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Same layout as Rtmp: url, then streamName.
            parcel.writeString(url)
            parcel.writeString(streamName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<WebRtc> {
            override fun createFromParcel(p: Parcel): WebRtc {
                val url = p.readString()
                val streamName = p.readString()
                return WebRtc(url!!, streamName!!)
            }

            override fun newArray(size: Int): Array<WebRtc?> {
                return arrayOfNulls(size)
            }
        }
    }
}
