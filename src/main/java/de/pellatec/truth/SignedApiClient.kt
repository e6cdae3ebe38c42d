/*
 * Sends one HTTPS request to config.host and signs it per call. Each send creates a fresh AES-256
 * key, RSA-encrypts it with the configured public key, and uses the same key for an HMAC-SHA256
 * over the timestamp, content type and path, prefixed by the body's MD5 for POST. The encrypted
 * key and signature travel in the de-authorization header, and the key, timestamp and path go with
 * the signature to ResponseParser, which turns the response into an ApiResponse.
 */
package de.pellatec.truth

import android.util.Base64
import com.cyleren.ProbeSession
import com.cyleren.SdkConfig
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import kotlinx.coroutines.sync.Mutex
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class SignedApiClient(val config: SdkConfig) {

    /**
     * Shared by every send; each call builds a new client from it.
     */
    val httpClientBuilder by lazy { OkHttpClient.Builder() }

    init {
        Mutex()
    }

    fun send(
        method: String,
        path: String,
        body: String,
        headers: Map<String, String>,
        dnsResolver: com.bumptech.glide.c?,
        queryParams: Map<String, String>
    ): ApiResponse {
        val publicKeyString: String = config.publicKey as String
        val publicKeyByteArray = com.bytedance.ycx.ycx.zb.b.c(LifecycleWaiter.DEFAULT, publicKeyString)

        val timestamp = System.currentTimeMillis()

        // The bytes must be an X.509-encoded RSA public key; otherwise an exception is thrown
        // here, before runCatching, so it reaches the caller.
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(publicKeyByteArray))

        // The slash is added only for signing; the URL uses path as given, so "v1/items" is signed
        // as "/v1/items".
        val relPath = if (!path.startsWith("/")) "/$path" else path

        val aesKey = (KeyGenerator
            .getInstance("AES").apply { init(256, SecureRandom()) }
            .generateKey())
        val aesKeyByteArray = aesKey.encoded

        val cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, publicKey) }
        // Only the RSA-encrypted key leaves the device, Base64 without line breaks so it fits in a
        // header value.
        val cipherEncrypted = Base64.encodeToString(cipher.doFinal(aesKeyByteArray), Base64.NO_WRAP)

        // Only POST carries a body and a body digest; every other method is sent as GET.
        val containsBody = method == "POST"

        val bodyDigest =
            if (containsBody) MessageDigest.getInstance("MD5").digest(body.toByteArray())
            else null

        val signatureStringWithoutBody = androidx.compose.runtime.w.m(timestamp, "application/json", relPath)
        val signatureByteArrayWithoutBody = signatureStringWithoutBody.toByteArray()

        // The digest goes before the string bytes; for GET the signed bytes are the string alone.
        val bytesToSign = if (bodyDigest != null) bodyDigest + signatureByteArrayWithoutBody
        else signatureByteArrayWithoutBody

        val mac = Mac.getInstance("HmacSHA256").apply { init(aesKey) }
        val signature = Base64.encodeToString(mac.doFinal(bytesToSign), Base64.NO_WRAP)

        val signingContext = SignedRequestContext(signature, aesKey, timestamp, relPath, cipherEncrypted)
        // The auth entries come last, so they replace any caller header with the same key.
        val headers = headers + mapOf(
            "de-authorization" to "DEApiV1Auth $cipherEncrypted:$signature",
            "de-timestamp" to timestamp.toString()
        )

        val requestBuilder = Request.Builder()
            .addHeader("x-api-key", config.apiKey as String)
            .url(
                HttpUrl.Builder()
                    .scheme("https")
                    .host(config.host as String)
                    .addPathSegments(path)
                    .apply { queryParams.forEach { (k, v) -> addQueryParameter(k, v) } }
                    .build().toString()
            )

        if (containsBody) {
            val mediaType = "application/json".toMediaTypeOrNull()
            // Falls back to the older overload when the newer one is unavailable
            val requestBody = try {
                body.toRequestBody(mediaType)
            } catch (e: Throwable) {
                @Suppress("DEPRECATION")
                RequestBody.create(mediaType, body)
            }
            requestBuilder.post(requestBody)
        } else requestBuilder.get()
            .addHeader("content-type", "application/json")

        // Includes the authorization and timestamp headers merged above.
        headers.forEach { (key, value) -> requestBuilder.addHeader(key, value) }

        val request = requestBuilder.build()

        val handler = ResponseParser(signingContext, this)

        // Any failure while building, executing or parsing becomes RequestFailed instead of
        // throwing; use closes the response after the handler reads it.
        return runCatching {
            (dnsResolver?.let { httpClientBuilder.build().newBuilder().dns(ProbeSession(it)) } ?: httpClientBuilder)
                .build()
                .newCall(request)
                .execute()
                .use { handler.invoke(it) }
        }.getOrElse { RequestFailed() }
    }

    companion object {
        /**
         * The version entry comes first, so a later pair with the key "x-sdk-version" replaces it.
         */
        @JvmStatic
        fun withSdkVersion(vararg headers: Pair<String, String>): Map<String, String> =
            mapOf("x-sdk-version" to "2.1.1") + headers
    }
}
