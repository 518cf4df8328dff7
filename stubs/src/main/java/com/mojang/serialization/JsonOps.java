// Stand-in for Mojang DataFixerUpper's JsonOps (not the real class).
package com.mojang.serialization;

import com.google.gson.JsonElement;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    @Override
    public JsonElement toJson(JsonElement input) {
        return input;
    }
}
