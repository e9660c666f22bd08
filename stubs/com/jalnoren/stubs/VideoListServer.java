/*
 * Stand-in for the server the video list comes from, which is not here. It answers GET /videos
 * with the content of the data file it is given (stubs/videos.json holds a sample list), read
 * anew on each request. It listens on this machine only.
 */
package com.jalnoren.stubs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class VideoListServer extends StubServer {
    public VideoListServer(int port, File dataFile) throws IOException {
        super(port, "/videos", exchange -> sendJson(exchange, Files.readAllBytes(dataFile.toPath())));
    }
}
