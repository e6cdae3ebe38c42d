/*
 * Holds the suspended state of SyncManager.fetchRecord. source and record keep their values across
 * a suspension, and each resumption stores the result, sets the flag on label and calls
 * fetchRecord again, passing nulls and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.http.coroutines

import com.garlano.mytunerlib.data.Record
import com.garlano.mytunerlib.model.Source
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchRecordContinuation(
    @JvmField val owner: SyncManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var source: Source? = null

    @JvmField var record: Record? = null

    @JvmField var result: Any? = null

    @JvmField var label: Int = 0

    /**
     * Lists these checked crypto exceptions in the signature so Java callers of invokeSuspend must
     * handle them; Kotlin itself does not enforce them.
     */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Result.value holds the success value or the failure wrapper, so errors also come back
        // through this field.
        this.result = result.value
        // Sign bit tells the owner to resume this state machine
        label = label or Int.MIN_VALUE
        return owner.fetchRecord(null, null, this)
    }
}
