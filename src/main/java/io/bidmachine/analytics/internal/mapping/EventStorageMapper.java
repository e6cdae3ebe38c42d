/*
 * Converts between an EventEnvelope and its StoredEvent form. Name, type, source and timestamp
 * pass through unchanged, while attributes and payload are encoded as JSON text bytes. An empty
 * byte array stands for empty attributes or a missing payload, and fromStoredEvent checks exactly
 * that length to restore e0.a or null. Both directions use the charset kotlin.text.a.a, so the
 * bytes written here decode the same way when read back.
 */
package io.bidmachine.analytics.internal.mapping;

import io.bidmachine.analytics.internal.model.EventEnvelope;
import io.bidmachine.analytics.internal.proto.ValueConverter;

import kotlin.collections.e0;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventStorageMapper {

    public static final StoredEvent toStoredEvent(EventEnvelope eventEnvelope) {
        return new StoredEvent(
                eventEnvelope.getName(),
                eventEnvelope.getType(),
                eventEnvelope.getSource(),
                eventEnvelope.getTimestamp(),
                eventEnvelope.getAttributes().isEmpty() ? new byte[0] : ValueConverter.mapToJson(eventEnvelope.getAttributes()).toString().getBytes(kotlin.text.a.a),
                eventEnvelope.getPayload() != null ? JsonPayloadInternalKt.toJson(eventEnvelope.getPayload()).toString().getBytes(kotlin.text.a.a) : new byte[0]
        );
    }

    /**
     * Throws JSONException when non-empty attribute or payload bytes do not parse as a JSON
     * object.
     */
    public static final EventEnvelope fromStoredEvent(StoredEvent storedEvent) throws JSONException {
        String name = storedEvent.getName();
        String type = storedEvent.getType();
        String source = storedEvent.getSource();
        long timestamp = storedEvent.getTimestamp();
        byte[] attributesBytes = storedEvent.getAttributesBytes();
        // The string is built before the length check, so empty bytes give an empty string that is
        // then never parsed.
        String attributesJson = new String(attributesBytes, kotlin.text.a.a);
        return new EventEnvelope(
                name,
                type,
                source,
                timestamp,
                attributesBytes.length == 0 ? e0.a : ValueConverter.jsonToMap(new JSONObject(attributesJson)),
                storedEvent.getPayloadBytes().length == 0 ? null : JsonPayloadInternalKt.jsonPayloadFromJson(new JSONObject(new String(storedEvent.getPayloadBytes(), kotlin.text.a.a)))
        );
    }
}
