/*
 * Builds the JSON body that reports a purchase, with field names fixed by Gson SerializedName
 * annotations. Factory.create copies the purchase record into PurchaseData. It maps the rest of
 * the input through each DTO's own converter: app and SDK info, device, consent, user properties,
 * lifetime scope and A/B tests. The persisted context from the caller is attached as given, and
 * the device, lifetime scope, A/B test and context fields may be null.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

@Suppress("ComplexCondition")
internal data class PurchaseRequestDto(
    @SerializedName("purchase")
    private val purchase: PurchaseData,
    @SerializedName("session_id")
    private val sessionId: String,
    @SerializedName("app")
    private val app: AppDto,
    @SerializedName("sdk")
    private val sdk: SdkDto,
    @SerializedName("test")
    private val test: Boolean,
    @SerializedName("verbose")
    private val verbose: Boolean,
    @SerializedName("device")
    private val device: DeviceDto?,
    @SerializedName("consent")
    private val consent: ConsentDto,
    @SerializedName("user_properties")
    private val userProperties: UserPropertiesDto,
    @SerializedName("lts")
    private val lifeTimeScopeDto: LifeTimeScopeDto?,
    @SerializedName("ab_tests")
    private val abTests: List<AbTestDto>?,
    @SerializedName("context")
    private val userContext: PersistedEntries?,
) {
    /**
     * Holds no state, so each create call builds an independent DTO.
     */
    class Factory {
        /**
         * userContext comes from the caller rather than from the input, and a null value is kept
         * as null.
         */
        fun create(input: PurchaseRequestInput, userContext: PersistedEntries?): PurchaseRequestDto {
            val record = input.purchaseRecord

            return PurchaseRequestDto(
                purchase = PurchaseData(
                    productId = record.productId,
                    orderId = record.orderId,
                    time = record.purchaseTime / 1000,
                    price = record.price,
                    currency = record.currency,
                    purchaseToken = record.token,
                    receipt = record.receipt,
                ),
                sessionId = input.sessionId,
                app = AppInfoMapper.toDto(input.info),
                sdk = SdkInfoMapper.toDto(input.info),
                test = input.isTest,
                verbose = input.isVerbose,
                device = DeviceDto.FACTORY.fromResponse(input.deviceInfo),
                consent = ConsentDto.fromSource(input.consentSource),
                userProperties = UserPropertiesDto.fromInput(input.userProperties),
                lifeTimeScopeDto = LifeTimeScopeDto.from(input.lifeTimeScope.value),
                abTests = input.abTests?.map {
                    // A null abTests list stays null instead of becoming empty, and each entry is
                    // copied field by field.
                    AbTestDto(
                        id = it.id,
                        variant = it.variant,
                        group = it.group,
                        bucket = it.bucket
                    )
                },
                userContext = userContext,
            )
        }
    }
}
