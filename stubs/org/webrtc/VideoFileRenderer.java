// Stand-in for WebRTC's VideoFileRenderer: the output file that frames are written to (no encoding).
package org.webrtc;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoFileRenderer {
    public final FileOutputStream output;

    public VideoFileRenderer(String outputFile) throws FileNotFoundException {
        output = new FileOutputStream(outputFile);
    }

    /** Closes the output file. */
    public static void b(VideoFileRenderer renderer) {
        try {
            renderer.output.close();
        } catch (IOException e) {
            throw new RuntimeException("Error closing output file", e);
        }
    }
}
