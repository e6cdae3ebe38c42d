/*
 * Builds protobuf wrapper messages from plain Java values. It makes timestamps from epoch
 * milliseconds, wrappers for strings, booleans and bytes, and Struct and ListValue trees from maps
 * and lists. toStruct and toListValue call each other to descend into nested maps and lists.
 * Booleans become bool values, numbers become doubles and anything else becomes its String.valueOf
 * text. stringToBytesValue chains toByteString and toBytesValue.
 */
package io.bidmachine.analytics.internal.proto;

import com.explorestack.protobuf.BoolValue;
import com.explorestack.protobuf.ByteString;
import com.explorestack.protobuf.BytesValue;
import com.explorestack.protobuf.ListValue;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.Struct;
import com.explorestack.protobuf.Timestamp;
import com.explorestack.protobuf.Value;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public abstract class ProtoConverter {

    public static final Timestamp toTimestamp(long millis) {
        // Splits the millis into whole seconds and nanos, e.g. 1500 gives 1 second and 500000000
        // nanos.
        return Timestamp.newBuilder().setSeconds(millis / 1000).setNanos((int) ((millis % 1000) * 1000000)).build();
    }

    public static final BytesValue stringToBytesValue(String str) throws IOException {
        return toBytesValue(toByteString(str));
    }

    public static final StringValue toStringValue(String str) {
        return StringValue.newBuilder().setValue(str).build();
    }

    public static final BoolValue toBoolValue(boolean value) {
        return BoolValue.newBuilder().setValue(value).build();
    }

    public static final Struct toStruct(Map<?, ?> map) {
        Struct.Builder builder = Struct.newBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry whose conversion throws is skipped, and the remaining entries still
            // convert.
            try {
                // Keys become text through String.valueOf, so two keys with the same text
                // overwrite each other. Value types are checked in the order list, map, boolean,
                // number, then string. A null value fails every instanceof check and becomes the
                // text "null". Numbers are stored as doubles, so large longs can lose precision.
                builder.putFields(String.valueOf(key), value instanceof List ? Value.newBuilder().setListValue(toListValue((List) value)).build() : value instanceof Map ? Value.newBuilder().setStructValue(toStruct((Map) value)).build() : value instanceof Boolean ? Value.newBuilder().setBoolValue(((Boolean) value).booleanValue()).build() : value instanceof Number ? Value.newBuilder().setNumberValue(((Number) value).doubleValue()).build() : Value.newBuilder().setStringValue(String.valueOf(value)).build());
            } catch (Throwable unused) {
            }
        }
        return builder.build();
    }

    public static final ListValue toListValue(List<?> list) {
        ListValue.Builder builder = ListValue.newBuilder();
        for (Object obj : list) {
            // A failing element is dropped, and the following elements keep their relative order.
            try {
                // Uses the same type order as toStruct: list, map, boolean, number, then string.
                builder.addValues(obj instanceof List ? Value.newBuilder().setListValue(toListValue((List) obj)).build() : obj instanceof Map ? Value.newBuilder().setStructValue(toStruct((Map) obj)).build() : obj instanceof Boolean ? Value.newBuilder().setBoolValue(((Boolean) obj).booleanValue()).build() : obj instanceof Number ? Value.newBuilder().setNumberValue(((Number) obj).doubleValue()).build() : Value.newBuilder().setStringValue(String.valueOf(obj)).build());
            } catch (Throwable unused) {
            }
        }
        return builder.build();
    }

    public static final ByteString toByteString(String str) throws IOException {
        // Encodes with kotlin.text.a.a, and any IOException from readFrom propagates to the
        // caller.
        return ByteString.readFrom(new ByteArrayInputStream(str.getBytes(kotlin.text.a.a)));
    }

    public static final BytesValue toBytesValue(ByteString byteString) {
        return BytesValue.newBuilder().setValue(byteString).build();
    }

}
