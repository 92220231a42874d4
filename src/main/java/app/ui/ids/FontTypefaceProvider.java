/*
 * Builds Typeface objects with the platform Font and FontFamily builders from three sources:
 * parsed font-resource entries, font-provider results opened through the ContentResolver, and a
 * single resource file. The two multi-font paths gather every font that loads into one family,
 * skipping those that throw IOException. They then use findBestFont to choose the style given to a
 * CustomFallbackBuilder typeface. Each method returns null when no font loads or another Exception
 * escapes.
 */
package app.ui.ids;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class FontTypefaceProvider extends FontProviderBase {
   // Picks the font of the family whose style is closest to the requested one.
   public final Font findBestFont(FontFamily family, int style) {
      // Bit 1 of style selects weight 700, else 400, and bit 2 selects slant 1, else 0; for
      // example style 3 gives FontStyle(700, 1) and style 0 gives FontStyle(400, 0).
      FontStyle requested = new FontStyle((style & 1) != 0 ? 700 : 400, (style & 2) != 0 ? 1 : 0);
      Font best = family.getFont(0);
      int bestDistance = styleDistance(requested, best.getStyle());
      // The comparison is strict, so on a tie the earlier font wins. Example: asking for 700
      // italic, a 400 italic font scores 3 and a 700 upright font scores 2, so the upright one is
      // chosen.
      for (int index = 1; index < family.getSize(); index++) {
         Font candidate = family.getFont(index);
         int distance = styleDistance(requested, candidate.getStyle());
         if (distance < bestDistance) {
            best = candidate;
            bestDistance = distance;
         }
      }
      return best;
   }

   // Weight difference in steps of 100, plus 2 when the slant differs.
   public static int styleDistance(FontStyle first, FontStyle second) {
      // Integer division drops partial steps: weights 400 and 650 give 250 / 100 = 2.
      return Math.abs(first.getWeight() - second.getWeight()) / 100 + (first.getSlant() == second.getSlant() ? 0 : 2);
   }

   @Override
   public Typeface createFromFamilyEntry(Context context, FontResourceParser.FamilyFilesEntry entry, Resources resources, int style) {
      try {
         FontResourceParser.FileEntry[] entries = entry.getEntries();
         int length = entries.length;
         // The family builder is created from the first font that loads, because
         // FontFamily.Builder needs a font in its constructor; it stays null when the entries are
         // empty or none loads.
         FontFamily.Builder builder = null;
         for (int index = 0; index < length; index++) {
            FontResourceParser.FileEntry file = entries[index];
            try {
               Font font = new Font.Builder(resources, file.getResourceId()).setWeight(file.getWeight()).setSlant(file.isItalic() ? 1 : 0)
                       .setTtcIndex(file.getTtcIndex()).setFontVariationSettings(file.getVariationSettings()).build();
               if (builder == null) {
                  builder = new FontFamily.Builder(font);
               } else {
                  builder.addFont(font);
               }
            } catch (IOException e) {
               // A font that fails to load is skipped.
            }
         }
         if (builder != null) {
            FontFamily family = builder.build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(this.findBestFont(family, style).getStyle()).build();
         }
         return null;
      } catch (Exception e) {
         return null;
      }
   }

   @Override
   public Typeface createFromFontInfo(Context context, CancellationSignal signal, FontProviderContract.FontInfo[] fonts, int style) {
      ContentResolver resolver = context.getContentResolver();
      try {
         int length = fonts.length;
         FontFamily.Builder builder = null;
         for (int index = 0; index < length; index++) {
            FontProviderContract.FontInfo info = fonts[index];
            try {
               // A null descriptor skips the entry. If the signal cancels the open, the resulting
               // runtime exception reaches the outer catch and the whole call returns null.
               ParcelFileDescriptor descriptor = resolver.openFileDescriptor(info.getUri(), "r", signal);
               if (descriptor == null) {
                  continue;
               }
               try {
                  Font font = new Font.Builder(descriptor).setWeight(info.getWeight()).setSlant(info.isItalic() ? 1 : 0)
                          .setTtcIndex(info.getTtcIndex()).build();
                  if (builder == null) {
                     builder = new FontFamily.Builder(font);
                  } else {
                     builder.addFont(font);
                  }
               } catch (Throwable e) {
                  // On any failure while building the font, the descriptor is closed before
                  // rethrowing, with close errors attached as suppressed. An IOException then only
                  // skips this font, while other exceptions make the call return null.
                  try {
                     descriptor.close();
                  } catch (Throwable closeError) {
                     e.addSuppressed(closeError);
                  }
                  throw e;
               }
               descriptor.close();
            } catch (IOException e) {
               // A font that fails to load is skipped.
            }
         }
         if (builder != null) {
            FontFamily family = builder.build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(this.findBestFont(family, style).getStyle()).build();
         }
         return null;
      } catch (Exception e) {
         return null;
      }
   }

   @Override
   public Typeface createFromResourceFile(Context context, Resources resources, int id, String path, int style) {
      try {
         // The style argument is not used here; the typeface takes the loaded font's own style.
         Font font = new Font.Builder(resources, id).build();
         FontFamily family = new FontFamily.Builder(font).build();
         return new Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
      } catch (Exception e) {
         return null;
      }
   }
}
