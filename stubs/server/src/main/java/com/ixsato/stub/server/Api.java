package com.ixsato.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The endpoints: each reads and changes the data loaded from data.json.
 */
class Api {
    JsonObject data;
    private final StubServer server;
    private final Map<String, byte[]> uploads = new HashMap<>();

    Api(StubServer server) {
        this.server = server;
        reset();
    }

    void reset() {
        data = StubServer.readJson("/data.json");
        uploads.clear();
    }

    /** An image the data names (files/...) or one the app uploaded. */
    byte[] file(String name) {
        byte[] uploaded = uploads.get(name);
        return uploaded != null ? uploaded : StubServer.readBytes("/files/" + name);
    }

    JsonElement handle(StubServer.Request req) {
        switch (req.method + " " + req.path) {
            case "GET ad":
                return ad();
            default:
                throw new StubServer.ApiError(StubServer.API_ERROR, "未知接口 " + req.method + " " + req.path);
        }
    }

    /** The ads of every place, with their images on this server. */
    private JsonElement ad() {
        return withFileUrls(data.get("ad").getAsJsonObject());
    }

    /** A copy in which each "files/..." string is an absolute URL on this server. */
    JsonElement withFileUrls(JsonElement element) {
        String json = element.toString().replace("\"files/", "\"" + server.baseUrl().replace("/base/", "/files/"));
        return com.google.gson.JsonParser.parseString(json);
    }
}
