// Stand-in for Mojang DataFixerUpper's Codec (not the real class): reads and writes values as JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.function.Function;

/**
 * Unlike DataFixerUpper, whose codecs work through any DynamicOps, this stub only decodes and
 * encodes Gson JsonElement values; parse first converts the input with ops.toJson.
 */
public interface Codec<A> {
    Codec<String> STRING = of(json -> json != null && json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()
            ? DataResult.success(json.getAsString()) : DataResult.error(() -> "Not a string: " + json), JsonPrimitive::new);

    DataResult<A> decode(JsonElement json);

    JsonElement encode(A value);

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            @Override
            public DataResult<A> decode(JsonElement json) {
                return decoder.apply(json);
            }

            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }
        };
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops.toJson(input));
    }


    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(json -> decode(json).map(to), value -> encode(from.apply(value)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return of(json -> decode(json).flatMap(a -> to.apply(a).map(s -> (S) s)), value -> encode(from.apply(value)));
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return of(json -> decode(json).flatMap(check), this::encode);
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(object -> object.has(name) ? decode(object.get(name))
                : DataResult.error(() -> "No key " + name), (value, object) -> object.add(name, encode(value)));
    }
}
