package com.ixsato.stub.server;

import java.nio.charset.StandardCharsets;

/** Reads a multipart/form-data body: text parts into the parameters, a file part into upload. */
class Multipart {
    static void read(byte[] body, String contentType, StubServer.Request req) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=", "").replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                req.uploadName = head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
                req.upload = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                req.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
