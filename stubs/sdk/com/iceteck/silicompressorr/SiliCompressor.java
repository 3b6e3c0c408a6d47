// Stand-in for SiliCompressor (com.iceteck.silicompressorr): compresses nothing; compressVideo
// hands back the input video's path as the output path.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.net.Uri;

import java.net.URISyntaxException;

public class SiliCompressor {

    private SiliCompressor() {
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    public String compressVideo(Uri videoUri, String destinationDir) throws URISyntaxException {
        String path = videoUri.getPath();
        return path != null ? path : videoUri.toString();
    }
}
