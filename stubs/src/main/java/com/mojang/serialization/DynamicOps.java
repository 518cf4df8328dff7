// Stand-in for Mojang DataFixerUpper's DynamicOps (not the real class): a data format, seen as JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface DynamicOps<T> {
    JsonElement toJson(T input);
}
