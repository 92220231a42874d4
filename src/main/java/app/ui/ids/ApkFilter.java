/*
 * Filters directory listings down to names that start with packageName plus a hyphen and end in
 * .apk, such as app-1.apk when packageName is app.
 */
package app.ui.ids;

import java.io.File;
import java.io.FilenameFilter;

public final class ApkFilter implements FilenameFilter {
    public final String packageName;


    public ApkFilter(String str) {
        this.packageName = str;
    }

    @Override
    public final boolean accept(File file, String str) {
        // String.valueOf turns a null packageName into the prefix null-.
        return str.startsWith(String.valueOf(this.packageName).concat("-")) && str.endsWith(".apk");
    }
}
