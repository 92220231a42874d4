/*
 * Exposes each Java model's $serializer INSTANCE as a named Kotlin object by delegation, since
 * @Serializable(with = ...) takes a serializer class, not an instance.
 */
package com.lorvotix.seltarix.authorization.rest

import kotlinx.serialization.KSerializer

/* The Java models carry their own serializers; these hand them to the Kotlin models that hold them. */
object MobileBannersSerializer : KSerializer<MobileBanners> by MobileBanners.`$serializer`.INSTANCE
object LanguageNamesSerializer : KSerializer<LanguageNamesEntity> by LanguageNamesEntity.`$serializer`.INSTANCE
object SurveyInfoSerializer : KSerializer<SurveyInfo> by SurveyInfo.`$serializer`.INSTANCE
object MfaCodeRequestSerializer : KSerializer<MfaCodeRequestData> by MfaCodeRequestData.`$serializer`.INSTANCE
