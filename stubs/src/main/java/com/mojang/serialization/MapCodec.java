// Stand-in for Mojang DataFixerUpper's MapCodec (not the real class): reads and writes fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public interface MapCodec<A> {
    DataResult<A> decode(JsonObject object);

    void encode(A value, JsonObject object);

    static <A> MapCodec<A> of(Function<JsonObject, DataResult<A>> decoder, BiConsumer<A, JsonObject> encoder) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> decode(JsonObject object) {
                return decoder.apply(object);
            }

            @Override
            public void encode(A value, JsonObject object) {
                encoder.accept(value, object);
            }
        };
    }

    static <A> MapCodec<A> unit(Supplier<A> value) {
        return of(object -> DataResult.success(value.get()), (a, object) -> { });
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /**
     * In this stub only decoding runs the check, and encoding writes the value unchecked, unlike
     * DataFixerUpper, whose validate applies the check on both decode and encode.
     */
    default MapCodec<A> validate(Function<A, DataResult<A>> check) {
        return of(object -> decode(object).flatMap(check), this::encode);
    }

    default Codec<A> codec() {
        return Codec.of(json -> json != null && json.isJsonObject() ? decode(json.getAsJsonObject())
                : DataResult.error(() -> "Not an object: " + json), value -> {
            JsonObject object = new JsonObject();
            encode(value, object);
            return object;
        });
    }
}
