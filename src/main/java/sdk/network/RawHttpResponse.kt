/*
 * Holds an HTTP status code together with a body that may be null.
 */
package sdk.network

data class RawHttpResponse(val statusCode: Int, val body: String?)
