/* Android runs an app's process in "/" (not rebuilt here): the served DFU library names each entry
 * of a firmware ZIP by its canonical path less the leading "/" (ArchiveInputStream.validateFilename),
 * which is the entry's name only there. Under Robolectric the process runs in the project's folder,
 * so the name is taken relative to that folder, as it is relative to "/" on a device. */
package com.dornelio.tool.dolphin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

@Implements(className = "no.nordicsemi.android.dfu.internal.ArchiveInputStream", isInAndroidSdk = false)
public class DfuArchiveShadow {

    @Implementation
    protected String validateFilename(String filename, String intendedDir) throws IOException {
        String path = new File(filename).getCanonicalPath();
        String dir = new File(intendedDir).getCanonicalPath();
        if (!path.startsWith(dir)) {
            throw new IllegalStateException("File is outside extraction target directory.");
        }
        return path.substring(dir.endsWith("/") ? dir.length() : dir.length() + 1);
    }
}
