package app.ui.ids;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneMetadata;

/**
 * Looks up phone metadata by region code or by numeric country calling code.
 */
public interface PhoneMetadataSource {

    /**
     * Gets metadata by region code.
     */
    PhoneMetadata getMetadataByRegion(String regionCode);

    /**
     * Gets metadata by country calling code.
     */
    PhoneMetadata getMetadataByCountryCode(int countryCallingCode);
}
