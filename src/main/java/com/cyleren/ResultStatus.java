/*
 * Lists outcome codes for a test or task, each with an explicit integer code that getValue
 * returns. Codes run 0 to 33 in declaration order, then jump to 38, 39, 47 and 48. From
 * CONTINUOUS_RATE_NOT_FOUND onward, ordinal() and getValue() differ (ordinal 34, code 38), so code
 * that stores or compares a status by number needs getValue.
 */
package com.cyleren;

public enum ResultStatus {
    ERROR(0),
    COMPLETED(1),
    NOT_PERFORMED(2),
    TIMEOUT(3),
    CONNECTIVITY_ISSUE(4),
    ERROR_RETRIEVING_BYTECOUNT(5),
    TEST_LENGTH_IS_ZERO(6),
    SERVER_ERROR(7),
    UNKNOWN_STATUS(8),
    UNABLE_TO_START(9),
    VIDEO_CONNECTIVITY_CHANGE(10),
    APPLICATION_STATE_CHANGE(11),
    CONNECTION_CHANGED(12),
    INCORRECT_URL(13),
    CONNECTION_CONFIG_ERROR(14),
    TLS_NOT_AVAILABLE(15),
    SSL_INIT_FAILURE(16),
    DNS_ERROR(17),
    REMOTE_CONNECTION_FAILURE(18),
    TIMEOUT_CONNECTING_TO_REMOTE(19),
    READ_EXCEPTION(20),
    WRITE_EXCEPTION(21),
    INPUT_NOT_SUPPORTED(22),
    OUTPUT_NOT_SUPPORTED(23),
    PROTOCOL_NOT_SUPPORTED(24),
    PREPARING_OUTPUT_ERROR(25),
    UPLOAD_RESPONSE_ERROR(26),
    DOWNLOAD_RESPONSE_ERROR(27),
    SOCKET_OPEN_FAILURE(28),
    SEND_PACKET_ERROR(29),
    READ_PACKET_ERROR(30),
    READ_PACKET_TIMEOUT(31),
    OUT_OF_MEMORY_ERROR(32),
    INVALID_BYTE_COUNT(33),
    CONTINUOUS_RATE_NOT_FOUND(38),
    TRACEROUTE_TTL_EXCEEDED(39),
    TRACEROUTE_DUPLICATE_NODE_TTL_EXCEEDED(47),
    TRACEROUTE_DUPLICATE_NODE_COMPLETED(48);

    /**
     * Every constant has a distinct code, but nothing enforces this, so a new constant needs a
     * code not already in use.
     */
    private final int value;

    ResultStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
